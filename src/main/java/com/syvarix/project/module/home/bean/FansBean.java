/*
 * Read-only record of one follower: identity, display data, their own follower count and the
 * follow relation.
 */
package com.syvarix.project.module.home.bean;

import java.io.Serializable;

/**
 * One follower of the user. followStatus 0 means the user follows this fan back.
 */
public class FansBean implements Serializable {

    private long userId;
    private int followerPlatformType;
    private String nickName;
    private String headerImg;
    private int followerCount;
    /**
     * Only the value 0 has a stated meaning; there is no setter to update it in place.
     */
    private int followStatus;

    public long getUserId() {
        return userId;
    }

    public int getFollowerPlatformType() {
        return followerPlatformType;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeaderImg() {
        return headerImg;
    }

    public int getFollowerCount() {
        return followerCount;
    }

    public int getFollowStatus() {
        return followStatus;
    }
}
