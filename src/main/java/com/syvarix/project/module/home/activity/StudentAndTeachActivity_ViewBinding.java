/*
 * Looks up the six required views of the student and teacher screen inside a root view and stores
 * them in StudentAndTeachActivity's fields: the two recycler lists and the four tab labels. unbind
 * nulls those fields and may run only once.
 */
package com.syvarix.project.module.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvarix.project.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class StudentAndTeachActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value here marks the bindings as already released.
     */
    private StudentAndTeachActivity target;

    @UiThread
    public StudentAndTeachActivity_ViewBinding(StudentAndTeachActivity activity) {
        // The window's decor view is the root, so the lookups search the whole screen.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public StudentAndTeachActivity_ViewBinding(StudentAndTeachActivity target, View view) {
        this.target = target;

        // A required lookup throws if the id is missing or the view has another type, so a layout
        // mismatch fails at bind time.
        target.recyclerTch = Utils.findRequiredViewAsType(view, R.id.recycler_tch, "field 'recyclerTch'", XRecyclerView.class);
        target.recyclerStu = Utils.findRequiredViewAsType(view, R.id.recycler_stu, "field 'recyclerStu'", XRecyclerView.class);
        target.ktTchTv = Utils.findRequiredViewAsType(view, R.id.tch_stu_kt_tch, "field 'ktTchTv'", TextView.class);
        target.kyTchTv = Utils.findRequiredViewAsType(view, R.id.tch_stu_ky_tch, "field 'kyTchTv'", TextView.class);
        target.ktStuTv = Utils.findRequiredViewAsType(view, R.id.tch_stu_kt_stu, "field 'ktStuTv'", TextView.class);
        target.kyStuTv = Utils.findRequiredViewAsType(view, R.id.tch_stu_ky_stu, "field 'kyStuTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StudentAndTeachActivity target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding its views after unbind.
        target.recyclerTch = null;
        target.recyclerStu = null;
        target.ktTchTv = null;
        target.kyTchTv = null;
        target.ktStuTv = null;
        target.kyStuTv = null;
    }
}
