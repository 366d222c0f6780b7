/*
 * Downloads one URL into a file off the main thread and reports the saved path. doInBackground
 * streams the HTTP body into savePath/fileName in 1 KB chunks and publishes the running byte
 * count. onProgressUpdate sends that count to a ProgressListener when one is set, otherwise to the
 * progress dialog, but only while a dialog exists. The cancelled flag, set through setCancelled,
 * stops the copy loop and suppresses the ResultListener callback in onPostExecute.
 * setProgressListener has to be called before execute to keep the dialog hidden at start.
 */
package com.zalbezo.teamlibrary.net;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Environment;

import com.zalbezo.teamlibrary.activity.BaseNetActivity;
import com.zalbezo.teamlibrary.task.DialogUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载文件类
 *
 */
@SuppressWarnings("deprecation")
public class DownloadTask extends AsyncTask<Void, Integer, Boolean> {

    private ResultListener resultListener;
    private Dialog progressDialog;
    private ProgressListener progressListener;
    private String savePath;
    private String url;
    private String fileName;
    /**
     * Checked between chunks; a download stopped this way still returns true, but onPostExecute
     * then skips onResult.
     */
    private boolean cancelled = false;

    public DownloadTask(String url, String fileName, Activity activity, ResultListener listener, String title) {
        this.resultListener = listener;
        this.url = url;
        this.fileName = fileName;
        this.progressDialog = DialogUtils.createProgressDialog(activity, title, true);
        // The default folder ends in a separator, which onPostExecute relies on when it joins
        // savePath and fileName by plain concatenation.
        this.savePath = Environment.getExternalStorageDirectory().getPath() + File.separator + "3EWordAndroid" + File.separator + "DownLoad" + File.separator;
    }

    /**
     * Leaves savePath null, so setSavePath must be called before execute.
     */
    public DownloadTask(String url, String fileName, Activity activity, ResultListener listener, String title, boolean showBack) {
        this.resultListener = listener;
        this.url = url;
        this.fileName = fileName;
        this.progressDialog = DialogUtils.createProgressDialog(activity, title, showBack);
    }

    /**
     * Creates no dialog and no save path: progress reaches no listener, because routing needs a
     * dialog, and setSavePath must be called before execute.
     */
    public DownloadTask(String url, String fileName, BaseNetActivity activity, ResultListener listener) {
        this.resultListener = listener;
        this.url = url;
        this.fileName = fileName;
    }

    @Override
    protected void onPreExecute() {
        if (progressDialog != null) {
            ((ProgressDialog) progressDialog).setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            if (progressListener == null) {
                progressDialog.show();
            }
        }
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        if (progressDialog != null) {
            if (progressListener != null) {
                progressListener.setProgress(values[0]);
            } else {
                ((ProgressDialog) progressDialog).setProgress(values[0]);
            }
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            URL url = new URL(this.url);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            conn.setUseCaches(false);
            // getContentLength returns -1 when the server sends no length, and that value becomes
            // the max as it is.
            if (progressDialog != null) {
                if (progressListener != null) {
                    progressListener.setMax(conn.getContentLength());
                } else {
                    ((ProgressDialog) progressDialog).setMax(conn.getContentLength());
                }
            }
            InputStream is = conn.getInputStream();
            File file = new File(savePath);
            // mkdir creates only the last folder; when it fails because parents are missing or the
            // folder exists, mkdirs builds the whole chain, and neither result is checked.
            if (!file.mkdir()) {
                file.mkdirs();
            }
            File ApkFile = new File(savePath, fileName);
            FileOutputStream fos = new FileOutputStream(ApkFile);
            BufferedInputStream bis = new BufferedInputStream(is);
            byte[] buffer = new byte[1024];
            int len;
            int total = 0;
            // Each read returns at most 1024 bytes, so a 2500-byte body publishes totals such as
            // 1024, 2048, 2500.
            while ((len = bis.read(buffer)) != -1) {
                if (cancelled == true)
                    break;
                fos.write(buffer, 0, len);
                total += len;
                publishProgress(total);
            }
            fos.close();
            bis.close();
            is.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception above, from opening the connection to writing the file, ends here as
            // false.
            return false;
        }
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        dismissProgressDialog();
        if (resultListener != null) {
            if (cancelled == false) {
                // The path is savePath plus fileName with no separator added, so a path given to
                // setSavePath must end with one to match the written file.
                resultListener.onResult(result, savePath + fileName);
            }
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        dismissProgressDialog();
    }

    /**
     * Nulls the dialog so a second call from onPostExecute or onCancelled leaves it alone; the
     * listener's dismiss runs on every call.
     */
    protected void dismissProgressDialog() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            if (progressListener != null) {
                progressListener.dismiss();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public interface ResultListener {
        void onResult(boolean result, String filename);
    }

    /**
     * Shows the listener's own view when a ProgressListener is set, else the dialog; does nothing
     * if the task has no dialog.
     */
    public void showProgressDialog() {
        if (progressDialog != null) {
            if (progressListener != null) {
                progressListener.show();
            } else {
                progressDialog.show();
            }
        }
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public interface ProgressListener {
        void show();

        void dismiss();

        void setProgress(int p);

        void setMax(int m);
    }
}
