/*
 * Wraps the library home response. Only the nested DataBean has fields, and it reuses the
 * music-category item type and the favourite-video item type rather than defining its own.
 */
package com.syvarix.project.module.library.bean;

import java.util.List;

/**
 * The library home page: its data holds the featured songs and videos.
 */
public class LibraryVideoAndMusicBean {

    /**
     * Static, so it can be built without an enclosing LibraryVideoAndMusicBean.
     */
    public static class DataBean {

        private List<MusicSmallTypeBean.MusicInfoBean> musicList;
        private List<CollectVideoMusicBean.FavoriteVideoListBean> videoList;

        public List<MusicSmallTypeBean.MusicInfoBean> getMusicList() {
            return musicList;
        }

        public List<CollectVideoMusicBean.FavoriteVideoListBean> getVideoList() {
            return videoList;
        }
    }
}
