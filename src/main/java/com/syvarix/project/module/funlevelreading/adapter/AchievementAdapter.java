/*
 * Shows one row per BookUnitBean with its unit name, score and content, and hands that unit to a
 * UnitClickListener when the row's sound image is tapped. The list and listener are kept exactly
 * as passed to the constructor. Each ViewHolder gets its views bound by ButterKnife once, when it
 * is created, and then has its texts and click handler replaced on every bind as the RecyclerView
 * recycles it.
 */
package com.syvarix.project.module.funlevelreading.adapter;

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
import com.syvarix.project.module.funlevelreading.bean.BookUnitBean;

import java.util.List;

public class AchievementAdapter extends RecyclerView.Adapter<AchievementAdapter.ViewHolder> {

    private Context context;
    private List<BookUnitBean> units;
    private UnitClickListener listener;

    public AchievementAdapter(Context context,List<BookUnitBean> units,UnitClickListener listener){
        this.context = context;
        this.units = units;
        this.listener = listener;
    }

    @Override
    public AchievementAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with a null parent, so layout params declared on the root of the
        // item layout are not applied by the inflater.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_achievenment,null));
    }

    @Override
    public void onBindViewHolder(AchievementAdapter.ViewHolder holder, int position) {
        holder.bind(units.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list is counted as empty, giving zero rows instead of a NullPointerException.
        return units == null ? 0 : units.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{


        @BindView(R.id.unit_text)
        TextView unitText;
        @BindView(R.id.score_text)
        TextView scoreText;
        @BindView(R.id.sound_image)
        ImageView soundImage;
        @BindView(R.id.unit_content_text)
        TextView unitContentText;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        public void bind(final BookUnitBean unit){
            unitText.setText(unit.unitName);
            // String.valueOf turns score into its text form, so a score of 85 is shown as the
            // characters 85.
            scoreText.setText(String.valueOf(unit.score));
            unitContentText.setText(unit.unitContent);
            // The click handler is replaced on each bind, so a tap reports the unit last bound to
            // this recycled row; with a null listener the tap does nothing.
            soundImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onUnitClick(unit);
                    }
                }
            });
        }
    }

    public interface UnitClickListener {
        void onUnitClick(BookUnitBean unit);
    }
}
