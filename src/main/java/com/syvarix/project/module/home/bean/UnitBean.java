/*
 * Serializable holder for one course unit, with all data in public fields: its IDs, sort order,
 * name, description, video and audio URLs, audio text, product ID and creation time.
 */
package com.syvarix.project.module.home.bean;

import java.io.Serializable;

public class UnitBean implements Serializable {
    /**
     * unitId : 1
     * unitName : Unit1 my school
     * unitDesc : 单元简介
     * unitVedioUrl : http://******.mp4
     * unitSoundUrl : http://******.mp3
     * createTime : 1469681598000
     * goodsId : 1
     * sortNum : 1
     */

    /**
     * 课程包ID，非cl_course_comb
     */
    public int unitId;
    /**
     * 课程包顺序
     */
    public int sortNum;
    /**
     * 课程包名称
     */
    public String unitName;
    /**
     * 课程包简介
     */
    public String unitDesc;
    /**
     * 课程包视频地址
     */
    public String unitVedioUrl;
    /**
     * 课程包音频地址
     */
    public String unitSoundUrl;

    /**
     * 课程包音频文本
     */
    public String unitSoundContent;
    /**
     * 产品ID
     */
    public int goodsId;
    /**
     * 课程包创建时间
     */
    public long createTime;

    /**
     * Builds a text that lists every field in declaration order, with string values in single
     * quotes; a null string prints as 'null'. For unitId 1, sortNum 1 and unitName "Unit1" the
     * text starts UnitBean{unitId=1, sortNum=1, unitName='Unit1'.
     */
    @Override
    public String toString() {
        return "UnitBean{" +
                "unitId=" + unitId +
                ", sortNum=" + sortNum +
                ", unitName='" + unitName + '\'' +
                ", unitDesc='" + unitDesc + '\'' +
                ", unitVedioUrl='" + unitVedioUrl + '\'' +
                ", unitSoundUrl='" + unitSoundUrl + '\'' +
                ", unitSoundContent='" + unitSoundContent + '\'' +
                ", goodsId=" + goodsId +
                ", createTime=" + createTime +
                '}';
    }
}
