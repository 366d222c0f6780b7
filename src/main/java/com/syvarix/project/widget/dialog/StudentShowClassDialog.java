/*
 * Shows a student's classes and records which one was tapped. Tapping a row stores the adapter's
 * item at that position and dismisses the dialog. The close image dismisses without touching the
 * choice. getSelectedClass returns null until a row is tapped, and returns the last tapped class
 * after that.
 */
package com.syvarix.project.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.module.home.bean.ClassInfoBean;
import com.syvarix.project.module.homework.adapter.ClassInfoAdapter;

import java.util.List;

/**
 * 显示学生班级的弹框
 */
public class StudentShowClassDialog extends Dialog {

    @BindView(R.id.list_view)
    ListView listView;

    private ClassInfoBean selectedClass;
    private ClassInfoAdapter adapter;

    public StudentShowClassDialog(@NonNull Context context, List<ClassInfoBean> classes) {
        super(context, R.style.ActionSheetDialogStyle);
        setContentView(R.layout.dialog_student_show_class);
        // Must follow setContentView, otherwise listView would still be null on the next lines.
        ButterKnife.bind(this);

        adapter = new ClassInfoAdapter(context, classes);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The class is stored before dismiss, so code that runs on dismissal can already
                // read it.
                selectedClass = adapter.getItem(position);
                dismiss();
            }
        });
    }

    @OnClick(R.id.close_image)
    public void onViewClicked(View view) {
        // The switch has only the close image case, so any other id does nothing.
        switch (view.getId()) {
            case R.id.close_image:
                dismiss();
                break;
        }
    }

    public ClassInfoBean getSelectedClass() {
        return selectedClass;
    }
}
