/*
 * Shows a web page, whose address is given when the fragment is created, in a WebView with
 * JavaScript and DOM storage turned on.
 */
package com.syvarix.project.module.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseFragment;

public class ECoinRuleFragment extends BaseFragment {

    private View rootView;
    private WebView webView;

    /**
     * This is the only place that sets the path argument, so a fragment built any other way has no
     * arguments and onCreateView fails at getArguments().
     */
    public static ECoinRuleFragment newInstance(String path) {
        Bundle args = new Bundle();
        args.putString("path", path);
        ECoinRuleFragment fragment = new ECoinRuleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_ecoin_rule, null);
        webView = (WebView) rootView.findViewById(R.id.web_view);
        String path = getArguments().getString("path");
        webView.loadUrl(path);
        WebSettings settings = webView.getSettings();
        // Wide viewport with overview mode lays the page out at its declared width and zooms it
        // out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
