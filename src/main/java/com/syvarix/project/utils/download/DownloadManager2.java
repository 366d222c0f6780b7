/*
 * Downloads files over Retrofit into a courseware folder on external storage, and it has two
 * separate paths. fetchFile caches audio: if the md5-named file already exists it returns that
 * local path, and otherwise it starts a background write, finished by a rename, and returns the
 * url. download uses a client built on first use whose interceptor wraps response bodies, so
 * progressListener can drive a ProgressDialog on the activity's UI thread. saveResponseBody then
 * writes the body on a worker thread, and unzip extracts zip archives and deletes them. download
 * must set fileName, activity and progressDialog before any callback reads them.
 */
package com.syvarix.project.utils.download;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.syvarix.project.module.phonics.base.model.ApiService;
import com.syvarix.project.utils.LogUtils;
import com.syvarix.project.utils.Md5Utils;
import com.syvarix.project.utils.ProgressDialogUtils;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.utils.retrofit.RetrofitClient;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

public class DownloadManager2 {

    private static final String TAG = "DownLoadManager";
    /**
     * These types are compared by exact equality with the whole text of
     * String.valueOf(contentType()). Any other text, including a type with parameters or "null",
     * maps to .zip.
     */
    private static String apkMimeType = "application/vnd.android.package-archive";
    private static String pngMimeType = "image/png";
    private static String jpgMimeType = "image/jpg";
    /**
     * Static, so every instance shares one value. saveResponseBody sets it before building the
     * path and reads it again afterwards to choose between unzip and the listener.
     */
    private static String fileExtension = "";
    private static final int BUFFER_SIZE = 2048;
    /**
     * Built on the first download() and kept until reset(). fetchFile never uses it.
     */
    private Retrofit retrofit;

    private OkHttpClient okHttpClient;

    /**
     * Set by download(). saveResponseBody takes the saved file's base name from here, not from a
     * parameter.
     */
    private String fileName;
    private String folderName;
    private ProgressDialog progressDialog;
    private Activity activity;


    /**
     * onFinished runs on the thread that called saveResponseBody, which under download() is a
     * worker thread and not the UI thread. For zips it runs after extraction but before the
     * archive is deleted.
     */
    public interface DownloadListener {
        void onFinished();
    }

    private DownloadListener onDownloadListener;

    private DownloadManager2() {
    }

    public static DownloadManager2 newInstance() {
        return new DownloadManager2();
    }

    /**
     * Builds the client once. The network interceptor replaces every response body with a
     * ProgressResponseBody, so progress is reported as the body is read rather than when the
     * headers arrive.
     */
    public OkHttpClient getClient() {
        if (okHttpClient == null) {

            okHttpClient = new OkHttpClient.Builder()
                    .addNetworkInterceptor(new Interceptor() {
                        @Override public Response intercept(Chain chain) throws IOException {
                            Response originalResponse = chain.proceed(chain.request());
                            ProgressResponseBody progressBody =
                                    new ProgressResponseBody(originalResponse.body(),
                                            new ProgressListener() {
                                                @Override
                                                public void onProgress(long progress, long total,
                                                                       boolean done) {
                                                    // Forwards to the instance's progressListener, which
                                                    // needs activity and progressDialog already set by
                                                    // download().
                                                    progressListener.onProgress(progress, total,
                                                            done);
                                                    LogUtils.logDebug("LOG",
                                                            "progress--->" + progress + "   total-->"
                                                                    + total);
                                                }
                                            });
                            return originalResponse.newBuilder().body(progressBody).build();
                        }
                    })
                    .build();
        }
        return okHttpClient;
    }

