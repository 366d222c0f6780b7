/*
 * Wraps one inflated unit tile, which is not itself a View, and sets its picture, progress badge
 * and numeric value. The constructor inflates the layout and binds its views. updateState parses
 * the text into value and picks the badge from state and mode. setClickListener then tags the root
 * with that value, so it must follow updateState to carry the right number.
 */
package com.syvarix.project.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvarix.project.R;

public class UnitBlock {

    /**
     * The three state codes that updateState compares against. Any other state leaves the badge as
     * it was.
     */
    public final int STATE_NOT_LEARNED = -1;
    public final int STATE_LEARNING = 0;
    public final int STATE_FINISHED = 1;

    private View rootView;

    @BindView(R.id.letter_voice_item_img)
    ImageView mContentImg;
    @BindView(R.id.letter_voice_item_state_img)
    ImageView mStateImg;
    @BindView(R.id.letter_voice_item_state_gf)
    GifView mStateGf;
    @BindView(R.id.letter_voice_bg_img)
    ImageView letterVoiceBgImg;

    private int value;

    public UnitBlock(Context context) {
        // Inflated without a parent, so the caller must add getRootView to its own container.
        rootView = LayoutInflater.from(context).inflate(R.layout.block_module_unit, null);
        ButterKnife.bind(this, rootView);
    }

    public int getValue() {
        return this.value;
    }

    public void updateState(String text, int state, int imgSrc, int mode) {
        // On unparsable text the exception is printed and value keeps its previous number, which
        // is 0 before any successful parse.
        try {
            value = Integer.parseInt(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mContentImg.setImageResource(imgSrc);
        if (state == STATE_FINISHED) {
            mStateImg.setVisibility(View.VISIBLE);
            mStateImg.setImageResource(R.mipmap.learn_finish);
        } else if (state == STATE_NOT_LEARNED) {
            // In mode 0, an unlearned tile with value 1 gets the free badge and keeps whatever
            // visibility the badge already had; any other value hides the badge. Other modes show
            // the not-learned badge.
            if (mode == 0) {
                if (value == 1) {
                    mStateImg.setImageResource(R.mipmap.free);
                } else {
                    mStateImg.setVisibility(View.INVISIBLE);
                }
            } else {
                mStateImg.setVisibility(View.VISIBLE);
                mStateImg.setImageResource(R.mipmap.no_learn);
            }
        } else if (state == STATE_LEARNING) {
            mStateImg.setVisibility(View.VISIBLE);
            mStateImg.setImageResource(R.mipmap.learnning);
        }
        // Every branch ends with the background image gone.
        if(mode == 0){
            if(value == 1){
                letterVoiceBgImg.setVisibility(View.GONE);
            }else{
                letterVoiceBgImg.setVisibility(View.GONE);
            }
        }else {
            letterVoiceBgImg.setVisibility(View.GONE);
        }
    }

    public View getRootView() {
        return this.rootView;
    }

    public void setClickListener(View.OnClickListener clickListener){
        if(clickListener != null){
            // The tag is the current value boxed as an Integer, so a click handler can read which
            // unit was tapped. A null listener changes nothing.
            rootView.setTag(value);
            rootView.setOnClickListener(clickListener);
        }
    }
}
