/*
 * Carries two favourite lists in one Serializable bean: videos as FavoriteVideoListBean and music
 * as FavoriteMusicVideoListBean. VideoListAdapter binds FavoriteVideoListBean entries to its rows,
 * showing the name, look count, formatted time length and cover URL, and hands the whole entry to
 * its listener. The music entry keeps many fields typed as Object, so their values have no fixed
 * type. The nested beans only hold data, with one getter and setter per field and no logic in the
 * accessors.
 */
package com.syvarix.project.module.library.bean;

import java.io.Serializable;
import java.util.List;

/**
 *  获取Video和Music总接口
 */
public class CollectVideoMusicBean implements Serializable {

    /**
     * Null until its setter runs. The getter returns the stored list itself, so edits through it
     * change this bean.
     */
    private List<FavoriteMusicVideoListBean> favoriteMusicVideoList;
    /**
     * Its entries have the type VideoListAdapter takes. That adapter treats a null list as an
     * empty one.
     */
    private List<FavoriteVideoListBean> favoriteVideoList;

    public List<FavoriteMusicVideoListBean> getFavoriteMusicVideoList() {
        return favoriteMusicVideoList;
    }

    public void setFavoriteMusicVideoList(List<FavoriteMusicVideoListBean> favoriteMusicVideoList) {
        this.favoriteMusicVideoList = favoriteMusicVideoList;
    }

    public List<FavoriteVideoListBean> getFavoriteVideoList() {
        return favoriteVideoList;
    }

    public void setFavoriteVideoList(List<FavoriteVideoListBean> favoriteVideoList) {
        this.favoriteVideoList = favoriteVideoList;
    }

    /**
     * Static nested and Serializable, so entries can be built and serialized apart from the outer
     * bean. Its fields are plain values read and written only through accessors.
     */
    public static class FavoriteVideoListBean  implements Serializable {

        /**
         * An int id that reads as 0 when unset. Nothing here checks that ids are unique within the
         * list.
         */
        private int videoId;
        /**
         * String fields default to null. VideoListAdapter appends "" to this name before showing
         * it, so a null name shows as the text "null".
         */
        private String videoName;
        private String videoDesc;
        /**
         * The number VideoListAdapter shows in its play-count text. Like the other counts, it is
         * an int with no range check.
         */
        private int lookCount;
        private int favoriteCount;
        private int videoTypeId;
        /**
         * VideoListAdapter compares this URL with the cover view's tag and reloads the image only
         * when they differ.
         */
        private String coverUrl;
        /**
         * An int with no unit fixed here. VideoListAdapter passes it to StringUtils.formatTime for
         * display.
         */
        private int timeLength;
        /**
         * Status and clarity are ints that this class stores without reading or limiting them.
         */
        private int videoStatus;
        private int videoClarity;
        private int commentCount;
        private int shareCount;
        /**
         * A String here, whereas the music entry's musicUrl is typed Object.
         */
        private String videoUrl;
        private String videoUploader;
        private String videoEnglishDesc;
        private String videoAlbum;
        private String videoEnglishName;
        private String videoCopyRighter;
        private String videoProducer;
        private String videoIssuer;
        /**
         * Both times are long, so values above Integer.MAX_VALUE fit.
         */
        private long createTime;
        private long updateTime;
        private String videoWord;
        /**
         * 1 when the current user has favourited the video; an unset value reads as 0.
         */
        private int favoriteType;

        public int getVideoId() {
            return videoId;
        }

        public void setVideoId(int videoId) {
            this.videoId = videoId;
        }

        public String getVideoName() {
            return videoName;
        }

        public void setVideoName(String videoName) {
            this.videoName = videoName;
        }

        public String getVideoDesc() {
            return videoDesc;
        }

