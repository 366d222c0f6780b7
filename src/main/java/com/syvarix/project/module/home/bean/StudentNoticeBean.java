/*
 * Holds one class announcement as shown to a student: announcement ID, class ID and platform type,
 * class name, text, creator ID and platform type, and creation time. Each private field has a
 * getter and setter that store and return values unchanged. The fields match HistoryNoticeBean one
 * for one.
 */
package com.syvarix.project.module.home.bean;

public class StudentNoticeBean {
    private int announceId;
    private long classId;
    private int classPlatformType;
    private String announceContent;
    /**
     * creatorId is a long and creatorPlatformType is a separate int, so setting one does not touch
     * the other.
     */
    private long creatorId;
    private int creatorPlatformType;
    /**
     * createTime is a string, kept exactly as given.
     */
    private String createTime;

    public int getAnnounceId() {
        return announceId;
    }

    public void setAnnounceId(int announceId) {
        this.announceId = announceId;
    }

    public long getClassId() {
        return classId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public int getClassPlatformType() {
        return classPlatformType;
    }

    public void setClassPlatformType(int classPlatformType) {
        this.classPlatformType = classPlatformType;
    }

    public String getAnnounceContent() {
        return announceContent;
    }

    public void setAnnounceContent(String announceContent) {
        this.announceContent = announceContent;
    }

    public long getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(long creatorId) {
        this.creatorId = creatorId;
    }

    public int getCreatorPlatformType() {
        return creatorPlatformType;
    }

    public void setCreatorPlatformType(int creatorPlatformType) {
        this.creatorPlatformType = creatorPlatformType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * className is declared after the accessors, but like the other object fields it stays null
     * until its setter runs.
     */
    private String className;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
