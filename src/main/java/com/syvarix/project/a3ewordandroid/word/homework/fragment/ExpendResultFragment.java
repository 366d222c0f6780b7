/*
 * Reuses BasisResultFragment's parsing and list as they are, overriding only the argument key it
 * reads.
 */
package com.syvarix.project.a3ewordandroid.word.homework.fragment;

/**
 * <p>Describe: 扩展学习结果</p>
 * Same view as the basics tab, for the expansion results under "expendData".
 */
public class ExpendResultFragment extends BasisResultFragment {

    @Override
    protected String getResultKey() {
        return "expendData";
    }
}
