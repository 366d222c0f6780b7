/*
 * Holds one student's result for a level-reading unit in a homework. The fixed serialVersionUID
 * keeps serialized instances readable after compatible field changes.
 */
package com.syvarix.project.module.homework.bean;

import java.io.Serializable;

public class StudentLevelReadingDetailBean implements Serializable {


    private static final long serialVersionUID = -1L;

    public long cmplTime;
    public int score;
    public String bookName;
    public String unitName;
    public int unitId;
    public String bestSound;
    public int homeworkId;
}
