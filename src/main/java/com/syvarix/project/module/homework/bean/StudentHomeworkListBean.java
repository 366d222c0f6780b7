/*
 * Holds a page of a student's homework. Each list entry is one homework with its timing, status
 * and teacher fields. Its detail list splits that homework into per-unit rows, each with its own
 * completion, score and book fields, and each row repeats the homework id and unit type.
 */
package com.syvarix.project.module.homework.bean;

import java.io.Serializable;
import java.util.List;

public class StudentHomeworkListBean implements Serializable {

    public int pageCount;
    public List<ListBean> list;

    public static class ListBean implements Serializable {

        public String content;
        public String announce;
        public String beginTime;
        public String endTime;
        /**
         * Typed as Object, so whatever value arrives here is kept without conversion; callers must
         * check its runtime type before using it.
         */
        public Object comment;
        public int homeworkId;
        public int status;
        public long teacherId;
        public int teacherPlatformType;
        public int unitType;
        public long createTime;
        public long updateTime;
        public List<DetailBean> detail;

        public static class DetailBean implements Serializable {

            public int homeworkId;
            public int unitType;
            public int unitId;
            public int unitSort;
            public int complete;
            public int score;
            public long createTime;
            public int isBook;
            public String bookName;
            public int bookId;
            public int bookType;
            public String homeworkName;
            public int id;
            public int play;
            public int teach;
            public int studyType;
        }
    }
}
