/*
 * A serializable holder for eight public int counters: four test, three play and one teach. It has
 * no logic.
 */
package com.syvarix.project.module.phonics.base.bean;

import java.io.Serializable;

public class HomeworkDetailBean implements Serializable {
    public int play1;

    public int test1;

    public int test2;

    public int play2;

    public int test3;

    public int test4;

    public int play3;

    public int teach;
}
