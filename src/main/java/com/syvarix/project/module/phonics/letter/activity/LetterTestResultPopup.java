/*
 * Popup shown after a unit test that sums four section scores, shows them with the time taken, and
 * offers retake, next unit or close. The constructor inflates and binds the layout, stores the
 * total score in preferences and asks the server for the phonics goods list. When the entry whose
 * id matches goodsId arrives, its purchase status is stored, the section labels are set and the
 * next-unit button is enabled. goodsId selects one of five course types, and every navigation path
 * switches on it to choose the unit or test screen, then finishes the host and dismisses the
 * popup. The host context is cast to Activity throughout, so it must be one.
 */
package com.syvarix.project.module.phonics.letter.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseActivity;
import com.syvarix.project.module.home.api.HomeApi;
import com.syvarix.project.module.home.bean.GoodsBean;
import com.syvarix.project.module.myspace.activity.ShoppingCartActivity;
import com.syvarix.project.module.phonics.consonant.activity.ConsonantUnitActivity;
import com.syvarix.project.module.phonics.irregular.activity.IrregularUnitActivity;
import com.syvarix.project.module.phonics.lettervoice.activity.LetterVoiceUnitActivity;
import com.syvarix.project.module.phonics.lettervoice.activity.ListenCircleActivity;
import com.syvarix.project.module.phonics.vowel.activity.VowelTestActivity;
import com.syvarix.project.module.phonics.vowel.activity.VowelUnitActivity;
import com.syvarix.project.utils.IntentUtils;
import com.syvarix.project.utils.DisplayUtils;
import com.syvarix.project.utils.PreferencesUtils;
import com.syvarix.project.utils.ResourceDownloadUtils;
import com.syvarix.project.utils.StringUtils;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.utils.download.DownloadManager2;
import com.syvarix.project.utils.retrofit.HttpCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.syvarix.project.widget.dialog.ConfirmDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 字母测试结果
 */

public class LetterTestResultPopup extends PopupWindow implements View.OnClickListener {

    @BindView(R.id.result_text)
    TextView mFenText;
    @BindView(R.id.write_fen)
    TextView mWriteFen;
    @BindView(R.id.match_fen)
    TextView mMatchFen;
    @BindView(R.id.click_fen)
    TextView mClickFen;
    @BindView(R.id.repeat_fen)
    TextView mRepeatFen;
    @BindView(R.id.total_time)
    TextView mTotalTime;
    @BindView(R.id.description)
    TextView mDescription;
    @BindView(R.id.restudy)
    TextView mRestudy;
    @BindView(R.id.next_unit)
    TextView mNextUnit;
    @BindView(R.id.close_image)
    ImageView mCloseImage;
    @BindView(R.id.write_text)
    TextView writeText;
    @BindView(R.id.match_text)
    TextView matchText;
    @BindView(R.id.click_text)
    TextView clickText;
    @BindView(R.id.repeat_text)
    TextView repeatText;

    private Context context;
    private View rootView;
    private int unit;
    private String goodsId;
    private ConfirmDialog purchaseDialog;
    /**
     * Set only from the server response; until then it stays 0, which the next-unit click treats
     * as not purchased.
     */
    private int buyStatus;//商品购买状态
    private String homeworkId;//作业id
    /**
     * These strings are the switch labels; a goodsId matching none of them runs no branch in any
     * switch, so no labels, navigation or test start happen for it.
     */
    private final String goodsTypeOne = "1";//商品类型——字母课程;
    private final String goodsTypeTwo = "2";//商品类型——音素课程;
    private final String goodsTypeThree = "3";//商品类型——元音课程;
    private final String goodsTypeFour = "4";//商品类型——辅音课程;
    private final String goodsTypeFive = "5";//商品类型——不规则音形课程;


