/*
 * Shows a full-screen dialog with an image loaded from a given directory and file name, and six
 * tappable share targets below it. The four-argument constructor does all the setup and calls
 * show() itself, so building the object displays it. Call setListener right after construction,
 * because onClick calls the listener on every tap. Each tap maps its target to a type code from 1
 * to 6 and passes it to onShare when allowed, then calls onClose and dismisses the dialog.
 */
package com.syvarix.project.a3ewordandroid.widge.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.utils.AppUtils;
import com.syvarix.project.a3ewordandroid.utils.ImageLoader;
import com.syvarix.project.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 学习状态分享的弹框
 */

public class LearnStatusShareView extends Dialog implements View.OnClickListener{
    /**
     * Only a LearnStatusShareView_ViewBinding created for this dialog fills these fields; neither
     * constructor assigns them, so otherwise they stay null.
     */
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_motto_english)
    TextView tvMottoEnglish;
    @BindView(R.id.tv_motto_chese)
    TextView tvMottoChese;
    @BindView(R.id.tv_rate)
    TextView tvRate;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_rank)
    TextView tvRank;
    @BindView(R.id.tv_learned)
    TextView tvLearned;
    @BindView(R.id.tv_days)
    TextView tvDays;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.ll_2)
    LinearLayout ll2;

    /**
     * onShare gets 1 for ll_friend, 2 for ll_wechat, 3 for ll_qq_space, 4 for ll_qq, 5 for ll_sina
     * and 6 for ll_down; onClose follows every tap.
     */
    public interface ShareListener{
        void onShare(int type);
        void onClose();
    }

    private ShareListener listener;

    public void setListener(ShareListener listener) {
        this.listener = listener;
    }

    /**
     * Only the four-argument constructor assigns this; onClick passes it to the install checks and
     * toasts, and saveScreenshot passes it to its toast.
     */
    private Context context;

    /**
     * Loads no layout and leaves context null; only the four-argument constructor prepares the
     * dialog.
     */
    public LearnStatusShareView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private RelativeLayout contentLayout;
    /**
     * The window flags and content view are set first because the findViewById calls search the
     * inflated layout. show() comes last so the dialog appears with its click listeners and image
     * already in place.
     */
    public LearnStatusShareView(@NonNull Context context, int themeResId,String directory,String fileName) {
        super(context, themeResId);
        this.context = context;
        setFullScreen();
        setContentView(R.layout.dialog_share_learn_status);

        ImageView imageTop = (ImageView) findViewById(R.id.image_top);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);
        LinearLayout llFriend = (LinearLayout) findViewById(R.id.ll_friend);
        LinearLayout llWechat = (LinearLayout) findViewById(R.id.ll_wechat);
        LinearLayout llQqSpace = (LinearLayout) findViewById(R.id.ll_qq_space);
        LinearLayout llQQ = (LinearLayout) findViewById(R.id.ll_qq);
        LinearLayout llSina = (LinearLayout) findViewById(R.id.ll_sina);
        LinearLayout llDown = (LinearLayout) findViewById(R.id.ll_down);


        llFriend.setOnClickListener(this);
        llWechat.setOnClickListener(this);
        llQQ.setOnClickListener(this);
        llQqSpace.setOnClickListener(this);
        llSina.setOnClickListener(this);
        llDown.setOnClickListener(this);

        ImageLoader.loadFileImage(directory,fileName,imageTop);
        show();
    }

    /**
     * Evaluated when the dialog is constructed. It ends with a separator so a bare file name can
     * be appended, giving paths such as <external root>/DCIM/Camera/<millis>.png.
     */
    private final String saveDirectory =Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator
            +"DCIM"+ File.separator
            +"Camera"+ File.separator;
    /**
     * Draws the view into an ARGB_8888 bitmap of its current size and writes it as a PNG at
     * quality 100. The view must already be laid out: createBitmap rejects a zero width or height,
     * and that call sits outside the try. Failures inside the try are only logged.
     */
    private void saveScreenshot(View view) {

        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        // 截取视图
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        File f = new File(saveDirectory);
        // 目录不存在，建立目录
        if (!f.exists()) {
            f.mkdirs();
        }

        String fileName = System.currentTimeMillis()+".png";
        String filePath = saveDirectory+fileName;
        try {
            FileOutputStream fos = new FileOutputStream(
                    filePath);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            Toast.makeText(context, "截屏成功,请在相册目录下(" + filePath + ")查看", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Log.i("Show", e.toString());
        }
    }


    /**
     * Below API 19 this returns early and the window stays as it is. From API 19 up the window
     * gets FLAG_FULLSCREEN, which hides the status bar while the dialog is shown.
     */
    private void setFullScreen(){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // Android
            // 4.4为分界线，4.4以下不支持
            return;
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onClick(View v) {
        // Codes 1 and 2 are sent only when AppUtils reports WeChat as installed, and 3 and 4 only
        // when it reports QQ as installed; otherwise a toast appears and no code is sent. Codes 5
        // and 6 are sent without any check.
        switch (v.getId()){
            case R.id.ll_friend:
                if (AppUtils.isWeChatInstalled(context))
                    listener.onShare(1);
                else
                    ToastUtils.showToast(context, "没有安装应用");
                break;
            case R.id.ll_wechat:
                if (AppUtils.isWeChatInstalled(context))
                    listener.onShare(2);
                else
                    ToastUtils.showToast(context, "没有安装应用");
                break;
            case R.id.ll_qq_space:
                if (AppUtils.isQqInstalled(context))
                    listener.onShare(3);
                else
                    ToastUtils.showToast(context, "没有安装应用");
                break;
            case R.id.ll_qq:
                if (AppUtils.isQqInstalled(context))
                    listener.onShare(4);
                else
                    ToastUtils.showToast(context, "没有安装应用");
                break;
            case R.id.ll_sina:
                listener.onShare(5);
                break;
            case R.id.ll_down:
                listener.onShare(6);
                break;
            default:
                listener.onClose();
                dismiss();
                break;
        }
        // This runs after every case, so a share choice, a blocked choice and any other id all end
        // with onClose and a dismissed dialog.
        listener.onClose();
        dismiss();
    }
}
