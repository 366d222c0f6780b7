/*
 * Holds one music category together with its tracks as plain serializable data, with no logic
 * beyond getters and setters. The outer object pairs a TypeInfoBean that describes the category
 * with a list of MusicInfoBean entries and a separate track count. Nothing here keeps that count
 * equal to the list size or to the category's own musicCount. Every value is stored and returned
 * exactly as given, so the list passed to setMusicInfo stays shared with the caller. Unset numeric
 * fields read as zero and unset references read as null.
 */
package com.syvarix.project.module.library.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable without declaring a serialVersionUID, so Java derives one from the class
 * shape. Adding, removing or retyping a field changes that value, and copies serialized before the
 * change then fail to load. Both nested classes must also stay Serializable, because serializing
 * this object writes typeInfo and every element of musicInfo.
 */
public class MusicSmallTypeBean implements Serializable {

    /**
     * Set and read on its own and never checked against musicInfo. A value of 12 next to a
     * three-element list is accepted as is.
     */
    private int musicCount;

    /**
     * Null until setTypeInfo is called. Serialization then records a null reference rather than an
     * empty category.
     */
    private TypeInfoBean typeInfo;
    /**
     * The reference passed to setMusicInfo is stored and returned by getMusicInfo without copying,
     * so edits made through either side show up in the other.
     */
    private List<MusicInfoBean> musicInfo;

    public TypeInfoBean getTypeInfo() {
        return typeInfo;
    }

    public void setTypeInfo(TypeInfoBean typeInfo) {
        this.typeInfo = typeInfo;
    }

    public int getMusicCount() {
        return musicCount;
    }

    public void setMusicCount(int musicCount) {
        this.musicCount = musicCount;
    }

    public List<MusicInfoBean> getMusicInfo() {
        return musicInfo;
    }

    public void setMusicInfo(List<MusicInfoBean> musicInfo) {
        this.musicInfo = musicInfo;
    }

    /**
     * One track entry. Several fields share names with TypeInfoBean's counters, but they are
     * separate fields and nothing copies values between the two classes.
     */
    public static class MusicInfoBean implements Serializable{
        private int commentCount;
        private String coverUrl;
        private int favoriteCount;
        private int listenCount;
        private String musicAlbum;
        /**
         * Typed as Object, so any value can be stored here. Java serialization of this bean fails
         * at runtime unless the value here, and in musicEnglishName and musicUploader, is itself
         * Serializable or null.
         */
        private Object musicEnglishDesc;
        private Object musicEnglishName;
        private String musicDesc;
        private int musicId;
        private String musicName;
        private int musicStatus;
        private int musicClarity;
        /**
         * A plain int with no object link to a TypeInfoBean. Nothing in this file matches it
         * against TypeInfoBean.typeId.
         */
        private int musicTypeId;
        private int shareCount;
        /**
         * Stored exactly as given, like mvUrl and coverUrl. No format or emptiness check is
         * applied.
         */
        private String musicUrl;
        private String mvUrl;
        private Object musicUploader;
        private int timeLength;
        /**
         * Read and written only through getmPosition and setmPosition. Nothing in this class
         * derives it from the entry's index in musicInfo.
         */
        private int mPosition;
        private String musicLyric;

        private int mvStatus;

        /**
         * Exists separately in both nested classes. Setting it on a track does not change the
         * category's value, and the reverse holds too.
         */
        private int favoriteType;

        public int getFavoriteType() {
            return favoriteType;
        }

        public void setFavoriteType(int favoriteType) {
            this.favoriteType = favoriteType;
        }

        public int getmPosition() {
            return mPosition;
        }

        public void setmPosition(int mPosition) {
            this.mPosition = mPosition;
        }

        public int getMusicId() {
            return musicId;
        }

        public void setMusicId(int musicId) {
            this.musicId = musicId;
        }

        public String getMusicName() {
            return musicName;
        }

        public void setMusicName(String musicName) {
            this.musicName = musicName;
        }

        public String getMusicDesc() {
            return musicDesc;
        }

        public void setMusicDesc(String musicDesc) {
            this.musicDesc = musicDesc;
        }

        public int getListenCount() {
            return listenCount;
        }

        public void setListenCount(int listenCount) {
            this.listenCount = listenCount;
        }

        public int getFavoriteCount() {
            return favoriteCount;
        }

        public void setFavoriteCount(int favoriteCount) {
            this.favoriteCount = favoriteCount;
        }

        public int getMusicTypeId() {
            return musicTypeId;
        }

