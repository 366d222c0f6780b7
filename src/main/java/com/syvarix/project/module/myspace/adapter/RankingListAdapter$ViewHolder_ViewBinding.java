/*
 * Finds the four text views and three image views of a RankingListAdapter row by id and assigns
 * them to the holder; unbind nulls them again. ButterKnife.bind in the holder's constructor
 * creates this binding, so every id must be in item_ranking_list with the matching view type.
 */
package com.syvarix.project.module.myspace.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class RankingListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private RankingListAdapter.ViewHolder target;

    @UiThread
    public RankingListAdapter$ViewHolder_ViewBinding(RankingListAdapter.ViewHolder target, View source) {
        this.target = target;

        target.rankingText = Utils.findRequiredViewAsType(source, R.id.ranking_text, "field 'rankingText'", TextView.class);
        target.headImage = Utils.findRequiredViewAsType(source, R.id.head_image, "field 'headImage'", ImageView.class);
        target.nicknameText = Utils.findRequiredViewAsType(source, R.id.nickname_text, "field 'nicknameText'", TextView.class);
        // The field timeText is found under R.id.study_time_tv, so id and field name differ; the
        // holder's @BindView uses the same id, and both must change together.
        target.timeText = Utils.findRequiredViewAsType(source, R.id.study_time_tv, "field 'timeText'", TextView.class);
        target.followImage = Utils.findRequiredViewAsType(source, R.id.follow_image, "field 'followImage'", ImageView.class);
        target.signNumTv = Utils.findRequiredViewAsType(source, R.id.sign_num_tv, "field 'signNumTv'", TextView.class);
        target.messageIV = Utils.findRequiredViewAsType(source, R.id.message_iv, "field 'messageIV'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RankingListAdapter.ViewHolder target = this.target;
        // Clearing target first makes a repeated unbind throw here rather than null the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rankingText = null;
        target.headImage = null;
        target.nicknameText = null;
        target.timeText = null;
        target.followImage = null;
        target.signNumTv = null;
        target.messageIV = null;
    }
}
