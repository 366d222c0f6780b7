/*
 * Binds MySpaceActivity's views for ButterKnife. It sets the userExit and teachManager fields and
 * attaches one debouncing click listener to each of the eight menu views; all of them call
 * onClick, which switches on the view id. Each clicked view is kept in its own field so that
 * unbind can detach its listener. unbind then nulls the activity's fields and throws if called
 * twice.
 */
package com.syvarix.project.module.myspace.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;

/**
 * Unlike MyOrderActivity_ViewBinding, it implements Unbinder directly, so there is no base binding
 * to run first or to unbind last.
 */
public class MySpaceActivity_ViewBinding implements Unbinder {
    private MySpaceActivity target;
    /**
     * Each of these views is held only so that unbind can clear its listener and release it.
     */
    private View userExitView;
    private View closeView;
    private View personDataView;
    private View shoppingCartView;
    private View shoppingHistoryView;
    private View activationView;
    private View messageView;
    private View myCollectView;

    @UiThread
    public MySpaceActivity_ViewBinding(MySpaceActivity target) {
        // Uses the decor view as the lookup root, so the layout must already be set on the
        // activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MySpaceActivity_ViewBinding(final MySpaceActivity target, View source) {
        this.target = target;

        // user_exit is both a bound field and a click source, so it is looked up once and cast to
        // TextView for the field.
        View userExitClick = Utils.findRequiredView(source, R.id.user_exit, "field 'userExit' and method 'onClick'");
        target.userExit = Utils.castView(userExitClick, R.id.user_exit, "field 'userExit'", TextView.class);
        userExitView = userExitClick;
        // Clicks are debounced: after one is delivered, others are dropped until the main thread's
        // queued posts run.
        userExitClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // teach_manager is bound as a field only and gets no click listener.
        target.teachManager = Utils.findRequiredViewAsType(source, R.id.teach_manager, "field 'teachManager'", ImageView.class);
        // Every remaining id is a click source only; findRequiredView throws with the given
        // description if the layout lacks it.
        closeView = Utils.findRequiredView(source, R.id.close_image, "method 'onClick'");
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        personDataView = Utils.findRequiredView(source, R.id.person_data, "method 'onClick'");
        personDataView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        shoppingCartView = Utils.findRequiredView(source, R.id.shopping_cart, "method 'onClick'");
        shoppingCartView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        shoppingHistoryView = Utils.findRequiredView(source, R.id.shopping_history, "method 'onClick'");
        shoppingHistoryView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        activationView = Utils.findRequiredView(source, R.id.activation, "method 'onClick'");
        activationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        messageView = Utils.findRequiredView(source, R.id.message, "method 'onClick'");
        messageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        myCollectView = Utils.findRequiredView(source, R.id.my_collect, "method 'onClick'");
        myCollectView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

    }

    @CallSuper
    @Override
    public void unbind() {
        MySpaceActivity target = this.target;
        // target doubles as the bound flag. It is nulled below, so a second call fails here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Only the two fields this binding set are cleared on the activity. Listeners are removed
        // from the stored views before those references are dropped.
        target.userExit = null;
        target.teachManager = null;
        userExitView.setOnClickListener(null);
        userExitView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        personDataView.setOnClickListener(null);
        personDataView = null;
        shoppingCartView.setOnClickListener(null);
        shoppingCartView = null;
        shoppingHistoryView.setOnClickListener(null);
        shoppingHistoryView = null;
        activationView.setOnClickListener(null);
        activationView = null;
        messageView.setOnClickListener(null);
        messageView = null;
        myCollectView.setOnClickListener(null);
        myCollectView = null;
    }
}
