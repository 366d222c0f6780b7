/*
 * Nested holders for a class roster: MyClassStudent wraps a StudentBean, which holds two groups of
 * the same KtStudentBean type, each a list of ListBean people. All levels are Serializable, so the
 * roster can be passed as one object.
 */
package com.syvarix.project.module.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Classmates of a class: ktStudent holds this app's students, kystudent those of the sister app;
 * both carry the same list item.
 */
public class MyClassStudent implements Serializable {

    private StudentBean student;

    public StudentBean getStudent() {
        return student;
    }

    public static class StudentBean implements Serializable {

        /**
         * Each group stays null unless filled, so callers check both before reading their lists.
         */
        private KtStudentBean ktStudent;
        private KtStudentBean kystudent;

        public KtStudentBean getKtStudent() {
            return ktStudent;
        }

        public KtStudentBean getKystudent() {
            return kystudent;
        }

        public static class KtStudentBean implements Serializable {

            /**
             * Null until filled.
             */
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            /**
             * A person of the class. followStatus 0 means the user follows them.
             */
            public static class ListBean implements Serializable {

                private long userId;
                /**
                 * Integer codes whose values are not interpreted here.
                 */
                private int userType;
                private int platformType;
                private String headerImg;
                private int followStatus;

                public long getUserId() {
                    return userId;
                }

                public int getUserType() {
                    return userType;
                }

                public int getPlatformType() {
                    return platformType;
                }

                public String getHeaderImg() {
                    return headerImg;
                }

                public int getFollowStatus() {
                    return followStatus;
                }

                /**
                 * The only setter in the tree, so a follow change can update a row in place
                 * without reloading the roster.
                 */
                public void setFollowStatus(int followStatus) {
                    this.followStatus = followStatus;
                }
            }
        }
    }
}
