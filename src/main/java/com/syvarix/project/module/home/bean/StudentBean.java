/*
 * Holds one student row of a class list. Every field is read-only except followStatus, which is
 * the one value a screen can change after the object is built.
 */
package com.syvarix.project.module.home.bean;

import java.io.Serializable;

/**
 * A student of a class. followStatus 0 means the user follows the student.
 */
public class StudentBean implements Serializable {

    private long userId;
    private int platformType;
    private String nickName;
    private String headerImg;
    private int followStatus;

    public long getUserId() {
        return userId;
    }

    public int getPlatformType() {
        return platformType;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeaderImg() {
        return headerImg;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }
}
