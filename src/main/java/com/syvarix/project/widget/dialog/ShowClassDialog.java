/*
 * Lets the user tick classes and hands the ticked ones to an OnClassChosenListener on submit.
 * onCreate sets the layout, binds listView and creates selectedClasses. Android runs onCreate when
 * the dialog is first created or shown, so showClasses must be called after that. The mode passed
 * to the constructor is given to ClassSelectAdapter and decides whether a new tick adds to the
 * selection or replaces it.
 */
package com.syvarix.project.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.module.home.bean.ClassBean;
import com.syvarix.project.module.homework.adapter.ClassSelectAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShowClassDialog extends Dialog {

    @BindView(R.id.list_view)
    ListView listView;

    private OnClassChosenListener listener;
    private List<ClassBean> selectedClasses;
    private int mode;

    public interface OnClassChosenListener{
        void onChosen(List<ClassBean> classes);
    }

    public ShowClassDialog(@NonNull Context context, int mode) {
        super(context, R.style.ActionSheetDialogStyle);
        this.mode = mode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_show_class);
        ButterKnife.bind(this);

        // Starts empty each time onCreate runs, so submitting without ticking anything passes an
        // empty list.
        selectedClasses = new ArrayList<>();
    }

    @OnClick({R.id.close_image, R.id.submit_text, R.id.cancel_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_text:
            case R.id.close_image:
                break;
            case R.id.submit_text:
                if (listener != null) {
                    // The listener receives the dialog's own selection list rather than a copy.
                    listener.onChosen(selectedClasses);
                }
                break;
        }
        // Dismisses only while the dialog is showing, so the method can be called when the dialog
        // is already closed.
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Creates a fresh adapter on each call. Earlier ticks stay in selectedClasses, because this
     * method does not clear it.
     */
    public void showClasses(List<ClassBean> classes) {
        ClassSelectAdapter adapter = new ClassSelectAdapter(getContext(), 0, classes);
        adapter.setMode(mode);
        listView.setAdapter(adapter);
        adapter.setListener(new ClassSelectAdapter.OnClassCheckedListener() {
            @Override
            public void onChecked(boolean isChecked, ClassBean clazz) {
                if (isChecked) {
                    // mode 1 allows several classes, any other mode keeps only one
                    if (mode == 1) {
                        // The contains check stops duplicates. For example, ticks on A, B and then
                        // A again leave [A, B].
                        if (!selectedClasses.contains(clazz)) {
                            selectedClasses.add(clazz);
                        }
                    }
                    else {
                        // In single mode, ticking B while A is held leaves just [B].
                        selectedClasses.clear();
                        selectedClasses.add(clazz);
                    }
                } else {
                    // Unticking removes the class in either mode. If the class is not present,
                    // nothing changes.
                    selectedClasses.remove(clazz);
                }
            }
        });
    }

    public void setOnClassChosenListener(OnClassChosenListener listener) {
        this.listener = listener;
    }
}
