/*
 * Holds a page of homework as a teacher lists it. Here updateTime is a String, while createTime is
 * a long epoch-style value. Each entry has no per-unit detail list, unlike the student view of
 * homework.
 */
package com.syvarix.project.module.homework.bean;

import java.io.Serializable;
import java.util.List;

public class TeacherHomeworkListBean implements Serializable {

    public int pageCount;
    public List<TeacherHomeworkBean> list;

    public static class TeacherHomeworkBean implements Serializable {

        public int homeworkId;
        public long teacherId;
        public int teacherPlatformType;
        public int unitType;
        public String content;
        public long createTime;
        public String updateTime;
        public String beginTime;
        public String endTime;
        public int status;
        public String announce;
        public String comment;
    }
}
