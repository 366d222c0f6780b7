/*
 * Holds a three-level tree of plain serializable data: the outer object keeps a list of book
 * entries, each book entry keeps a list of unit entries, and each unit entry keeps a list of word
 * entries with per-word integer values. No method computes anything. Every getter hands back its
 * stored field and every setter replaces it, so lists are shared by reference between whoever sets
 * them and whoever reads them. Readers walk the tree top down and must expect any list to be null
 * until its setter has run.
 */
package com.syvarix.project.a3ewordandroid.word.learn.bean;

import java.io.Serializable;
import java.util.List;

public class ListenResultBeanDetail implements Serializable {

    /**
     * This stays null until setWordsViewProList is called, and the getter returns this same list
     * object, so changes made through it are seen by every holder of this instance.
     */
    private List<WordsViewProListBean> wordsViewProList;

    public List<WordsViewProListBean> getWordsViewProList() {
        return wordsViewProList;
    }

    public void setWordsViewProList(List<WordsViewProListBean> wordsViewProList) {
        this.wordsViewProList = wordsViewProList;
    }

    /**
     * It is declared static, so each book entry can be created and serialized on its own, with no
     * hidden reference to an enclosing ListenResultBeanDetail.
     */
    public static class WordsViewProListBean implements Serializable {

        private int bookId;
        private String bookName;
        /**
         * This holds the unit entries of this book; it is null by default and is passed through,
         * not copied, on get and set.
         */
        private List<WordsListBean> wordsList;

        public int getBookId() {
            return bookId;
        }

        public void setBookId(int bookId) {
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

        /**
         * Like its parent, it is static and serializable on its own, so a unit entry can be stored
         * or sent without the book entry that lists it.
         */
        public static class WordsListBean implements Serializable{

            private int unitId;
            private String unitName;
            private List<WordsModelBean> wordsModel;

            public int getUnitId() {
                return unitId;
            }

            public void setUnitId(int unitId) {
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

            /**
             * This is the leaf of the tree. Its int fields default to 0 when never set, so a 0
             * read back cannot be told apart from a value that was never filled in.
             */
            public static class WordsModelBean implements Serializable{

                private String content;
                private int dictationResult;
                private int isMajor;
                private int learnt;
                private int wordId;

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public int getDictationResult() {
                    return dictationResult;
                }

                public void setDictationResult(int dictationResult) {
                    this.dictationResult = dictationResult;
                }

                public int getIsMajor() {
                    return isMajor;
                }

                public void setIsMajor(int isMajor) {
                    this.isMajor = isMajor;
                }

                public int getLearnt() {
                    return learnt;
                }

                public void setLearnt(int learnt) {
                    this.learnt = learnt;
                }

                public int getWordId() {
                    return wordId;
                }

                public void setWordId(int wordId) {
                    this.wordId = wordId;
                }
            }
        }
    }
}
