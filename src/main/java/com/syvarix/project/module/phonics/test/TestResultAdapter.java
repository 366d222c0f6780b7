/*
 * Shows a scrollable review of test results with one row per question. Each row shows a level
 * label on even rows, a page title from the level_test array, the question word, the correct and
 * given answers, and a right or cry icon taken from correctMap. Rows at positions 0, 2, 4, 7 and 8
 * show two sound GIFs instead of the answer texts. Tapping a GIF starts its animation, stops the
 * other one, and passes the question to the ResultClickListener set through setResultListener.
 * Both maps are keyed from 1, so row p reads key p + 1.
 */
package com.syvarix.project.module.phonics.test;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvarix.project.R;
import com.syvarix.project.widget.GifView;

import java.util.HashMap;
import java.util.List;

public class TestResultAdapter extends RecyclerView.Adapter<TestResultAdapter.ViewHolder> {

    /**
     * While this is null, taps on the sound GIFs do nothing, not even the animation.
     */
    private ResultClickListener resultListener;
    /**
     * Read by the GIF click handlers: true pauses and rewinds that GIF, false starts it and stops
     * the other one.
     */
    private boolean firstPlaying = false;
    private boolean secondPlaying = false;
    private List<TestBean> testList;
    private Context context;
    /**
     * Given answers keyed by question number from 1. Only the text rows read this map.
     */
    private HashMap<Integer, String> answerMap;
    /**
     * Correctness keyed by question number from 1. Every row shown needs an entry.
     */
    private HashMap<Integer, Boolean> correctMap;
    /**
     * Indexed by row position, so this array needs at least as many entries as testList.
     */
    private final String[] levelNames;

    public TestResultAdapter(List<TestBean> testBeans, Context context, HashMap<Integer, String>
            answerMap, HashMap<Integer, Boolean> correctMap) {
        this.testList = testBeans;
        this.context = context;
        this.answerMap = answerMap;
        this.correctMap = correctMap;
        levelNames = this.context.getResources().getStringArray(R.array.level_test);
    }

    public void setResultListener(ResultClickListener listener) {
        this.resultListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_result, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(testList.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty view instead of an exception.
        return testList == null ? 0 : testList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_level)
        TextView tvLevel;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_question)
        TextView tvQuestion;
        @BindView(R.id.tv_answer1)
        TextView tvAnswer1;
        @BindView(R.id.gif_view_1)
        GifView gifView1;
        @BindView(R.id.tv_answer2)
        TextView tvAnswer2;
        @BindView(R.id.gif_view_2)
        GifView gifView2;
        @BindView(R.id.iv_result)
        ImageView ivResult;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final TestBean bean, final int position) {
            // Rows 0 and 1 share a level label shown only on row 0, rows 2 and 3 share one on row
            // 2, and so on.
            if (position % 2 == 0) {
                tvLevel.setText("Level" + bean.getLevel());
                tvLevel.setVisibility(View.VISIBLE);
            } else {
                tvLevel.setVisibility(View.GONE);
            }
            tvTitle.setText(levelNames[position]);
            tvQuestion.setText(bean.getWord());
            // These positions show sound icons instead of text answers
            if (position == 0 || position == 2 || position == 4 || position == 7 || position == 8) {
                tvAnswer1.setText("正确答案：");
                tvAnswer2.setText("您的答案：");
                gifView1.setVisibility(View.VISIBLE);
                gifView2.setVisibility(View.VISIBLE);
                // Both GIFs start paused, so rebinding a recycled row also stops any animation
                // left over from before.
                gifView1.setMovieResource(R.mipmap.icon_studentscore_sound);
                gifView1.setPaused(true);
                gifView2.setMovieResource(R.mipmap.icon_studentscore_sound);
                gifView2.setPaused(true);
            } else {
                // The GIFs are hidden here because a recycled holder may last have shown a sound
                // row.
                gifView1.setVisibility(View.GONE);
                gifView2.setVisibility(View.GONE);
                tvAnswer1.setText("正确答案：" + bean.getWord());
                // Row 3 shows answerMap key 4. A missing key prints as "null" through string
                // concatenation.
                tvAnswer2.setText("您的答案：" + answerMap.get(position + 1));
            }

            // The Boolean is unboxed, so a missing key for this row throws NullPointerException.
            if (correctMap.get(position + 1)) {
                ivResult.setImageResource(R.drawable.right_icon);
            } else {
                ivResult.setImageResource(R.drawable.cry_icon);
            }

            // Listeners are created again on every bind so that each captures the bean of its
            // current row.
            gifView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (resultListener != null) {
                        // If this GIF is playing, it is paused and rewound to time 0. Otherwise it
                        // starts and the other GIF is paused and rewound, so the row never
                        // animates both at once.
                        if (firstPlaying) {
                            gifView1.setPaused(true);
                            gifView1.setMovieTime(0);
                        } else {
                            gifView1.setPaused(false);
                            gifView2.setPaused(true);
                            gifView2.setMovieTime(0);
                        }
                        // The listener is told in both branches, with this row's question.
                        resultListener.onFirstSoundClick(bean);
                    }
                }
            });

            gifView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (resultListener != null) {
                        if (secondPlaying) {
                            gifView2.setPaused(true);
                            gifView2.setMovieTime(0);
                        } else {
                            gifView2.setPaused(false);
                            gifView1.setPaused(true);
                            gifView1.setMovieTime(0);
                        }
                        resultListener.onSecondSoundClick(bean);
                    }
                }
            });
        }
    }

    /**
     * The first sound is the GIF beside the correct-answer label and the second is the GIF beside
     * the given-answer label. Each call receives the row's question.
     */
    public interface ResultClickListener {
        void onFirstSoundClick(TestBean bean);

        void onSecondSoundClick(TestBean bean);

        void onItemClick(TestBean bean);
    }
}
