/*
 * Feeds ClassBean names into a FlowLayout as tags: each entry becomes one TextView built from
 * invite_student_item that shows its name. setClasses replaces the inherited datas list and asks
 * TagAdapter to redraw.
 */
package com.syvarix.project.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syvarix.project.R;
import com.syvarix.project.module.home.bean.ClassBean;
import com.syvarix.project.widget.flowlayout.FlowLayout;
import com.syvarix.project.widget.flowlayout.TagAdapter;

import java.util.List;

public class InviteStudentAdapter extends TagAdapter<ClassBean> {

    private Context context;

    public InviteStudentAdapter(Context context, List<ClassBean> datas) {
        super(datas);
        this.context = context;
    }

    public void setClasses(List<ClassBean> classes){
        datas = classes;
        notifyDataChanged();
    }

    @Override
    public View getView(FlowLayout parent, int position, ClassBean bean) {
        // A new view is inflated on each call; parent only supplies layout params, because attach
        // is false.
        TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.invite_student_item,
                parent, false);
        tv.setText(bean.getName());
        return tv;
    }
}
