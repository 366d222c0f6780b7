/*
 * Describes a video category with its counters and the viewer's favourite flag. All fields are
 * read-only and the class is Serializable, so the whole object can travel in a Bundle and be read
 * back on the next screen.
 */
package com.syvarix.project.module.library.bean;

import java.io.Serializable;

/**
 * A video category. Serializable because it is passed between screens in a Bundle.
 * favoriteType is 1 when the current user has favourited the category.
 */
public class VideoTypeBean implements Serializable {

    private int typeId;
    private String typeName;
    private String typeDesc;
    private String shortDesc;
    private String coverUrl;
    /**
     * These are plain int counters as received. With no setters, a screen that favourites or
     * comments cannot update them on this object.
     */
    private int lookCount;
    private int favoriteCount;
    private int commentCount;
    private int shareCount;
    private int favoriteType;
    /**
     * A long, unlike the int counters above.
     */
    private long updateTime;

    public int getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getLookCount() {
        return lookCount;
    }

    public int getFavoriteCount() {
        return favoriteCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public int getFavoriteType() {
        return favoriteType;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
