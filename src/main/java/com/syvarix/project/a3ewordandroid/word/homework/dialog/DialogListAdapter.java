/*
 * Shows a list of class entries in a RecyclerView, each row being a name with either a checkbox or
 * a radio button depending on mode. Each row's ViewHolder writes the checked state back into its
 * entry bean and passes that bean to an optional listener. In radio mode the adapter keeps the
 * last selected button and position across all holders, so checking a new row unchecks the
 * previous one and leaves one entry marked in the data.
 */
package com.syvarix.project.a3ewordandroid.word.homework.dialog;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.word.homework.bean.ClassInfoBean;

import java.util.List;

public class DialogListAdapter extends RecyclerView.Adapter<DialogListAdapter.ViewHolder> {
    /**
     * Held by reference; checked states are written straight into these beans, and a null list
     * shows no rows.
     */
    private List<ClassInfoBean.ClassesInfoBean> data;
    /**
     * Index and view of the last checked radio button, shared by all rows so that a new choice can
     * clear the old one; they start as 0 and null.
     */
    private int selectedPosition;
    private RadioButton selectedRadioButton;
    private int mode;    // 2: single choice with radio buttons, otherwise checkboxes; 3 also locks the first two items
    private LayoutInflater inflater;
    /**
     * Optional, and read at each check event, so it may be set after the adapter is built.
     */
    private OnItemCheckListener listener;

    public interface OnItemCheckListener {
        void onItemChecked(boolean isChecked, ClassInfoBean.ClassesInfoBean bean);
    }

    public DialogListAdapter(Context context, List<ClassInfoBean.ClassesInfoBean> data, int mode) {
        this.data = data;
        this.mode = mode;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; the parent is still
        // passed so that its layout params apply.
        View view = inflater.inflate(R.layout.item_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(data, position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.checkbox)
        CheckBox checkbox;
        @BindView(R.id.item_name)
        TextView item_name;
        @BindView(R.id.radiobutton)
        RadioButton radiobutton;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(final List<ClassInfoBean.ClassesInfoBean> list, final int position) {
            // The listeners below capture this bean and position, so they act on the row as it was
            // last bound.
            final ClassInfoBean.ClassesInfoBean bean = list.get(position);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In mode 3 a tap on either of the first two rows changes nothing.
                    if (mode == 3 && position < 2) {
                        return;
                    }
                    if (checkbox.getVisibility() == View.VISIBLE) {
                        checkbox.setChecked(!checkbox.isChecked());
                    }
                    if (radiobutton.getVisibility() == View.VISIBLE) {
                        radiobutton.setChecked(!radiobutton.isChecked());
                    }
                }
            });
            item_name.setText(bean.getClassname());
            checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    bean.setIschecked(isChecked);
                    if (listener != null) {
                        listener.onItemChecked(isChecked, bean);
                    }
                }
            });
            radiobutton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Unchecking also fires this, for example when the previous button is cleared,
                    // but in that case nothing is updated or reported.
                    if (isChecked) {
                        // uncheck the previously selected item so only one stays selected
                        if (selectedRadioButton != null) {
                            if (selectedRadioButton != radiobutton) {
                                selectedRadioButton.setChecked(false);
                            }
                            // This clears the old entry in the data even when it is this same row,
                            // and the next line sets it again. Example: picking row 1 and then row
                            // 4 unchecks row 1's button, sets entry 1 to false and entry 4 to
                            // true, and moves selectedPosition to 4.
                            list.get(selectedPosition).setIschecked(false);
                        }
                        bean.setIschecked(isChecked);
                        selectedRadioButton = radiobutton;
                        selectedPosition = position;

                        if (listener != null) {
                            listener.onItemChecked(isChecked, bean);
                        }
                    }
                }
            });

            // The listeners are attached before these setChecked calls, so on a reused row whose
            // button state differs from the bean, they fire and report that bean to the listener.
            if (mode == 2) {
                radiobutton.setVisibility(View.VISIBLE);
                checkbox.setVisibility(View.GONE);
                radiobutton.setChecked(bean.isIschecked());
            } else {
                radiobutton.setVisibility(View.GONE);
                checkbox.setVisibility(View.VISIBLE);
                checkbox.setChecked(bean.isIschecked());
            }
        }
    }

    public void setOnItemCheckListener(OnItemCheckListener listener) {
        this.listener = listener;
    }
}
