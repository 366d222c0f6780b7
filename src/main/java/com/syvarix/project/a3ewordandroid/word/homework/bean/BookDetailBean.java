/*
 * Three nested levels: the book, its units (WordsListBean) and each unit's words (WordsModelBean).
 * Ids, names and isMajor are read-only. Each level keeps its own check flag with a setter, and
 * book and unit also keep a settable status, so selection can be tracked at every level. The
 * classes are Serializable throughout, so the tree can be handed between screens.
 */
package com.syvarix.project.a3ewordandroid.word.homework.bean;

import java.io.Serializable;
import java.util.List;

/** Units and words of one book, for picking homework words. */
public class BookDetailBean implements Serializable {
    private int bookId;
    private String bookName;
    private int status;
    /**
     * Book-level flag, separate from the units' and words' ischecked; nothing here keeps them in
     * step.
     */
    private boolean check;
    private List<WordsListBean> wordsList;

    public int getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public List<WordsListBean> getWordsList() {
        return wordsList;
    }

    public static class WordsListBean implements Serializable {
        private int unitId;
        private String unitName;
        private int status;
        private boolean ischecked;
        /**
         * Has no initialiser, so it stays null unless filled from outside.
         */
        private List<WordsModelBean> wordsModel;

        public int getUnitId() {
            return unitId;
        }

        public String getUnitName() {
            return unitName;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public boolean isIschecked() {
            return ischecked;
        }

        public void setIschecked(boolean ischecked) {
            this.ischecked = ischecked;
        }

        public List<WordsModelBean> getWordsModel() {
            return wordsModel;
        }

        public static class WordsModelBean implements Serializable {
            private int wordId;
            private String content;
            /**
             * An int here, unlike the String isMajor in WordList.
             */
            private int isMajor;
            private boolean ischecked;

            public int getWordId() {
                return wordId;
            }

            public String getContent() {
                return content;
            }

            public int getIsMajor() {
                return isMajor;
            }

            public boolean isIschecked() {
                return ischecked;
            }

            public void setIschecked(boolean ischecked) {
                this.ischecked = ischecked;
            }
        }
    }
}
