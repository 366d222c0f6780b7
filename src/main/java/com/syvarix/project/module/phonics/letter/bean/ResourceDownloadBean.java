/*
 * Records that one unit of one module has been downloaded. Both values are fixed by the
 * constructor, and the unit is kept as text, not as a number.
 */
package com.syvarix.project.module.phonics.letter.bean;

/**
 * A row of ResourceDownloadBeanDao: the resources of one unit of a module (e.g. "letter", "3")
 * have been downloaded.
 */
public class ResourceDownloadBean {
    private String moduleName;
    private String unit;

    public ResourceDownloadBean(String moduleName, String unit) {
        this.moduleName = moduleName;
        this.unit = unit;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getUnit() {
        return unit;
    }
}
