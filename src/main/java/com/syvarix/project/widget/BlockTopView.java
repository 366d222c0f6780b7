/*
 * Builds one numbered cell from the block_test_top layout, with a number label in the gothic asset
 * font and a mark label for a tick, a cross or a score. Callers add getView() to their own layout
 * and then update it through showAnswer, showResult or showScore; resetBackground and
 * highlightBackground switch the number label between its two backgrounds.
 */
package com.syvarix.project.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syvarix.project.R;

public class BlockTopView {

    private View rootView;
    private TextView numberView;
    private TextView answerView;
    private int number;

    public BlockTopView(Context context, int number) {
        // The layout is inflated with a null parent, so the cell is not attached anywhere until a
        // caller adds getView() to a container.
        rootView = LayoutInflater.from(context).inflate(R.layout.block_test_top, null);
        numberView = (TextView) rootView.findViewById(R.id.tv_num);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/gothic.otf");
        answerView = (TextView) rootView.findViewById(R.id.image_answer);
        numberView.setText(String.valueOf(number));
        numberView.setTypeface(typeface);
        this.number = number;
    }

    public void showAnswer(String mAnswer, boolean correct) {
        // Replaces the cell's number with the answer text, while getIndex still uses the stored
        // number.
        numberView.setText(mAnswer);
        updateAnswerMark(correct);
    }

    private void  updateAnswerMark(boolean correct) {
        resetBackground();
        if(correct) {
            answerView.setText("\u2713");
        } else {
            answerView.setText("\u2715");
        }
    }

    public View getView() {
        return rootView;
    }

	public void showResult(boolean right){
        numberView.setBackgroundResource(R.drawable.block_top_text_bg);
        if(right) {
			answerView.setText("\u2713");
		} else {
			answerView.setText("\u2715");
		}
	}

	// Keeps the higher score: a new score lower than the shown one is ignored
	public void showScore(int score){
        // The previous score is read back from the label text. If the label holds a tick or a
        // cross, parsing fails and the method returns without showing the new score.
        String ascore = answerView.getText().toString();
        numberView.setBackgroundResource(R.drawable.block_top_text_bg);

		if(!TextUtils.isEmpty(ascore)){
			double score2 = 0;
			try {
				score2 = Double.parseDouble(ascore);
			} catch (Exception e) {
				e.printStackTrace();
				return ;
			}
			if(score < score2){
				return;
			}
		}

		if(score>50){
			answerView.setText(""+score);
		}else {
			answerView.setText(""+score);
		}
	}

	public int getIndex(){
        // Numbers start at 1, so number 1 gives index 0.
        return number-1;
    }

    public void resetBackground() {
        numberView.setBackgroundResource(R.drawable.block_top_text_normel_bg);
    }

    public void highlightBackground() {
        numberView.setBackgroundResource(R.drawable.block_top_text_bg);
    }
}
