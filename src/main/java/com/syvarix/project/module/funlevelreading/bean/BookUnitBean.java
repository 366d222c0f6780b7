/*
 * Describes one unit of a book, with its text, sound and image URLs and sort order, plus fields
 * for a homework id, a recorded sound, a score and a display value.
 */
package com.syvarix.project.module.funlevelreading.bean;

import java.io.Serializable;

public class BookUnitBean implements Serializable{

    public int unitId;
    public String unitName;
    public int sortNum;
    public String unitContent;
    public String unitSoundUrl;
    public String unitImgUrl;
    public int bookId;
    public String imgPostion;
    public String bookName;
    public boolean isCheck;
    public int homeworkId; /* 作业ID */
    public String soundUrl;
    public String recordSoundUrl;
    public int score; /* 分数 */
    public int display;

    /**
     * Covers only the fields from unitId through bookName. isCheck, homeworkId, soundUrl,
     * recordSoundUrl, score and display are left out, and a null string prints as 'null' inside
     * the quotes.
     */
    @Override
    public String toString() {
        return "BookUnitBean{" +
                "unitId=" + unitId +
                ", unitName='" + unitName + '\'' +
                ", sortNum=" + sortNum +
                ", unitContent='" + unitContent + '\'' +
                ", unitSoundUrl='" + unitSoundUrl + '\'' +
                ", unitImgUrl='" + unitImgUrl + '\'' +
                ", bookId=" + bookId +
                ", imgPostion='" + imgPostion + '\'' +
                ", bookName='" + bookName + '\'' +
                '}';
    }
}