        public void setMusicTypeId(int musicTypeId) {
            this.musicTypeId = musicTypeId;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public int getTimeLength() {
            return timeLength;
        }

        public void setTimeLength(int timeLength) {
            this.timeLength = timeLength;
        }

        public int getMusicStatus() {
            return musicStatus;
        }

        public void setMusicStatus(int musicStatus) {
            this.musicStatus = musicStatus;
        }

        public int getMusicClarity() {
            return musicClarity;
        }

        public void setMusicClarity(int musicClarity) {
            this.musicClarity = musicClarity;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public int getShareCount() {
            return shareCount;
        }

        public void setShareCount(int shareCount) {
            this.shareCount = shareCount;
        }

        public int getMvStatus() {
            return mvStatus;
        }

        public void setMvStatus(int mvStatus) {
            this.mvStatus = mvStatus;
        }

        public String getMusicUrl() {
            return musicUrl;
        }

        public void setMusicUrl(String musicUrl) {
            this.musicUrl = musicUrl;
        }

        public String getMvUrl() {
            return mvUrl;
        }

        public void setMvUrl(String mvUrl) {
            this.mvUrl = mvUrl;
        }

        public Object getMusicUploader() {
            return musicUploader;
        }

        public void setMusicUploader(Object musicUploader) {
            this.musicUploader = musicUploader;
        }

        public Object getMusicEnglishDesc() {
            return musicEnglishDesc;
        }

        public void setMusicEnglishDesc(Object musicEnglishDesc) {
            this.musicEnglishDesc = musicEnglishDesc;
        }

        public String getMusicAlbum() {
            return musicAlbum;
        }

        public void setMusicAlbum(String musicAlbum) {
            this.musicAlbum = musicAlbum;
        }

        public Object getMusicEnglishName() {
            return musicEnglishName;
        }

        public void setMusicEnglishName(Object musicEnglishName) {
            this.musicEnglishName = musicEnglishName;
        }
        /**
         * 歌手
         */
        private String musicSinger;

        public String getMusicSinger() {
            return musicSinger;
        }

        public void setMusicSinger(String musicSinger) {
            this.musicSinger = musicSinger;
        }

        /****
         * 创建时间和修改时间
         */
        private long createTime;
        /**
         * Both timestamps are held as long with no conversion or ordering check, so updateTime may
         * be set lower than createTime.
         */
        private long updateTime;

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public String getMusicLyric() {
            return musicLyric;
        }

        public void setMusicLyric(String musicLyric) {
            this.musicLyric = musicLyric;
        }


    }

    /**
     * Category header for the outer object. musicStatus is an Object here but an int in
     * MusicInfoBean, so moving a value between them needs an explicit conversion.
     */
    public static class TypeInfoBean implements Serializable {

        private int bigType;
        private String shortDesc;
        private int commentCount;
        private String coverUrl;
        private long createTime;
        private int favoriteCount;
        private int listenCount;
        /**
         * Independent of the outer MusicSmallTypeBean.musicCount. The two can disagree, and
         * neither is compared with the size of musicInfo.
         */
        private int musicCount;
        private Object musicStatus;
        private int shareCount;
        private String typeDesc;
        private int typeId;
        private String typeName;
        private int typeStatus;
        private long updateTime;
        private int favoriteType;

        /**
         * These accessors use the mvStatus field declared just below them. Java resolves fields
         * anywhere in the class body, so the order does not matter.
         */
        public int getMvStatus() {
            return mvStatus;
        }

        public void setMvStatus(int mvStatus) {
            this.mvStatus = mvStatus;
        }

        private int mvStatus;

        public int getFavoriteType() {
            return favoriteType;
        }

        public void setFavoriteType(int favoriteType) {
            this.favoriteType = favoriteType;
        }

        public int getTypeId() {
            return typeId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getTypeDesc() {
            return typeDesc;
        }

        public void setTypeDesc(String typeDesc) {
            this.typeDesc = typeDesc;
        }

        public int getBigType() {
            return bigType;
        }

        public void setBigType(int bigType) {
            this.bigType = bigType;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public int getShareCount() {
            return shareCount;
        }

        public void setShareCount(int shareCount) {
            this.shareCount = shareCount;
        }

        public int getFavoriteCount() {
            return favoriteCount;
        }

        public void setFavoriteCount(int favoriteCount) {
            this.favoriteCount = favoriteCount;
        }

        public int getTypeStatus() {
            return typeStatus;
        }

        public void setTypeStatus(int typeStatus) {
            this.typeStatus = typeStatus;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public int getListenCount() {
            return listenCount;
        }

        public void setListenCount(int listenCount) {
            this.listenCount = listenCount;
        }

        public int getMusicCount() {
            return musicCount;
        }

        public void setMusicCount(int musicCount) {
            this.musicCount = musicCount;
        }

        public Object getMusicStatus() {
            return musicStatus;
        }

        public void setMusicStatus(Object musicStatus) {
            this.musicStatus = musicStatus;
        }

        public String getShortDesc() {
            return shortDesc;
        }

        public void setShortDesc(String shortDesc) {
            this.shortDesc = shortDesc;
        }
    }
}
