/*
 * Holds an average score as a double and the highest and lowest scores as ints.
 */
package com.syvarix.project.module.funlevelreading.bean;

public class ScoreBean {

    public double aveScore;
    public int maxScore;
    public int minScore;
}
