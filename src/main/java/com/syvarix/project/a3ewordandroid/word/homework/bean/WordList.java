/*
 * The three levels mirror BookDetailBean: books (WordsViewProListBean), their units
 * (WordsListBean) and their words (WordsModelBean). Unlike that class, ids and isMajor are Strings
 * and most fields have setters, so a list can be built in code as well as read. learnt is the only
 * word value without a setter.
 */
package com.syvarix.project.a3ewordandroid.word.homework.bean;

import java.util.List;

/** Homework or plan words grouped by book and unit; ids travel as strings. */
public class WordList {
    private List<WordsViewProListBean> wordsViewProList;

    public List<WordsViewProListBean> getWordsViewProList() {
        return wordsViewProList;
    }

    public void setWordsViewProList(List<WordsViewProListBean> wordsViewProList) {
        this.wordsViewProList = wordsViewProList;
    }

    public static class WordsViewProListBean {
        /**
         * A String, so an int id from BookDetailBean has to be converted first; for example,
         * String.valueOf(12) gives "12".
         */
        private String bookId;
        private String bookName;
        private List<WordsListBean> wordsList;

        public void setBookId(String bookId) {
            this.bookId = bookId;
        }

        public String getBookName() {
            return bookName;
        }

        public void setBookName(String bookName) {
            this.bookName = bookName;
        }

        public List<WordsListBean> getWordsList() {
            return wordsList;
        }

        public void setWordsList(List<WordsListBean> wordsList) {
            this.wordsList = wordsList;
        }

        public static class WordsListBean {
            private String unitId;
            private String unitName;
            /**
             * Has no initialiser, so it is null until set; a list must be supplied before words
             * can be added.
             */
            private List<WordsModelBean> wordsModel;

            public void setUnitId(String unitId) {
                this.unitId = unitId;
            }

            public String getUnitName() {
                return unitName;
            }

            public void setUnitName(String unitName) {
                this.unitName = unitName;
            }

            public List<WordsModelBean> getWordsModel() {
                return wordsModel;
            }

            public void setWordsModel(List<WordsModelBean> wordsModel) {
                this.wordsModel = wordsModel;
            }

            public static class WordsModelBean {
                private String wordId;
                private String content;
                /**
                 * A String here, while BookDetailBean keeps isMajor as an int, so comparisons must
                 * use string values.
                 */
                private String isMajor;
                /**
                 * An int with a getter only; this code never writes it.
                 */
                private int learnt;

                public void setWordId(String wordId) {
                    this.wordId = wordId;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public String getIsMajor() {
                    return isMajor;
                }

                public void setIsMajor(String isMajor) {
                    this.isMajor = isMajor;
                }

                public int getLearnt() {
                    return learnt;
                }
            }
        }
    }
}
