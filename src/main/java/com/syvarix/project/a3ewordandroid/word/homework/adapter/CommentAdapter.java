/*
 * Renders AssignCommObj comments into recycled chat-bubble rows, showing the time, decoded text,
 * or a voice bubble. Every row is reset to a blank state first and then filled, so a recycled view
 * never keeps the previous item's content or listeners. A tap on a voice-only bubble goes to the
 * VoicePlayListener with both the tapped position and the position tapped before it. type picks
 * between a class/personal label (1) and a per-row back button that reports to the inherited
 * callback.
 */
package com.syvarix.project.a3ewordandroid.word.homework.adapter;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.word.homework.bean.AssignCommObj;
import com.zalbezo.teamlibrary.adapter.BaseListAdapter;
import com.zalbezo.teamlibrary.util.StringUtil;

import java.util.List;

public class CommentAdapter extends BaseListAdapter{
    /**
     * Starts at 0, so the first tap reports 0 as the previous position even though nothing has
     * played yet.
     */
    private int lastPlayedPosition = 0;
    private VoicePlayListener playListener;
    private int type;

    public CommentAdapter(Activity activity, List list,int type) {
        super(activity, list);
        this.type = type;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CommentViewHolder cvh ;
        if (null == convertView){
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_chat_to_comment,null);
            cvh = new CommentViewHolder();
            cvh.tvChatTime = (TextView) convertView.findViewById(R.id.tv_chat_time);
            cvh.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            cvh.tvCommentType = (TextView) convertView.findViewById(R.id.comment_type);
            cvh.tvVoiceLen = (TextView) convertView.findViewById(R.id.tv_voice_len);
            cvh.ivPlayVoice = (ImageView) convertView.findViewById(R.id.im_play_voice);
            cvh.ivBack = (ImageView) convertView.findViewById(R.id.im_back);
            cvh.llVoice = (LinearLayout) convertView.findViewById(R.id.ll_voice);
            cvh.rlMessage = (RelativeLayout) convertView.findViewById(R.id.rl_message);
            convertView.setTag(cvh);
        }else {
            cvh = (CommentViewHolder) convertView.getTag();
        }

        // Everything is hidden and cleared before the fields are applied, because convertView may
        // still show another item's time, text, voice length or click listener.
        final AssignCommObj object = (AssignCommObj) items.get(position);
        cvh.tvChatTime.setVisibility(View.GONE);
        cvh.tvContent.setText("");
        cvh.tvVoiceLen.setText("");
        cvh.tvContent.setVisibility(View.INVISIBLE);
        cvh.ivPlayVoice.setVisibility(View.GONE);
        cvh.tvVoiceLen.setVisibility(View.GONE);
        cvh.rlMessage.setOnClickListener(null);

        if (!TextUtils.isEmpty(object.getCreated())) {
            cvh.tvChatTime.setVisibility(View.VISIBLE);
            cvh.tvChatTime.setText(object.getCreated());
        }
        if (!TextUtils.isEmpty(object.getDescription())) {
            cvh.tvContent.setVisibility(View.VISIBLE);
            // Replaces the four-character literal text backslash-r-backslash-n in the decoded
            // description with a real line break.
            cvh.tvContent.setText(StringUtil.decode(object.getDescription()).replace("\\r\\n","\n"));
        }

        // The voice bubble appears only when there is no description, so a comment that has both
        // text and voice shows only its text.
        if (!TextUtils.isEmpty(object.getVoice()) && !"".equals(object.getVoice())) {
            //只有语音的情况
            if (TextUtils.isEmpty(object.getDescription())) {
                cvh.ivPlayVoice.setVisibility(View.VISIBLE);
                cvh.tvVoiceLen.setVisibility(View.VISIBLE);
                // Pads the label to widen the bubble as the clip gets longer. Lengths up to 6 get
                // one space. Length 8 runs i = 5, 6, 7 and adds three more, giving "8s" followed
                // by four spaces.
                if (object.getVoicelen() >= 0){
                    String empty = " ";
                    for (int i =5;i<object.getVoicelen();++i){
                        empty += " ";
                    }
                    cvh.tvVoiceLen.setText(object.getVoicelen() + "s" +empty);
                }
                // lastPlayedPosition is updated only after the listener runs, so onPlay gets the
                // previously tapped row as well as the new one. Without a listener, nothing is
                // recorded.
                cvh.rlMessage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(playListener != null){
                            playListener.onPlay(v,position,lastPlayedPosition);
                            lastPlayedPosition = position;
                        }
                    }
                });

                // The play icon's drawable must be an AnimationDrawable or the cast throws. An
                // explicit stop is needed because a recycled row may still be animating.
                if (object.isPlaying()){
                    ((AnimationDrawable) cvh.ivPlayVoice.getDrawable()).start();
                }else {
                    ((AnimationDrawable) cvh.ivPlayVoice.getDrawable()).stop();

                }
            }
        }
        // callback is inherited from BaseListAdapter, and the click does nothing while it is null.
        cvh.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null){
                    callback.bindView(v,position);
                }
            }
        });
        if (type == 1){
            cvh.tvCommentType.setVisibility(View.VISIBLE);
            cvh.ivBack.setVisibility(View.GONE);
            // toObject "2" marks a class-wide comment and any other value a personal one. A null
            // toObject throws here.
            if (object.getToObject().equals("2")){
                cvh.tvCommentType.setText("班级点评");
                cvh.tvCommentType.setBackgroundResource(R.drawable.corner_class_comment);
            }else {
                cvh.tvCommentType.setText("个人点评");
                cvh.tvCommentType.setBackgroundResource(R.drawable.corner_person_comment);
            }
            // When a comment has neither text nor voice, blank text is shown so that an empty
            // bubble still appears beside the label.
            if (TextUtils.isEmpty(object.getDescription()) && (TextUtils.isEmpty(object.getVoice()) || "".equals(object.getVoice()))){
                cvh.tvContent.setVisibility(View.VISIBLE);
                cvh.tvContent.setText("    ");
            }
        }else {
            cvh.tvCommentType.setVisibility(View.GONE);
            cvh.ivBack.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    public void setOnPlayListener(VoicePlayListener listener){
        this.playListener = listener;
    }

    private class CommentViewHolder{
        TextView tvChatTime;
        TextView tvContent;
        TextView tvVoiceLen;
        ImageView ivPlayVoice;
        ImageView ivBack;
        LinearLayout llVoice;
        TextView tvCommentType;
        RelativeLayout rlMessage;
    }

    /**
     * Receives the tapped view, its position, and the position tapped before it, so an implementer
     * can stop the old clip before playing the new one.
     */
    public interface VoicePlayListener{
        void onPlay(View v,int position,int lastPlayedPositon);
    }
}
