/*
 * The same two read-only fields as LetterVoiceTestBean3, set only by parsing.
 */
package com.syvarix.project.module.phonics.lettervoice.bean;

/**
 * An item of the "listen and say" test: the word to speak and its prompt sound.
 */
public class LetterVoiceTestBean2 {

    private String word;
    private String sound;

    public String getWord() {
        return word;
    }

    public String getSound() {
        return sound;
    }
}
