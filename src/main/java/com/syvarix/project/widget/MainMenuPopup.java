/*
 * Shows a full-screen popup menu whose three entries open the achievement, ranking and space
 * screens, and whose background layout closes the popup when tapped. One shared click listener,
 * wired to all four views in the constructor, dispatches on the view id. Showing the popup and
 * playing its opening animation are separate calls, show(parent) and expand. The animation turns
 * the avatar container 45 degrees while the three entries slide outward from their layout
 * positions.
 */
package com.syvarix.project.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.syvarix.project.R;
import com.syvarix.project.module.myspace.activity.MyAchievementActivity;
import com.syvarix.project.module.myspace.activity.MySpaceActivity;
import com.syvarix.project.module.myspace.activity.RankingListActivity;
import com.syvarix.project.utils.DisplayUtils;
import com.syvarix.project.utils.IntentUtils;

public class MainMenuPopup extends PopupWindow {
    private Context context;
    private RelativeLayout menuLayout;
    private final FrameLayout avatarParent;
    private final LinearLayout achievementLayout;
    private final LinearLayout spaceLayout;
    private final LinearLayout rankingLayout;
    /**
     * Ids other than the four wired in the constructor fall through the switch with no effect. The
     * entry cases start their activity without dismissing the popup.
     */
    private View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.main_menu_layout:
                    if (isShowing()) {
                        dismiss();
                    }
                    break;
                case R.id.main_chengjiu_layout:
                    IntentUtils.startActivity(context, MyAchievementActivity.class);
                    break;
                case R.id.main_bangdan_layout:
                    IntentUtils.startActivity(context, RankingListActivity.class);
                    break;
                case R.id.main_kongjian_layout:
                    IntentUtils.startActivity(context, MySpaceActivity.class);
                    break;
            }
        }
    };

    public MainMenuPopup(Context context) {
        this.context = context;
        // Inflated with a null parent, so layout params on the menu's root element are not
        // applied; the popup's size is set in show instead.
        View root = LayoutInflater.from(context).inflate(R.layout.main_menu, null);
        setContentView(root);
        menuLayout = (RelativeLayout) root.findViewById(R.id.main_menu_layout);
        avatarParent = (FrameLayout) root.findViewById(R.id.avatar_parent);
        achievementLayout = (LinearLayout) root.findViewById(R.id.main_chengjiu_layout);
        spaceLayout = (LinearLayout) root.findViewById(R.id.main_kongjian_layout);
        rankingLayout = (LinearLayout) root.findViewById(R.id.main_bangdan_layout);
        // The background layout shares the same listener as the entries, so taps that reach it hit
        // the dismiss case.
        root.findViewById(R.id.main_menu_layout).setOnClickListener(menuClickListener);
        root.findViewById(R.id.main_chengjiu_layout).setOnClickListener(menuClickListener);
        root.findViewById(R.id.main_bangdan_layout).setOnClickListener(menuClickListener);
        root.findViewById(R.id.main_kongjian_layout).setOnClickListener(menuClickListener);
    }

    public void expand() {
        // Pivots at the centre of the avatar container (0.5 of its own width and height).
        // setFillAfter keeps it at 45 degrees after the 300 ms run instead of snapping back.
        RotateAnimation rotate = new RotateAnimation(0f, 45f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setDuration(300);
        rotate.setFillAfter(true);
        rotate.start();
        avatarParent.startAnimation(rotate);

        // Each animation starts from 0, so calling expand again snaps the entries back to their
        // layout position before they slide. All runs share the 300 ms duration and linear pacing,
        // so they finish together.
        ObjectAnimator animator = ObjectAnimator.ofFloat(achievementLayout, "translationX", 0, context.getResources().getDimension(R.dimen.dp_35));
        animator.setDuration(300);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();

        AnimatorSet animatorSet = new AnimatorSet();
        // The space entry moves diagonally, right and down at once, through an AnimatorSet that
        // plays both translations together.
        ObjectAnimator animatorTransX = ObjectAnimator.ofFloat(spaceLayout, "translationX", 0, context.getResources().getDimension(R.dimen.dp_18));
        ObjectAnimator animatorTransY = ObjectAnimator.ofFloat(spaceLayout, "translationY", 0, context.getResources().getDimension(R.dimen.dp_13));
        animatorSet.playTogether(animatorTransX, animatorTransY);
        animatorSet.setDuration(300);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.start();

        animator = ObjectAnimator.ofFloat(rankingLayout, "translationY", 0, context.getResources().getDimension(R.dimen.dp_35));
        animator.setDuration(300);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();

    }

    /**
     * Sizes the window to the full screen width and height and centres it in parent's window.
     * Making it focusable lets the popup receive key events, and outside-touchable lets it react
     * to touches beyond its bounds.
     */
    public void show(View parent) {
        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(DisplayUtils.getScreenWidth());
        setHeight(DisplayUtils.getScreenHeight());
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }
}