    public LetterTestResultPopup(Context context, String writeFen, String matchFen,
                                 String clickFen, String repeatFen, int totalSec,
                                 int unit, String goodsId, String homeworkId) {
        this.context = context;
        this.rootView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        ButterKnife.bind(this, rootView);
        setContentView(rootView);

        // Replaces the debounced listener set during binding, so next unit does nothing until
        // fetchBuyStatus finds this course and updateLabels attaches the popup itself as listener.
        mNextUnit.setOnClickListener(null);
        this.unit = unit;
        this.goodsId = goodsId;

        int resultFen = 0;
        // Each score string may hold a decimal and is truncated to int before summing, e.g.
        // "17.5", "20", "18", "19" give 17+20+18+19=74. An empty or non-numeric string throws
        // before the sum, leaving resultFen at 0 and nothing saved to preferences.
        try {
            int wf = (int) Double.parseDouble(null == writeFen ? "0" : writeFen);
            int mf = (int) Double.parseDouble(null == matchFen ? "0" : matchFen);
            int cf = (int) Double.parseDouble(null == clickFen ? "0" : clickFen);
            int rf = (int) Double.parseDouble(null == repeatFen ? "0" : repeatFen);
            resultFen = wf + mf + cf + rf;
            PreferencesUtils.putInt("test_score", resultFen);//分数存到SP中
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.homeworkId = homeworkId;
        // The integer total prints with two decimals (74 shows as "74.00"), while each section
        // line below shows its raw string, so "17.5" appears as is although the total counted 17.
        // Null or empty sections show 0.
        DecimalFormat format = new DecimalFormat("#0.00");
        mFenText.setText(new StringBuilder().append("您的成绩：")
                .append(format.format(resultFen))
                .append("分"));
        mWriteFen.setText(new StringBuilder().append("：  ")
                .append(TextUtils.isEmpty(writeFen) ? 0 : writeFen)
                .append("分"));
        mClickFen.setText(new StringBuilder().append("：  ")
                .append(TextUtils.isEmpty(clickFen) ? 0 : clickFen)
                .append("分"));
        mRepeatFen.setText(new StringBuilder().append("：  ")
                .append(TextUtils.isEmpty(repeatFen) ? 0 : repeatFen)
                .append("分"));
        mMatchFen.setText(new StringBuilder().append("：  ")
                .append(TextUtils.isEmpty(matchFen) ? 0 : matchFen)
                .append("分"));
        // totalSec is converted to milliseconds for formatTime.
        mTotalTime.setText("您的用时：" + StringUtils.formatTime(totalSec * 1000));

        fetchBuyStatus(unit + 1);
    }

    /**
     * Runs once per matching goods entry; besides attaching the next-unit listener, it relabels
     * the four sections for courses 2 to 5 and leaves the layout's own texts for the letter
     * course.
     */
    private void updateLabels() {
        mNextUnit.setOnClickListener(this);
        switch (goodsId) {
            case goodsTypeOne:
                break;
            case goodsTypeTwo:
                writeText.setText("Listen and circle the correct letters");
                matchText.setText("Listen and say");
                clickText.setText("Listen and read ");
                repeatText.setText("Listen, look and fill in the missing letters");
                break;
            case goodsTypeThree:
            case goodsTypeFour:
                writeText.setText("Listen and click the correct words");
                matchText.setText("Listen and say");
                clickText.setText("Listen and read ");
                repeatText.setText("Listen,look and write");
                break;
            case goodsTypeFive:
                writeText.setText("Listen and click the correct words");
                matchText.setText("Listen and find");
                clickText.setText("Listen and read ");
                repeatText.setText("Listen,look and write");
                break;
        }
    }

    @OnClick({R.id.restudy, R.id.next_unit, R.id.close_image})
    @Override
    public void onClick(View v) {
        // Restudy always retakes the test; next unit depends on buyStatus, where 0 leads to the
        // purchase prompt instead.
        if (v.getId() == R.id.restudy) {
            startTest();
        } else if (v.getId() == R.id.next_unit) {
            if (this.buyStatus == 0) {//未购买
                showBuyDialog();
            } else {
                goToNextUnit();
            }
        } else if (v.getId() == R.id.close_image) {
            dismiss();
        }
    }

    /**
     * 显示购买课程提示对话框
     */
    private void showBuyDialog() {

        // Confirming opens the shopping cart, dismisses this popup and finishes the host activity;
        // either choice closes the dialog.
        purchaseDialog = new ConfirmDialog((Activity) context, R.style.ActionSheetDialogStyle, "请先购买课程！", new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onChoice(Dialog dialog, boolean isConfirm) {
                if (isConfirm) {
                    IntentUtils.startActivity((Activity) context, ShoppingCartActivity.class);
                    LetterTestResultPopup.this.dismiss();
                    ((Activity) context).finish();
                }
                purchaseDialog.dismiss();
            }
        }).setCancelText("取消").setConfirmText("确定").setTitleText("提示");
        purchaseDialog.show();
    }

