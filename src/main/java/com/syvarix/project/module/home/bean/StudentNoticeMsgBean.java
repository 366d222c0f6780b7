/*
 * Holds one notice message for a student about a class join or friend request. It carries the
 * record ID, the receiver and trigger users with their platform types and names, the class ID,
 * platform type and name, the content, status, type and timestamps. Every field is private and
 * passes unchanged through its getter and setter. ApplyInfo holds the same fields, but here the
 * receiver login name and nickname are typed Object rather than String.
 */
package com.syvarix.project.module.home.bean;

public class StudentNoticeMsgBean {

    /*
        receiverId	接收者ID（当前用户）	long
        receiverPlatformType	接收者平台类型（当前用户）	int
        triggerId	触发者ID（申请人）	long
        triggerPlatformType	触发者平台类型（申请人）	int
        classId	班级ID	long
        classPlatformType	班级平台类型	int
        content	通知内容	String
        status	状态：1-申请待处理、2-拒绝加入、3-同意加入、4-申请成功、5-删除好友	int
        type	消息类型：1-请求加入、2-请求加好友、3-人数达到上限、4-公告	int
        createTime	创建时间	String
        updateTime	更新时间	String
     */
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
     * 通知内容
     */
    private String content;

    /**
     * 班级名称
     */
    private String className;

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

    /**
     * Because receiverLoginName is an Object, callers of getReceiverLoginName must cast it or call
     * toString before using it as text, and the setter accepts a value of any type.
     */
    private Object receiverLoginName;

    /**
     * receiverNickName has the same Object typing, so the same care applies when reading it.
     */
    private Object receiverNickName;


    /**
     * The trigger names, unlike the receiver names, are Strings.
     */
    private String triggerLoginName;

    private String triggerNickName;

    /**
     * noticeInfoId is an int while receiverId, triggerId and classId are long.
     */
    public int getNoticeInfoId() {
        return noticeInfoId;
    }

    public void setNoticeInfoId(int noticeInfoId) {
        this.noticeInfoId = noticeInfoId;
    }

    public long getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(long receiverId) {
        this.receiverId = receiverId;
    }

    /**
     * Each ID has its own platform-type field, which is set independently of it.
     */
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
     * setStatus and setType accept any int, and the codes listed on the fields are not checked. A
     * status or type that was never set reads as 0, which is none of those codes.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Both timestamps are plain strings, stored without parsing.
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

    public Object getReceiverLoginName() {
        return receiverLoginName;
    }

    public void setReceiverLoginName(Object receiverLoginName) {
        this.receiverLoginName = receiverLoginName;
    }

    public Object getReceiverNickName() {
        return receiverNickName;
    }

    public void setReceiverNickName(Object receiverNickName) {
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

    /**
     * className is null until setClassName is called.
     */
    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
