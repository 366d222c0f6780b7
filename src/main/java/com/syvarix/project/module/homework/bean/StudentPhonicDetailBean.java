/*
 * Holds one student's phonic result for a unit in a homework: the completion time, the test score,
 * two passed counts and the goods and unit names.
 */
package com.syvarix.project.module.homework.bean;

import java.io.Serializable;

public class StudentPhonicDetailBean implements Serializable {

    private static final long serialVersionUID = -1L;

    public long cmplTime;
    public int testScore;
    public int playpassed;
    public int teachpassed;
    public String goodsName;
    public String unitName;
    public int unitId;
    public int homeworkId;


}
