/*
 * Lists result records in one of three row layouts, chosen for the whole list by displayMode. Mode
 * 1 shows magic results with pass icons and a test score, mode 2 shows read results with a
 * playable sound, and any other mode shows word homework results that open a detail screen.
 * setData sets the mode and the list together and rebinds; getItemViewType turns the mode into a
 * view type, onCreateViewHolder inflates the matching layout, and onBindViewHolder casts back by
 * the same type. All read rows share one MediaPlayer and the currently animated GifView, so
 * starting a sound in one row stops the animation of the row played before.
 */
package com.syvarix.project.module.home.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.utils.IntentUtils;
import com.syvarix.project.a3ewordandroid.word.homework.activity.TeachCheckTestResultActivity;
import com.syvarix.project.a3ewordandroid.word.homework.activity.TeachListenerResultActivity;
import com.syvarix.project.module.home.bean.ResultBean;
import com.syvarix.project.utils.StringUtils;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.utils.UserCache;
import com.syvarix.project.widget.GifView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.List;

public class ResultAdapter2 extends RecyclerView.Adapter {

    /**
     * View type ids returned by getItemViewType and matched in both onCreateViewHolder and
     * onBindViewHolder.
     */
    private final int TYPE_READ = 1;
    private final int TYPE_MAGIC = 2;
    private final int TYPE_WORD = 3;
    private Context context;
    private int displayMode;
    private List<ResultBean> results;
    private LayoutInflater inflater;
    /**
     * The animation of the read row tapped last, or null before any tap. The completion callback
     * pauses whichever gif this holds when playback ends.
     */
    private GifView playingGif;
    /**
     * Formats completion times, which are passed to DateFormat.format as a Number of milliseconds.
     */
    private SimpleDateFormat dateFormat;
    /**
     * Shared by every read row, so only one sound plays at a time; playSound resets it before each
     * new source.
     */
    protected MediaPlayer mediaPlayer;

    public ResultAdapter2(Context context, int displayMode) {
        this.context = context;
        this.displayMode = displayMode;
        inflater = LayoutInflater.from(context);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // onAttachedToRecyclerView also creates a player, but only after a detach has released and
        // cleared this one.
        mediaPlayer = new MediaPlayer();
    }

