/*
 * Describes one list row built in code through the constructor. All three strings are fixed after
 * that, and type decides which section the row belongs to.
 */
package com.syvarix.project.module.phonics.lettervoice.bean;

/**
 * One row of the letter-voice unit list: its English title, Chinese intro and section type
 * ("Play" or "Test").
 */
public class LetterVoiceUnitBean {

    private String content;
    private String intro;
    private String type;

    public LetterVoiceUnitBean(String content, String intro, String type) {
        this.content = content;
        this.intro = intro;
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public String getIntro() {
        return intro;
    }

    public String getType() {
        return type;
    }
}
