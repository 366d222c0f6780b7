/*
 * Read-only id and name of a class, both Strings.
 */
package com.syvarix.project.a3ewordandroid.word.homework.bean;

public class JoinClassBean {
    private String classesid;
    private String classname;

    public String getClassesid() {
        return classesid;
    }

    public String getClassname() {
        return classname;
    }
}
