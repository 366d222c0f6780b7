/*
 * Common base for the app's screens: registers each with the application's activity manager,
 * prepares window and views in onCreate, and offers a shared loading dialog plus an isActive
 * check.
 */
package com.syvarix.project.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.syvarix.project.SampleApplicationLike;
import com.syvarix.project.utils.StatusBarUtils;
import com.syvarix.project.utils.annotation.FieldBinding;
import com.syvarix.project.widget.dialog.LoadingDialog;

import java.lang.reflect.Field;

import butterknife.ButterKnife;

/**
 * Screens give their layout through getLayoutId(); the window is set up before the layout is
 * set, and the views are bound right after: ButterKnife's, then the @FieldBinding fields of the
 * screen's classes (by id; an id not in the layout leaves the field null). Each screen is on the
 * application's activity stack from onCreate until it finishes or is destroyed.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected LoadingDialog progressDialog;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SampleApplicationLike.getInstance().getActivityManager().push(this);
        // Both hooks run before setContentView because some window features, such as those set by
        // requestWindowFeature, must be set before content is added.
        initWindow();
        setFullScreen();
        setContentView(getLayoutId());
        // Binding needs the inflated layout, so both steps follow setContentView; ButterKnife runs
        // first and the reflective pass second.
        ButterKnife.bind(this);
        bindFields();
    }

    @Override
    public void finish() {
        // Removal also runs in onDestroy, so a screen leaves the stack even when it is destroyed
        // without finish().
        SampleApplicationLike.getInstance().getActivityManager().removeActivity(this);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when its activity is destroyed leaks its window, so it is
        // dismissed first.
        dismissProgressDialog();
        SampleApplicationLike.getInstance().getActivityManager().removeActivity(this);
        super.onDestroy();
    }

    private void bindFields() {
        // Walks from the runtime class up to, but not including, BaseActivity: for Home extends
        // Mid extends BaseActivity it scans Home, then Mid.
        for (Class<?> c = getClass(); c != BaseActivity.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                FieldBinding binding = field.getAnnotation(FieldBinding.class);
                if (binding == null) continue;
                try {
                    field.setAccessible(true);
                    field.set(this, findViewById(binding.value()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    protected void initWindow() {
    }

    protected void setFullScreen() {
        StatusBarUtils.hideStatusBar(this);
    }

    public void showProgressDialog() {
        // Created lazily once and reused, and shown only if hidden, so repeated calls never stack
        // dialogs.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public boolean isActive() {
        return !isFinishing() && !isDestroyed();
    }
}
