/*
 * Connects CommentOnHomeworkActivity to its layout through ButterKnife. The constructor first lets
 * the parent binding handle the inherited views, then assigns the arrow image and the comment
 * field and gives the submit and cancel views click listeners that both forward to target.onClick.
 * unbind undoes this, clears its own fields and listeners and then calls the parent unbind; it can
 * succeed only once.
 */
package com.syvarix.project.module.homework.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class CommentOnHomeworkActivity_ViewBinding extends BaseHomeworkActivity_ViewBinding {
    private CommentOnHomeworkActivity target;

    private View viewSubmit;

    private View viewCancel;

    @UiThread
    public CommentOnHomeworkActivity_ViewBinding(CommentOnHomeworkActivity target) {
        // The window's decor view is the search root, so views anywhere in the activity's content
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommentOnHomeworkActivity_ViewBinding(final CommentOnHomeworkActivity target,
                                                 View source) {
        // The parent binding runs first, so views declared in BaseHomeworkActivity are bound
        // before this class's own.
        super(target, source);

        this.target = target;

        View view;
        target.arrowImage = Utils.findRequiredViewAsType(source, R.id.arrow_image, "field 'arrowImage'", ImageView.class);
        target.commentContentText = Utils.findRequiredViewAsType(source, R.id.comment_content_text, "field 'commentContentText'", EditText.class);
        view = Utils.findRequiredView(source, R.id.submit_text, "method 'onClick'");
        viewSubmit = view;
        // A DebouncingOnClickListener ignores a tap that follows too closely on one still being
        // handled, which keeps a quick double tap from submitting twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel_text, "method 'onClick'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        CommentOnHomeworkActivity target = this.target;
        // target is cleared by the first unbind, so a second call fails here instead of touching
        // fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.arrowImage = null;
        target.commentContentText = null;

        // Removing the listeners drops their references back to the activity before the stored
        // views are cleared.
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;

        super.unbind();
    }
}
