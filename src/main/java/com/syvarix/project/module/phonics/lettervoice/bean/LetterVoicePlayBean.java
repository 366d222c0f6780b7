/*
 * Carries one letter-sound item: the letter, its sounds, word, image, question and answer data,
 * plus the learner's answer, a recording URL and a right-or-wrong flag. Being Parcelable, an item
 * is put in a fragment's arguments Bundle and rebuilt from it. writeToParcel writes the fields in
 * a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order. resolve and recordUrl are not written, so a copy rebuilt from a Parcel has both as null.
 */
package com.syvarix.project.module.phonics.lettervoice.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LetterVoicePlayBean implements Parcelable {

    private String lab_sound;
    private String img;
    private String question_text;
    private String answer;
    private String lab;
    private String group_sound;
    private int id;
    private String word_sound;
    private int unit;
    private long update_time;
    private String resolveurl;
    private String word;
    private String question;
    private List<List<String>> resolve;
    /**
     * isRight is kept private behind isRight() and setRight(), while userAnswer and recordUrl are
     * public fields that callers may also set directly.
     */
    private boolean isRight;
    public String userAnswer;
    public String recordUrl;

    public String getRecordUrl() {
        return recordUrl;
    }

    public void setRecordUrl(String recordUrl) {
        this.recordUrl = recordUrl;
    }

    /**
     * The only constructor takes a Parcel. Its reads must stay in exactly the order of
     * writeToParcel, since a Parcel carries no field names and one shifted read would misassign
     * every later field.
     */
    protected LetterVoicePlayBean(Parcel in) {
        lab_sound = in.readString();
        img = in.readString();
        question_text = in.readString();
        answer = in.readString();
        lab = in.readString();
        group_sound = in.readString();
        id = in.readInt();
        word_sound = in.readString();
        unit = in.readInt();
        update_time = in.readLong();
        resolveurl = in.readString();
        word = in.readString();
        question = in.readString();
        // The boolean comes back from one byte: writeToParcel stores 1 for true and 0 for false,
        // and any non-zero byte reads as true.
        isRight = in.readByte() != 0;
        userAnswer = in.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild items, and arrays of them
     * through newArray, so it must stay public, static and named so.
     */
    public static final Creator<LetterVoicePlayBean> CREATOR = new Creator<LetterVoicePlayBean>() {
        @Override
        public LetterVoicePlayBean createFromParcel(Parcel in) {
            return new LetterVoicePlayBean(in);
        }

        @Override
        public LetterVoicePlayBean[] newArray(int size) {
            return new LetterVoicePlayBean[size];
        }
    };

    public String getLab_sound() {
        return lab_sound;
    }

    public void setLab_sound(String lab_sound) {
        this.lab_sound = lab_sound;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getQuestion_text() {
        return question_text;
    }

    public void setQuestion_text(String question_text) {
        this.question_text = question_text;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getLab() {
        return lab;
    }

    public void setLab(String lab) {
        this.lab = lab;
    }

    public String getGroup_sound() {
        return group_sound;
    }

    public void setGroup_sound(String group_sound) {
        this.group_sound = group_sound;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getWord_sound() {
        return word_sound;
    }

    public void setWord_sound(String word_sound) {
        this.word_sound = word_sound;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public String getResolveurl() {
        return resolveurl;
    }

    public void setResolveurl(String resolveurl) {
        this.resolveurl = resolveurl;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public List<List<String>> getResolve() {
        return resolve;
    }

    public void setResolve(List<List<String>> resolve) {
        this.resolve = resolve;
    }

    public boolean isRight() {
        return isRight;
    }

    public void setRight(boolean right) {
        isRight = right;
    }

    @Override
    public int describeContents() {
        // Zero says the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lab_sound);
        dest.writeString(img);
        dest.writeString(question_text);
        dest.writeString(answer);
        dest.writeString(lab);
        dest.writeString(group_sound);
        dest.writeInt(id);
        dest.writeString(word_sound);
        dest.writeInt(unit);
        dest.writeLong(update_time);
        dest.writeString(resolveurl);
        dest.writeString(word);
        dest.writeString(question);
        dest.writeByte((byte) (isRight ? 1 : 0));
        // userAnswer is written last, matching its read at the end of the constructor; a new field
        // needs a matching write and read at the same position in both.
        dest.writeString(userAnswer);
    }
}
