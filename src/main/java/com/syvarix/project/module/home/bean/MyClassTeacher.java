/*
 * Teacher roster of a class: a wrapper holding a list of teacher rows.
 */
package com.syvarix.project.module.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Teachers of a class; each item has the shape of a classmate in MyClassStudent.
 */
public class MyClassTeacher implements Serializable {

    private TeacherBean teacher;

    public TeacherBean getTeacher() {
        return teacher;
    }

    public static class TeacherBean implements Serializable {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Adds nothing; it inherits every field, getter and Serializable from the classmate row
         * under a teacher name.
         */
        public static class ListBean extends MyClassStudent.StudentBean.KtStudentBean.ListBean {
        }
    }
}
