/*
 * Three public int counters for class sign-in statistics, one of which is the class student total.
 */
package com.syvarix.project.module.home.bean;

public class StatisticsSignBean {

    public int ctnuSignedCount;

    public int weekCtSignedCount;

    /**
     * 班级学生总数
     */
    public int ctcount;
}
