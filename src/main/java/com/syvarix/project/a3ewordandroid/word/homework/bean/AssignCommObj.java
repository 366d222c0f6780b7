/*
 * Serializable holder of one comment's text, optional voice clip with its length, target and
 * creation text. playing is the only field with a setter.
 */
package com.syvarix.project.a3ewordandroid.word.homework.bean;

import java.io.Serializable;

/** A teacher comment on a homework (toObject 1 = student, 2 = class). */
public class AssignCommObj implements Serializable {
    private long assignCommId;
    private String description;
    private String voice;
    private int voicelen;
    /**
     * A String, so compare it with "1" or "2", not with ints.
     */
    private String toObject;
    private String created;
    private boolean playing;

    public long getAssignCommId() {
        return assignCommId;
    }

    public String getDescription() {
        return description;
    }

    public String getVoice() {
        return voice;
    }

    public int getVoicelen() {
        return voicelen;
    }

    public String getToObject() {
        return toObject;
    }

    public String getCreated() {
        return created;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
