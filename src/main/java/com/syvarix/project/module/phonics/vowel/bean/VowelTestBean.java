/*
 * Serializable row of the test page table. It holds one word's sound, image, correct answer, mark
 * and lab, with unit and chapter stored as strings rather than ints.
 */
package com.syvarix.project.module.phonics.vowel.bean;

import java.io.Serializable;

/**
 * 测试页面的表格Bean
 */
public class VowelTestBean implements Serializable {

    public int id;
    public String unit;
    public String chapter;
    public long update_time;
    public String sound;
    public String img;
    public String word;
    public String right;
    public String mark;
    public String lab;

    @Override
    public String toString() {
        // Used for logging. mark is left out; id and update_time are printed bare, and the string
        // fields are printed in single quotes.
        return "VowelTestBean{" +
                "id=" + id +
                ", unit='" + unit + '\'' +
                ", chapter='" + chapter + '\'' +
                ", update_time=" + update_time +
                ", sound='" + sound + '\'' +
                ", img='" + img + '\'' +
                ", word='" + word + '\'' +
                ", right='" + right + '\'' +
                ", lab='" + lab + '\'' +

                '}';
    }
}
