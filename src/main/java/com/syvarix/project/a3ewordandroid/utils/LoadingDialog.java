/*
 * Shows a borderless dialog holding a GIF animation and a text line. The constructor inflates the
 * layout at once, so setMessage can be called before show. show and dismiss also toggle the GIF
 * view's paused flag, so the flag matches whether the dialog is visible.
 */
package com.syvarix.project.a3ewordandroid.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.syvarix.project.R;
import com.syvarix.project.widget.GifView;

/**
 * 自定义loading的dialog
 */
public class LoadingDialog extends Dialog {
	private Context context;
	private GifView loadingGifView;
	private TextView loadingText;
	private LayoutInflater inflater;

	public LoadingDialog(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	/**
	 * requestWindowFeature must come before setContentView, or Android throws because content was
	 * already added.
	 */
	private void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A transparent decor background lets the inflated layout's own shape show instead of the
		// default dialog frame.
		getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.loadingdialog, null);

		loadingText = (TextView) view.findViewById(R.id.loading_text);
		loadingGifView = (GifView) view.findViewById(R.id.dialog_loading_gf);
		loadingGifView.setMovieResource(R.mipmap.loading_gf);

		setContentView(view);
		// Touches outside do not close it; Back still can, because cancelable is left at the
		// Dialog default.
		setCanceledOnTouchOutside(false);
	}

	public void setMessage(String msg) {
		this.loadingText.setText(msg);
	}

	@Override
	public void show() {
		super.show();
		// The paused flag is cleared after super.show, once the window is on screen.
		loadingGifView.setPaused(false);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		loadingGifView.setPaused(true);
	}


}
