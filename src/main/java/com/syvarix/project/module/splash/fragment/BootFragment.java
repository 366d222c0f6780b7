/*
 * Renders one guide page as a bare ImageView, stretched to fill the page with FIT_XY, using the
 * drawable id from its arguments.
 */
package com.syvarix.project.module.splash.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvarix.project.base.BaseFragment;

/**
 * One page of the first-launch guide: the drawable passed under "image", filling the page.
 */
public class BootFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The caller must supply arguments holding the drawable id under "image". Without
        // arguments, getArguments() is null and this line throws.
        imageView.setImageResource(getArguments().getInt("image"));
        return imageView;
    }
}
