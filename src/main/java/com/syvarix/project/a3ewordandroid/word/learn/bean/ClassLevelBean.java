/*
 * A level header row for BaseQuickAdapter's multi-type expandable lists, with item type 1 at
 * nesting level 0 and BookInfo rows (item type 2) as its sub-items. It carries a level name and
 * type, a book id, and two lists: bookInfo of id and description pairs, and bookList of full
 * BookInfo rows set by callers.
 */
package com.syvarix.project.a3ewordandroid.word.learn.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/** A class level (type 1 row) with the books of its chosen book type. */
public class ClassLevelBean extends AbstractExpandableItem<ClassLevelBean.BookInfo> implements MultiItemEntity {
    private String levelName;
    private String levelType;
    private int bookId;
    /**
     * bookInfo has a getter but no setter here, while bookList has a setter but no getter.
     */
    private List<BookInfoBean> bookInfo;
    private List<BookInfo> bookList;

    public String getLevelName() {
        return levelName;
    }

    public String getLevelType() {
        return levelType;
    }

    public void setLevelType(String levelType) {
        this.levelType = levelType;
    }

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public List<BookInfoBean> getBookInfo() {
        return bookInfo;
    }

    public void setBookList(List<BookInfo> bookList) {
        this.bookList = bookList;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    /**
     * Level 0 places these rows at the top of the expandable tree, above their BookInfo sub-items.
     */
    @Override
    public int getLevel() {
        return 0;
    }

    /**
     * A book row of item type 2, the same type Book uses; callers fill it through its setters.
     */
    public static class BookInfo implements MultiItemEntity {
        private int id;
        private String name;
        private int number;
        private String courseCode;
        private String description;
        private String bookType;

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public void setCourseCode(String courseCode) {
            this.courseCode = courseCode;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getBookType() {
            return bookType;
        }

        public void setBookType(String bookType) {
            this.bookType = bookType;
        }

        @Override
        public int getItemType() {
            return 2;
        }
    }

    /**
     * A plain id and description pair; unlike BookInfo, it is not a list entity.
     */
    public static class BookInfoBean {
        private int id;
        private String description;

        public int getId() {
            return id;
        }

        public String getDescription() {
            return description;
        }
    }
}
