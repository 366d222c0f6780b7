/*
 * Presenter whose loadData calls the view's onFinishTest(false) and then onStartTest, in that
 * order.
 */
package com.syvarix.project.module.phonics.base.presenter;

import com.syvarix.project.base.BasePresenter;
import com.syvarix.project.module.phonics.base.view.ModuleListener;

public class PhonicsListenerPresenter<V extends ModuleListener> extends BasePresenter<V> {

    public void loadData() {
        view.onFinishTest(false);
        view.onStartTest();
    }
}
