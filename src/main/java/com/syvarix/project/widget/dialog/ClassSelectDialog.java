/*
 * Lets the user pick several classes from a tag layout in a pop-up, then hands the chosen
 * ClassBean objects to a callback when the close button is pressed. Callers set the class list and
 * the callback, then call showDialog, which inflates the layout and builds a new adapter on each
 * call. The chosen positions and their beans stay in fields between shows, so the next showDialog
 * starts from the previous selection.
 */
package com.syvarix.project.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.syvarix.project.R;
import com.syvarix.project.module.home.adapter.SelectClassAdapter;
import com.syvarix.project.module.home.bean.ClassBean;
import com.syvarix.project.widget.flowlayout.FlowLayout;
import com.syvarix.project.widget.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ClassSelectDialog extends AlertDialogHelper {
    private ImageView closeButton;
    private TagFlowLayout tagLayout;
    private SelectClassAdapter adapter;
    List<ClassBean> classBeans;
    /**
     * Positions last reported by the tag layout. This is null until the first selection and is
     * passed into each new adapter to preselect tags.
     */
    private Set<Integer> selectedPositions;
    private ClassSelectCallback callback;
    private Context context;
    /**
     * Beans that match selectedPositions. The list is rebuilt only when the tag layout reports a
     * selection.
     */
    private List<ClassBean> selectedClasses;

    public ClassSelectDialog(Context context) {

        this.init(context);
        selectedClasses = new ArrayList<>();
        this.context = context;


    }

    public void dismissDialog() {
        this.alertDialog.cancel();
        this.alertDialog.dismiss();
    }

    public Dialog getDialog() {
        return this.alertDialog;
    }

    /**
     * Must be called before showDialog, because the adapter and the selection listener both index
     * into this list.
     */
    public void setClassBeans(List<ClassBean> classBeans) {
        this.classBeans = classBeans;
    }

    public void setCallback(ClassSelectCallback callback) {
        this.callback = callback;
    }

    /**
     * 恢复上次选择的班级
     */
    public void restoreSelection() {
        if (selectedPositions != null && selectedPositions.size() > 0) {
            adapter.setSelectedItems(selectedPositions);
        }

    }

    public void showDialog() {
        this.alertDialog.show();
        this.alertDialog.setCanceledOnTouchOutside(true);
        applyImmersiveFlags();
        this.window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // The content view is set on the helper's window after show(), so the views looked up
        // below exist only from here on.
        this.window.setContentView(R.layout.select_class_layout);
        closeButton = this.window.findViewById(R.id.title_close);
        tagLayout = this.window.findViewById(R.id.select_class_flow);
        adapter = new SelectClassAdapter(context, classBeans, selectedPositions);
        tagLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelect(Set<Integer> selectPosSet) {
                // Rebuilds the bean list from the new position set. For example, {0, 2} yields
                // classBeans.get(0) and classBeans.get(2), in the set's iteration order.
                selectedPositions = selectPosSet;
                selectedClasses.clear();
                for (int selectedPos : selectPosSet) {
                    selectedClasses.add(classBeans.get(selectedPos));
                }
            }
        });

        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (adapter.getSelectedItems().contains(position)) {
                    view.setSelected(false);
                } else {
                    view.setSelected(true);
                }
                return false;
            }
        });

        tagLayout.setAdapter(adapter);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the selection before dismissing. If the user never selected anything,
                // the list is empty.
                callback.onSelected(selectedClasses);
                alertDialog.dismiss();
            }
        });
    }

    public interface ClassSelectCallback {
        void onSelected(List<ClassBean> ids);
    }

}
