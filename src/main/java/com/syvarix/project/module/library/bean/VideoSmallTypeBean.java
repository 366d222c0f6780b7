/*
 * Pairs a category with one page of its videos. Comparing the loaded count with videoCount shows
 * how much remains. For example, 10 shown of 25 leaves two more pages of ten.
 */
package com.syvarix.project.module.library.bean;

import java.util.List;

/**
 * A video category with one page of its videos; videoCount is the category's total.
 */
public class VideoSmallTypeBean {

    private VideoTypeBean videoType;
    private List<CollectVideoMusicBean.FavoriteVideoListBean> videoList;
    private int videoCount;

    public VideoTypeBean getVideoType() {
        return videoType;
    }

    public List<CollectVideoMusicBean.FavoriteVideoListBean> getVideoList() {
        return videoList;
    }

    public int getVideoCount() {
        return videoCount;
    }
}
