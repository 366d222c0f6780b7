/*
 * ButterKnife binding that ButterKnife.bind creates in MusicFragment.onCreateView. The constructor
 * finds each required view in the inflated layout and stores it in the fragment's fields. It also
 * wires the delete icon and label to onViewClicked through debouncing listeners. unbind reverses
 * all of this and may run only once per instance.
 */
package com.syvarix.project.module.library.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class MusicFragment_ViewBinding implements Unbinder {
    private MusicFragment target;

    /**
     * Kept so unbind can remove the click listeners that hold a reference to the fragment.
     */
    private View viewIvDelete;
    private View viewTvDelete;

    @UiThread
    public MusicFragment_ViewBinding(final MusicFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent from the layout or the view has
        // another type, so a layout change surfaces here.
        target.rbCollectSelect1 = Utils.findRequiredViewAsType(source, R.id.rb_collect_select1, "field 'rbCollectSelect1'", RadioButton.class);
        target.rbCollectSelect2 = Utils.findRequiredViewAsType(source, R.id.rb_collect_select2, "field 'rbCollectSelect2'", RadioButton.class);
        target.rbCollectSelect3 = Utils.findRequiredViewAsType(source, R.id.rb_collect_select3, "field 'rbCollectSelect3'", RadioButton.class);
        target.rgSelect = Utils.findRequiredViewAsType(source, R.id.rg_select, "field 'rgSelect'", RadioGroup.class);
        target.collectList = Utils.findRequiredViewAsType(source, R.id.collect_list, "field 'collectList'", XRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
        target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
        viewIvDelete = view;
        // The debouncing listener suppresses rapid repeat clicks, so a double tap opens one
        // confirmation.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
        target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        viewTvDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MusicFragment target = this.target;
        // target is cleared first, so a second call throws instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rbCollectSelect1 = null;
        target.rbCollectSelect2 = null;
        target.rbCollectSelect3 = null;
        target.rgSelect = null;
        target.collectList = null;
        target.ivDelete = null;
        target.tvDelete = null;
        target.rlNoData = null;

        // Clearing the listeners drops the views' references to the fragment once the view is
        // destroyed.
        viewIvDelete.setOnClickListener(null);
        viewIvDelete = null;
        viewTvDelete.setOnClickListener(null);
        viewTvDelete = null;
    }
}
