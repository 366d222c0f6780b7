/*
 * One calendar day with an optional sign-in time; both fields have setters, so calendars can be
 * built in code.
 */
package com.syvarix.project.module.home.bean;

import java.io.Serializable;

/**
 * A day of the sign-in calendar. createTime ("yyyy-MM-dd ...") is set on signed days only.
 */
public class SignBean implements Serializable {

    private String createTime;
    private int day;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }
}
