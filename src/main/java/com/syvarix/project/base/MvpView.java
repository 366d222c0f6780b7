/*
 * Empty marker type bounding the view a BasePresenter holds.
 */
package com.syvarix.project.base;

public interface MvpView {
}
