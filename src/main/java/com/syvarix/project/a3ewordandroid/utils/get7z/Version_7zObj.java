/*
 * Plain serializable holder of two strings, filename and version, with getters and setters.
 */
package com.syvarix.project.a3ewordandroid.utils.get7z;

import java.io.Serializable;

/** A downloaded word bag: its unpack path and version, kept in preferences. */
public class Version_7zObj implements Serializable {
    private String filename;
    /**
     * Kept as text; nothing here compares versions.
     */
    private String version;

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
