/*
 * Callbacks for start, an error with a message, and finish with a first-time flag.
 */
package com.syvarix.project.module.phonics.base.view;

import com.syvarix.project.base.MvpView;

public interface ModuleView extends MvpView {
    void onStart();

    void onError(String message);

    void onFinish(boolean isFirst);
}
