/*
 * Extracts an archive into a folder on a background thread while a progress dialog is shown, then
 * reports success to a listener on the UI thread. AsyncTask runs onPreExecute to build and show
 * the dialog, then doInBackground to call extract, then onPostExecute to pass the Boolean to
 * handleResult, which dismisses the dialog and calls the listener. Extraction first goes through
 * ZipUtils2 with the password. If that throws, it retries with a plain ZipInputStream pass that
 * ignores the password.
 */
package com.syvarix.project.a3ewordandroid.utils.get7z;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UnzipTask extends AsyncTask<Void, Integer, Boolean> {
    private UnzipListener listener;
    protected ProgressDialog progressDialog;
    String sourcePath;
    String targetPath;
    String password;
    protected Context context;


    @Override
    protected Boolean doInBackground(Void... voids) {
        return extract(voids);
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        handleResult(aBoolean);
    }

    /**
     * listener may be null; handleResult then skips the callback.
     */
    public UnzipTask(Context context, String sourcePath, String targetPath, String password, UnzipListener listener) {
        this.listener = listener;
        this.sourcePath = sourcePath;
        this.targetPath = targetPath;
        this.password = password;
        this.context = context;
    }

    /**
     * Delegates with an empty password string; ZipUtils2 only reads the password when the archive
     * is encrypted.
     */
    public UnzipTask(Context context, String sourcePath, String targetPath,  UnzipListener listener) {
        this(context, sourcePath, targetPath, "", listener);
    }

    @Override
    protected void onPreExecute() {
        // The dialog is created only for a live Activity context; otherwise progressDialog stays
        // null and the task runs without one.
        if (context != null && !((Activity) context).isFinishing()) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("");
            progressDialog.setCanceledOnTouchOutside(false);
            showProgress();
        }
        super.onPreExecute();
    }

    /**
     * Returns false only when both the zip4j pass and the fallback unzip throw; errors are
     * printed, not rethrown.
     */
    protected Boolean extract(Void... voids) {
        Boolean flag = true;
        try {
            ZipUtils2.extractFiles(sourcePath, targetPath, password);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                unzip(sourcePath, targetPath);
            }catch (Exception er){
                er.printStackTrace();
                flag = false;
            }
        }
        return flag;
    }

    public void unzip(String zipFileName, String path) throws Exception {
        ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFileName));
        ZipEntry ze;
        while ((ze = zis.getNextEntry()) != null) {
            String zipEntryName = ze.getName();
            if (ze.isDirectory()) {
                // Directory entry names end with a slash, so the last character is dropped, e.g.
                // "img/icons/" becomes "img/icons".
                String dirName = zipEntryName.substring(0, zipEntryName.length() - 1);
                File dir = resolveEntry(path, dirName);
                dir.mkdirs();
            } else {
                File newFile = resolveEntry(path, zipEntryName);
                // Parent folders are created first because a file entry may arrive before its
                // directory entry, or with no directory entry at all.
                newFile.getParentFile().mkdirs();
                newFile.createNewFile();
                FileOutputStream fos = new FileOutputStream(newFile);
                int len;
                byte[] buf = new byte[1024];
                // Reads the current entry's bytes in 1 KB chunks until read returns -1 at the end
                // of that entry.
                while ((len = zis.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                    fos.flush();
                }
                fos.close();
            }
        }
        zis.close();
    }

    /**
     * Rejects entry names that escape path once canonicalised. With path "/data/out", entry "../x"
     * resolves to "/data/x", fails the prefix check and throws. Appending the separator to the
     * base keeps a sibling such as "/data/outer" from passing as inside.
     */
    private static File resolveEntry(String path, String entryName) throws IOException {
        File target = new File(path + File.separator + entryName);
        String base = new File(path).getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        String resolved = target.getCanonicalPath();
        if (!resolved.equals(base) && !resolved.startsWith(prefix)) {
            throw new IOException("Zip entry is outside of the target dir: " + entryName);
        }
        return target;
    }

    protected void handleResult(Boolean result) {
        super.onPostExecute(result);
        // Dismisses the dialog only if it exists and is still showing, since onPreExecute may have
        // skipped creating it.
        if (progressDialog != null && progressDialog.isShowing()) {
            hideProgress();
        }
        if (listener != null) {
            listener.onResult(result);
        }
    }

    /**
     * Requires the dialog that onPreExecute builds.
     */
    public void showProgress() {
        progressDialog.show();
    }

    private void hideProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    public interface UnzipListener {
        void onResult(boolean ret);
    }
}
