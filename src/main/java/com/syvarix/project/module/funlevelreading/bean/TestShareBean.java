/*
 * Wraps a list of per-unit results behind a getter and a setter. Each result holds a unit id, a
 * score and a recording URL, and toString prints the whole list through each element's own
 * toString.
 */
package com.syvarix.project.module.funlevelreading.bean;

import java.util.List;

public class TestShareBean {

    private List<unitIdList> unitIdList;

    public List<unitIdList> getUnitIdList() {
        return unitIdList;
    }

    public void setUnitIdList(List<unitIdList> unitIdList) {
        this.unitIdList = unitIdList;
    }

    /**
     * unitIdList must be set before this is called, because toString is called on it directly.
     */
    @Override
    public String toString() {
        return "TestShareBean{" +
                "unitIdList=" + unitIdList.toString() +
                '}';
    }

    /**
     * One unit's result; the constructor sets all three fields at once, and the setters can change
     * them afterwards.
     */
    public static class unitIdList{

        private int unitId;
        private int score;
        private String recordUrl;

        public unitIdList(int unitId, int score, String recordUrl) {
            this.unitId = unitId;
            this.score = score;
            this.recordUrl = recordUrl;
        }

        public int getUnitId() {
            return unitId;
        }

        public void setUnitId(int unitId) {
            this.unitId = unitId;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public String getRecordUrl() {
            return recordUrl;
        }

        public void setRecordUrl(String recordUrl) {
            this.recordUrl = recordUrl;
        }

        /**
         * Quotes score even though it is an int, so unitId 3, score 85 and a null recordUrl print
         * as unitIdList{unitId=3, score='85', recordUrl='null'}.
         */
        @Override
        public String toString() {
            return "unitIdList{" +
                    "unitId=" + unitId +
                    ", score='" + score + '\'' +
                    ", recordUrl='" + recordUrl + '\'' +
                    '}';
        }
    }
}
