/*
 * Shows a list of string options in a focusable, full-width PopupWindow dropped below an anchor
 * view, and reports which row the user picks. A row tap updates the adapter's highlight, closes
 * the popup, then calls the item listener with the row position. Any dismissal, whether from a row
 * tap, an outside touch or dismiss(), runs one handler that either calls the optional dismiss
 * listener or rotates the arrow image back down, while show() rotates it up. The arrow animations
 * only run once setArrowView has supplied an image.
 */
package com.syvarix.project.a3ewordandroid.widge;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.word.homework.adapter.OptionAdapter;

import java.util.ArrayList;

public class DropdownPopup {
    private PopupWindow popupWindow;
    private View contentView;
    private ImageView arrowView;
    private OptionAdapter adapter;
    /**
     * Position of the last row tapped in this popup; -1 means none yet, so the first tap on any
     * row, row 0 included, passes the change check in the click handler.
     */
    private int selectedIndex = -1;
    /**
     * When true every tap reports its row, even a repeat of the current one; when false a repeat
     * tap is ignored and the popup stays open.
     */
    private boolean selectAlways = false;
    /**
     * Optional; when set it takes the place of the arrow-down animation on dismissal and is always
     * called with index 0, not the selected row.
     */
    private ItemSelectListener dismissListener;

    private boolean pending = false;

    public interface ItemSelectListener {
        void onItemSelected(int index);
    }

    public DropdownPopup(Activity activity, ArrayList<String> items, @NonNull final ItemSelectListener listener) {

        contentView = LayoutInflater.from(activity).inflate(R.layout.item_lv_ts, null);
        final ListView listView = (ListView) contentView.findViewById(R.id.lv_option);
        adapter = new OptionAdapter(activity, items);
        listView.setAdapter(adapter);

        // Both branches run the same steps and differ only in whether a tap on the current row
        // counts. Example: with selectAlways false and selectedIndex 2, tapping row 2 does
        // nothing, while tapping row 4 sets selectedIndex to 4, highlights it, closes the popup
        // and reports 4.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectAlways) {
                    selectedIndex = position;
                    adapter.setSelectedPosition(selectedIndex);
                    adapter.notifyDataSetChanged();
                    // The popup is closed before the listener runs, so isShowing is already false
                    // and a listener that calls toggle() would open it again.
                    dismiss();
                    listener.onItemSelected(position);
                } else
                if (selectedIndex != position) {
                    selectedIndex = position;
                    adapter.setSelectedPosition(selectedIndex);
                    adapter.notifyDataSetChanged();
                    dismiss();
                    listener.onItemSelected(position);
                }
            }
        });

        // Focusable (last argument true) and as wide as the parent, with the height wrapping the
        // list.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // checked here because the longer constructors set the dismiss listener after this one runs
                if (dismissListener != null) {
                    // A fixed 0 is passed here, and with a dismiss listener present the arrow is
                    // not animated back down.
                    dismissListener.onItemSelected(0);
                } else {
                    animateArrowDown();
                }
            }
        });
        // Outside touches together with a transparent background let a tap outside the list close
        // the popup, which then runs the dismiss handler above.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * Each longer constructor runs the three-argument one first and only then sets its extra
     * fields; the click and dismiss handlers read those fields when they fire, so the later
     * assignment still takes effect.
     */
    public DropdownPopup(Activity activity, ArrayList<String> items, @NonNull final ItemSelectListener listener, boolean selectAlways) {
        this(activity, items, listener);
        this.selectAlways = selectAlways;
    }

    public DropdownPopup(Activity activity, ArrayList<String> items, @NonNull final ItemSelectListener listener, @NonNull ItemSelectListener dismissListener, boolean selectAlways) {
        this(activity, items, listener);
        this.selectAlways = selectAlways;
        this.dismissListener = dismissListener;
    }

    public DropdownPopup(Activity activity, ArrayList<String> items, @NonNull final ItemSelectListener listener, @NonNull ItemSelectListener dismissListener, boolean selectAlways, boolean singleReset) {
        this(activity, items, listener);
        this.selectAlways = selectAlways;
        this.dismissListener = dismissListener;
        // Clears the adapter's highlight so no row shows as chosen; selectedIndex is still -1 on a
        // new instance.
        if (singleReset) {
            if (adapter != null) {
                adapter.setSelectedPosition(-1);
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void show(@NonNull View anchor) {
        popupWindow.showAsDropDown(anchor, 0, 0);
        animateArrowUp();
    }

    private void animateArrowUp() {
        if (arrowView != null) {
            // Half a turn about the view's centre; fillAfter holds the end pose until
            // onAnimationEnd clears the animation and swaps in the up-arrow image, leaving the
            // view unrotated with the new drawable.
            final RotateAnimation animation = new RotateAnimation(0f, -180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setInterpolator(new DecelerateInterpolator());
            animation.setDuration(375);
            animation.setFillAfter(true);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    arrowView.clearAnimation();
                    arrowView.setImageResource(R.drawable.mine_arrow_up);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            arrowView.startAnimation(animation);
        }
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void animateArrowDown() {
        if (arrowView != null) {
            // Mirror of animateArrowUp, turning the other way and ending on the down-arrow image.
            // It is public, and a caller whose dismiss listener replaces the automatic call can
            // run it directly.
            final RotateAnimation animation = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setInterpolator(new DecelerateInterpolator());
            animation.setDuration(375);
            animation.setFillAfter(true);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    arrowView.clearAnimation();
                    arrowView.setImageResource(R.drawable.mine_arrow_down);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            arrowView.startAnimation(animation);
        }
    }

    /**
     * Relies on the popup's own showing state, so it stays correct after an outside-touch
     * dismissal.
     */
    public void toggle(@NonNull View anchor) {
        if (popupWindow.isShowing()) {
            dismiss();
        } else {
            show(anchor);
        }
    }

    public void setArrowView(ImageView arrow) {
        this.arrowView = arrow;
    }

    /**
     * Moves only the adapter's highlight: selectedIndex is untouched, so the repeat-tap check
     * still compares against the last tapped row, and no notifyDataSetChanged call is made here.
     */
    public void selectItem(int index) {
        this.adapter.setSelectedPosition(index);
    }
}
