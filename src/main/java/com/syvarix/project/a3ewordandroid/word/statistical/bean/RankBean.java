/*
 * Ranking result for one period: the user's own position and portrait plus a list of billboard
 * entries, all read-only.
 */
package com.syvarix.project.a3ewordandroid.word.statistical.bean;

import java.util.List;

/** Billboard of a period; userSequence -1 = not ranked. */
public class RankBean {
    private int userSequence;
    private String userHeadPortraitUrl;
    private List<BillBoardInfoBean> billBoardInfo;

    public int getUserSequence() {
        return userSequence;
    }

    public String getUserHeadPortraitUrl() {
        return userHeadPortraitUrl;
    }

    public List<BillBoardInfoBean> getBillBoardInfo() {
        return billBoardInfo;
    }

    /**
     * One billboard entry: a student's name, portrait URL and integer score, filled only from
     * outside since it has no setters.
     */
    public static class BillBoardInfoBean {
        private String studentName;
        private String headPortraitUrl;
        private int billboardScore;

        public String getStudentName() {
            return studentName;
        }

        public String getHeadPortraitUrl() {
            return headPortraitUrl;
        }

        public int getBillboardScore() {
            return billboardScore;
        }
    }
}
