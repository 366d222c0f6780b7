// Stand-in for android-pickers (cn.addapp.pickers): the screen's size and density.
package cn.addapp.pickers.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtils {

    public static DisplayMetrics displayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
