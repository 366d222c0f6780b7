/*
 * Draws a row of items, one per LetterVoicePlayBean, each showing the bean's word and a score or
 * result mark. setData rebuilds every item and marks the one at index as current. The scores map
 * keeps each position's score so a rebuild shows it again. Tapping a word rebuilds the row with
 * that item current and then tells the ItemSelectListener.
 */
package com.syvarix.project.widget.lettervoice;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvarix.project.R;
import com.syvarix.project.module.phonics.lettervoice.bean.LetterVoicePlayBean;
import com.syvarix.project.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 看听说测评题，题号进度条
 */

public class VoiceLookSayProgressBar extends LinearLayout {

    private List<LetterVoicePlayBean> data;
    private LayoutInflater inflater;
    private ItemSelectListener listener;
    /**
     * Score per 0-based position; only values above zero are shown when an item is built.
     */
    private Map<Integer,Integer> scores = new HashMap<>();
    private MediaPlayer player;

    public VoiceLookSayProgressBar(Context context) {
        super(context);
    }

    public VoiceLookSayProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        player = new MediaPlayer();
    }

    public VoiceLookSayProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置数据
     */
    public void setData(List<LetterVoicePlayBean> data, int index) {
        this.data = data;
        removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            // index picks the item drawn with the current background; an index outside the list
            // leaves every item with the normal one.
            View child = createItemView(data.get(i), i, i == index);
            addView(child);
        }
    }

    public void setOnItemClick(ItemSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 创建条目视图
     */
    private View createItemView(LetterVoicePlayBean bean, final int position, boolean isCurrent) {
        if (inflater == null) {
            inflater = LayoutInflater.from(getContext());
        }
        View child = inflater.inflate(R.layout.voice_look_say_progress_item, null, false);
        TextView word = (TextView) child.findViewById(R.id.look_say_word);
        TextView number = (TextView) child.findViewById(R.id.look_say_number);
        word.setText(bean.getWord());
        if (scores != null && scores.size() > 0 && scores.keySet().contains(position) && scores.get(position) > 0) {
            number.setText(String.valueOf(scores.get(position)));
        }
        if (isCurrent) {
            word.setBackgroundResource(R.drawable.block_top_text_bg);
        } else {
            word.setBackgroundResource(R.drawable.block_top_text_normel_bg);
        }

        word.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is rebuilt before onSelect, so the listener sees the new current item.
                // setOnItemClick must have been called first, because the listener is not
                // null-checked.
                setData(data, position);
                listener.onSelect(position);
            }
        });
        return child;
    }

    /**
     * 设置分数
     */
    public void setScore(int score, int index) {
        // The score is always stored, but the shown number only rises. With "60" shown, a score of
        // 45 leaves "60" on screen until the next setData redraws from the map and shows 45.
        scores.put(index,score);
        View child = getChildAt(index);
        TextView number = (TextView) child.findViewById(R.id.look_say_number);
        if (StringUtils.isEmpty(number.getText().toString())
                || Integer.parseInt(number.getText().toString()) < score) {
            number.setText(String.valueOf(score));
        }
    }


    /**
     * prePosition is 1-based, so 1 marks the first child. "success" shows a tick; any other
     * message shows an x in a fixed colour.
     */
    public void setRightOrErrorByIndex(String msg,int prePosition) {
        TextView word = (TextView) getChildAt(prePosition - 1).
                findViewById(R.id.look_say_word);
        TextView number = (TextView) getChildAt(prePosition - 1).
                findViewById(R.id.look_say_number);
        word.setBackgroundResource(R.drawable.block_top_text_bg);
        if (msg.equals("success")) {
            number.setText("√");
        } else {
            number.setText("x");
            number.setTextColor(Color.parseColor("#FF4081"));
        }
    }

    public interface ItemSelectListener {
        void onSelect(int position);
    }

}
