/*
 * Shows one RecyclerView row per level-reading detail record: the book and unit names, the score,
 * the completion time and a tappable image for the best recording. onCreateViewHolder inflates
 * each row, and its holder gets its views through ButterKnife. ViewHolder.bind then fills the row
 * for each position it is reused for. Taps on the best-sound image go to an optional callback set
 * with setClickListener, together with the row position.
 */
package com.syvarix.project.module.homework.adapter;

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
import com.syvarix.project.base.ItemClickCallback;
import com.syvarix.project.module.homework.bean.StudentLevelReadingDetailBean;
import com.syvarix.project.utils.StringUtils;

import java.util.List;

public class LevelReadingDetailAdapter extends RecyclerView.Adapter<LevelReadingDetailAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private List<StudentLevelReadingDetailBean> beans;
    /**
     * Read at tap time rather than bind time, so a listener set after rows are bound still
     * receives clicks. While it is null, taps do nothing.
     */
    private ItemClickCallback<String> clickListener;

    public LevelReadingDetailAdapter(Context context, List<StudentLevelReadingDetailBean> beans) {
        this.inflater = LayoutInflater.from(context);
        this.beans = beans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_level_reading_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.bind(beans.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return beans == null ? 0 : beans.size();
    }

    public void setClickListener(ItemClickCallback<String> listener) {
        this.clickListener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.content_text)
        TextView contentText;

        @BindView(R.id.best_sound)
        ImageView bestSound;

        @BindView(R.id.score_text)
        TextView scoreText;

        @BindView(R.id.over_time_text)
        TextView overTimeText;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(final StudentLevelReadingDetailBean bean, final int position) {
            // Builds the label as book name, underscore, unit name. For example, bookName "Book 1"
            // and unitName "Unit 3" give "Book 1_Unit 3".
            contentText.setText(new StringBuffer(bean.bookName).append("_").append(bean.unitName));
            // A completion time of 0 is shown as empty text. The empty string must still be set so
            // a recycled row does not keep the previous record's time.
            if (bean.cmplTime == 0) {
                overTimeText.setText("");
            } else {
                overTimeText.setText(StringUtils.formatTime(bean.cmplTime));
            }
            scoreText.setText(String.valueOf(bean.score));
            // A new listener replaces the one from the row's previous binding, so a tap reports
            // this bean's bestSound and the position it was bound at.
            bestSound.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onItemClick(bean.bestSound, position);
                    }
                }
            });
        }
    }
}
