// Stand-in for android-pickers (cn.addapp.pickers): a dialog with a cancel / title / confirm bar above the picker's wheels.
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import cn.addapp.pickers.widget.WheelListView;

/**
 * Holds the dialog's look in fields that show reads once, so the setters must run before it;
 * setTitleText also updates a title that is already shown. show stacks a bar with cancel, title
 * and confirm texts, a divider line and the subclass's makeCenterView, then places them in a
 * Dialog with the set gravity and width. Cancel only dismisses, while confirm dismisses and then
 * calls onSubmit. Each wheel from makeWheel is 200 dp high and takes an equal share of the row.
 * topHeight is scaled by dp, but topLineHeight and topPadding are raw pixels.
 */
public abstract class WheelPicker {
    protected final Activity activity;
    private CharSequence titleText = "";
    private int topPadding, topHeight = 40, topLineHeight = 1, topLineColor = 0xFFDDDDDD;
    private int lineColor = 0xFF83CDE6, selectedTextColor = Color.BLACK, unSelectedTextColor = Color.GRAY;
    private int titleTextColor = Color.BLACK, cancelTextColor = Color.BLACK, submitTextColor = Color.BLACK;
    private int titleTextSize = 15, cancelTextSize = 15, submitTextSize = 15;
    private int backgroundColor = Color.WHITE, gravity = Gravity.BOTTOM, width = ViewGroup.LayoutParams.MATCH_PARENT;
    private TextView titleView;
    private Dialog dialog;

    public WheelPicker(Activity activity) {
        this.activity = activity;
    }

    protected abstract View makeCenterView();

    protected abstract void onSubmit();

    /** The stand-in's wheels are plain lists: they neither loop nor scroll like a wheel, and always share the width. */
    public void setCanLoop(boolean canLoop) {
    }

    public void setWheelModeEnable(boolean wheelModeEnable) {
    }

    public void setWeightEnable(boolean weightEnable) {
    }

    public void setTitleText(CharSequence text) {
        titleText = text;
        if (titleView != null) titleView.setText(text);
    }

    public void setTopPadding(int topPadding) {
        this.topPadding = topPadding;
    }

    public void setTopHeight(int topHeight) {
        this.topHeight = topHeight;
    }

    public void setTopLineColor(int topLineColor) {
        this.topLineColor = topLineColor;
    }

    public void setTopLineHeight(int topLineHeight) {
        this.topLineHeight = topLineHeight;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
    }

    public void setUnSelectedTextColor(int unSelectedTextColor) {
        this.unSelectedTextColor = unSelectedTextColor;
    }

    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    public void setTitleTextSize(int titleTextSize) {
        this.titleTextSize = titleTextSize;
    }

    public void setCancelTextColor(int cancelTextColor) {
        this.cancelTextColor = cancelTextColor;
    }

    public void setCancelTextSize(int cancelTextSize) {
        this.cancelTextSize = cancelTextSize;
    }

    public void setSubmitTextColor(int submitTextColor) {
        this.submitTextColor = submitTextColor;
    }

    public void setSubmitTextSize(int submitTextSize) {
        this.submitTextSize = submitTextSize;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void show() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(backgroundColor);
        LinearLayout top = new LinearLayout(activity);
        top.setGravity(Gravity.CENTER_VERTICAL);
        top.setPadding(topPadding, 0, topPadding, 0);
        TextView cancel = makeText("取消", cancelTextColor, cancelTextSize);
        titleView = makeText(titleText, titleTextColor, titleTextSize);
        TextView submit = makeText("确定", submitTextColor, submitTextSize);
        top.addView(cancel);
        top.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        top.addView(submit);
        root.addView(top, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(topHeight)));
        View line = new View(activity);
        line.setBackgroundColor(topLineColor);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, topLineHeight));
        root.addView(makeCenterView());
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            dialog.dismiss();
            onSubmit();
        });
        dialog.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(gravity);
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    protected WheelListView makeWheel(List<String> items, int index, WheelListView.OnWheelChangeListener listener) {
        WheelListView wheel = new WheelListView(activity);
        wheel.setSelectedTextColor(selectedTextColor);
        wheel.setUnSelectedTextColor(unSelectedTextColor);
        wheel.setDivider(new ColorDrawable(lineColor));
        wheel.setDividerHeight(1);
        wheel.setItems(items, index);
        wheel.setOnWheelChangeListener(listener);
        wheel.setLayoutParams(new LinearLayout.LayoutParams(0, dp(200), 1));
        return wheel;
    }

    protected int dp(int value) {
        return (int) (value * activity.getResources().getDisplayMetrics().density);
    }

    private TextView makeText(CharSequence text, int color, int size) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(size);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(10), 0, dp(10), 0);
        return view;
    }
}
