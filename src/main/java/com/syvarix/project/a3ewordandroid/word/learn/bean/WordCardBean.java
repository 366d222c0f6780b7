/*
 * Carries the details of one word card as plain serializable fields: text content, sound
 * references, a picture, up to three examples, integer status values and a list of extra strings.
 * Each accessor only reads or writes its own field, so nothing ties the fields together or
 * validates them. Unset strings and the list stay null, while unset ints stay 0. The boolean
 * isCheck starts false and changes only through setCheck.
 */
package com.syvarix.project.a3ewordandroid.word.learn.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Desc: 单词卡片详情
 */

public class WordCardBean implements Serializable {

    /**
     * The accessors are named isCheck and setCheck rather than getIsCheck, so code that matches
     * getters and setters by JavaBeans naming sees this property as check, not isCheck.
     */
    private boolean isCheck;
    private int wordId;
    private int courseCode;
    private String content;
    private String phonetic;
    private String picture;
    private String translate;
    /**
     * These are three fixed example slots rather than a list, and any of them may be null when
     * fewer examples were set.
     */
    private String example1;
    private String example2;
    private String example3;
    /**
     * These ints carry no named constants here, so what each value means lies entirely in the code
     * that sets and reads them.
     */
    private int isMajor;
    private String phonics;
    private int learnt;
    private String exampleVoice;
    private int dictationResult;
    private String phonicsVoice;
    private String phonicsPartVoice;
    /**
     * The list is returned and replaced by reference, so editing the list obtained from
     * getWordsExpandModel also changes this card's data.
     */
    private List<String> wordsExpandModel;

    public String getExampleVoice() {
        return exampleVoice;
    }

    public void setExampleVoice(String exampleVoice) {
        this.exampleVoice = exampleVoice;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public int getWordId() {
        return wordId;
    }

    public void setWordId(int wordId) {
        this.wordId = wordId;
    }

    public int getCourseCode() {
        return courseCode;
    }

    public void setCourseCode(int courseCode) {
        this.courseCode = courseCode;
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

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getTranslate() {
        return translate;
    }

    public void setTranslate(String translate) {
        this.translate = translate;
    }

    public String getExample1() {
        return example1;
    }

    public void setExample1(String example1) {
        this.example1 = example1;
    }

    public String getExample2() {
        return example2;
    }

    public void setExample2(String example2) {
        this.example2 = example2;
    }

    public String getExample3() {
        return example3;
    }

    public void setExample3(String example3) {
        this.example3 = example3;
    }

    public int getIsMajor() {
        return isMajor;
    }

    public void setIsMajor(int isMajor) {
        this.isMajor = isMajor;
    }

    public String getPhonics() {
        return phonics;
    }

    public void setPhonics(String phonics) {
        this.phonics = phonics;
    }

    public int getLearnt() {
        return learnt;
    }

    public void setLearnt(int learnt) {
        this.learnt = learnt;
    }

    public int getDictationResult() {
        return dictationResult;
    }

    public void setDictationResult(int dictationResult) {
        this.dictationResult = dictationResult;
    }

    public String getPhonicsVoice() {
        return phonicsVoice;
    }

    public void setPhonicsVoice(String phonicsVoice) {
        this.phonicsVoice = phonicsVoice;
    }

    public String getPhonicsPartVoice() {
        return phonicsPartVoice;
    }

    public void setPhonicsPartVoice(String phonicsPartVoice) {
        this.phonicsPartVoice = phonicsPartVoice;
    }

    public List<String> getWordsExpandModel() {
        return wordsExpandModel;
    }

    public void setWordsExpandModel(List<String> wordsExpandModel) {
        this.wordsExpandModel = wordsExpandModel;
    }
}