        public void setVideoDesc(String videoDesc) {
            this.videoDesc = videoDesc;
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

        public int getVideoTypeId() {
            return videoTypeId;
        }

        public void setVideoTypeId(int videoTypeId) {
            this.videoTypeId = videoTypeId;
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

        public int getVideoStatus() {
            return videoStatus;
        }

        public void setVideoStatus(int videoStatus) {
            this.videoStatus = videoStatus;
        }

        public int getVideoClarity() {
            return videoClarity;
        }

        public void setVideoClarity(int videoClarity) {
            this.videoClarity = videoClarity;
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

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getVideoUploader() {
            return videoUploader;
        }

        public void setVideoUploader(String videoUploader) {
            this.videoUploader = videoUploader;
        }

        public String getVideoEnglishDesc() {
            return videoEnglishDesc;
        }

        public void setVideoEnglishDesc(String videoEnglishDesc) {
            this.videoEnglishDesc = videoEnglishDesc;
        }

        public String getVideoAlbum() {
            return videoAlbum;
        }

        public void setVideoAlbum(String videoAlbum) {
            this.videoAlbum = videoAlbum;
        }

        public String getVideoEnglishName() {
            return videoEnglishName;
        }

        public void setVideoEnglishName(String videoEnglishName) {
            this.videoEnglishName = videoEnglishName;
        }

        public String getVideoCopyRighter() {
            return videoCopyRighter;
        }

        public void setVideoCopyRighter(String videoCopyRighter) {
            this.videoCopyRighter = videoCopyRighter;
        }

        public String getVideoProducer() {
            return videoProducer;
        }

        public void setVideoProducer(String videoProducer) {
            this.videoProducer = videoProducer;
        }

        public String getVideoIssuer() {
            return videoIssuer;
        }

        public void setVideoIssuer(String videoIssuer) {
            this.videoIssuer = videoIssuer;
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

        public String getVideoWord() {
            return videoWord;
        }

        public void setVideoWord(String videoWord) {
            this.videoWord = videoWord;
        }

        /**
         * Returns an int, while FavoriteMusicVideoListBean's getter of the same name returns
         * Object. Code handling both kinds must treat the two differently.
         */
        public int getFavoriteType() {
            return favoriteType;
        }

        public void setFavoriteType(int favoriteType) {
            this.favoriteType = favoriteType;
        }
    }

    /**
     * The music counterpart of FavoriteVideoListBean, with matching ids, counts, time length,
     * comment and share counts and times, plus mvStatus and mvUrl. It is static and Serializable
     * like the video entry.
     */
    public static class FavoriteMusicVideoListBean implements Serializable {

        private int musicId;
        private String musicName;
        private String musicDesc;
        private int listenCount;
        private int favoriteCount;
        private int musicTypeId;
        /**
         * Typed Object, unlike the String coverUrl of FavoriteVideoListBean. Passing it to code
         * that expects a URL string needs a type check and cast.
         */
        private Object coverUrl;
        /**
         * An int time length with no unit fixed here. It reads as 0 when unset.
         */
        private int timeLength;
        private int musicStatus;
        private int musicClarity;
        private int commentCount;
        private int shareCount;
        private int mvStatus;
        /**
         * musicUrl, musicUploader, musicEnglishDesc, musicEnglishName, musicSinger, musicLyric and
         * favoriteType are all typed Object. They accept any value, null included, and the class
         * never inspects them.
         */
        private Object musicUrl;
        /**
         * A String, stored apart from the int mvStatus. Nothing in this class ties the two
         * together or checks that a URL is present.
         */
        private String mvUrl;
        private Object musicUploader;
        private Object musicEnglishDesc;
        private String musicAlbum;
        private Object musicEnglishName;
        private Object musicSinger;
        /**
         * The times are long while the other numbers are int. Left unset, they read as zero.
         */
        private long createTime;
        private long updateTime;
        private Object musicLyric;
        private Object favoriteType;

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

        /**
         * Returns whatever object was stored. A caller expecting a String must check instanceof
         * before casting, or the cast throws ClassCastException.
         */
        public Object getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(Object coverUrl) {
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

        public Object getMusicUrl() {
            return musicUrl;
        }

        public void setMusicUrl(Object musicUrl) {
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

        public Object getMusicSinger() {
            return musicSinger;
        }

        public void setMusicSinger(Object musicSinger) {
            this.musicSinger = musicSinger;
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

        public Object getMusicLyric() {
            return musicLyric;
        }

        public void setMusicLyric(Object musicLyric) {
            this.musicLyric = musicLyric;
        }

        /**
         * Returns null when never set, whereas the int favoriteType of FavoriteVideoListBean reads
         * as 0.
         */
        public Object getFavoriteType() {
            return favoriteType;
        }

        public void setFavoriteType(Object favoriteType) {
            this.favoriteType = favoriteType;
        }
    }
}
