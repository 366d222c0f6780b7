/*
 * Liveness checks layered from attached to alive to visible; most aliases return isAlive(), while
 * isFragmentAlive skips the view check.
 */
package com.syvarix.project.base;

import android.support.v4.app.Fragment;

/**
 * Subclasses inflate and bind their own views; this base only answers whether the fragment can
 * still touch its activity and views (callers ask under several names).
 */
public class BaseFragment extends Fragment {

    /**
     * False before onCreateView supplies a view and after the view is destroyed, even while the
     * fragment is attached.
     */
    public boolean isAlive() {
        return isAttached() && !isRemoving() && getView() != null;
    }

    public boolean isAttached() {
        return isAdded() && getActivity() != null && !getActivity().isFinishing();
    }

    public boolean isActive() {
        return isAlive();
    }

    public boolean isFragmentAlive() {
        return isAttached() && !isRemoving();
    }

    public boolean isViewAvailable() {
        return isAlive();
    }

    public boolean isViewActive() {
        return isAlive();
    }

    public boolean isViewAlive() {
        return isAlive();
    }

    /**
     * Also needs the user-visible hint, which a pager sets for its current page.
     */
    public boolean isFragmentVisible() {
        return isAlive() && isVisible() && getUserVisibleHint();
    }
}
