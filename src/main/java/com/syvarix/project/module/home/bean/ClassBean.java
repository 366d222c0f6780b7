/*
 * Read-only class data from a list, plus a mutable selection flag.
 */
package com.syvarix.project.module.home.bean;

import java.io.Serializable;

/**
 * A class of the teacher as the class pickers list it; checked is the picker's own selection.
 */
public class ClassBean implements Serializable {

    private long classId;
    private String name;
    private String platformType;
    /**
     * Public and not transient, so pickers set it directly and the flag is serialized with the
     * class.
     */
    public boolean checked;

    public long getClassId() {
        return classId;
    }

    public String getName() {
        return name;
    }

    public String getPlatformType() {
        return platformType;
    }

    public boolean isChecked() {
        return checked;
    }
}
