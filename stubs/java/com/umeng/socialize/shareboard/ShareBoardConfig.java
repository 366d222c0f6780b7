// Stand-in for U-Share (com.umeng.socialize): the share board's look; the stand-in board shows nothing.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    public static final int SHAREBOARD_POSITION_CENTER = 2, BG_SHAPE_CIRCULAR = 1;

    /**
     * Empty like the other setters, so no look is stored, unlike U-Share's.
     */
    public void setShareboardPostion(int position) {
    }

    public void setMenuItemBackgroundShape(int shape) {
    }

    public void setShareboardBackgroundColor(int color) {
    }

    public void setCancelButtonText(String text) {
    }

    public void setIndicatorVisibility(boolean visible) {
    }
}
