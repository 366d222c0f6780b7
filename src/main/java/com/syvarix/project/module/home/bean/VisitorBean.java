/*
 * Holds one message-board visitor as received, with no setters.
 */
package com.syvarix.project.module.home.bean;

import java.io.Serializable;

/**
 * One visitor of the user's message board. ifFollowee is 1 when the user follows the visitor.
 */
public class VisitorBean implements Serializable {

    private long userId;
    private int platformType;
    private String nickName;
    private String headerImg;
    /**
     * An int flag, not a boolean. Its sense is the reverse of StudentBean.followStatus, where 0
     * means followed.
     */
    private int ifFollowee;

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

    public int getIfFollowee() {
        return ifFollowee;
    }
}
