/*
 * Shows a title-less dialog with a transparent background, an animated GIF and a line of text, and
 * runs the animation only while the dialog is showing. The whole view is built in the constructor,
 * so setLoadingText works right after construction.
 */
package com.syvarix.project.widget.dialog;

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
 * description: 加载中弹窗
 */
@SuppressWarnings("all")
public class LoadingDialog extends Dialog {

    private Context context;
    private LayoutInflater inflater;
    private TextView loadingText;
    private GifView loadingGif;

    public LoadingDialog(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView(){
        // A window feature has to be requested before setContentView, which is why this comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Clears the decor view's background so only the inflated layout is visible.
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.loadingdialog,null);
        loadingText = view.findViewById(R.id.loading_text);
        loadingGif = view.findViewById(R.id.dialog_loading_gf);
        loadingGif.setMovieResource(R.mipmap.loading_gf);
        setContentView(view);
        setCanceledOnTouchOutside(false);
    }

    public void setLoadingText(String text){
        this.loadingText.setText(text);
    }

    @Override
    public void show() {
        super.show();
        // Playback resumes after the dialog is shown and pauses after it is dismissed, so the GIF
        // does not animate while hidden.
        loadingGif.setPaused(false);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        loadingGif.setPaused(true);
    }
}
