/*
 * Plain public-field record describing one letter test entry, with its media and its place in the
 * course.
 */
package com.syvarix.project.module.phonics.letter.bean;

public class LetterTestBean {
    public int id;
    public String img;
    public String lab;
    public String sound;
    public String chapter;
    public String unit;
    public String word;
}
