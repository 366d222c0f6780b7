/*
 * Holds a mutable set of assignment, class, student and comment fields, with one getter and one
 * setter per field and no logic of its own. Nothing is validated or derived. String and list
 * fields stay null and int fields stay 0 until a setter runs; isWordsHomework and commentFromWhere
 * start at false and 0 explicitly. Because the class implements Serializable, serializing an
 * instance also serializes both lists. ClassmateObj and AssignCommObj elements must therefore be
 * serializable too, or writing fails with NotSerializableException.
 */
package com.syvarix.project.a3ewordandroid.word.homework.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ComObj implements Serializable{

    private String name;
    private String timestart;
    private String timeend;
    private String uid;
    private String classid;
    private String assignmentid;
    private String classname;
    /**
     * An int rather than a boolean; no range is enforced, so any int passes through setIsClass
     * unchanged.
     */
    private int isClass;
    private String way;
    private String assigntype;
    /**
     * Stored as given with no bounds check and not tied to the size of list or assignCommObjs.
     */
    private int position;
    /**
     * getList and setList share this ArrayList by reference, so a caller that mutates the returned
     * list changes this object's state; null until setList runs.
     */
    private ArrayList<ClassmateObj> list;
    /**
     * Shared by reference with callers in the same way as list, and null until setAssignCommObjs
     * runs.
     */
    private ArrayList<AssignCommObj> assignCommObjs;

    private String homeworkDescription;

    private String studentid;
    private String truename;
    private String classtype;
    private String examid;

    /**
     * The getter is isWordsHomework and the setter is setWordsHomework, which drops the field's is
     * prefix.
     */
    private boolean isWordsHomework = false;

    // 点评从哪个界面发出
    private int commentFromWhere = 0;

    /**
     * Held as an int here, while HomeworkApi.createHomework takes homeworkType as a String, so a
     * value moved between them needs conversion.
     */
    private int homeworkType;
    public int getIsClass() {
        return isClass;
    }
    public void setIsClass(int isClass) {
        this.isClass = isClass;
    }
    public int getPosition() {
        return position;
    }
    public void setPosition(int position) {
        this.position = position;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getTimeend() {
        return timeend;
    }
    public void setTimeend(String timeend) {
        this.timeend = timeend;
    }
    public String getTimestart() {
        return timestart;
    }
    public void setTimestart(String timestart) {
        this.timestart = timestart;
    }
    public String getUid() {
        return uid;
    }
    public void setUid(String uid) {
        this.uid = uid;
    }
    public String getAssignmentid() {
        return assignmentid;
    }
    public void setAssignmentid(String assignmentid) {
        this.assignmentid = assignmentid;
    }
    public String getClassname() {
        return classname;
    }
    public void setClassname(String classname) {
        this.classname = classname;
    }
    public String getClassid() {
        return classid;
    }
    public void setClassid(String classid) {
        this.classid = classid;
    }
    public String getExamid() {
        return examid;
    }
    public void setExamid(String examid) {
        this.examid = examid;
    }
    public String getWay() {
        return way;
    }
    public void setWay(String way) {
        this.way = way;
    }
    public String getAssigntype() {
        return assigntype;
    }
    public void setAssigntype(String assigntype) {
        this.assigntype = assigntype;
    }
    public ArrayList<ClassmateObj> getList() {
        return list;
    }
    public void setList(ArrayList<ClassmateObj> list) {
        this.list = list;
    }
    public String getClasstype() {
        return classtype;
    }
    public void setClasstype(String classtype) {
        this.classtype = classtype;
    }
    public String getStudentid() {
        return studentid;
    }
    public void setStudentid(String studentid) {
        this.studentid = studentid;
    }
    public String getTruename() {
        return truename;
    }
    public void setTruename(String truename) {
        this.truename = truename;
    }
    public int getCommentFromWhere() {
        return commentFromWhere;
    }
    public void setCommentFromWhere(int commentFromWhere) {
        this.commentFromWhere = commentFromWhere;
    }
    public ArrayList<AssignCommObj> getAssignCommObjs() {
        return assignCommObjs;
    }
    public void setAssignCommObjs(ArrayList<AssignCommObj> assignCommObjs) {
        this.assignCommObjs = assignCommObjs;
    }
    public int getHomeworkType() {
        return homeworkType;
    }
    public void setHomeworkType(int homeworkType) {
        this.homeworkType = homeworkType;
    }

    public boolean isWordsHomework() {
        return isWordsHomework;
    }
    public void setWordsHomework(boolean wordsHomework) {
        isWordsHomework = wordsHomework;
    }
    public String getHomeworkDescription() {
        return homeworkDescription;
    }
    public void setHomeworkDescription(String homeworkDescription) {
        this.homeworkDescription = homeworkDescription;
    }
}