    /**
     * 前往下个单元
     */
    private void goToNextUnit() {
        // Broadcasts the current unit and goodsId before the next unit opens, for receivers
        // registered on this action; it is sent for every course type.
        Intent intent = new Intent("com.syvarix.close.unitActivity");
        Bundle bundle = new Bundle();
        bundle.putInt("unit", unit);
        bundle.putString("goodsId", goodsId);
        intent.putExtras(bundle);
        context.sendBroadcast(intent);

        // Each course wraps after its last unit. openUnitActivity starts unit+1, so in the vowel
        // course unit 5 opens unit 6, while unit 12 passes 0 and opens unit 1. The limits are 8
        // letters, 10 phonemes, 12 vowels, 9 consonants and 8 irregular.
        switch (goodsId) {
            case goodsTypeOne:
                //字母课程
                if (this.unit >= 8) {
                    this.unit = 0;
                }
                unlockNextUnit();
                break;
            case goodsTypeTwo:
                //音素课程
                if (this.unit < 10) {
                    openUnitActivity(unit);
                } else {
                    openUnitActivity(0);
                }
                break;
            case goodsTypeThree:
                //元音课程
                if (this.unit < 12) {
                    openUnitActivity(unit);
                } else {
                    openUnitActivity(0);
                }
                break;
            case goodsTypeFour:
                //辅音课程
                if (this.unit < 9) {
                    openUnitActivity(unit);
                } else {
                    openUnitActivity(0);
                }
                break;
            case goodsTypeFive:
                //不规则音形课程
                if (this.unit < 8) {
                    openUnitActivity(unit);
                } else {
                    openUnitActivity(0);
                }
                break;
        }
        dismiss();
        ((Activity) context).finish();
    }

    /**
     * The request is asynchronous; until onSuccess finds the entry whose numeric id equals
     * goodsId, buyStatus and the labels keep their defaults. A null list is ignored, and an error
     * only shows a toast through an application-level context.
     */
    private void fetchBuyStatus(int unitIndex) {

        RetrofitClient.getInstance().createService(HomeApi.class)
                .getPhonicsGoods()
                .enqueue(new HttpCallback<List<GoodsBean>>() {

                    @Override
                    public void onSuccess(List<GoodsBean> goods) {

                        if (null == goods) {
                            return;
                        }
                        for (int i = 0; i < goods.size(); i++) {
                            GoodsBean goodsBean = goods.get(i);
                            if (Integer.valueOf(goodsId) == goodsBean.getGoodsId()) {
                                buyStatus = goodsBean.getBuyStatus();
                                updateLabels();
                            }
                        }
                    }

                    @Override
                    public void onError(String error) {
                        ToastUtils.showToast(com.umeng.socialize.utils.ContextUtil.getContext(), error);
                    }

                });
    }

    /**
     * 必要时先下载下一单元的资源，再打开单元
     */
    private void unlockNextUnit() {
        // Resources are checked and marked under unit+1, the same number openUnitActivity(unit)
        // opens, e.g. unit 3 downloads unit 4. The screen opens only after the download finishes,
        // and the mark is set after opening.
        if (ResourceDownloadUtils.isLetterNotDownloaded(unit + 1)) {
            ResourceDownloadUtils.downloadLetterResource(goodsId, unit + 1, (BaseActivity) context, new DownloadManager2.DownloadListener() {
                @Override
                public void onFinished() {
                    openUnitActivity(unit);
                    ResourceDownloadUtils.markLetterDownloaded(unit + 1);
                }
            });
        } else {
            openUnitActivity(unit);
        }
    }

