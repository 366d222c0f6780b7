package com.syvarix.project.utils;

/**
 * WAV to MP3 through the native LAME encoder (library "mp3lame", shipped as a native library).
 */
public class LameUtils {

    static {
        System.loadLibrary("mp3lame");
    }

    public native void convertmp3(String wavPath, String mp3Path);
}
