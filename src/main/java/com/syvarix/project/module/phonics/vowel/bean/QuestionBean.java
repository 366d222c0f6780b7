/*
 * Serializable record of one question: its unit, prompt, word and sound, answer options, correct
 * answer and resolve lists. It also carries the result and isAnswer flags.
 */
package com.syvarix.project.module.phonics.vowel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 题目数据Bean
 */
public class QuestionBean implements Serializable{

    private static final long serialVersionUID = 1L;

    public int id;
    public int unit;
    public long update_time;
    public String question;
    public String word_sound;
    public List<String> options;
    public String img;
    public String word;
    public String answer;
    public String lab;
    public List<List<String>> resolve;
    public String resolveurl;

    public String question_text;
    public boolean result;
    /**
     * VowelPlayClickFragment1 sets this once the question has been answered.
     */
    public boolean isAnswer;
}