    public void setData(List<ResultBean> results, int displayMode) {
        // The mode is set before the rebind so each row's view type is worked out against the new
        // mode.
        this.displayMode = displayMode;
        this.results = results;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // viewType only comes from getItemViewType, which returns one of the three constants, so
        // one of these cases always runs.
        switch (viewType) {
            case TYPE_WORD:
                View view = inflater.inflate(R.layout.result_word_item_layout, parent, false);
                holder = new WordViewHolder(view);
                break;
            case TYPE_MAGIC:
                View view2 = inflater.inflate(R.layout.result_magic_item_layout, parent, false);
                holder = new MagicViewHolder(view2);
                break;
            case TYPE_READ:
                View view3 = inflater.inflate(R.layout.result_read_item_layout, parent, false);
                holder = new ReadViewHolder(view3);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // RecyclerView hands over a holder created for the type getItemViewType gives at this
        // position, so the cast matches.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_WORD:
                ((WordViewHolder) holder).bind(results.get(position), position);
                break;
            case TYPE_MAGIC:
                ((MagicViewHolder) holder).bind(results.get(position), position);
                break;
            case TYPE_READ:
                ((ReadViewHolder) holder).bind(results.get(position), position);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The position is ignored. For example, displayMode 2 makes every row TYPE_READ, while 0
        // or 3 both fall through to TYPE_WORD.
        if (displayMode == 1) {
            return TYPE_MAGIC;
        } else if (displayMode == 2) {
            return TYPE_READ;
        } else {
            return TYPE_WORD;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (mediaPlayer != null) {
            // Release frees the player's native resources. The field is set to null so the next
            // attach knows to create a new player.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public int getItemCount() {
        if (results != null && results.size() > 0) {
            return results.size();
        } else {
            return 0;
        }
    }

    class WordViewHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private TextView numText;
        private TextView clsText;
        private TextView timeText;
        private TextView arrowText;
        private ImageView typeIcon;

        public WordViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            numText = (TextView) itemView.findViewById(R.id.res_word_item_num_tv);
            typeIcon = (ImageView) itemView.findViewById(R.id.iv_word_type);
            clsText = (TextView) itemView.findViewById(R.id.res_word_item_cls_tv);
            timeText = (TextView) itemView.findViewById(R.id.res_word_item_time_tv);
            arrowText = (TextView) itemView.findViewById(R.id.tv_word_arrow);
        }

        public void bind(ResultBean bean, int position) {
            if (bean == null) return;

            // A studyType containing the character 0 anywhere, such as 0 or 1,0, gets the
            // listening flag; anything else gets the study flag.
            if (bean.getStudyType().contains("0")) {
                typeIcon.setImageResource(R.drawable.flag_listen);
            }else {
                typeIcon.setImageResource(R.drawable.flag_study);
            }
            // Rows are numbered from 1, so position 0 shows 1.
            numText.setText(String.valueOf(position + 1));
            clsText.setText(buildBookText(bean));
            // A doneStatus of 0 shows the unfinished label. For any other status, an empty finish
            // time leaves the text the reused row had before.
            if (bean.getDoneStatus() == 0){
                timeText.setText("未完成");
            }else {
                if (!bean.getFinishTime().equals("")){
                    timeText.setText(bean.getFinishTime());
                }
            }
            // The listener is replaced on every bind, so the anonymous class captures the bean of
            // the current binding rather than one from an earlier row.
            arrowText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // Ids are turned into strings with an empty-string prefix. The student id and
                    // name come from the cached user, not from the bean.
                    bundle.putString("wordsHomeworkId",""+bean.getWordHomeworkId());
                    bundle.putString("studyType",bean.getStudyType());
                    bundle.putString("studentId",""+UserCache.getUserInfo().getUserId());
                    bundle.putString("studentName",""+UserCache.getUserInfo().getRealName());
                    // The two conditions are complementary, so exactly one screen opens: a
                    // studyType without 0 opens the check-test result, and one with 0 opens the
                    // listening result.
                    if (!bean.getStudyType().contains("0")){
                        IntentUtils.startActivity(context,TeachCheckTestResultActivity.class,bundle);
                    }else if (bean.getStudyType().contains("0")){
                        IntentUtils.startActivity(context,TeachListenerResultActivity.class,bundle);
                    }
                }
            });
        }

        private String buildBookText(ResultBean bean) {
            // Joins each book name followed by its units, each item with a trailing space. For
            // book B1 with units U1 and U2 and book B2 with U3, the text is "B1 U1 U2 B2 U3 ".
            List<ResultBean.BookInfoBean> bookInfos = bean.getBookInfo();
            StringBuilder sb = new StringBuilder();
            for (ResultBean.BookInfoBean bookInfo : bookInfos){
                sb.append(bookInfo.getBookName()+" ");//再拼接单元
                for (String unit : bookInfo.getUnitInfo()){
                    sb.append(unit+" ");
                }
            }
            return sb.toString();
        }
    }

    class MagicViewHolder extends RecyclerView.ViewHolder {

        private TextView numText;
        private TextView clsText;
        private TextView unitText;
        private TextView testText;
        private TextView timeText;
        private ImageView teachImg;
        private ImageView playImg;

        public MagicViewHolder(View view) {
            super(view);
            numText = (TextView) view.findViewById(R.id.res_magic_item_num_tv);
            clsText = (TextView) view.findViewById(R.id.res_magic_item_cls_tv);
            unitText = (TextView) view.findViewById(R.id.res_magic_item_unit_tv);
            testText = (TextView) view.findViewById(R.id.res_magic_item_test_tv);
            timeText = (TextView) view.findViewById(R.id.res_magic_item_time_tv);
            teachImg = (ImageView) view.findViewById(R.id.res_magic_item_teach_img);
            playImg = (ImageView) view.findViewById(R.id.res_magic_item_play_img);
        }

        public void bind(ResultBean bean, int position) {
            numText.setText(String.valueOf(position + 1));
            clsText.setText(bean.getGoodsName());
            unitText.setText(bean.getUnitName());
            // A flag of exactly 1 shows the right icon; every other value, 0 included, shows the
            // cry icon.
            if (bean.getTeachpassed() == 1) {
                teachImg.setImageResource(R.drawable.right_icon);
            } else {
                teachImg.setImageResource(R.drawable.cry_icon);
            }

            if (bean.getPlaypassed() == 1) {
                playImg.setImageResource(R.drawable.right_icon);
            } else {
                playImg.setImageResource(R.drawable.cry_icon);
            }
            testText.setText(String.valueOf(bean.getTestScore()));

            // A completion time of 0 means unfinished. Any other value is formatted with the
            // yyyy-MM-dd HH:mm:ss pattern.
            if (bean.getCmplTime() != 0){
                timeText.setText(dateFormat.format(bean.getCmplTime()));
            }else {
                timeText.setText("未完成");
            }
        }
    }

    /**
     * Read result row with a sound button; onClick uses the position stored by bind to fetch the
     * sound path from results.
     */
    class ReadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private int position;
        private TextView numText;
        private TextView levelText;
        private TextView bookText;
        private TextView unitText;
        private TextView scoreText;
        private TextView timeText;
        private GifView soundGif;

        public ReadViewHolder(View view) {
            super(view);
            numText = (TextView) view.findViewById(R.id.res_read_item_num_tv);
            levelText = (TextView) view.findViewById(R.id.res_read_item_level_tv);
            bookText = (TextView) view.findViewById(R.id.res_read_item_book_tv);
            unitText = (TextView) view.findViewById(R.id.res_read_item_unit_tv);
            scoreText = (TextView) view.findViewById(R.id.res_read_item_score_tv);
            timeText = (TextView) view.findViewById(R.id.res_read_item_time_tv);
            soundGif = (GifView) view.findViewById(R.id.read_item_sound_img);
            // The listener is set on the sound gif itself, so onClick receives that GifView and
            // can cast it.
            view.findViewById(R.id.read_item_sound_img).setOnClickListener(this);
        }

        public void bind(ResultBean bean, int position) {
            this.position = position;
            // The animation is reloaded and paused on every bind, so a reused row starts out
            // still.
            soundGif.setMovieResource(R.mipmap.icon_studentscore_sound);
            soundGif.setPaused(true);
            numText.setText(String.valueOf(position + 1));
            // Book types 1 to 5 each map to a level label; any other value leaves the label the
            // reused row already had.
            switch (bean.getBookType()) {
                case 1:
                    levelText.setText("字母");
                    break;
                case 2:
                    levelText.setText("字母音");
                    break;
                case 3:
                    levelText.setText("元音组合");
                    break;
                case 4:
                    levelText.setText("辅音组合");
                    break;
                case 5:
                    levelText.setText("不规则发音");
                    break;
            }
            bookText.setText(bean.getBookName());
            unitText.setText(bean.getUnitName());
            scoreText.setText(String.valueOf(bean.getScore()));
            if (bean.getCmplTime() != 0){
                timeText.setText(dateFormat.format(bean.getCmplTime()));
            }else {
                timeText.setText("未完成");
            }
        }

        @Override
        public void onClick(View view) {
            // 停止上一个正在播放的动画
            if (playingGif != null && !playingGif.isPaused()) {
                playingGif.setMovieTime(0);
                playingGif.setPaused(true);
            }
            // playingGif now points at this row's gif even when there is no sound, so the next tap
            // rewinds this one.
            playingGif = (GifView) view;
            // An empty best-sound path keeps the gif paused and shows a toast instead of playing.
            if (!StringUtils.isEmpty(results.get(position).getBestSound())) {
                playingGif.setPaused(false);
                playSound(results.get(position).getBestSound());
            } else {
                playingGif.setPaused(true);
                ToastUtils.show(context, "没有相应的音频");
            }
        }

        protected void playSound(String path) {
            // Failures from setDataSource or a wrong player state are printed and swallowed, so
            // playSound never throws to onClick.
            try {
                // reset returns the player to its idle state and stops any current sound, so a new
                // data source can be set.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(path);
                // Playback begins only in onPrepared, once asynchronous preparation finishes off
                // the calling thread.
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                    }
                });
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Pauses the gif held in playingGif when the sound ends, which is this
                        // row's gif unless another row has been tapped since.
                        playingGif.setPaused(true);
                    }
                });
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
