/*
 * Serializable entry for the write game: a word, its sound URL and whether it was answered
 * correctly.
 */
package com.syvarix.project.module.phonics.vowel.bean;

import java.io.Serializable;

public class VowelWriteBean implements Serializable{

    private static final long serialVersionUID = 1L;

    public String word;
    public String soundPath;  // url
    public boolean result;   // 答对了么

}
