/*
 * Holds one test item: the word to pick out, the sound played for it, and a list of confusable
 * words. All three are read-only once parsed.
 */
package com.syvarix.project.module.phonics.lettervoice.bean;

import java.util.List;

/**
 * An item of the "listen and circle" test. Only the first item's confusion list is read, as the
 * distractor options.
 */
public class LetterVoiceTestBean1 {

    private String word;
    private String sound;
    private List<String> confusion;

    public String getWord() {
        return word;
    }

    public String getSound() {
        return sound;
    }

    public List<String> getConfusion() {
        return confusion;
    }
}
