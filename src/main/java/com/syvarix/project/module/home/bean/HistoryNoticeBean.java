/*
 * Holds one class announcement: its ID, the class it belongs to and that class's name, the
 * announcement text, who created it and when. Each private field has a getter and setter that
 * store and return the value unchanged. StudentNoticeBean has the same fields and accessors.
 */
package com.syvarix.project.module.home.bean;

public class HistoryNoticeBean {

    /**
     * 通知ID
     */
    private int announceId;

    public int getAnnounceId() {
        return announceId;
    }

    /**
     * The announcement ID is an int, while classId and creatorId are long.
     */
    public void setAnnounceId(int announceId) {
        this.announceId = announceId;
    }

    /**
     * 班级ID
     */
    private long classId;
    /**
     * 班级平台类型
     */
    private int classPlatformType;

    public long getClassId() {
        return classId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    /**
     * The class is identified by classId together with this platform type, and the two are set
     * separately.
     */
    public int getClassPlatformType() {
        return classPlatformType;
    }

    public void setClassPlatformType(int classPlatformType) {
        this.classPlatformType = classPlatformType;
    }

    /**
     * 公告内容
     */
    private String announceContent;
    /**
     * 创建者ID（主讲教师管理员）
     */
    private long creatorId;
    /**
     * 创建者平台类型
     */
    private int creatorPlatformType;
    /**
     * 创建时间
     */
    private String createTime;

    public String getAnnounceContent() {
        return announceContent;
    }

    public void setAnnounceContent(String announceContent) {
        this.announceContent = announceContent;
    }

    public long getCreatorId() {
        return creatorId;
    }

    /**
     * creatorId pairs with creatorPlatformType in the same way as the class fields, and each has
     * its own setter.
     */
    public void setCreatorId(long creatorId) {
        this.creatorId = creatorId;
    }

    public int getCreatorPlatformType() {
        return creatorPlatformType;
    }

    public void setCreatorPlatformType(int creatorPlatformType) {
        this.creatorPlatformType = creatorPlatformType;
    }

    /**
     * The creation time is a string, stored as given and never parsed.
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    private String className;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
