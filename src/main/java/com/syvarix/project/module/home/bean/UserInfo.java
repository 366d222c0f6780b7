/*
 * Holds a user profile filled only by deserialization. There are no setters, so screens can only
 * read it, and userType decides whether it is shown as a teacher or a student.
 */
package com.syvarix.project.module.home.bean;

import java.io.Serializable;

/**
 * The user's profile as user/basicInfo (own, cached by UserCache) and user/getUserInfo (a teacher)
 * return it. userType 0 is a teacher, anything else a student.
 */
public class UserInfo implements Serializable {

    private long userId;
    private int userType;
    private int platformType;
    private String loginName;
    private String nickName;
    private String realName;
    private String headerImg;
    private String uniqueId;
    private String school;
    private String levelDesc;
    /**
     * Kept as text rather than a number, so callers show it as received and must parse it before
     * doing any arithmetic.
     */
    private String eCoin;
    /**
     * Also text, so any unit or format comes from the response, not from this class.
     */
    private String onlineTime;
    private int followerCount;

    public long getUserId() {
        return userId;
    }

    public int getUserType() {
        return userType;
    }

    public int getPlatformType() {
        return platformType;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRealName() {
        return realName;
    }

    public String getHeaderImg() {
        return headerImg;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public String getSchool() {
        return school;
    }

    public String getLevelDesc() {
        return levelDesc;
    }

    public String getECoin() {
        return eCoin;
    }

    public String getOnlineTime() {
        return onlineTime;
    }

    public int getFollowerCount() {
        return followerCount;
    }
}
