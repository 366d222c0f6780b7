/*
 * Shows a word with underscore blanks and checks the letters the user supplies against an expected
 * answer. setText must run first: it sorts the blanks into a Vacancy case, fills the left, centre
 * and right TextViews with the fixed text, shows the matching underlines and clears any earlier
 * letter. setLetter and setLetter2 then build up the letter field, write it into the blank's slot
 * and report onCorrect or onWrong. setResultListener only reports the current state.
 */
package com.syvarix.project.widget.lettervoice;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvarix.project.R;
import com.syvarix.project.utils.StringUtils;

public class VacancyTextView extends LinearLayout {

    public VacancyTextView(Context context) {
        super(context);
        setConvertView();
    }

    public VacancyTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setConvertView();
    }

    public VacancyTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setConvertView();
    }

    TextView leftText;
    View leftLine;
    TextView centerText;
    View centerLine;
    TextView rightText;
    View rightLine;

    /**
     * Every constructor calls this, so the text and underline fields are bound before any other
     * method runs.
     */
    public void setConvertView() {
        View.inflate(getContext(), R.layout.vacancy_text_layout, this);
        leftText = (TextView) findViewById(R.id.vacancy_left_tv);
        leftLine = findViewById(R.id.vacancy_left_line);

        centerText = (TextView) findViewById(R.id.vacancy_center_tv);
        centerLine = findViewById(R.id.vacancy_center_line);

        rightText = (TextView) findViewById(R.id.vacancy_right_tv);
        rightLine = findViewById(R.id.vacancy_right_line);
        // All three slots share one asset typeface, whether they hold fixed text or entered
        // letters.
        Typeface typeFaceThin = Typeface.createFromAsset(getResources().getAssets(),
                "fonts/gothic.otf");
        leftText.setTypeface(typeFaceThin);
        centerText.setTypeface(typeFaceThin);
        rightText.setTypeface(typeFaceThin);


    }

    /**
     * Where the blanks sit: at the start, in the middle, at the end, at both ends, or several
     * separate single blanks (MANY).
     */
    private enum Vacancy {LEFT, CENTER, RIGHT, LEFT_RIGHT, MANY}

    private Vacancy vacancy;
    /**
     * Letters entered so far, joined with commas for MANY; this is what gets compared with answer,
     * ignoring case.
     */
    private String letter;
    private String answer;

    /**
     * Text must have at least one character, because its first and last characters are taken with
     * substring. A run such as "__" still counts as two underscores but blocks MANY, so "ca__"
     * goes to RIGHT and shows "ca" on the left.
     */
    public void setText(String text, String answer) {
        this.answer = answer;
        letter = null;
        reset();
        //判断空格的数量
        int vacancyNum = text.length() - text.replace("_", "").length();
        String left = text.substring(0, 1);
        String right = text.substring(text.length() - 1, text.length());
        //先判断左边是不是有横线，在判断右边是否有横线，都没有则是中间
        if (left.equals("_") && !right.equals("_")) {//左边有横线
            //如果两个或超过两个空格，则是多空格,__ 的情况忽略
            if (vacancyNum > 1 && !text.contains("__")) {
                // Separate blanks are not split into slots: the whole text stays in rightText, and
                // setLetter fills its underscores one at a time. For example, "_a_e" has two
                // underscores and no "__", so it becomes MANY.
                vacancy = Vacancy.MANY;
                rightText.setText(text);
                return;
            }
            vacancy = Vacancy.LEFT;
            leftLine.setVisibility(VISIBLE);
            // For "_at", the text after the last underscore, "at", goes right, and the empty
            // leftText becomes the letter slot.
            rightText.setText(text.substring(text.lastIndexOf("_") + 1, text.length()));
        } else if (right.equals("_") && !left.equals("_")) { //右边有横线
            if (vacancyNum > 1 && !text.contains("__")) {
                vacancy = Vacancy.MANY;
                rightText.setText(text);
                return;
            }
            vacancy = Vacancy.RIGHT;
            rightLine.setVisibility(VISIBLE);
            // For "ca_", the text before the first underscore, "ca", goes left, and rightText is
            // the slot.
            leftText.setText(text.substring(0, text.indexOf("_")));
        } else if (right.equals("_") && left.equals("_")) {//两边都有
            vacancy = Vacancy.LEFT_RIGHT;
            leftLine.setVisibility(VISIBLE);
            rightLine.setVisibility(VISIBLE);
            // For "_a_", the text between the outer underscores, "a", goes in the centre, leaving
            // leftText and rightText as two slots.
            centerText.setText(text.substring(text.indexOf("_") + 1, text.lastIndexOf("_")));
        } else {//中间
            if (vacancyNum > 1 && !text.contains("__")) {
                vacancy = Vacancy.MANY;
                rightText.setText(text);
                return;
            }
            vacancy = Vacancy.CENTER;
            centerLine.setVisibility(VISIBLE);
            // For "c_t", "c" goes left and "t" goes right, and centerText is the slot.
            leftText.setText(text.substring(0, text.indexOf("_")));
            rightText.setText(text.substring(text.lastIndexOf("_") + 1, text.length()));
        }
    }

    /**
     * 修改vacancytext的文本颜色
     */
    public void setTextColor(int color) {
        leftText.setTextColor(color);
        centerText.setTextColor(color);
        rightText.setTextColor(color);
        leftLine.setBackgroundColor(color);
        centerLine.setBackgroundColor(color);
        rightLine.setBackgroundColor(color);
    }

    public String getLetter() {
        return letter;
    }

    /**
     * With concat, the new letter is appended to the stored one, with a comma only for MANY;
     * otherwise it replaces it, and an empty stored letter is simply replaced. The result goes
     * into the slot setText chose. The listener, if given, hears onCorrect only when the stored
     * letter equals answer, ignoring case. For example, "a" then "o" under MANY stores "a,o".
     */
    public void setLetter(String letter, boolean concat, ResultListener resultListener) {
        if (concat) {
            if (StringUtils.isEmpty(this.letter)) {
                this.letter = letter;
            } else {
                if (vacancy == Vacancy.MANY) {//多空默认加,
                    this.letter = this.letter + "," + letter;
                } else {
                    this.letter = this.letter + letter;
                }
            }
        } else {
            this.letter = letter;
        }
        // Past five characters the letter stays stored, but no slot is updated and no listener is
        // called.
        if (this.letter.length() > 5) {
            //到达上限时就不能接收字母了
            return;
        }
        String text = this.letter;
        if (vacancy == Vacancy.LEFT) {
            leftText.setText(text.replaceAll(",", ""));
        } else if (vacancy == Vacancy.RIGHT) {
            rightText.setText(text.replaceAll(",", ""));
        } else if (vacancy == Vacancy.LEFT_RIGHT) {
            // With both ends blank, the first call fills leftText and the next fills rightText.
            // The stored letter is then rebuilt as left text, a comma and the new letter, e.g.
            // "c,t".
            if (StringUtils.isEmpty(leftText.getText().toString())) {
                leftText.setText(letter);
            } else {
                rightText.setText(letter);
                this.letter = leftText.getText().toString() + "," + letter;
            }
        } else if (vacancy == Vacancy.MANY) {
            // Each call replaces only the first underscore still shown. Once none remain, it
            // returns before the listener hears anything.
            String result = rightText.getText().toString();
            if (!result.contains("_")) {
                return;
            }
            rightText.setText(result.replaceFirst("_", letter));
        } else {
            centerText.setText(text.replaceAll(",", ""));
        }
        if (resultListener != null) {
            if (StringUtils.isEmpty(this.letter) || !this.letter.equalsIgnoreCase(answer)) {
                resultListener.onWrong();
            } else {
                resultListener.onCorrect();
            }
        }

    }

    /**
     * 将题目文字设为点击高亮色
     */
    public void highlight() {
        leftText.setTextColor(getContext().getResources().getColor(R.color.let_voc_click_color1));
        rightText.setTextColor(getContext().getResources().getColor(R.color.let_voc_click_color1));
        centerText.setTextColor(getContext().getResources().getColor(R.color.let_voc_click_color1));
    }

    /**
     * Same flow as setLetter, but every slot it writes is also recoloured to one fixed colour.
     */
    public void setLetter2(String letter, boolean concat, ResultListener resultListener) {
        if (concat) {
            if (StringUtils.isEmpty(this.letter)) {
                this.letter = letter;
            } else {
                if (vacancy == Vacancy.MANY) {
                    this.letter = this.letter + "," + letter;
                } else {
                    this.letter = this.letter + letter;
                }
            }
        } else {
            this.letter = letter;
        }
        if (this.letter.length() > 5) {
            //到达上限时就不能接收字母了
            return;
        }
        String text = this.letter;
        if (vacancy == Vacancy.LEFT) {
            leftText.setTextColor(Color.parseColor("#ff4500"));
            leftText.setText(text.replaceAll(",", ""));
        } else if (vacancy == Vacancy.RIGHT) {
            rightText.setTextColor(Color.parseColor("#ff4500"));
            rightText.setText(text.replaceAll(",", ""));
        } else if (vacancy == Vacancy.LEFT_RIGHT) {
            if (StringUtils.isEmpty(leftText.getText().toString())) {
                leftText.setText(letter);
                leftText.setTextColor(Color.parseColor("#ff4500"));
            } else {
                rightText.setText(letter);
                rightText.setTextColor(Color.parseColor("#ff4500"));
                this.letter = leftText.getText().toString() + "," + letter;
            }
        } else if (vacancy == Vacancy.MANY) {
            String result = rightText.getText().toString();
            if (!result.contains("_")) {
                return;
            }
            rightText.setText(result.replaceFirst("_", letter));
            rightText.setTextColor(Color.parseColor("#ff4500"));
        } else {
            centerText.setTextColor(Color.parseColor("#ff4500"));
            centerText.setText(text.replaceAll(",", ""));
        }

        if (resultListener != null) {
            if (StringUtils.isEmpty(this.letter) || !this.letter.equalsIgnoreCase(answer)) {
                resultListener.onWrong();
            } else {
                resultListener.onCorrect();
            }
        }
    }

    /**
     * Reports the result for the stored letter at once. The listener is not kept, and it must not
     * be null.
     */
    public void setResultListener(ResultListener resultListener) {
        if (StringUtils.isEmpty(letter) || !letter.equalsIgnoreCase(answer)) {
            resultListener.onWrong();
        } else {
            resultListener.onCorrect();
        }
    }

    public interface ResultListener {
        void onCorrect();

        void onWrong();
    }

    /**
     * Clears all three slots and hides every underline, so setText shows only the ones its case
     * needs.
     */
    private void reset() {
        leftText.setText("");
        leftLine.setVisibility(GONE);
        centerText.setText("");
        centerLine.setVisibility(GONE);
        rightText.setText("");
        rightLine.setVisibility(GONE);
    }
}
