/*
 * A serializable ranking response: the viewing user's id and monthly rank, a string field named
 * my, and two lists of ListBean entries. ListBean mirrors RankingBean but adds an int follow flag
 * and uses a long user id.
 */
package com.syvarix.project.module.myspace.bean;

import java.io.Serializable;
import java.util.List;

public class RankingListBean implements Serializable {

    /**
     * 数字：用户id
     */
    public long userId;
    /**
     * 数字：月勤学榜
     */
    public int monthStudyHardRand;
    /**
     * 个人信息
     */
    public String my;
    /**
     * 数组：勤学榜列表
     */
    public List<ListBean> list;
    /**
     * 数组：日周月勤学榜列表
     */
    public List<ListBean> studyHardList;

    /**
     * The elements of list and studyHardList are written when the outer bean is serialized, so
     * this type implements Serializable too.
     */
    public static class ListBean implements Serializable {

        /**
         * 数字：用户id
         */
        public long userId;
        /**
         * 数字：用户平台类型
         */
        public int userPlatformType;
        /**
         * 字符串：昵称
         */
        public String nickName;
        /**
         * 字符串：头像url
         */
        public String headImg;
        /**
         * 是否关注
         */
        public int ifFollowee;
        /**
         * 字符串: 学校
         */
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
}