    /**
     * 开启单元测试题目
     */
    private void startTest() {
        // Retakes the current unit's test. The letter course goes through the start screen with
        // its letter list and fixed section settings, the phoneme course jumps straight to the
        // listen-and-circle test, and courses 3 to 5 open the vowel test screen.
        switch (goodsId) {
            case goodsTypeOne:
                //字母课程
                Bundle bundle = new Bundle();
                bundle.putInt("unit", unit);
                bundle.putInt("fen", 18);
                bundle.putString("des", "Listen and write the first letter");
                bundle.putString("btm_title", "听音写首字母");
                bundle.putInt("type", 0);
                bundle.putString("homeworkId", this.homeworkId);
                bundle.putString("goodsId", goodsId);
                bundle.putStringArrayList("letter_content", getLetters(unit));
                IntentUtils.startActivity(context, LetterTestStartActivity.class, bundle);
                break;
            case goodsTypeTwo:
                //音素课程
                Intent intent = new Intent(context, ListenCircleActivity.class);
                intent.putExtra("unit", unit);
                intent.putExtra("goodsId", goodsId);
                intent.putExtra("content", getLetterVoices(unit));
                context.startActivity(intent);
                ((Activity) context).finish();
                break;
            case goodsTypeThree://元音课程
            case goodsTypeFour://辅音课程
            case goodsTypeFive://不规则音形课程
                VowelTestActivity.start(context, unit, 1, goodsId,null);
                break;
        }
        ((Activity) context).finish();
        dismiss();
    }

    /**
     * 打开Unit界面
     */
    private void openUnitActivity(int unit) {
        // Takes a zero-based index and starts unit+1 of the course picked by goodsId, passing
        // homeworkId along, then finishes the host and dismisses the popup.
        switch (goodsId) {
            case goodsTypeOne:
                //字母课程
                LetterUnitActivity.start(context, unit + 1, goodsId, this.homeworkId);
                break;
            case goodsTypeTwo:
                //音素课程
                LetterVoiceUnitActivity.start(context, unit + 1, goodsId, this.homeworkId);
                break;
            case goodsTypeThree://元音课程
                VowelUnitActivity.start(context, unit + 1, goodsId, this.homeworkId);
                break;
            case goodsTypeFour://辅音课程
                ConsonantUnitActivity.start(context, unit + 1, goodsId, this.homeworkId);
                break;
            case goodsTypeFive://不规则音形课程
                IrregularUnitActivity.start(context, unit + 1, goodsId, this.homeworkId);
                break;
        }
        ((Activity) context).finish();
        dismiss();
    }

    /**
     * 展示PopupWindow
     *
     * @param view 用于定位的View
     */
    public void showAt(View view) {
        // The popup covers the whole screen, is focusable with outside touches enabled, and is
        // centered in the anchor view's window.
        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(DisplayUtils.getScreenWidth());
        setHeight(DisplayUtils.getScreenHeight());
        showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Removes commas from the unit's entry in R.array.letter and splits it into single characters,
     * so "A,a,B" yields ["A","a","B"]; unit is one-based and must lie within the array.
     */
    private ArrayList<String> getLetters(int unit) {
        String[] letters = context.getResources().getStringArray(R.array.letter);
        ArrayList<String> results = new ArrayList<>();
        String content = letters[unit - 1].replace(",", "");
        for (char letter : content.toCharArray()) {
            results.add(String.valueOf(letter));
        }
        return results;
    }

    /**
     * Same splitting for R.array.letter_voice, so multi-character items become separate characters
     * too: "ab,cd" yields four entries.
     */
    private ArrayList<String> getLetterVoices(int unit) {
        String[] letters = context.getResources().getStringArray(R.array.letter_voice);
        ArrayList<String> results = new ArrayList<>();
        String content = letters[unit - 1].replace(",", "");
        for (char letter : content.toCharArray()) {
            results.add(String.valueOf(letter));
        }
        return results;
    }

    public int getLayoutId() {
        return R.layout.activity_letter_test_result;
    }
}
