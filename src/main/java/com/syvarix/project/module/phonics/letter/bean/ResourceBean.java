/*
 * Public-field record for one resource entry, carrying its numbering both as strings and as ints
 * alongside descriptive text fields.
 */
package com.syvarix.project.module.phonics.letter.bean;

public class ResourceBean {
    public String uNum;
    public int id;
    public String mNum;
    public int uNumX;
    public int mNumX;
    public String qNum;
    public String rName;
    public String rType;
    public String rUrl;
    public String rDecs;
    public String rContent;
}
