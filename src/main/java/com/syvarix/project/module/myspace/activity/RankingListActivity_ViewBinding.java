/*
 * Connects RankingListActivity to its layout. It fills the rank TextView from a view tree and
 * passes clicks on close_image, together with the clicked view, to onViewClicked. The superclass
 * binds its views first, and unbind clears this class's references and listener before delegating
 * back.
 */
package com.syvarix.project.module.myspace.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class RankingListActivity_ViewBinding extends BaseSpaceActivity_ViewBinding {
    private RankingListActivity target;

    private View closeImage;

    @UiThread
    public RankingListActivity_ViewBinding(RankingListActivity target) {
        // Uses the window's decor view as the root to search.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RankingListActivity_ViewBinding(final RankingListActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.myRankingTv = Utils.findRequiredViewAsType(source, R.id.my_ranking_tv, "field 'myRankingTv'", TextView.class);
        // The lookup fails if close_image is absent from the layout.
        view = Utils.findRequiredView(source, R.id.close_image, "method 'onViewClicked'");
        closeImage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the clicked view so that the activity's switch on its id can match
                // close_image.
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        RankingListActivity target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myRankingTv = null;

        // Detaches the listener so the view no longer references the activity.
        closeImage.setOnClickListener(null);
        closeImage = null;

        super.unbind();
    }
}
