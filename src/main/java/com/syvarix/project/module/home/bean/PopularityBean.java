/*
 * Holds one entry of a user popularity list: the user's ID and platform type, avatar, nickname,
 * honor text, follower count and whether the calling user already follows them. Each private field
 * has a plain getter and setter.
 */
package com.syvarix.project.module.home.bean;

public class PopularityBean {

    private long userId;
    private String headImg;
    private int userPlatformType;
    private int ifFollowee;
    private String nickName;
    private String honor;
    private int followerCount;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public int getUserPlatformType() {
        return userPlatformType;
    }

    public void setUserPlatformType(int userPlatformType) {
        this.userPlatformType = userPlatformType;
    }

    public int getIfFollowee() {
        return ifFollowee;
    }

    /**
     * setIfFollowee takes any int; only 1 and 0 carry the meanings given in the trailing note, and
     * a value that was never set reads as 0.
     */
    public void setIfFollowee(int ifFollowee) {
        this.ifFollowee = ifFollowee;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHonor() {
        return honor;
    }

    public void setHonor(String honor) {
        this.honor = honor;
    }

    public int getFollowerCount() {
        return followerCount;
    }

    /**
     * followerCount is stored as given, and nothing updates it when the follow flag changes.
     */
    public void setFollowerCount(int followerCount) {
        this.followerCount = followerCount;
    }
    // userId	用户ID	long
//     * headImg	头像	string
//    * userPlatformType	用户平台类型	int
//    * ifFollowee	调用接口的用户已是朋友(1)
//            未是朋友(0)	int
//    * nickName	用户昵称	string
//    * honor	荣誉	string
//    * followerCount	粉丝数	int
}
