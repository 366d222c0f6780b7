/*
 * Holds one book of dictation mistakes from the server, with that book's words, shaped for an
 * expandable list that mixes two row types. The book is the expandable parent. Its word entries
 * become child rows only after ListenWordFragment passes each one from wordsModelResultList to
 * addSubItem. Books and words each carry an isCheck flag that the list's click handlers flip, and
 * both classes implement Serializable.
 */
package com.syvarix.project.a3ewordandroid.word.errorword.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/*
 * 听写错误
 * */
public class ErrorListenBookInfo extends AbstractExpandableItem<ErrorListenBookInfo.WordsModelResultListBean> implements MultiItemEntity, Serializable {

    /**
     * Selection state of the whole book: ListenWordFragment sets it to 2 when the book is toggled
     * on and to 0 when it is toggled off.
     */
    private int isCheck;
    private int bookId;
    private String bookName;
    /**
     * Words as delivered by the server; they show as child rows only after each one is passed to
     * addSubItem.
     */
    private List<WordsModelResultListBean> wordsModelResultList;

    public int getIsCheck() {
        return isCheck;
    }

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public List<WordsModelResultListBean> getWordsModelResultList() {
        return wordsModelResultList;
    }

    public void setWordsModelResultList(List<WordsModelResultListBean> wordsModelResultList) {
        this.wordsModelResultList = wordsModelResultList;
    }

    /**
     * Item type 1 marks a book row and the word class returns 2, so the multi-type adapter can
     * tell the two kinds of row apart.
     */
    @Override
    public int getItemType() {
        return 1;
    }

    /**
     * Every book reports the same expand level, 1.
     */
    @Override
    public int getLevel() {
        return 1;
    }

    /**
     * Implements only MultiItemEntity and not the expandable interface, so each word is a leaf
     * under its book.
     */
    public static class WordsModelResultListBean implements MultiItemEntity,Serializable {

        /**
         * 1 when the word is picked for the next session and 0 otherwise; the start button reads
         * only the value 1.
         */
        private int isCheck;
        private int wordId;
        private int courseCode;
        private String content;
        private int learnt;
        private int dictationResult;

        public int getIsCheck() {
            return isCheck;
        }

        public void setIsCheck(int isCheck) {
            this.isCheck = isCheck;
        }

        public int getWordId() {
            return wordId;
        }

        public void setWordId(int wordId) {
            this.wordId = wordId;
        }

        public int getCourseCode() {
            return courseCode;
        }

        public void setCourseCode(int courseCode) {
            this.courseCode = courseCode;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getLearnt() {
            return learnt;
        }

        public void setLearnt(int learnt) {
            this. learnt = learnt;
        }

        public int getDictationResult() {
            return dictationResult;
        }

        public void setDictationResult(int dictationResult) {
            this.dictationResult = dictationResult;
        }

        @Override
        public int getItemType() {
            return 2;
        }
    }
}
