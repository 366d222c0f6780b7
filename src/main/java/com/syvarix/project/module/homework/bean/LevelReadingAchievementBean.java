/*
 * Carries one class's score summary for a homework (average, minimum and maximum) together with a
 * page of per-student achievement records.
 */
package com.syvarix.project.module.homework.bean;

import java.io.Serializable;

public class LevelReadingAchievementBean implements Serializable {

    public long classId;
    public int classPlatformType;

    public int homeworkId;
    public int aveScore;
    public int minScore;
    public int maxScore;

    public AchievementListBean page;
}
