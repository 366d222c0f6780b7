/*
 * Lists score choices as plain text rows and reports the tapped choice to an
 * OnScoreSelectListener. Each row is the single TextView of a platform layout, padded and labeled
 * at bind time. Its click handler captures the position and holder from that bind.
 */
package com.syvarix.project.module.funlevelreading.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvarix.project.utils.DisplayUtils;
import com.syvarix.project.utils.LogUtils;

import java.util.List;

public class LearningScoreAdapter extends RecyclerView.Adapter<LearningScoreAdapter.ScoreViewHolder> {

    private Context context;
    private List<String> scores;
    private OnScoreSelectListener listener;
    private ScoreViewHolder selectedHolder;

    public class ScoreViewHolder extends RecyclerView.ViewHolder{

        TextView label;

        public ScoreViewHolder(View itemView) {
            super(itemView);
            // The cast holds because the root of android.R.layout.simple_expandable_list_item_1 is
            // a TextView; any other layout here would need a different lookup.
            label = (TextView) itemView;
        }
    }

    public LearningScoreAdapter(Context context,List<String> scores,OnScoreSelectListener listener){
        this.context = context;
        this.scores = scores;
        this.listener = listener;
    }

    @Override
    public LearningScoreAdapter.ScoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ScoreViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_1,null));
    }

    @Override
    public void onBindViewHolder(LearningScoreAdapter.ScoreViewHolder holder, final int position) {
        final ScoreViewHolder holders = holder;
        // Padding is 30dp on the left and 5dp at top and bottom, converted to pixels on every
        // bind.
        holders.label.setPadding(DisplayUtils.dpToPx(30.0F),DisplayUtils.dpToPx(5.0F),0,DisplayUtils.dpToPx(5.0F));
        holders.label.setText(scores.get(position)+"学习成绩");
        holders.label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The score is read by the position captured when the row was bound, logged at
                // debug level, then passed to the listener if one was given.
                LogUtils.logDebug("LOG",scores.get(position));
              if(listener != null){
                listener.onScoreSelected(scores.get(position));
                }
                selectedHolder = holders;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null score list yields zero rows.
        return scores == null ? 0:scores.size();
    }

    public interface OnScoreSelectListener{
        void onScoreSelected(String score);
    }
}
