/*
 * Holds one page of achievement records: a list of per-user entries plus the total page count.
 * Each entry carries identity, score and completion fields as plain public values. Both classes
 * are Serializable, so a whole page can be passed where Java serialization is used.
 */
package com.syvarix.project.module.homework.bean;

import java.io.Serializable;
import java.util.List;

public class AchievementListBean implements Serializable {

    public List<AchievementBean> list;
    public int pageCount;

    public static class AchievementBean implements Serializable {
        public long createTime;
        public String nickName;
        public String userId;
        public String loginName;
        public String userPlatformType;
        public String historyId;
        public String goodsId;
        public String name;
        public String unitId;
        public int testCount;
        public String completionDegree;
        public String completionDate;
        public int countTest;
        public int aveScore;
        public int minScore;
        public int maxScore;
        public String testScore;
        public String answer;
        public String userType;
        public String soundUrl;
        public int avgScore;
        public String testPaperId;
        public String homeworkId;

    }
}
