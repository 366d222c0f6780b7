/*
 * Serializable holder for one on-screen letter item: its text, sound locations, text colour int
 * and background drawable resource id.
 */
package com.syvarix.project.module.phonics.letter.bean;

import java.io.Serializable;

public class LetterBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public String letter;
    public String drawable;
    public String soundUrl;
    public String soundPath;
    public int textColor;
    public int bgId;
}
