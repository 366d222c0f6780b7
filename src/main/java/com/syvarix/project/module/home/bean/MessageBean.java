/*
 * Read-only record of one message: who left it, their display data, the text and its creation
 * time.
 */
package com.syvarix.project.module.home.bean;

import java.io.Serializable;

/**
 * One message left on a message board by a visitor.
 */
public class MessageBean implements Serializable {

    /**
     * Ids are longs; messageId identifies the message, visitorId its author.
     */
    private long messageId;
    private long visitorId;
    private String visitorName;
    private int visitorPlatformType;
    private String headerImg;
    private String content;
    /**
     * Held as text; no parsing or time zone is applied here.
     */
    private String createTime;

    public long getMessageId() {
        return messageId;
    }

    public long getVisitorId() {
        return visitorId;
    }

    public String getVisitorName() {
        return visitorName;
    }

    public int getVisitorPlatformType() {
        return visitorPlatformType;
    }

    public String getHeaderImg() {
        return headerImg;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
