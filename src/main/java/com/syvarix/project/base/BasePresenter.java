/*
 * Base presenter holding its view; nothing here assigns view, so subclasses must.
 */
package com.syvarix.project.base;

public class BasePresenter<V extends MvpView> {
    protected V view;
}
