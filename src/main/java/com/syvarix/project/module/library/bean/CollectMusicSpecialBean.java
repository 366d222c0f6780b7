/*
 * Wraps a list of SpecialMusicBean entries, which describe a music item in more detail than
 * CollectMusicBean.MusicBean does. Each entry is a plain Serializable holder of ints, longs,
 * strings and Object-typed fields, with one getter and setter per field. No accessor converts,
 * checks or derives anything, so values come back exactly as stored.
 */
package com.syvarix.project.module.library.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 音乐特殊类型
 */
public class CollectMusicSpecialBean implements Serializable {

    /**
     * Null until setMusic is called. The getter returns the stored reference itself, not a copy.
     */
    private List<SpecialMusicBean> music;

    public List<SpecialMusicBean> getMusic() {
        return music;
    }

    public void setMusic(List<SpecialMusicBean> music) {
        this.music = music;
    }

    /**
     * Carries more than CollectMusicBean.MusicBean: an MV URL, comment and share counts, a time
     * length and a music type id. Like that class, it implements Serializable.
     */
    public static class SpecialMusicBean implements Serializable {

        /**
         * The int fields default to 0 and the String and Object fields to null, so an entry built
         * with the no-argument constructor has all of these until its setters run.
         */
        private int musicId;
        private String coverUrl;
        private String musicName;
        private String mvUrl;
        private String shortDesc;
        /**
         * The four counts are plain ints with no range check. Each setter stores whatever int it
         * gets.
         */
        private int commentCount;
        private int favoriteCount;
        private int listenCount;
        /**
         * mvStatus is an int that this class stores but never compares with mvUrl. Whether a URL
         * is present does not change it.
         */
        private int mvStatus;
        private int shareCount;
        /**
         * Both times are long, unlike the int counts, so values above Integer.MAX_VALUE fit
         * without wrapping.
         */
        private long createTime;
        private long updateTime;
        /**
         * An int with no unit fixed in this class. Left unset, it reads as 0.
         */
        private int timeLength;
        /**
         * These three are typed Object, so any value, null included, can be stored. A caller must
         * check the runtime type and cast before treating one as text or a number, or the cast
         * throws ClassCastException.
         */
        private Object favoriteType;
        private Object musicUrl;
        private Object musicLyric;
        /**
         * Reads as 0 when never set, like the other int fields.
         */
        private int musicTypeId;

        public int getMusicId() {
            return musicId;
        }

        public void setMusicId(int musicId) {
            this.musicId = musicId;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public String getMusicName() {
            return musicName;
        }

        public void setMusicName(String musicName) {
            this.musicName = musicName;
        }

        public String getMvUrl() {
            return mvUrl;
        }

        public void setMvUrl(String mvUrl) {
            this.mvUrl = mvUrl;
        }

        public String getShortDesc() {
            return shortDesc;
        }

        public void setShortDesc(String shortDesc) {
            this.shortDesc = shortDesc;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public int getFavoriteCount() {
            return favoriteCount;
        }

        public void setFavoriteCount(int favoriteCount) {
            this.favoriteCount = favoriteCount;
        }

        public int getListenCount() {
            return listenCount;
        }

        public void setListenCount(int listenCount) {
            this.listenCount = listenCount;
        }

        public int getMvStatus() {
            return mvStatus;
        }

        public void setMvStatus(int mvStatus) {
            this.mvStatus = mvStatus;
        }

        public int getShareCount() {
            return shareCount;
        }

        public void setShareCount(int shareCount) {
            this.shareCount = shareCount;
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

        public int getTimeLength() {
            return timeLength;
        }

        public void setTimeLength(int timeLength) {
            this.timeLength = timeLength;
        }

        public Object getFavoriteType() {
            return favoriteType;
        }

        public void setFavoriteType(Object favoriteType) {
            this.favoriteType = favoriteType;
        }

        public Object getMusicUrl() {
            return musicUrl;
        }

        public void setMusicUrl(Object musicUrl) {
            this.musicUrl = musicUrl;
        }

        public Object getMusicLyric() {
            return musicLyric;
        }

        public void setMusicLyric(Object musicLyric) {
            this.musicLyric = musicLyric;
        }

        public int getMusicTypeId() {
            return musicTypeId;
        }

        public void setMusicTypeId(int musicTypeId) {
            this.musicTypeId = musicTypeId;
        }
    }
}
