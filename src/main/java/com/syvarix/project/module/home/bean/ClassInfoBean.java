/*
 * Read-only class record with creator details, counts and join flags; it has no setters.
 */
package com.syvarix.project.module.home.bean;

import java.io.Serializable;

/**
 * A class with its creator. joinOrNot (popular classes) and joinClass (own classes) are 1 when
 * the flag holds; teacherInfo is the creator's profile.
 */
public class ClassInfoBean implements Serializable {

    /**
     * Boxed Long, so the id may be null, and unboxing a null id throws NullPointerException.
     */
    private Long classId;
    private String name;
    private String classDesc;
    /**
     * An int here, whereas ClassBean keeps platformType as a String.
     */
    private int platformType;
    private long creatorId;
    private String loginName;
    private String nickName;
    /**
     * Kept as text; it is not parsed here.
     */
    private String createTime;
    private int count;
    private int studyCount;
    private int joinOrNot;
    private int joinClass;
    /**
     * UserInfo must be Serializable too, or serializing a class with a non-null teacherInfo throws
     * NotSerializableException.
     */
    private UserInfo teacherInfo;

    public Long getClassId() {
        return classId;
    }

    public String getName() {
        return name;
    }

    public String getClassDesc() {
        return classDesc;
    }

    public int getPlatformType() {
        return platformType;
    }

    public long getCreatorId() {
        return creatorId;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getCount() {
        return count;
    }

    public int getStudyCount() {
        return studyCount;
    }

    public int getJoinOrNot() {
        return joinOrNot;
    }

    public int getJoinClass() {
        return joinClass;
    }

    public UserInfo getTeacherInfo() {
        return teacherInfo;
    }
}
