/*
 * Fetches module info by enqueuing a subclass-supplied request, so the caller's callback receives
 * the result asynchronously.
 */
package com.syvarix.project.module.phonics.base.model;

import com.syvarix.project.module.phonics.base.bean.HomeworkBean;
import com.syvarix.project.utils.retrofit.HttpCallback;

import retrofit2.Call;

/**
 * 模块信息获取
 */
public abstract class BaseModuleModel<D extends HomeworkBean> {

    /** 获取模块信息 */
    public void getModuleInfo(HttpCallback callback) {
        // getCall must return a new Call on each use, since a Retrofit Call can be enqueued only
        // once.
        getCall().enqueue(callback);
    }

    /** 返回获取模块信息的请求 */
    public abstract Call getCall();

}
