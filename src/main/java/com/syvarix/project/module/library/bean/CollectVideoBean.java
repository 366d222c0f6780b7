/*
 * Wraps a list of VideoBean entries. Each holds a video's id, cover URL, name, short description,
 * two counts, a typeOrOne value and two times. All access goes through paired getters and setters
 * that only store and return.
 */
package com.syvarix.project.module.library.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 收藏视频的bean类
 */
public class CollectVideoBean implements Serializable {

    /**
     * Null until setVideo is called. getVideo returns the stored reference, so edits through it
     * change this bean.
     */
    private List<VideoBean> video;

    public List<VideoBean> getVideo() {
        return video;
    }

    public void setVideo(List<VideoBean> video) {
        this.video = video;
    }

    /**
     * The same shape as CollectMusicBean.MusicBean, with videoId, videoName and lookCount in place
     * of musicId, musicName and listenCount, and no mvStatus. It is static and Serializable so its
     * list can be serialized with the outer bean.
     */
    public static class VideoBean implements Serializable{

        private int videoId;
        private String coverUrl;
        private String videoName;
        private String shortDesc;
        /**
         * The counts are ints with no range check.
         */
        private int lookCount;
        private int favoriteCount;
        /**
         * The times are long and the other numbers int. Left unset, each reads as zero and the
         * Strings read as null.
         */
        private long updateTime;
        private int typeOrOne;
        private long createTime;

        public int getVideoId() {
            return videoId;
        }

        public void setVideoId(int videoId) {
            this.videoId = videoId;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public String getVideoName() {
            return videoName;
        }

        public void setVideoName(String videoName) {
            this.videoName = videoName;
        }

        public String getShortDesc() {
            return shortDesc;
        }

        public void setShortDesc(String shortDesc) {
            this.shortDesc = shortDesc;
        }

        public int getLookCount() {
            return lookCount;
        }

        public void setLookCount(int lookCount) {
            this.lookCount = lookCount;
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
