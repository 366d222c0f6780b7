// Stand-in for android-pickers (cn.addapp.pickers): how a wheel draws the lines around its selected row.
package cn.addapp.pickers.common;

public class LineConfig {
    private int alpha = 255;

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getAlpha() {
        return alpha;
    }

    /** The stand-in's wheel draws no shadow. */
    public void setShadowVisible(boolean shadowVisible) {
    }
}
