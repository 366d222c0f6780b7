/*
 * A serializable carrier of achievement figures: a rank and counts as ints, plus two nested
 * count-and-time records. It has no logic, so any field may keep its zero default or null.
 */
package com.syvarix.project.module.myspace.bean;

import java.io.Serializable;

public class MyAchievementBean implements Serializable {

    /**
     * 数字：月勤学榜
     */
    public int monthStudyHardRank;
    /**
     * 数字：作业数
     */
    public int homeworkCount;
    /**
     * 数字：已完成作业数
     */
    public int homeworkCountCmpl;
    /**
     * 数字：成就“优秀学生”数
     */
    public int MeritStudentCount;
    public PhonicsStudyBean PhonicsStudy;
    public LevelReadStudyBean LevelReadStudy;
    public int rewardedPaints;

    /**
     * Both nested types implement Serializable because serializing the outer bean also writes the
     * objects these fields refer to.
     */
    public static class PhonicsStudyBean implements Serializable {
        public int count;
        public long time;
    }

    public static class LevelReadStudyBean implements Serializable {
        public int count;
        public long time;
    }
}
