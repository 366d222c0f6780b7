/*
 * Mutable pair of a class name and a flag, filled either through the two-argument constructor or
 * through the setters.
 */
package com.syvarix.project.module.phonics.letter.bean;

public class PlayPartBean {
    private String playClassName;
    private boolean playFlag;

    public PlayPartBean(String playClassName, boolean playFlag) {
        this.playClassName = playClassName;
        this.playFlag = playFlag;
    }

    public PlayPartBean() {
    }

    public String getPlayClassName() {
        return playClassName;
    }

    public void setPlayClassName(String playClassName) {
        this.playClassName = playClassName;
    }

    public void setPlayFlag(boolean playFlag) {
        this.playFlag = playFlag;
    }

    /**
     * The flag getter is named getPlayFlag, not isPlayFlag, and returns false until it is set when
     * the empty constructor was used.
     */
    public boolean getPlayFlag() {
        return playFlag;
    }
}
