/*
 * Shows one row per ClassResultBean with an index starting at 1, the unit name, a play column, and
 * the test average, highest and lowest. setData sets both the list and a mode that is read during
 * binding. In mode 1 the play column shows pass counts and a pass rate; with any other mode it
 * shows whether the test average meets the standard. Changing only the mode still needs setData,
 * since that is the call that refreshes the rows.
 */
package com.syvarix.project.module.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvarix.project.R;
import com.syvarix.project.module.home.bean.ClassResultBean;

import java.util.List;

public class ClassResultAdapter extends RecyclerView.Adapter{

    private List<ClassResultBean> results;

    private Context context;
    private LayoutInflater inflater;
    /**
     * Stays 1 until setData passes another value.
     */
    private int mode = 1;//1显示通过率,其他显示是否达标

    public ClassResultAdapter(Context context){
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void setData(List<ClassResultBean> results,int mode){
        this.results = results;
        this.mode = mode;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ClassResultViewHolder) holder, position);
    }


    public ClassResultViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.class_result_item_layout, parent, false);
        ClassResultViewHolder itemViewHolder = new ClassResultViewHolder(view);
        return itemViewHolder;
    }

    public void bindItem(ClassResultViewHolder holder, int position) {
        ClassResultBean bean = results.get(position);
        holder.bind(bean,position);
    }

    @Override
    public int getItemCount() {
        return results !=null && results.size() > 0 ? results.size() : 0;
    }





    class ClassResultViewHolder extends RecyclerView.ViewHolder{

        private TextView indexView;
        private TextView unitView;
        private TextView playView;
        private TextView averageView;
        private TextView highestView;
        private TextView lowestView;


        public ClassResultViewHolder(View itemView) {
            super(itemView);

            indexView = (TextView) itemView.findViewById(R.id.cls_res_item_index);
            unitView = (TextView) itemView.findViewById(R.id.cls_res_item_unit);
            playView = (TextView) itemView.findViewById(R.id.cls_res_item_play);
            averageView = (TextView) itemView.findViewById(R.id.cls_res_item_average);
            highestView = (TextView) itemView.findViewById(R.id.cls_res_item_highest);
            lowestView = (TextView) itemView.findViewById(R.id.cls_res_item_lowest);

        }

        public void bind(ClassResultBean bean,int position){
            indexView.setText(String.valueOf(position+1));
            unitView.setText(bean.getUnitName());
            if(mode == 1){
                // The sum is held as a double so the rate below divides in floating point.
                double total = bean.getPlayPassedNum()+bean.getPlayNotPassedNum();
                playView.setText(bean.getPlayPassedNum()+"人通过,"+bean.getPlayNotPassedNum()+"人未通过，通过率："+
                        (int) (total==0?0:(bean.getPlayPassedNum()/total*100))+"%");
            }else{
                // Outside mode 1 the play column gets layout weight 1; the cast requires it to sit
                // in a LinearLayout.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) playView.getLayoutParams();
                layoutParams.weight = 1f;
                playView.setLayoutParams(layoutParams);
                // Only an average strictly above 60 counts as 达标, so an average of exactly 60
                // shows 未达标.
                playView.setText(bean.getTestAverage()>60?"达标":"未达标");
            }

            // The test figures are filled in whatever the mode.
            averageView.setText(String.valueOf(bean.getTestAverage()));
            highestView.setText(String.valueOf(bean.getTestHighest()));
            lowestView.setText(String.valueOf(bean.getTestLowest()));
        }

    }

}
