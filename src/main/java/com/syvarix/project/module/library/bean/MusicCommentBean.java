/*
 * Holds one comment with its like state. thumbCount and thumbStatus are the only mutable fields,
 * so a list can show a like or unlike at once. VideoCommentBean reuses all of it.
 */
package com.syvarix.project.module.library.bean;

/**
 * One comment on a music or its category. thumbStatus is 1 when the current user liked it, else 0.
 */
public class MusicCommentBean {

    private long messageId;
    private long userId;
    private String appName;
    private String appHeading;
    private String content;
    /**
     * A long here, where SysAnnounce keeps its time as a string.
     */
    private long createTime;
    private int thumbCount;
    private int thumbStatus;

    public long getMessageId() {
        return messageId;
    }

    public long getUserId() {
        return userId;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppHeading() {
        return appHeading;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getThumbCount() {
        return thumbCount;
    }

    /**
     * Keep in step with setThumbStatus. For example, liking moves the status from 0 to 1 and the
     * count from, say, 4 to 5.
     */
    public void setThumbCount(int thumbCount) {
        this.thumbCount = thumbCount;
    }

    public int getThumbStatus() {
        return thumbStatus;
    }

    public void setThumbStatus(int thumbStatus) {
        this.thumbStatus = thumbStatus;
    }
}
