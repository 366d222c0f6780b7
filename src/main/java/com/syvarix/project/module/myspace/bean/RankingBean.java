/*
 * A plain record of one ranked user that is not Serializable. Here userId is an int, whereas
 * RankingListBean.ListBean stores it as a long.
 */
package com.syvarix.project.module.myspace.bean;

public class RankingBean {

    public int userId;
    /**
     * 用户平台类型
     */
    public int userPlatformType;
    public String headImg;
    public String nickName;
    public String school;
    /**
     * 学币
     */
    public int ecoinCount;
    /**
     * 学习数量
     */
    public int studyCount;
    public int signedCount;
}
