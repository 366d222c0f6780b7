/*
 * Groups the books of one type: bookType names the group and bookInfo lists its books. Each book's
 * id, name, number, course code and description are read-only.
 */
package com.syvarix.project.a3ewordandroid.word.homework.bean;

import java.util.List;

/** Books of one book type. */
public class BookInfo {
    private String bookType;
    private List<BookInfoBean> bookInfo;

    public String getBookType() {
        return bookType;
    }

    public List<BookInfoBean> getBookInfo() {
        return bookInfo;
    }

    public static class BookInfoBean {
        private int id;
        private String name;
        private int number;
        private String courseCode;
        private String description;
        /**
         * Besides ischecked, the only book field with a setter, so it can be made to match the
         * group's bookType.
         */
        private String bookType;
        private boolean ischecked;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getNumber() {
            return number;
        }

        public String getCourseCode() {
            return courseCode;
        }

        public String getDescription() {
            return description;
        }

        public String getBookType() {
            return bookType;
        }

        public void setBookType(String bookType) {
            this.bookType = bookType;
        }

        public void setIschecked(boolean ischecked) {
            this.ischecked = ischecked;
        }
    }
}
