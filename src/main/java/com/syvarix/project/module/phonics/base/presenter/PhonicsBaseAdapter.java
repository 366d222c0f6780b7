/*
 * Presenter whose loadData calls the view's onFinish(false) and then onStart, in that order.
 * moduleModel is kept for subclasses.
 */
package com.syvarix.project.module.phonics.base.presenter;

import com.syvarix.project.base.BasePresenter;
import com.syvarix.project.module.phonics.base.bean.HomeworkBean;
import com.syvarix.project.module.phonics.base.model.BaseModuleModel;
import com.syvarix.project.module.phonics.base.view.ModuleView;

public class PhonicsBaseAdapter<V extends ModuleView> extends BasePresenter<V> {
    protected BaseModuleModel<HomeworkBean> moduleModel;

    public void loadData() {
        view.onFinish(false);
        view.onStart();
    }
}
