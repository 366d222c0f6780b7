/*
 * Holds one fill-in item. word is the full word and right the letters to be supplied, with sound
 * and img as the prompts. All are read-only.
 */
package com.syvarix.project.module.phonics.lettervoice.bean;

/**
 * An item of the "listen, look and fill" test: the word with its missing letters in right, plus
 * its sound and picture.
 */
public class LetterVoiceTestBean4 {

    private String word;
    private String right;
    private String sound;
    private String img;

    public String getWord() {
        return word;
    }

    public String getRight() {
        return right;
    }

    public String getSound() {
        return sound;
    }

    public String getImg() {
        return img;
    }
}
