/*
 * Public fields describing an app version: its code, name, an int named necessary, a description
 * and a download address.
 */
package com.syvarix.project.module.home.bean;

public class VersionBean {
    public long versionCode;
    public String versionName;
    public int necessary;
    public String desc;
    public String downloadAddress;
}
