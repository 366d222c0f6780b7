/*
 * Holds one level-test question: two numeric tags, type and level, plus the strings for its
 * prompt, sound, picture, two choices and answer. All are read-only, and the class is Serializable
 * so the objects survive being passed in Bundles.
 */
package com.syvarix.project.module.phonics.test;

import java.io.Serializable;

/**
 * One question of the English level test. Serializable because each question goes to its page
 * in a Bundle, and the whole list goes to the result screen.
 */
public class TestBean implements Serializable {

    /**
     * Plain ints; this class attaches no meaning to particular values.
     */
    private int type;
    private int level;
    private String word;
    private String sound;
    private String img;
    private String question;
    /**
     * Kept as text alongside choicea and choiceb; this class does not compare them.
     */
    private String answer;
    private String choicea;
    private String choiceb;

    public int getType() {
        return type;
    }

    public int getLevel() {
        return level;
    }

    public String getWord() {
        return word;
    }

    public String getSound() {
        return sound;
    }

    public String getImg() {
        return img;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public String getChoicea() {
        return choicea;
    }

    public String getChoiceb() {
        return choiceb;
    }
}
