/*
 * Builds the server base URLs and external-storage directory paths as constant strings, computed
 * once when the interface is first initialised. URLs come from string resources through the
 * application context, so that context must exist before any field is read. Directory paths are
 * only string concatenations; nothing here creates folders.
 */
package com.zalbezo.teamlibrary.config;

import android.os.Environment;

import com.zalbezo.teamlibrary.R;
import com.zalbezo.teamlibrary.TeamApplication;

import java.io.File;

/**
 * @Description: 文件路径相关配置文件
 */

public interface PathConfig {
    public static final boolean enabled = true;

    /**
     * Resolved at interface initialisation, so if getAppContext() is not yet available, the first
     * access to any PathConfig field fails.
     */
    String debugHeadUrl = TeamApplication.getAppContext().getString(R.string.debug_head_url);
    String onlineHeadUrl = TeamApplication.getAppContext().getString(R.string.online_head_url);
    /**
     * headUrl and imageUrl are bound to the debug values, so callers reading them get the debug
     * hosts.
     */
    String headUrl = debugHeadUrl;
    String debugImageUrl = TeamApplication.getAppContext().getString(R.string.debug_image_url);
    String onlineImageUrl = TeamApplication.getAppContext().getString(R.string.online_image_url);
    String imageUrl = debugImageUrl;
    /** 存储卡根目录 */
    String externalStorageRoot = Environment.getExternalStorageDirectory().getPath();

    String noMediaDir = externalStorageRoot + File.separator + ".nomedia";

    String cacheDir = externalStorageRoot+File.separator+"cache";

    String updateDir = externalStorageRoot + File.separator + "update";

    String imageDir = externalStorageRoot + File.separator + "image";

    String videoDir = externalStorageRoot + File.separator + "video";

    String audioDir = externalStorageRoot + File.separator + "audio";

    String logDir = externalStorageRoot + File.separator + "Log";
    /** 下载根目录 */
    String downloadDir = externalStorageRoot + File.separator + "DownLoad" + File.separator;
    /** 试题存放目录 */
    String examDir = downloadDir + "Exam" + File.separator;
    /** 试题视频存放目录 */
    String examVideoDir = examDir + File.separator + "Video" + File.separator;
    /** 试题图片存放目录 */
    String examImageDir = examDir + File.separator + "Image" + File.separator;
    /** 录音存放目录 */
    String recordDir = externalStorageRoot + File.separator + "record" + File.separator;
    /** 大赛存放目录 */
    String competitionDir = externalStorageRoot + File.separator + "competition" + File.separator;
    /** 配音存放目录 */
    String dubbingDir = externalStorageRoot + File.separator + "dubbing" + File.separator;

}
