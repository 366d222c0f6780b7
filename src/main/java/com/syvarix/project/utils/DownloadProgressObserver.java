/*
 * Polls DownloadManager for one download's progress on a background thread and posts the
 * percentage to a Handler. The constructor builds a query filtered to the download ID and starts
 * the thread at once. Each pass reads the row and sends the percentage as a message code. Polling
 * ends when the download succeeds, fails or disappears, or when the thread is interrupted.
 * Although the class extends ContentObserver, progress comes only from this polling.
 */
package com.syvarix.project.utils;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;

@SuppressLint("NewApi")
public class DownloadProgressObserver extends ContentObserver {

    private DownloadManager downloadManager;
    private Handler handler;
    private Context context;
    private int progress;
    private DownloadManager.Query query;
    /**
     * Written and closed only by the polling thread.
     */
    private Cursor cursor;

    Thread thread;

    public DownloadProgressObserver(Handler handler, Context context, long downloadId) {
        super(handler);
        this.context = context;
        this.handler = handler;
        downloadManager = (DownloadManager) this.context.getSystemService(Context.DOWNLOAD_SERVICE);
        query = new DownloadManager.Query().setFilterById(downloadId);
        thread = new Thread(progressRunnable);
        thread.start();
    }

    // 轮询下载进度，直到下载成功、失败或被移除
    Runnable progressRunnable = new Runnable() {
        public void run() {
            boolean loopFlag = true;
            while (loopFlag){
                cursor = downloadManager.query(query);
                // No row means the download was removed, so polling stops.
                if (!cursor.moveToFirst()) {
                    cursor.close();
                    break;
                }
                double bytes_downloaded = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                double bytes_total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                // The percentage comes from the two byte counts; for example, 512000 of 2048000
                // gives 25.
                progress = (int) (bytes_downloaded * 100 / bytes_total);
                // The percentage travels in the message's what field, delayed 100 ms.
                // UpdateChecker's handler reads it back as the dialog's progress.
                handler.sendEmptyMessageDelayed(progress,100);
                LogUtils.logDebug("TAG","progress = " + progress +
                        " bytes_downloaded = " + bytes_downloaded + " bytes_total = " + bytes_total);
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                // Stops after reporting a success or failure; pending and paused downloads keep
                // being polled.
                if(status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED){
                    loopFlag = false;
                }
                cursor.close();
                try {
                    // Waits 300 ms between queries; an interrupt ends polling.
                    Thread.sleep(300L);
                }  catch (InterruptedException e) {
                    e.printStackTrace();
                    loopFlag = false;
                }
            }
        }
    };
}
