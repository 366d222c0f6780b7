/*
 * Holds one unit's data as a plain Serializable bean: unit identity and order, display text, video
 * and sound URLs, the owning goods id and a study status. Each value has a getter and setter that
 * store or return it unchanged. Being Serializable lets a whole instance travel in an Intent extra
 * or Bundle.
 */
package com.syvarix.project.module.phonics.lettervoice.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field makes instances serialized before the change fail to read back.
 */
public class LetterVoiceMainBean implements Serializable {
    /**
     * 单元图标大小写状态一
     */
    private int dabImg;

    /**
     * 单元图标大小写状态二
     */
    private int abImg;

    private String content;
    /**
     * unitId and goodsId are ints here, while LetterVoiceApi takes unit and goods ids as String
     * query values, so they need converting before such a call.
     */
    private int unitId;
    private int sortNum;
    private String unitName;
    private String unitDesc;
    private String unitVedioUrl;
    private String unitSoundUrl;
    private String unitSoundContent;
    private int goodsId;
    /**
     * createTime is kept as text and never parsed in this class.
     */
    private String createTime;
    private int studyStatus;

    public int getDabImg() {
        return dabImg;
    }

    public void setDabImg(int dabImg) {
        this.dabImg = dabImg;
    }

    public int getAbImg() {
        return abImg;
    }

    public void setAbImg(int abImg) {
        this.abImg = abImg;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getUnitId() {
        return unitId;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getUnitDesc() {
        return unitDesc;
    }

    public void setUnitDesc(String unitDesc) {
        this.unitDesc = unitDesc;
    }

    public String getUnitVedioUrl() {
        return unitVedioUrl;
    }

    public void setUnitVedioUrl(String unitVedioUrl) {
        this.unitVedioUrl = unitVedioUrl;
    }

    public String getUnitSoundUrl() {
        return unitSoundUrl;
    }

    public void setUnitSoundUrl(String unitSoundUrl) {
        this.unitSoundUrl = unitSoundUrl;
    }

    public String getUnitSoundContent() {
        return unitSoundContent;
    }

    public void setUnitSoundContent(String unitSoundContent) {
        this.unitSoundContent = unitSoundContent;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getStudyStatus() {
        return studyStatus;
    }

    public void setStudyStatus(int studyStatus) {
        this.studyStatus = studyStatus;
    }
}
