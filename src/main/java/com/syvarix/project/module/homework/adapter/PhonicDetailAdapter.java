/*
 * Shows one RecyclerView row per phonics unit result: the unit name, whether the teach and play
 * steps were passed, the test score and the completion time. Each row is inflated once in
 * onCreateViewHolder and refilled in ViewHolder.bind whenever it is reused for another position. A
 * value of 0 in a field is treated as not done and is shown as the 未完成 label, or as empty text,
 * instead of the value.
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
import com.syvarix.project.module.homework.bean.StudentPhonicDetailBean;
import com.syvarix.project.utils.StringUtils;

import java.util.List;

public class PhonicDetailAdapter extends RecyclerView.Adapter<PhonicDetailAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private List<StudentPhonicDetailBean> beans;

    public PhonicDetailAdapter(Context context, List<StudentPhonicDetailBean> beans) {
        this.inflater = LayoutInflater.from(context);
        this.beans = beans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_phonic_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.bind(beans.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return beans == null ? 0 : beans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.content_text)
        TextView contentText;

        @BindView(R.id.teach_text)
        TextView teachText;

        @BindView(R.id.teach_result_image)
        ImageView teachResultImage;

        @BindView(R.id.play_result_image)
        ImageView playResultImage;

        @BindView(R.id.play_text)
        TextView playText;

        @BindView(R.id.test_text)
        TextView testText;

        @BindView(R.id.over_time_text)
        TextView overTimeText;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Every field is set on both branches because a recycled row still holds the visibility
         * and text of the record it showed before.
         */
        public void bind(StudentPhonicDetailBean bean) {
            contentText.setText(bean.unitName);
            // Zero means the teach step is not passed. The result image is hidden with INVISIBLE,
            // which keeps its space in the layout, and the text label shows in its place.
            if (bean.teachpassed == 0) {
                // 未完成
                teachResultImage.setVisibility(View.INVISIBLE);
                teachText.setVisibility(View.VISIBLE);
                teachText.setText("未完成");
            } else {
                // 完成
                teachResultImage.setVisibility(View.VISIBLE);
                teachText.setVisibility(View.INVISIBLE);
            }
            // The same rule as the teach step, applied to the play image and text.
            if (bean.playpassed == 0) {
                playResultImage.setVisibility(View.INVISIBLE);
                playText.setVisibility(View.VISIBLE);
                playText.setText("未完成");
            } else {
                playResultImage.setVisibility(View.VISIBLE);
                playText.setVisibility(View.INVISIBLE);
            }
            // A score of 0 shows the label just as a missing test would. A score of 85 is shown as
            // "85".
            if (bean.testScore == 0) {
                testText.setText("未完成");
            } else {
                testText.setText(String.valueOf(bean.testScore));
            }
            // Zero means no completion time and leaves the field empty. Any other value goes
            // through StringUtils.formatTime.
            if (bean.cmplTime == 0) {
                overTimeText.setText("");
            } else {
                overTimeText.setText(StringUtils.formatTime(bean.cmplTime));
            }
        }

    }

}
