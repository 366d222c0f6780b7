/*
 * Serializable holder for one study date returned by the ebbinghaus endpoint: the date text, the
 * raw list of studied words with their proficiency, and three derived lists. LearnPointFragment
 * fills the three derived lists by splitting the raw list into proficiency bands, then reads them
 * back when a chart point is tapped.
 */
package com.syvarix.project.a3ewordandroid.word.statistical.bean;

import java.io.Serializable;
import java.util.List;

public class LearnWordDetail implements Serializable {
    /**
     * LearnPointFragment takes characters 5 to 9 of this text as its axis label, so the value must
     * be at least 10 characters long.
     */
    private String studyTime;
    /**
     * Raw list for this date; the fragment calls size() on it without a null check.
     */
    private List<EbbinghausInfoBean> ebbinghausInfo;
    /**
     * Band of words whose proficiency times 100 is at least 70, filled by the fragment rather than
     * by the response parser.
     */
    private List<EbbinghausInfoBean> ebbinghausInfo_1;
    /**
     * Band of words scoring at least 25 but below 70 after scaling by 100.
     */
    private List<EbbinghausInfoBean> ebbinghausInfo_2;
    /**
     * Band of words scoring below 25 after scaling by 100.
     */
    private List<EbbinghausInfoBean> ebbinghausInfo_3;

    public List<EbbinghausInfoBean> getEbbinghausInfo_1() {
        return ebbinghausInfo_1;
    }

    public void setEbbinghausInfo_1(List<EbbinghausInfoBean> ebbinghausInfo_1) {
        this.ebbinghausInfo_1 = ebbinghausInfo_1;
    }

    public List<EbbinghausInfoBean> getEbbinghausInfo_2() {
        return ebbinghausInfo_2;
    }

    public void setEbbinghausInfo_2(List<EbbinghausInfoBean> ebbinghausInfo_2) {
        this.ebbinghausInfo_2 = ebbinghausInfo_2;
    }

    public List<EbbinghausInfoBean> getEbbinghausInfo_3() {
        return ebbinghausInfo_3;
    }

    public void setEbbinghausInfo_3(List<EbbinghausInfoBean> ebbinghausInfo_3) {
        this.ebbinghausInfo_3 = ebbinghausInfo_3;
    }

    public String getStudyTime() {
        return studyTime;
    }

    public void setStudyTime(String studyTime) {
        this.studyTime = studyTime;
    }

    public List<EbbinghausInfoBean> getEbbinghausInfo() {
        return ebbinghausInfo;
    }

    public void setEbbinghausInfo(List<EbbinghausInfoBean> ebbinghausInfo) {
        this.ebbinghausInfo = ebbinghausInfo;
    }

    public static class EbbinghausInfoBean implements Serializable{
        private int wordsId;
        /**
         * The fragment multiplies this value by 100 before comparing it with 70 and 25, so it
         * treats it as a fraction between 0 and 1.
         */
        private double ebbinghausProficiency;

        public int getWordsId() {
            return wordsId;
        }

        public void setWordsId(int wordsId) {
            this.wordsId = wordsId;
        }

        public double getEbbinghausProficiency() {
            return ebbinghausProficiency;
        }

        public void setEbbinghausProficiency(double ebbinghausProficiency) {
            this.ebbinghausProficiency = ebbinghausProficiency;
        }
    }

}
