/*
 * Connects ExpendActivity's view fields to views found under a given root, and sends clicks on
 * nine of them to the activity's single onViewClicked method; unbind later undoes both. Each view
 * is looked up by id and cast to its field's type, and the quoted descriptions name the field and
 * method for ButterKnife's error when a required view is missing. Every clickable view is also
 * kept in a field of its own so unbind can remove its listener after the activity fields are
 * nulled. unbind clears the target first, so calling it a second time throws instead of running
 * again.
 */
package com.syvarix.project.a3ewordandroid.word.learn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;

/**
 * Binds the views and click listeners of {@link ExpendActivity}.
 */

public class ExpendActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; it becomes null in unbind, which marks the binding as
     * cleared.
     */
    private ExpendActivity target;

    /**
     * Kept apart from the activity's fields because unbind nulls those fields before it removes
     * the listeners.
     */
    private View backClickView;
    private View word1ClickView;
    private View word2ClickView;
    private View word0ClickView;
    private View word3ClickView;
    private View word4ClickView;
    private View word5ClickView;
    private View submitClickView;
    private View iKnowClickView;

    @UiThread
    public ExpendActivity_ViewBinding(ExpendActivity target) {
        // Uses the window's decor view as the root, so ids are searched across the whole window,
        // and the activity's layout must already be set for the lookups to succeed.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExpendActivity_ViewBinding(final ExpendActivity target, View source) {
        this.target = target;

        View view;
        // The same view object becomes the activity field, the stored click view and the view that
        // gets the listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        backClickView = view;
        // DebouncingOnClickListener ignores further clicks until the first has been handled, so a
        // quick double tap reaches onViewClicked only once; onViewClicked then decides by the
        // view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views with no click handling need only the typed lookup and are not stored here.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_word_1, "field 'btnWord1' and method 'onViewClicked'");
        target.btnWord1 = Utils.castView(view, R.id.btn_word_1, "field 'btnWord1'", Button.class);
        word1ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_word_2, "field 'btnWord2' and method 'onViewClicked'");
        target.btnWord2 = Utils.castView(view, R.id.btn_word_2, "field 'btnWord2'", Button.class);
        word2ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_word_0, "field 'btnWord0' and method 'onViewClicked'");
        target.btnWord0 = Utils.castView(view, R.id.btn_word_0, "field 'btnWord0'", Button.class);
        word0ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_word_3, "field 'btnWord3' and method 'onViewClicked'");
        target.btnWord3 = Utils.castView(view, R.id.btn_word_3, "field 'btnWord3'", Button.class);
        word3ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_word_4, "field 'btnWord4' and method 'onViewClicked'");
        target.btnWord4 = Utils.castView(view, R.id.btn_word_4, "field 'btnWord4'", Button.class);
        word4ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_word_5, "field 'btnWord5' and method 'onViewClicked'");
        target.btnWord5 = Utils.castView(view, R.id.btn_word_5, "field 'btnWord5'", Button.class);
        word5ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The list, book and game views only receive fields; the activity sets their content and
        // visibility.
        target.rvExpendWord = Utils.findRequiredViewAsType(source, R.id.rv_expend_word, "field 'rvExpendWord'", RecyclerView.class);
        target.tvStudyCount = Utils.findRequiredViewAsType(source, R.id.tv_study_count, "field 'tvStudyCount'", TextView.class);
        target.tvBookNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_book_name_title, "field 'tvBookNameTitle'", TextView.class);
        target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'tvBookName'", TextView.class);
        target.ivBookIcon = Utils.findRequiredViewAsType(source, R.id.iv_book_icon, "field 'ivBookIcon'", ImageView.class);
        target.llBookDes = Utils.findRequiredViewAsType(source, R.id.ll_book_des, "field 'llBookDes'", LinearLayout.class);
        target.rlBook = Utils.findRequiredViewAsType(source, R.id.rl_book, "field 'rlBook'", RelativeLayout.class);
        target.rlGame = Utils.findRequiredViewAsType(source, R.id.rl_game, "field 'rlGame'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        submitClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.expendTip = Utils.findRequiredViewAsType(source, R.id.expend_tip, "field 'expendTip'", LinearLayout.class);
        target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", CheckBox.class);
        target.scrollLeft = Utils.findRequiredViewAsType(source, R.id.scroll_left, "field 'scrollLeft'", ScrollView.class);
        view = Utils.findRequiredView(source, R.id.btn_i_know, "field 'btnIKnow' and method 'onViewClicked'");
        target.btnIKnow = Utils.castView(view, R.id.btn_i_know, "field 'btnIKnow'", Button.class);
        iKnowClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // viewCenter is declared as a plain View, so it needs no cast type.
        target.viewCenter = Utils.findRequiredView(source, R.id.view_center, "field 'viewCenter'");
        target.ivActive1 = Utils.findRequiredViewAsType(source, R.id.iv_active_1, "field 'ivActive1'", ImageView.class);
        target.ivActive2 = Utils.findRequiredViewAsType(source, R.id.iv_active_2, "field 'ivActive2'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local before the field is nulled, so the activity's fields can still be
        // cleared below.
        ExpendActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field so the activity no longer keeps any of these views.
        target.ivBack = null;
        target.tvTitle = null;
        target.btnWord1 = null;
        target.btnWord2 = null;
        target.btnWord0 = null;
        target.btnWord3 = null;
        target.btnWord4 = null;
        target.btnWord5 = null;
        target.rvExpendWord = null;
        target.tvStudyCount = null;
        target.tvBookNameTitle = null;
        target.tvBookName = null;
        target.ivBookIcon = null;
        target.llBookDes = null;
        target.rlBook = null;
        target.rlGame = null;
        target.btnSubmit = null;
        target.expendTip = null;
        target.ivCheck = null;
        target.scrollLeft = null;
        target.btnIKnow = null;
        target.viewCenter = null;
        target.ivActive1 = null;
        target.ivActive2 = null;

        // Listeners are removed through the stored views, because the matching activity fields are
        // already null at this point.
        backClickView.setOnClickListener(null);
        backClickView = null;
        word1ClickView.setOnClickListener(null);
        word1ClickView = null;
        word2ClickView.setOnClickListener(null);
        word2ClickView = null;
        word0ClickView.setOnClickListener(null);
        word0ClickView = null;
        word3ClickView.setOnClickListener(null);
        word3ClickView = null;
        word4ClickView.setOnClickListener(null);
        word4ClickView = null;
        word5ClickView.setOnClickListener(null);
        word5ClickView = null;
        submitClickView.setOnClickListener(null);
        submitClickView = null;
        iKnowClickView.setOnClickListener(null);
        iKnowClickView = null;
    }
}
