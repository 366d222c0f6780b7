/*
 * Callbacks for a test starting, failing with a message, and finishing with a first-time flag.
 */
package com.syvarix.project.module.phonics.base.view;

import com.syvarix.project.base.MvpView;

/**
 * View与Presenter交互的接口
 */

public interface ModuleListener extends MvpView{
    void onStartTest();

    void onErrorTest(String message);

    void onFinishTest(boolean isFirst);
}
