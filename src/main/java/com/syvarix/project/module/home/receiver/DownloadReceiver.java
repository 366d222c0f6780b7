/*
 * Reacts to finished system downloads: looks up the downloaded file's local path and, when it is
 * an existing .apk, launches the package installer for it. The path comes from the local URI
 * column on API 23 and later and from the local file name column before that. On API 26 and later,
 * if the app may not request package installs, the unknown-sources settings screen is opened as
 * well. The receiving context is kept in a field so openInstallSettings can start activities with
 * it.
 */
package com.syvarix.project.module.home.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;

import java.io.File;

public class DownloadReceiver extends BroadcastReceiver {
    /**
     * Set at the start of every onReceive; openInstallSettings depends on it.
     */
    private Context context;
    @Override
    public void onReceive(Context context, Intent intent) {
      this.context = context;
        String action = intent.getAction();
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
            // -1 is used when the broadcast carries no id; any exception from the lookups below is
            // caught and printed rather than thrown.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

            try {
                DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                downloadManager.openDownloadedFile(downloadId);
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadId);
                Cursor c = downloadManager.query(query);
                String uriString = null;
                String filePath = null;
                // Only the first row is read, since the query is filtered to this one download id.
                if (c.moveToFirst()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
                        uriString = c.getString(columnIndex);
                        if (uriString != null) {
                            filePath = Uri.parse(uriString).getPath();
                        }

                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                            boolean installAllowed = context.getPackageManager().canRequestPackageInstalls();
                            if(!installAllowed){
                                openInstallSettings();
                            }
                        }
                    } else {
                        filePath = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                    }
                    if (filePath != null) {
                        // A path whose file no longer exists ends the handling without launching
                        // anything.
                        if (!new File(filePath).exists()) {
                            return;
                        }

                        if (filePath.endsWith(".apk")) {
                            Intent intent1 = new Intent(Intent.ACTION_VIEW);
                            // NEW_TASK is needed because the receiver's context is not an
                            // activity; the read grant lets the installer open a content URI it
                            // does not own.
                            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            File file = new File(filePath);
                            // From API 24 a content URI from the FileProvider is used, with the
                            // package name plus .provider as authority, so a provider must be
                            // declared with that authority; older versions get a plain file URI.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                                    Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName()+".provider", file);
                                    intent1.setDataAndType(contentUri, "application/vnd.android.package-archive");

                                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                                        boolean installAllowed = context.getPackageManager().canRequestPackageInstalls();
                                        if(!installAllowed){
                                             openInstallSettings();
                                        }
                                    }
                                }
                            } else {
                                intent1.setDataAndType(Uri.parse(("file://" + file.toString())), "application/vnd.android.package-archive");
                            }
                            context.startActivity(intent1);
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void openInstallSettings() {
        // Opens the system screen where the user can allow this app to install packages, started
        // as a new task from the receiver's context.
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
