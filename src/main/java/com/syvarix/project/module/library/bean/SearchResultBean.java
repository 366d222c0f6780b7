/*
 * Describes one search hit in a shape shared by every kind of result. mvStatus is the field a
 * caller branches on, and the other fields are shown as they are whatever the kind.
 */
package com.syvarix.project.module.library.bean;

/**
 * One search hit. mvStatus tells its kind and so which screen opens it (see SearchResultActivity).
 */
public class SearchResultBean {

    private int id;
    private String name;
    private String resourcedDesc;
    private String coverUrl;
    private long createTime;
    /**
     * Plain counter as received; nothing in this class updates it.
     */
    private int listenCount;
    private int mvStatus;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getResourcedDesc() {
        return resourcedDesc;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getListenCount() {
        return listenCount;
    }

    public int getMvStatus() {
        return mvStatus;
    }
}
