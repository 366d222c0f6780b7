/*
 * Serializable data for one word: its sound path, its image as an int, the word itself, its
 * letters and its resolve lists.
 */
package com.syvarix.project.module.phonics.vowel.bean;

import java.io.Serializable;
import java.util.List;

public class VowelSayBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public String soundPath;    // "musics/words/adasd.mp3"
    public int imagePath;
    public String word;   // "mice"
    public List<String> letters;     // "c" "e"
    public List<List<String>> resolve;
}
