/*
 * Binds CheckUpHomeworkDetailActivity's list, its three score texts and its two click targets,
 * after the base binding has bound the title and back image; unbind clears these and then the base
 * binding.
 */
package com.syvarix.project.module.homework.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class CheckUpHomeworkDetailActivity_ViewBinding extends BaseHomeworkActivity_ViewBinding {
    private CheckUpHomeworkDetailActivity target;

    private View checkHomeworkTextView;
    private View backImgView;

    @UiThread
    public CheckUpHomeworkDetailActivity_ViewBinding(CheckUpHomeworkDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CheckUpHomeworkDetailActivity_ViewBinding(final CheckUpHomeworkDetailActivity target, View source) {
        // The base constructor binds titleText and the back image first; the back listener set
        // below then replaces the base one on the same view, so back taps reach this activity's
        // onViewClicked.
        super(target, source);

        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
        target.maxScoreText = Utils.findRequiredViewAsType(source, R.id.max_score_text, "field 'maxScoreText'", TextView.class);
        target.minScoreText = Utils.findRequiredViewAsType(source, R.id.min_score_text, "field 'minScoreText'", TextView.class);
        target.avgScoreText = Utils.findRequiredViewAsType(source, R.id.avg_score_text, "field 'avgScoreText'", TextView.class);
        // Both click targets forward to the same onViewClicked, which tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.check_homework_text, "method 'onViewClicked'");
        checkHomeworkTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_img, "method 'onViewClicked'");
        backImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        CheckUpHomeworkDetailActivity target = this.target;
        // A second unbind throws because target is already cleared. This class's fields and
        // listeners are cleared before super.unbind, which then clears the title and the back
        // listener.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.maxScoreText = null;
        target.minScoreText = null;
        target.avgScoreText = null;

        checkHomeworkTextView.setOnClickListener(null);
        checkHomeworkTextView = null;
        backImgView.setOnClickListener(null);
        backImgView = null;

        super.unbind();
    }
}
