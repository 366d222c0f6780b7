/*
 * Wraps an inflated block layout around a GameView so callers can place one view, show an answer
 * on it and attach click, success and failure listeners. The wrapper keeps no game state of its
 * own and passes each setter straight to the GameView. The constructor must run first, because it
 * inflates the layout, finds the views and sets the GameView text size from a dimension resource.
 */
package com.syvarix.project.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syvarix.project.R;
import com.syvarix.project.widget.gameview.GameView;

public class GameViewBlock {
    private View root;
    private GameView gameView;
    private Context context;
    private TextView resultText;

    public GameViewBlock(Context context) {
        this.context = context;
        root = LayoutInflater.from(context).inflate(R.layout.block_game_view, null);
        gameView = (GameView) root.findViewById(R.id.game_view);
        resultText = (TextView)root.findViewById(R.id.result);
        // getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the size from being scaled
        // a second time by the display density.
        gameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.dp_50));
    }

    public View getView() {
        return root;
    }

    public void setMediaPlayer(MediaPlayer player) {
        gameView.setMediaPlayer(player);
    }

    public void showAnswer(String answer, int colorBg, int color) {
        gameView.setAnswer(answer);
        gameView.setText(answer);
        gameView.setTextColor(context.getResources().getColor(color));
        gameView.setBackgroundResource(colorBg);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        gameView.setOnClickListener(listener);
    }

    public void setOnSuccessListener(GameView.SuccessListener listener) {
        gameView.setOnSuccessListener(listener);
    }

    public void setOnFailedListener(GameView.FailedListener listener) {
        gameView.setOnFailedAnimatorEnd(listener);
    }
}
