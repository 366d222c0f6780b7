/*
 * Shows five fixed module rows, fetching their goods list from HomeApi on first resume behind a
 * loading dialog and filling each row's description and count from the list entry at the same
 * position. A tap on a row or on its intro view maps to positions 0 to 4: an intro tap opens a
 * dialog, while a row tap posts a read-count update and starts the module screen chosen by the
 * goods id. A response to that update sets shouldLoad, so the list is fetched again on the next
 * resume. The ButterKnife binding is created in onCreateView and released in onDestroyView.
 */
package com.syvarix.project.module.phonics.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jzvd.JZVideoPlayer;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseFragment;
import com.syvarix.project.module.home.api.HomeApi;
import com.syvarix.project.module.home.bean.GoodsBean;
import com.syvarix.project.module.phonics.consonant.activity.ConsonantModuleActivity;
import com.syvarix.project.module.phonics.irregular.activity.IrregularModuleActivity;
import com.syvarix.project.module.phonics.letter.activity.LetterModuleActivity;
import com.syvarix.project.module.phonics.lettervoice.activity.LetterMainVoiceActivity;
import com.syvarix.project.module.phonics.vowel.activity.VowelModuleActivity;
import com.syvarix.project.utils.IntentUtils;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.utils.retrofit.HttpCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.syvarix.project.widget.dialog.LoadingDialog;
import com.syvarix.project.widget.dialog.ModuleIntroDialog;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MagicFragment extends BaseFragment {
    @BindView(R.id.spell_item_content_img1)
    ImageView spellItemContentImg1;
    @BindView(R.id.spell_item_buy_img1)
    ImageView spellItemBuyImg1;
    @BindView(R.id.spell_item_content1)
    TextView spellItemContent1;
    @BindView(R.id.spell_item_content_img2)
    ImageView spellItemContentImg2;
    @BindView(R.id.spell_item_buy_img2)
    ImageView spellItemBuyImg2;
    @BindView(R.id.spell_item_content2)
    TextView spellItemContent2;
    @BindView(R.id.spell_item_content_img3)
    ImageView spellItemContentImg3;
    @BindView(R.id.spell_item_buy_img3)
    ImageView spellItemBuyImg3;
    @BindView(R.id.spell_item_content3)
    TextView spellItemContent3;
    @BindView(R.id.spell_item_content_img4)
    ImageView spellItemContentImg4;
    @BindView(R.id.spell_item_buy_img4)
    ImageView spellItemBuyImg4;
    @BindView(R.id.spell_item_content4)
    TextView spellItemContent4;
    @BindView(R.id.spell_item_content_img5)
    ImageView spellItemContentImg5;
    @BindView(R.id.spell_item_buy_img5)
    ImageView spellItemBuyImg5;
    @BindView(R.id.spell_item_content5)
    TextView spellItemContent5;
    @BindView(R.id.parent1)
    RelativeLayout parent1;
    @BindView(R.id.parent2)
    RelativeLayout parent2;
    @BindView(R.id.parent3)
    RelativeLayout parent3;
    @BindView(R.id.parent4)
    RelativeLayout parent4;
    @BindView(R.id.parent5)
    RelativeLayout parent5;
    @BindView(R.id.tv_count1)
    TextView tvCount1;
    @BindView(R.id.tv_count2)
    TextView tvCount2;
    @BindView(R.id.tv_count3)
    TextView tvCount3;
    @BindView(R.id.tv_count4)
    TextView tvCount4;
    @BindView(R.id.tv_count5)
    TextView tvCount5;
    /**
     * Returned by ButterKnife.bind in onCreateView; onDestroyView calls unbind on it, after which
     * the bound view fields are null.
     */
    private Unbinder unbinder;

    /**
     * Row views indexed 0 to 4 in layout order, so bindItem can address row i by its list
     * position.
     */
    private ImageView[] buyImages;
    private ImageView[] contentImages;
    private TextView[] contentTexts;
    private TextView[] countTexts;

    /**
     * Null until the first successful fetch; onViewClicked ignores taps while it is null.
     */
    private List<GoodsBean> goodsList;
    /**
     * Created in requestGoods and reused by openGoods, which is reached only after goodsList is
     * set, and that happens only after this is assigned.
     */
    private HomeApi goodsApi;
    /**
     * Starts true so the first onResume fetches; it is cleared after each fetch and set again when
     * a read-count update gets a response.
     */
    private boolean shouldLoad = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Must run after ButterKnife.bind, because it copies the bound field values; built before
     * that, the arrays would hold nulls.
     */
    private void initViewArrays() {
        buyImages = new ImageView[]{spellItemBuyImg1, spellItemBuyImg2, spellItemBuyImg3, spellItemBuyImg4, spellItemBuyImg5};
        contentTexts = new TextView[]{spellItemContent1, spellItemContent2, spellItemContent3, spellItemContent4, spellItemContent5};
        countTexts = new TextView[]{tvCount1, tvCount2, tvCount3, tvCount4, tvCount5};
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null root, so the layout's root layout parameters are not resolved
        // against container.
        View view = inflater.inflate(R.layout.fragment_magic, null);
        unbinder = ButterKnife.bind(this, view);
        initViewArrays();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared right after the request starts, so later resumes do not refetch
        // unless openGoods sets it again.
        if (shouldLoad) {
            loadData();
            shouldLoad = false;
        }
    }

    private void loadData() {
        showLoading();
        requestGoods();
    }

    public void showLoading() {
        // Created lazily and reused; the isShowing check keeps a repeated call from showing it
        // twice.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected LoadingDialog loadingDialog;

    private void requestGoods() {
        // A new service instance is made on every fetch, and the reference is kept for openGoods.
        goodsApi = RetrofitClient.getInstance().createService(HomeApi.class);
        goodsApi.getPhonicsGoods().enqueue(new HttpCallback<List<GoodsBean>>() {
            @Override
            public void onSuccess(List<GoodsBean> goodsBeans) {
                // A null body is ignored: goodsList keeps its old value and the dialog is not
                // hidden here.
                if (goodsBeans == null) return;
                // Skips all view work when the fragment is no longer alive, since the bound views
                // may already be cleared.
                if (isFragmentAlive()) {
                    hideLoading();
                    goodsList = goodsBeans;
                    fillGoods();
                }
            }

            @Override
            public void onError(String msg) {
                // Shows the error message and hides the dialog; goodsList keeps any earlier value.
                ToastUtils.showToast(getContext(), msg);
                hideLoading();
            }
        });
    }

    private void fillGoods() {
        // Row images are fixed per position and do not depend on the goods data.
        spellItemContentImg1.setImageResource(R.mipmap.spell_letter);
        spellItemContentImg2.setImageResource(R.mipmap.spell_letter_voice);
        spellItemContentImg3.setImageResource(R.mipmap.spell_vowel);
        spellItemContentImg4.setImageResource(R.mipmap.spell_consonant);
        spellItemContentImg5.setImageResource(R.mipmap.spell_anomaly);
        int count = goodsList.size();
        // Entry i fills row i, so the server order decides which module text appears in each row.
        for (int i = 0; i < count; i++) {
            bindItem(goodsList.get(i), i);
        }
    }

    private void bindItem(GoodsBean goods, int i) {
        // A null entry keeps the row's current texts, but its buy image is still hidden.
        if (goods != null) {
            contentTexts[i].setText(goods.getGoodsDesc());
            countTexts[i].setText(goods.getLookCount());
        }
        buyImages[i].setVisibility(View.GONE);
    }


    @OnClick({R.id.parent1, R.id.parent2, R.id.parent3, R.id.parent4, R.id.parent5,
            R.id.spell_item_intro1, R.id.spell_item_intro2, R.id.spell_item_intro3, R.id.spell_item_intro4,
            R.id.spell_item_intro5})
    public void onViewClicked(View view) {
        // Each row and intro view maps to a fixed list position, 0 to 4. Taps are ignored until
        // goodsList has loaded, and it needs at least five entries.
        if (goodsList == null) return;
        switch (view.getId()) {
            case R.id.parent1:
                openGoods(goodsList.get(0));
                break;
            case R.id.parent2:
                openGoods(goodsList.get(1));
                break;
            case R.id.parent3:
                openGoods(goodsList.get(2));
                break;
            case R.id.parent4:
                openGoods(goodsList.get(3));
                break;
            case R.id.parent5:
                openGoods(goodsList.get(4));
                break;
            case R.id.spell_item_intro1:
                showIntro(goodsList.get(0));
                break;
            case R.id.spell_item_intro2:
                showIntro(goodsList.get(1));
                break;
            case R.id.spell_item_intro3:
                showIntro(goodsList.get(2));
                break;
            case R.id.spell_item_intro4:
                showIntro(goodsList.get(3));
                break;
            case R.id.spell_item_intro5:
                showIntro(goodsList.get(4));
                break;

        }
    }


    /**
     * 显示商品模块的简介
     */
    public void showIntro(GoodsBean goodsBean) {
        new ModuleIntroDialog(getContext(), goodsBean).showDialog();
    }


    /**
     * 记录浏览次数并打开商品对应的模块页面
     */
    public void openGoods(GoodsBean goods) {
        // The read-count update runs in the background and is not waited for. Retrofit calls
        // onResponse for any HTTP status, success or error, so any response sets shouldLoad and
        // the next onResume refetches the list with new counts; a network failure leaves the flag
        // unchanged.
        goodsApi.updateReadCount(String.valueOf(goods.getGoodsId()))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        shouldLoad = true;
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
        // The goods id is passed as a string and the buy status as an int to whichever screen is
        // opened.
        Bundle bundle = new Bundle();
        bundle.putString("goodsId", String.valueOf(goods.getGoodsId()));
        bundle.putInt("buyStatus", goods.getBuyStatus());
        int goodsId = goods.getGoodsId();
        // The goods id picks both the screen and the list entry: id n serializes entry n-1, so id
        // 3 sends goodsList.get(2) to VowelModuleActivity. An id outside 1 to 5 still posts the
        // read count but opens nothing.
        switch (goodsId) {
            case 1:
                bundle.putSerializable("goodsBean", goodsList.get(0));
                IntentUtils.startActivity(getContext(), LetterModuleActivity.class, bundle);
                break;
            case 2:
                bundle.putSerializable("goodsBean", goodsList.get(1));
                IntentUtils.startActivity(getContext(), LetterMainVoiceActivity.class, bundle);
                break;
            case 3:
                bundle.putSerializable("goodsBean", goodsList.get(2));
                IntentUtils.startActivity(getContext(), VowelModuleActivity.class, bundle);
                break;

            case 4:
                bundle.putSerializable("goodsBean", goodsList.get(3));
                IntentUtils.startActivity(getContext(), ConsonantModuleActivity.class, bundle);
                break;
            case 5:
                bundle.putSerializable("goodsBean", goodsList.get(4));
                IntentUtils.startActivity(getContext(), IrregularModuleActivity.class, bundle);
                break;

        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any playing video when the fragment leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views and click listeners; a second unbind would throw, so this runs
        // once per created view.
        unbinder.unbind();
    }

}
