/*
 * One read-only parameter of an UploadInfoObj: a key, its value and the isfile flag.
 */
package com.syvarix.project.a3ewordandroid.word.homework.bean;

public class UploadParamsObj {
    private String key;
    private String keyvalue;
    private boolean isfile;

    public String getKey() {
        return key;
    }

    public String getKeyvalue() {
        return keyvalue;
    }

    public boolean isIsfile() {
        return isfile;
    }
}
