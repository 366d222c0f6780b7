/*
 * Wraps a homework's per-word question results in one list that is stored and returned as the same
 * object.
 */
package com.syvarix.project.a3ewordandroid.word.homework.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class WordsSubHomeResultObj implements Serializable {

    /**
     * Declared as ArrayList, which is Serializable, so the list type does not block serializing
     * this bean.
     */
    private ArrayList<WordsSub2HomeResultObj> homeworkExerciseResultList;

    public ArrayList<WordsSub2HomeResultObj> getHomeworkExerciseResultList() {
        return homeworkExerciseResultList;
    }

    public void setHomeworkExerciseResultList(ArrayList<WordsSub2HomeResultObj> homeworkExerciseResultList) {
        this.homeworkExerciseResultList = homeworkExerciseResultList;
    }
}
