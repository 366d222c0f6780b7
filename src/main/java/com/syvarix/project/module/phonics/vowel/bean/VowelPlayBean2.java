/*
 * Serializable question record with the same data fields as QuestionBean, minus the result and
 * isAnswer flags.
 */
package com.syvarix.project.module.phonics.vowel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 题目数据Bean，第二版
 */
public class VowelPlayBean2 implements Serializable{

    /**
     * This is public here but private in QuestionBean; Java serialization reads the field either
     * way.
     */
    public static final long serialVersionUID = 1L;

    public int id;
    public int unit;
    public long update_time;
    public String question;
    public List<String> options;
    public String img;
    public String word;
    public String answer;
    public String lab;
    public List<List<String>> resolve;
    public String resolveurl;
    public String question_text;


    public String word_sound;

}
