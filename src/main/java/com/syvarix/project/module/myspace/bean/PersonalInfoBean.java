/*
 * A serializable record of a user's profile with public, unvalidated fields. Grade, store and the
 * counts are ints. Most other values, including the coin balance and online time, are strings, so
 * callers must parse them to get numbers.
 */
package com.syvarix.project.module.myspace.bean;

import java.io.Serializable;

public class PersonalInfoBean implements Serializable {

    /**
     * 头像
     */
    public String headerImg;
    /**
     * 城市
     */
    public String city;
    /**
     * 年级
     */
    public int grade;
    /**
     * 学校
     */
    public String school;
    /**
     * 在线时长
     */
    public String onlineTime;
    /**
     * 电话
     */
    public String tel;
    /**
     * 授权平台类型
     */
    public String authPlatformType;
    /**
     * e币
     */
    public String eCoin;
    /**
     * 登录账号
     */
    public String loginName;
    /**
     * This is kept apart from distirct below; both are stored as received with no cross-check.
     */
    public String county;
    /**
     * 性别
     */
    public String gender;
    /**
     * 阅读过的书数量
     */
    public int readBookCount;
    public String levelDesc;
    public int store;
    /**
     * 昵称
     */
    public String nickName;
    /**
     * 被关注的数量
     */
    public int followerCount;
    /**
     * 区
     */
    public String distirct;
    /**
     * 生日
     */
    public String birthday;
    /**
     * 平台类型
     */
    public String platformType;
    /**
     * 省
     */
    public String province;
    /**
     * 关注数量
     */
    public int followeeCount;
    /**
     * 唯一ID
     */
    public String uniqueId;
    /**
     * 级别
     */
    public String level;
    /**
     * 邮箱
     */
    public String email;
    /**
     * These three undocumented strings are stored as received and may be null.
     */
    public String realName;
    public String classes;
    public String userType;

}
