/*
 * Wraps a teacher's class list. Each ClassesInfoBean has an id, a name that can be rewritten, and
 * an ischecked flag for selection.
 */
package com.syvarix.project.a3ewordandroid.word.homework.bean;

import java.util.List;

/** Classes of a teacher. */
public class ClassInfoBean {
    private List<ClassesInfoBean> classesInfo;

    public List<ClassesInfoBean> getClassesInfo() {
        return classesInfo;
    }

    public static class ClassesInfoBean {
        private String classesid;
        private String classname;
        /**
         * Not part of the id or name, and false until set.
         */
        private boolean ischecked;

        public String getClassesid() {
            return classesid;
        }

        public String getClassname() {
            return classname;
        }

        public void setClassname(String classname) {
            this.classname = classname;
        }

        public boolean isIschecked() {
            return ischecked;
        }

        public void setIschecked(boolean ischecked) {
            this.ischecked = ischecked;
        }
    }
}
