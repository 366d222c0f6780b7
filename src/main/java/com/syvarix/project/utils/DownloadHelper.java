/*
 * Queues a file download with the system DownloadManager and starts a DownloadProgressObserver
 * that reports progress to the caller's Handler. Each call validates the URL and builds a request
 * that saves to the download folder of external storage under the given file name. It then records
 * the returned download ID against its URL in a static map shared by all instances.
 */
package com.syvarix.project.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.webkit.MimeTypeMap;

import java.io.File;

public class DownloadHelper {

    private DownloadManager downloadManager;
    private Context context;
    /**
     * Receives progress messages from the observer; each message's what field holds the
     * percentage.
     */
    private Handler handler;

    public DownloadHelper(Context context, Handler handler) {
        this.context = context;
        downloadManager = (DownloadManager) this.context.getSystemService(Context.DOWNLOAD_SERVICE);
        this.handler = handler;
    }

    /**
     * Static, so download IDs and URLs from every instance collect in the same map.
     */
    public static ArrayMap<Long, String> downloadUrls = new ArrayMap<>();

    public void download(String fileName, String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        // This is only a prefix test, so both http and https URLs pass.
        if (!url.startsWith("http")) {
            return;
        }

        Uri resource = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(resource);
        request.setAllowedNetworkTypes(
                DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        // Both mobile and Wi-Fi networks are allowed, but not roaming.
        request.setAllowedOverRoaming(false);
        // 设置文件类型
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        // The extension is taken from the URL; an unknown extension gives a null MIME type.
        String mimeString = mimeTypeMap.getMimeTypeFromExtension(
                MimeTypeMap.getFileExtensionFromUrl(url));
        request.setMimeType(mimeString);
        // 在通知栏中显示，下载完成后仍显示
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setVisibleInDownloadsUi(true);

        // sdcard的目录下的download文件夹
        request.setDestinationUri(Uri.fromFile(new File(Environment.getExternalStorageDirectory().getPath() + "/download/" + fileName)));

        request.setTitle(fileName);
        request.setVisibleInDownloadsUi(true);

        // 将下载请求加入下载队列
        long downloadId = downloadManager.enqueue(request);
        // The ID is recorded only after enqueue, because it is not known until the request is
        // queued. The observer created next starts its own polling thread in its constructor, so
        // no reference to it is kept.
        downloadUrls.put(downloadId, url);
        // 监听下载进度
        new DownloadProgressObserver(handler, context, downloadId);
    }


}
