/*
 * Holds the word bag download folder path, built from external storage when the class loads.
 */
package com.syvarix.project.a3ewordandroid;

import android.os.Environment;

import java.io.File;

/**
 * The field is not final and is computed once, at class load.
 */
public class AppConstants {
    /**
     * Where word bags are downloaded and unpacked (DownloadTask's default save path); ends with a
     * separator.
     */
    public static String EXTERNAL_DOWNLOAD_DIR = Environment.getExternalStorageDirectory().getPath() + File.separator
            + "3EWordAndroid" + File.separator + "DownLoad" + File.separator;
}
