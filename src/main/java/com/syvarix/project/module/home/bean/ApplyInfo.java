/*
 * Holds one notice record about a class join or friend request: who received it, who triggered it,
 * the class involved, its text, status, type and timestamps, plus display names for both users and
 * the class. Every field is private and is read and written only through its paired getter and
 * setter, with no checks, defaults or derived values, so the object holds just what the last
 * setter calls left in it. StudentNoticeMsgBean carries the same set of fields, except that its
 * receiver names are typed Object.
 */
package com.syvarix.project.module.home.bean;

public class ApplyInfo {
    /**
     * The record ID is an int while the user and class IDs are long, so values outside the int
     * range cannot be stored here.
     */
    public int getNoticeInfoId() {
        return noticeInfoId;
    }

    public void setNoticeInfoId(int noticeInfoId) {
        this.noticeInfoId = noticeInfoId;
    }

    /**
     * Each user or class ID in this bean has its own platform-type field, and the two are set
     * separately; nothing ties them together.
     */
    public long getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(long receiverId) {
        this.receiverId = receiverId;
    }

    public int getReceiverPlatformType() {
        return receiverPlatformType;
    }

    public void setReceiverPlatformType(int receiverPlatformType) {
        this.receiverPlatformType = receiverPlatformType;
    }

    public long getTriggerId() {
        return triggerId;
    }

    public void setTriggerId(long triggerId) {
        this.triggerId = triggerId;
    }

    public int getTriggerPlatformType() {
        return triggerPlatformType;
    }

    public void setTriggerPlatformType(int triggerPlatformType) {
        this.triggerPlatformType = triggerPlatformType;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The setter accepts any int, not only the codes 1 to 5 listed on the field, and a status that
     * was never set reads as 0, which matches none of them.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Like status, type is not checked, and a type that was never set reads as 0, outside the
     * codes 1 to 4 listed on the field.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Both timestamps are kept as plain strings and never parsed, so their format is whatever the
     * setter was given.
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * 接收者登录名
     */
    private String receiverLoginName;
    /**
     * 接收者昵称
     */
    private String receiverNickName;
    /**
     * 触发者登录名
     */
    private String triggerLoginName;
    /**
     * 触发者昵称
     */
    private String triggerNickName;
    /**
     * 通知记录ID
     */
    private int noticeInfoId;
    /**
     * 接收者ID（当前用户）
     */
    private long receiverId;
    /**
     * 接收者平台类型（当前用户）
     */
    private int receiverPlatformType;
    /**
     * 触发者ID（申请人）
     */
    private long triggerId;
    /**
     * 触发者平台类型（申请人）
     */
    private int triggerPlatformType;
    /**
     * 班级ID
     */
    private long classId;
    /**
     * 班级平台类型
     */
    private int classPlatformType;
    /**
     * 班级名称
     */
    private String className;
    /**
     * 通知内容
     */
    private String content;
    /**
     * 状态：1-申请待处理、2-拒绝加入、3-同意加入、4-申请成功、5-删除好友
     */
    private int status;
    /**
     * 消息类型：1-请求加入、2-请求加好友、3-人数达到上限、4-公告
     */
    private int type;
    /**
     * 创建时间
     */
    private String createTime;
    /**
     * 更新时间
     */
    private String updateTime;

    public String getReceiverLoginName() {
        return receiverLoginName;
    }

    public void setReceiverLoginName(String receiverLoginName) {
        this.receiverLoginName = receiverLoginName;
    }

    public String getReceiverNickName() {
        return receiverNickName;
    }

    public void setReceiverNickName(String receiverNickName) {
        this.receiverNickName = receiverNickName;
    }

    public String getTriggerLoginName() {
        return triggerLoginName;
    }

    public void setTriggerLoginName(String triggerLoginName) {
        this.triggerLoginName = triggerLoginName;
    }

    public String getTriggerNickName() {
        return triggerNickName;
    }

    public void setTriggerNickName(String triggerNickName) {
        this.triggerNickName = triggerNickName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
