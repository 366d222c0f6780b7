/*
 * Base for a phonics unit screen. It reads the unit, goods and homework arguments from saved state
 * or from the launching intent, hides the stats header in homework mode, and shows a subclass
 * fragment. On each resume it fills in the completion and coin counts from the server. A close
 * broadcast finishes the screen when its unit and goods id match. The arguments and the
 * first-resume flag are saved with the instance state, so a recreated screen reads the same unit.
 */
package com.syvarix.project.module.phonics.base.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseActivity;
import com.syvarix.project.module.phonics.lettervoice.api.LetterVoiceApi;
import com.syvarix.project.utils.StatusBarUtils;
import com.syvarix.project.utils.UserCache;
import com.syvarix.project.utils.retrofit.HttpCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.syvarix.project.widget.StarRatingView;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseUnitActivity extends BaseActivity {

    @BindView(R.id.close_img)
    ImageView backImage;
    @BindView(R.id.unit_head_star)
    StarRatingView ratingBar;
    @BindView(R.id.unit_head_people_num)
    TextView peopleNumText;
    @BindView(R.id.unit_head_e_num)
    TextView eNumText;
    @BindView(R.id.unit_head_unit_img)
    ImageView unitIcon;
    @BindView(R.id.unit_head_unit_tv)
    TextView unitNumText;
    @BindView(R.id.unit_head_nandu)
    TextView unitHeadNandu;
    @BindView(R.id.unit_head_e)
    TextView unitHeadE;
    @BindView(R.id.unit_head_people)
    TextView unitHeadPeople;
    protected int unit;
    protected String goodsId;
    private UnitCloseReceiver closeReceiver;
    private String homeworkId;
    private LetterVoiceApi lettervoiceApi;
    /**
     * True until the first onResume, where it decides whether the stats load at once or after a
     * delay.
     */
    protected boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes priority over the intent extras, so a recreated screen keeps the
        // values written in onSaveInstanceState.
        if (savedInstanceState != null) {
            loadArguments(savedInstanceState);
        } else {
            loadArguments(getIntent().getExtras());
        }
        // In homework mode the star, coin and people values and their labels become INVISIBLE but
        // keep their space in the layout. The stats request still runs.
        if (!TextUtils.isEmpty(homeworkId)) {
            ratingBar.setVisibility(View.INVISIBLE);
            eNumText.setVisibility(View.INVISIBLE);
            peopleNumText.setVisibility(View.INVISIBLE);
            unitHeadNandu.setVisibility(View.INVISIBLE);
            unitHeadPeople.setVisibility(View.INVISIBLE);
            unitHeadE.setVisibility(View.INVISIBLE);
        }
        closeReceiver = new UnitCloseReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.syvarix.close.unitActivity");
        // Registered here and unregistered in onDestroy, so the two calls must stay paired.
        registerReceiver(closeReceiver, filter);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, createContentFragment()).commit();
        // Created before the first onResume, which is the first caller of loadUnitStats.
        lettervoiceApi = RetrofitClient.getInstance().createService(LetterVoiceApi.class);
    }

    protected void loadUnitStats() {

        // For example, unit 2 reads the second cached entry. A unit of 0 or one beyond the list
        // size fails on get.
        String unitId = String.valueOf(UserCache.getPhonicList(goodsId).get(unit - 1).getUnitId());
        lettervoiceApi.getUnitDetail(goodsId, unitId).enqueue(new HttpCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject body) {
                if (isActive()) {
                    try {
                        // Converts the reply to JSON text and reads it with org.json. getInt
                        // throws when "ecoin" or "complete" is missing or not numeric, and the
                        // catch then leaves both counts as they were.
                        JSONObject object = new JSONObject(body.toString());
                        int eCoin = object.getInt("ecoin");
                        int completeNumber = object.getInt("complete");
                        if (isActive()) {
                            peopleNumText.setText(completeNumber + "");
                            eNumText.setText(eCoin + "");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onError(String msg) {
                if (isActive()) {

                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume loads at once, and later resumes wait 1000 ms. The delayed runnable is
        // not cancelled on pause, but the success path checks isActive before touching any views.
        if (isFirst) {
            loadUnitStats();
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadUnitStats();
                }
            }, 1000);
        }
        // Cleared after either branch. Because the flag is saved and restored, a recreated screen
        // also takes the delayed path.
        isFirst = false;
    }

    @Override
    protected void setFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarUtils.setStatusBar(this);
    }

    /**
     * For example, unit 3 shows "Unit3" with no space. starCount is passed straight to the rating
     * view.
     */
    public void showUnitHeader(int iconRes, int starCount) {
        ratingBar.setRate(starCount);
        unitIcon.setImageResource(iconRes);
        unitNumText.setText("Unit" + unit);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("unit", unit);
        outState.putString("goodsId", goodsId);
        outState.putBoolean("isFirst", isFirst);
        outState.putString("homeworkId", homeworkId);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        loadArguments(savedInstanceState);
    }

    /**
     * Requires a non-null bundle. Missing keys give unit 0, isFirst true and null strings.
     */
    private void loadArguments(Bundle arguments) {
        unit = arguments.getInt("unit");
        goodsId = arguments.getString("goodsId");
        isFirst = arguments.getBoolean("isFirst", true);
        homeworkId = arguments.getString("homeworkId");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(closeReceiver);
    }

    public abstract Fragment createContentFragment();

    @Override
    public int getLayoutId() {
        return R.layout.activity_letter_unit2;
    }

    public static class UnitParams {
        public int unit;
        public String goodsId;

        public UnitParams(int unit, String goodsId) {
            this.unit = unit;
            this.goodsId = goodsId;
        }
    }

    public class UnitCloseReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.syvarix.close.unitActivity".equals(intent.getAction())) {
                if (intent == null || intent.getExtras() == null) {
                    return;
                }
                // A broadcast without a unit extra counts as unit 1.
                int unit = intent.getIntExtra("unit", 1);
                String goodsId = intent.getStringExtra("goodsId");
                // Both the unit and the goods id must match, so other unit screens stay open.
                if (unit == BaseUnitActivity.this.unit && goodsId.equals(BaseUnitActivity.this.goodsId)) {
                    finish();
                }
            }
        }
    }
}
