/*
 * Wraps an inflated game view so the test screen deals only with plain callbacks. The block
 * registers its handlers once, at construction. bind can then be called for each new question to
 * swap sound, text and answer and to hide the previous mark, and showResult reveals the mark after
 * an answer. The listener can be set later, but events that arrive before it is set are dropped.
 */
package com.syvarix.project.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syvarix.project.R;
import com.syvarix.project.widget.gameview.GameView;

/**
 * One option of the "find the word" test: a GameView with the (underlined) word and a result
 * mark, from the same layout as GameViewBlock. The GameView carries this block as its tag; a tap
 * reports onBlockSelected, and the GameView's success or failure reports onCorrectChoice or
 * onWrongChoice.
 */
public class IrregularTestFindBlock {
    private final View root;
    private final GameView gameView;
    private final TextView resultText;
    private Listener listener;

    public interface Listener {
        void onBlockSelected(View view);

        void onCorrectChoice(View view);

        void onWrongChoice(View view);
    }

    public IrregularTestFindBlock(Context context) {
        // Inflated without a parent, so the caller must add getView() to its own container, and
        // layout params from the root tag are not kept.
        root = LayoutInflater.from(context).inflate(R.layout.block_game_view, null);
        gameView = (GameView) root.findViewById(R.id.game_view);
        resultText = (TextView) root.findViewById(R.id.result);
        // Lets a listener get back from the view it receives to this block through getTag().
        gameView.setTag(this);
        gameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onBlockSelected(v);
            }
        });
        gameView.setOnSuccessListener(new GameView.SuccessListener() {
            @Override
            public void onSuccess(View view) {
                if (listener != null) listener.onCorrectChoice(view);
            }
        });
        gameView.setOnFailedAnimatorEnd(new GameView.FailedListener() {
            @Override
            public void onFailed(View view) {
                if (listener != null) listener.onWrongChoice(view);
            }
        });
    }

    public void bind(MediaPlayer mediaPlayer, SpannableString text, String word) {
        gameView.setMediaPlayer(mediaPlayer);
        gameView.setText(text);
        gameView.setAnswer(word);
        // INVISIBLE rather than GONE keeps the mark's space, so the layout does not shift when
        // showResult makes it visible.
        resultText.setVisibility(View.INVISIBLE);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public View getView() {
        return root;
    }

    public void showResult(boolean right) {
        resultText.setText(right ? "√" : "×");
        resultText.setVisibility(View.VISIBLE);
    }
}
