/*
 * Shows one letter's text and an image decoded from a file path passed in the arguments. It also
 * keeps the "sound" argument and a MediaPlayer. A replay runnable is posted 500 ms after the
 * fragment resumes while visible, and is removed on pause. setUserVisibleHint routes visibility
 * changes through onResume and onPause, so the replay is scheduled only while the page is both
 * shown and resumed. The player is released when the view is destroyed.
 */
package com.syvarix.project.module.phonics.letter.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseFragment;

/**
 * 跟读Fragment
 */
public class RepeatFragment extends BaseFragment {

    @BindView(R.id.content_image)
    TextView contentText;
    @BindView(R.id.letter_image)
    ImageView letterImage;
    Unbinder unbinder;

    private String soundPath;
    private MediaPlayer mediaPlayer;

    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_repeat, null);
        unbinder = ButterKnife.bind(this, rootView);
        Bundle arguments = getArguments();
        mediaPlayer = new MediaPlayer();
        // The handler and runnable are created before the arguments are read, so onResume and
        // onPause can use them even without arguments.
        handler = new Handler();
        replayRunnable = new ReplayRunnable();
        // Without arguments the views keep their layout defaults.
        if (arguments != null) {
            int index = arguments.getInt("index");
            String imageId = arguments.getString("image_id");
            int length = arguments.getInt("length");
            soundPath = arguments.getString("sound");
            String letter = arguments.getString("letter");

            contentText.setText(letter);
            // createFromPath returns null when the file cannot be decoded, which leaves the image
            // empty.
            Drawable bg = BitmapDrawable.createFromPath(imageId);
            letterImage.setImageDrawable(bg);
        }

        return rootView;
    }

    private Handler          handler;
    private ReplayRunnable   replayRunnable;

    @Override
    public void onResume() {
        super.onResume();
        // Resumed pages that are not currently shown do not schedule the replay.
        if (getUserVisibleHint()) {
            handler.postDelayed(replayRunnable, 500);
        }
    }

    public class ReplayRunnable implements Runnable {

        @Override
        public void run() {
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // setUserVisibleHint can call onPause before onCreateView has created the handler, hence
        // the null check.
        if (handler != null) {
            handler.removeCallbacks(replayRunnable);
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            // For example, showing this page while it is resumed posts the replay after 500 ms;
            // hiding it removes the pending post.
            onResume();
        } else {
            onPause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Nulled so the released player is not reused.
            mediaPlayer = null;
        }
    }
}
