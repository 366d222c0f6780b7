/*
 * Wraps a list of favourite music entries. Each entry is a plain Serializable bean of ids, texts,
 * counts and times, with one getter and setter per field. The outer bean only holds the list;
 * nothing here fills, sorts or checks the entries.
 */
package com.syvarix.project.module.library.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 收藏音乐的bean类
 */
public class CollectMusicBean implements Serializable {

    /**
     * Null until setMusic is called. getMusic returns the same list reference that was set, so
     * changes made through either one are shared.
     */
    private List<MusicBean> music;

    public List<MusicBean> getMusic() {
        return music;
    }

    public void setMusic(List<MusicBean> music) {
        this.music = music;
    }

    /**
     * Static nested, so it can be created and deserialized without an outer CollectMusicBean. It
     * implements Serializable itself because serializing the outer bean also serializes each
     * element of the list.
     */
    public static class MusicBean  implements Serializable {
        private int musicId;
        private String coverUrl;
        private String musicName;
        private int mvStatus;
        private String shortDesc;
        /**
         * The counts are plain ints with no range check, so the setters store any int they get,
         * negative ones included.
         */
        private int listenCount;
        private int favoriteCount;
        /**
         * The two time fields are long while the counts are int. Left unset, all of them read as
         * zero.
         */
        private long updateTime;
        /**
         * Only stored and returned through its accessors; nothing in this class reads its value.
         */
        private int typeOrOne;
        private long createTime;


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

        public int getMvStatus() {
            return mvStatus;
        }

        public void setMvStatus(int mvStatus) {
            this.mvStatus = mvStatus;
        }

        public String getShortDesc() {
            return shortDesc;
        }

        public void setShortDesc(String shortDesc) {
            this.shortDesc = shortDesc;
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

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public int getTypeOrOne() {
            return typeOrOne;
        }

        public void setTypeOrOne(int typeOrOne) {
            this.typeOrOne = typeOrOne;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
    }
}