    /**
     * Example: a url whose md5 is h maps to courseware/temp/h.mp3. The first call returns the url
     * itself, and once the rename in writeResponseToFile has happened, later calls get the local
     * path.
     */
    public String fetchFile(final String url) {
        final String fileName = Md5Utils.md5(url) + ".mp3";
        String folderName = "temp";
        //查询家目录
        String downloadFolderRoot = Environment.getExternalStorageDirectory().getPath() + File.separator + "courseware";
        //查询相应文件夹
        String downloadFolder = downloadFolderRoot + File.separator + folderName;
        // 返回文件
        File file = new File(downloadFolder + File.separator + fileName);
        if (file.exists()) {
            return downloadFolder + File.separator + fileName;
        } else {
            // Goes through the shared RetrofitClient instead of getClient(), so this download
            // shows no progress dialog.
            Call<ResponseBody> call = RetrofitClient.getInstance().createService(ApiService.class).downloadZip(url);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, final retrofit2.Response<ResponseBody> response) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // A null body, which Retrofit gives for non-success responses, leaves
                            // no file, so the next call tries again.
                            if (response.body() != null) {
                                writeResponseToFile(response.body(), fileName);
                            }
                        }
                    }).start();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
            return url;
        }
    }

    /**
     * The fields are set and the dialog is created before enqueue, because the progress callbacks
     * and saveResponseBody read them once bytes arrive.
     */
    public void download(final String folderName, String fileName, String url, final Activity activity) {
        // The Retrofit is kept after the first call together with the client it was built with.
        // reset() forces both to be rebuilt.
        if(retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl("https://www.courseware.example/")
                    .client(getClient())
                    .build();
        }
        this.fileName = fileName;
        this.folderName = folderName;
        this.activity = activity;
        progressDialog = ProgressDialogUtils.getInstance().createProgressDialog(this.activity);
        Call<ResponseBody> call = retrofit.create(ApiService.class).downloadZip(url);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final retrofit2.Response<ResponseBody> response) {
                //保存文件
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // false means a null body or a failed write, so the dialog is hidden and a
                        // failure toast is shown on the UI thread. On success the final progress
                        // report hides the dialog instead.
                        if (!saveResponseBody(folderName, activity, response.body())) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.hide();
                                    }
                                    ToastUtils.showToast(activity, "下载失败");
                                }
                            });
                        }
                    }
                }).start();

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(activity, "下载失败");
                    }
                });

            }
        });
    }

    /**
     * Writes to a uniquely named .tmp file and renames it only when the write is complete, so
     * fetchFile's exists check never sees a partial file. Any failure deletes the temp file.
     */
    private void writeResponseToFile(ResponseBody responseBody, String fileName) {

        String root = Environment.getExternalStorageDirectory().getPath() + File.separator + "courseware";
        String folderPath = root + File.separator + "temp";
        File folder = new File(folderPath);
        if (!folder.exists()) {
            if (!folder.mkdirs()) {
                return;
            }

        }
        try {
            InputStream inputStream = null;
            OutputStream outputStream = null;
            File file = null;
            try {
                String path = folderPath + File.separator + fileName;
                file = File.createTempFile(fileName, ".tmp", folder);
                byte[] buffer = new byte[4096];
                inputStream = responseBody.byteStream();
                outputStream = new FileOutputStream(file);
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(buffer, 0, read);
                }
                outputStream.flush();
                // Closed before renameTo so that every byte is on disk first. The close in finally
                // repeats it, which has no effect on an already closed FileOutputStream.
                outputStream.close();
                // If the rename fails the download is discarded, so fetchFile keeps returning the
                // url.
                if (!file.renameTo(new File(path))) {
                    file.delete();
                }
            } catch (IOException e) {
                if (file != null) {
                    file.delete();
                }
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            // 关闭流失败时忽略
        }
    }

    /**
     * Runs on the thread that reads the body and re-posts to the UI thread. It relies on activity
     * and progressDialog from download(), and casts both counts to int for the dialog.
     */
    private ProgressListener progressListener = new ProgressListener() {
        @Override
        public void onProgress(final long progress, final long total, boolean done) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (activity.isFinishing()) return;
                    if (!progressDialog.isShowing()) progressDialog.show();
                    progressDialog.setProgress((int) progress);
                    progressDialog.setMax((int) total);

                    // done is true only for the final read that hit end of stream, so the dialog
                    // hides once the whole body has been consumed.
                    if (done && progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.hide();
                    }
                }
            });
        }
    };

    public void reset() {
        retrofit = null;
        okHttpClient = null;
    }

    /**
     * Example: with fileName "lesson", folderName "unit1" and type image/png, the body goes to
     * courseware/unit1/lesson.png and the listener fires. Any unlisted type gives lesson.zip,
     * which is extracted into courseware/unit1/lesson/.
     */
    public boolean saveResponseBody(String folderName, Context context, ResponseBody response) {
        if (response == null) {
            return false;
        }
        //解析返回的响应体
        String contentType = String.valueOf(response.contentType());

        //解析文件类型
        if (contentType.equals(apkMimeType)) {
            fileExtension = ".apk";
        } else if (contentType.equals(pngMimeType)) {
            fileExtension = ".png";
        } else if (contentType.equals(jpgMimeType)) {
            fileExtension = ".jpg";
        } else {
            fileExtension = ".zip";
        }

        //查询根目录
        String root = Environment.getExternalStorageDirectory().getPath() + File.separator + "courseware";
        LogUtils.logDebug(TAG, root);

        //如果没有根目录，则创建目录
        File rootFolder = new File(root);
        if (!rootFolder.exists()) {
            if (!rootFolder.mkdirs()) {
                return false;
            }
        }

        String folderPath = root + File.separator + folderName;
        File folder = new File(folderPath);
        if (!folder.exists()) {
            // Creates only one level and ignores the result. If the folder is still missing,
            // opening the stream throws and the method returns false.
            folder.mkdir();
        }


        try {
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                String path = folderPath + File.separator + fileName + fileExtension;
                File file = new File(path);
                byte[] buffer = new byte[4096];
                inputStream = response.byteStream();
                outputStream = new FileOutputStream(file);
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(buffer, 0, read);
                }
                // FileOutputStream writes without buffering, so the bytes are already in the file
                // that unzip opens, even though the stream is closed only in finally.
                outputStream.flush();
                // Only a zip is unzipped, and unzip only prints its own errors, so true means the
                // file was written, not that extraction succeeded.
                if (".zip".equals(fileExtension)) {
                    unzip(path);
                } else if (onDownloadListener != null) {
                    onDownloadListener.onFinished();
                }
                return true;
            } catch (IOException e) {
                return false;
            } finally {
                if (inputStream != null) inputStream.close();
                if (outputStream != null) outputStream.close();
            }
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 解压并删除ZIP包
     *
     * @param zipFile ZIP 文件路径
     */
    public void unzip(String zipFile) {

        // 解压目标所在目录
        String targetDir = zipFile.substring(0, zipFile.lastIndexOf(".")) + File.separator;
        // The target folder is the archive path with its last extension removed, so
        // /s/courseware/unit1/lesson.zip extracts into /s/courseware/unit1/lesson/. An existing
        // folder of that name is deleted first.
        File file = new File(targetDir);
        if (file.exists()) {
            deleteRecursively(targetDir);
        }

        file.mkdir();
        InputStream is = null;
        ZipFile zipFile2Read = null;
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            // The ZipFile constructor that takes a charset exists only from API 24, so entry names
            // are read as UTF-8 explicitly only on those versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                zipFile2Read = new ZipFile(new File(zipFile), Charset.forName("UTF-8"));
            } else {
                zipFile2Read = new ZipFile(new File(zipFile));
            }
            // The trailing separator keeps the prefix check in isInsideDir from accepting a
            // sibling folder such as lesson2.
            String canonicalTargetDir = new File(targetDir).getCanonicalPath() + File.separator;
            Enumeration<?> e = zipFile2Read.entries();
            ZipEntry zipEntry = null;
            while (e.hasMoreElements()) {
                zipEntry = (ZipEntry) e.nextElement();
                String fileName = zipEntry.getName();
                // True whenever the name contains "/", which means the entry sits in a subfolder,
                // not that it is a folder. For "img/a.png" it is true, and the parent folder img
                // is created below.
                boolean isDir = fileName.lastIndexOf("/") != -1;
                fileName = targetDir + fileName;
                // Entries whose resolved path leaves targetDir, such as "../x", are skipped.
                if (!isInsideDir(new File(fileName), canonicalTargetDir)) {
                    continue;
                }
                /// 判断是目录还是文件，根据情况执行不同的操作
                if (zipEntry.isDirectory()) {
                    File targetFile = new File(fileName);
                    targetFile.mkdirs();
                } else {
                    file = new File(fileName);
                    if (!file.exists()) {
                        if (isDir) {
                            new File(fileName.substring(0, fileName.lastIndexOf("/"))).mkdirs();
                        }
                    }
                    file.createNewFile();
                    is = zipFile2Read.getInputStream(zipEntry);
                    fos = new FileOutputStream(file);
                    int len;
                    byte[] buf = new byte[BUFFER_SIZE];
                    bos = new BufferedOutputStream(fos, BUFFER_SIZE);
                    while ((len = is.read(buf)) > -1) {
                        bos.write(buf, 0, len);
                    }
                    bos.flush();
                    bos.close();
                    fos.close();
                    is.close();
                }

            }
            zipFile2Read.close();
            if (onDownloadListener != null) {
                onDownloadListener.onFinished();
            }
            deleteRecursively(zipFile);
        } catch (IOException e) {
            // An IO failure is only printed. The listener is not called and the archive stays.
            e.printStackTrace();
        } finally {
            try {
                if (bos != null) bos.close();
                if (fos != null) fos.close();
                if (is != null) is.close();
                if (zipFile2Read != null) zipFile2Read.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Compares canonical paths, so ".." segments and symlinks are resolved first. With target
     * /s/lesson/ the entry "../evil" resolves to /s/evil and fails the check.
     */
    private static boolean isInsideDir(File target, String canonicalDir) throws IOException {
        String canonicalPath = target.getCanonicalPath();
        return canonicalPath.startsWith(canonicalDir)
                || (canonicalPath + File.separator).equals(canonicalDir);
    }

    /**
     * A file or a missing path is deleted directly, and a folder is deleted depth-first. A null
     * list() result throws, and the exception is caught and printed.
     */
    public void deleteRecursively(String dirPath) {
        try {
            File dir = new File(dirPath);
            if (!dir.isDirectory()) {
                dir.delete();
            } else {
                if (dir.isDirectory()) {
                    String[] children = dir.list();
                    for (int i = 0; i < children.length; i++) {
                        File file = new File(dirPath + File.separator + children[i]);
                        if (!file.isDirectory()) {
                            file.delete();
                        } else if (file.isDirectory()) {
                            deleteRecursively(dirPath + File.separator + children[i]);
                        }
                    }
                }
                dir.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must be set before a save finishes, or that download is not reported.
     */
    public void setOnDownloadListener(DownloadListener onDownloadListener) {
        this.onDownloadListener = onDownloadListener;
    }
}
