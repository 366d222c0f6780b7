/*
 * Carries one page of books: pageCount and pageSize describe the paging, and list holds the
 * BookBean entries. Each entry can be copied in part through clone.
 */
package com.syvarix.project.module.funlevelreading.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BookListBean implements Serializable{

    public int pageCount;
    public int pageSize;
    public List<BookBean> list;

    public static class BookBean implements Serializable,Cloneable{

        public int bookId;
        public String bookName;
        public String coverUrl;
        public String bookKnowledge;
        public int bookType;
        public int bookStatus;
        public int readCount;
        public int favoriteCount;
        public String bookDesc;
        public String content;
        public boolean isCheck;
        public List<BookUnitBean> unitBeanList;

        /**
         * Copies only bookKnowledge, bookId, bookName and bookType, so every other field keeps its
         * default of null, 0 or false. unitBeanList gets a new empty ArrayList, not the source's
         * list, so units added to the copy never reach the original. super.clone() is not called,
         * so no CloneNotSupportedException can arise.
         */
        @Override
        public BookBean clone() {
            BookBean bookVoBean = new BookBean();
            bookVoBean.bookKnowledge = this.bookKnowledge;
            bookVoBean.bookId = this.bookId;
            bookVoBean.bookName = this.bookName;
            bookVoBean.bookType = this.bookType;
            bookVoBean.unitBeanList = new ArrayList<>();
            return bookVoBean;
        }
    }
}
