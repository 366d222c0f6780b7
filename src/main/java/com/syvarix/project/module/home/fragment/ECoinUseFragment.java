package com.syvarix.project.module.home.fragment;

/**
 * The e-coin spending tab of MyECoinActivity. No endpoint of the app serves these records, so it
 * shows the top-up tab's empty list.
 */
public class ECoinUseFragment extends ECoinPayFragment {
}
