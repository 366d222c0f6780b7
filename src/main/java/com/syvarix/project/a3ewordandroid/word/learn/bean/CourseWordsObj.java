/*
 * Holds one course word for Java serialization: its text, phonetic, translation, picture, three
 * examples, several voice fields and a read flag. Every accessor only reads or writes its field.
 * isRead starts false on each new instance and changes only through setRead.
 */
package com.syvarix.project.a3ewordandroid.word.learn.bean;

import java.io.Serializable;

public class CourseWordsObj implements Serializable {
    /**
     * The isRead and setRead pair follows the JavaBean boolean pattern, so bean tools see the
     * property as "read", not "isRead".
     */
    protected boolean isRead = false;

    /**
     * These accessors use wordsid in lower case, a separate field from wordsId below; setting one
     * leaves the other unchanged.
     */
    public String getWordsid() {
        return wordsid;
    }

    public void setWordsid(String wordsid) {
        this.wordsid = wordsid;
    }

    /**
     * Declared after its accessors; field order does not affect Java behaviour, but it does change
     * the derived serialization identity used when no serialVersionUID is declared.
     */
    protected String wordsid;

    protected String picture;
    protected String origiVoice;
    protected String example1;
    protected String voice1;
    protected String lessonId;
    protected String voice2;
    protected String voice3;
    /**
     * It differs from wordsid only in case, and each has its own getter and setter, so code must
     * use the same pair consistently to read back what it stored.
     */
    protected String wordsId;
    protected String content;
    protected String example3;
    protected String example2;
    protected String translate;
    protected String picMemStr;
    protected String phonetic;


    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public String getPicMemStr() {
        return picMemStr;
    }

    public void setPicMemStr(String picMemStr) {
        this.picMemStr = picMemStr;
    }

    public String getExample3() {
        return example3;
    }

    public void setExample3(String example3) {
        this.example3 = example3;
    }

    public String getExample2() {
        return example2;
    }

    public void setExample2(String example2) {
        this.example2 = example2;
    }

    public String getExample1() {
        return example1;
    }

    public void setExample1(String example1) {
        this.example1 = example1;
    }

    public String getTranslate() {
        return translate;
    }

    public void setTranslate(String translate) {
        this.translate = translate;
    }

    public String getWordsId() {
        return wordsId;
    }

    public void setWordsId(String wordsId) {
        this.wordsId = wordsId;
    }

    public String getOrigiVoice() {
        return origiVoice;
    }

    public void setOrigiVoice(String origiVoice) {
        this.origiVoice = origiVoice;
    }

    public String getVoice3() {
        return voice3;
    }

    public void setVoice3(String voice3) {
        this.voice3 = voice3;
    }

    public String getVoice2() {
        return voice2;
    }

    public void setVoice2(String voice2) {
        this.voice2 = voice2;
    }

    public String getVoice1() {
        return voice1;
    }

    public void setVoice1(String voice1) {
        this.voice1 = voice1;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPhonetic() {
        return phonetic;
    }

    public void setPhonetic(String phonetic) {
        this.phonetic = phonetic;
    }

    public String getLessonId() {
        return lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
