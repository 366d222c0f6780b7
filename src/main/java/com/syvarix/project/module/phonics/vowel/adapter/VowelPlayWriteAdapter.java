/*
 * RecyclerView adapter over a list of VowelWriteBean rows, each shown with the
 * recycler_vowel_paly_write layout. onCreateViewHolder and onBindViewHolder hand their work to the
 * public inflateHolder and bindHolder. The ViewHolder fills its eight view fields by id as soon as
 * it is built. The row count follows the list given to the constructor, and a null list counts as
 * empty.
 */
package com.syvarix.project.module.phonics.vowel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvarix.project.R;
import com.syvarix.project.module.phonics.vowel.bean.VowelWriteBean;

import java.util.List;

public class VowelPlayWriteAdapter extends RecyclerView.Adapter<VowelPlayWriteAdapter.ViewHolder> {

    private Context context;
    /**
     * The list is stored by reference, so later changes to it change getItemCount.
     */
    private List<VowelWriteBean> items;

    public VowelPlayWriteAdapter(Context context, List<VowelWriteBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int pos) {
        bindHolder(holder, pos);
    }

    public ViewHolder inflateHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root's layout params from the XML are not
        // applied, and the view is not attached here; RecyclerView attaches it.
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_vowel_paly_write, null);
        return new ViewHolder(view);
    }

    public void bindHolder(ViewHolder holder, int pos) {
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of a NullPointerException.
        return items == null ? 0 : items.size();
    }

    /**
     * This is an inner (non-static) class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields below from itemView, so they are set before any bind
            // call.
            ButterKnife.bind(this, itemView);
        }

        @BindView(R.id.sound_icon)
        ImageView soundIcon;
        @BindView(R.id.answer_parent)
        LinearLayout answerParent;
        @BindView(R.id.top_parent)
        RelativeLayout topParent;
        @BindView(R.id.right_answer)
        TextView rightAnswer;
        @BindView(R.id.time_icon)
        ImageView timeIcon;
        @BindView(R.id.time_text)
        TextView timeText;
        @BindView(R.id.parent)
        LinearLayout parent;
        @BindView(R.id.soft_key_parent)
        LinearLayout softKeyParent;
    }
}
