/*
 * Shows a list of ApplyInfo entries with a check box on each row, and tracks which rows are
 * checked so a caller can collect them. Checks are kept in a SparseBooleanArray keyed by list
 * index rather than by entry, so they follow positions. A tap on the row or on the box flips that
 * index through setChecked, which calls notifyDataSetChanged so every visible row is bound again
 * and its box redrawn from the array. selectAll and deselectAll write every index, and
 * getCheckedItems walks the list and keeps the entries whose index is set.
 */
package com.syvarix.project.module.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.syvarix.project.R;
import com.syvarix.project.module.home.bean.ApplyInfo;

import java.util.ArrayList;
import java.util.List;

public class ApplyInfoAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private List<ApplyInfo> applyInfos;
    private Context context;
    /**
     * Maps a list index to its checked flag; an index that was never written reads as false.
     */
    private SparseBooleanArray checkedStates;

    public ApplyInfoAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.checkedStates = new SparseBooleanArray();
    }

    /**
     * 全选
     */
    public void selectAll() {
        // Marks indices 0 to size-1, so with 5 entries the keys 0 to 4 become true; it reads
        // applyInfos.size() directly, so setApplyInfos must have been called first.
        for (int i = 0; i < applyInfos.size(); i++) {
            checkedStates.put(i, true);
        }
        notifyDataSetChanged();
    }

    /**
     * 全部取消选中
     */
    public void deselectAll() {
        // Unlike selectAll, this skips a null list, and in that case no refresh is requested.
        if (applyInfos != null) {
            for (int i = 0; i < applyInfos.size(); i++) {
                checkedStates.put(i, false);
            }
            notifyDataSetChanged();
        }

    }

    /**
     * 设置一项点中或者不选中
     */
    private void setChecked(int position, boolean isChecked) {
        checkedStates.put(position, isChecked);
        notifyDataSetChanged();
    }

    /**
     * 查询position位置是否选中
     */
    private boolean isChecked(int position) {
        // SparseBooleanArray.get returns false for a missing key, so rows never touched count as
        // unchecked.
        return checkedStates.get(position);
    }

    /**
     * 获取选中的item
     */
    public ArrayList<ApplyInfo> getCheckedItems() {
        ArrayList<ApplyInfo> checkedApply = new ArrayList<>();
        // The result keeps list order: with checks at 0 and 2 of three entries, entries 0 and 2
        // come back in that order.
        for (int i = 0; i < applyInfos.size(); i++) {
            if (isChecked(i)) {
                checkedApply.add(applyInfos.get(i));
            }
        }
        return checkedApply;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ApplyInfoViewHolder) holder, position);
    }

    public ApplyInfoViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.apply_info_item, parent, false);
        ApplyInfoViewHolder itemViewHolder = new ApplyInfoViewHolder(view);
        return itemViewHolder;
    }

    public void bindItem(ApplyInfoViewHolder holder, int position) {
        ApplyInfo info = applyInfos.get(position);
        holder.bind(info, position);
    }

    @Override
    public int getItemCount() {
        return applyInfos != null && applyInfos.size() > 0 ? applyInfos.size() : 0;
    }

    public void setApplyInfos(List<ApplyInfo> applyInfos) {
        // Checked states are cleared for a new list, so it starts with no checks. The same list
        // with a page appended keeps them, as its earlier entries keep their indices.
        if (applyInfos != this.applyInfos) {
            checkedStates.clear();
        }
        this.applyInfos = applyInfos;
        notifyDataSetChanged();
    }

    class ApplyInfoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public CheckBox checkBox;
        public TextView accountView;
        public TextView nameView;
        public TextView classNameView;
        public TextView messageView;
        public int position;

        public ApplyInfoViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.app_item_cb);
            nameView = (TextView) itemView.findViewById(R.id.app_item_name);
            accountView = (TextView) itemView.findViewById(R.id.app_item_account);
            classNameView = (TextView) itemView.findViewById(R.id.app_item_cls_name);
            messageView = (TextView) itemView.findViewById(R.id.app_item_msg);

            checkBox.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        public void bind(ApplyInfo info, int position) {
            // The index is kept so that onClick knows which entry this recycled holder currently
            // shows.
            this.position = position;
            if (info != null) {
                nameView.setText(info.getTriggerNickName());
                // The login name is shown as the account, and the nickname stands in when the
                // login name is null.
                accountView.setText(info.getTriggerLoginName() == null ? info.getTriggerNickName() : info.getTriggerLoginName());
                classNameView.setText(info.getClassName());
                messageView.setText(info.getContent());
                // The box is set from the array in both directions, because a recycled holder may
                // still show its previous row's state.
                if (isChecked(position)) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // A tap on the box first flips its own look; setChecked then refreshes the list, and
            // the bind step sets the box from the array so the two stay in step.
            if (isChecked(position)) {
                setChecked(position, false);
            } else {
                setChecked(position, true);
            }
        }
    }
}
