/*
 * Models a two-level expandable list for BRVAH's multi-type adapter. Each ErrorTestBookInfo is a
 * level-1 header row of item type 1, and each HomeworkExerciseResultListBean is a type-2 row for
 * one word. Both are Serializable, so they can be passed between screens. Apart from isCheck,
 * which both levels expose with a setter as selection state, every field is read-only in this
 * code.
 */
package com.syvarix.project.a3ewordandroid.word.errorword.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;
import java.util.List;

/** Exercise mistakes of one book (type 1 row); its words are type 2 rows. */
public class ErrorTestBookInfo extends AbstractExpandableItem<ErrorTestBookInfo.HomeworkExerciseResultListBean> implements MultiItemEntity, Serializable {
    private int isCheck;
    private String bookName;
    /**
     * Kept apart from the expandable item's own sub-item list; nothing here copies one into the
     * other.
     */
    private List<HomeworkExerciseResultListBean> homeworkExerciseResultList;

    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public String getBookName() {
        return bookName;
    }

    public List<HomeworkExerciseResultListBean> getHomeworkExerciseResultList() {
        return homeworkExerciseResultList;
    }

    @Override
    public int getItemType() {
        // Must match the type the list adapter registers for book rows; word rows use 2.
        return 1;
    }

    @Override
    public int getLevel() {
        return 1;
    }

    public static class HomeworkExerciseResultListBean implements MultiItemEntity, Serializable {
        private int isCheck;
        private int wordId;
        private String wordContent;
        /**
         * Per-word values with no setters; this code only reads them.
         */
        private int recognition;
        private int spelling;
        private int appliedAbility;
        private int auralComprehension;

        public int getIsCheck() {
            return isCheck;
        }

        public void setIsCheck(int isCheck) {
            this.isCheck = isCheck;
        }

        public int getWordId() {
            return wordId;
        }

        public String getWordContent() {
            return wordContent;
        }

        public int getRecognition() {
            return recognition;
        }

        public int getSpelling() {
            return spelling;
        }

        public int getAppliedAbility() {
            return appliedAbility;
        }

        public int getAuralComprehension() {
            return auralComprehension;
        }

        @Override
        public int getItemType() {
            return 2;
        }
    }
}
