/*
 * Gives subclasses one lazily built loading dialog, plus checks to run before touching the UI from
 * a callback that may arrive after the fragment has left.
 */
package com.syvarix.project.a3ewordandroid.word.fragment;

import android.support.v4.app.Fragment;

import com.syvarix.project.a3ewordandroid.utils.LoadingDialog;

/**
 * Base of the word module's fragments: a shared loading dialog and liveness checks.
 */
public class BaseFragment extends Fragment {
    private LoadingDialog loadingDialog;

    public void showLoading() {
        // Built on first use from the current activity and then reused. The isShowing check makes
        // repeated calls show it only once.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        // Does nothing if loading was never shown.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public boolean isActivityAlive() {
        return getActivity() != null && !getActivity().isFinishing();
    }

    /** True while the fragment is added to a live activity and still has its view. */
    public boolean isActive() {
        return isAdded() && isActivityAlive() && getView() != null;
    }

    public boolean isEnabled() {
        return isActive();
    }

    public void removeChildFragment(Fragment fragment) {
        // commit() queues the removal to run later, and it throws if the fragment's state has
        // already been saved.
        getChildFragmentManager().beginTransaction().remove(fragment).commit();
    }
}
