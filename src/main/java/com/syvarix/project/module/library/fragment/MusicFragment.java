/*
 * Shows the user's favourited music as a two-column grid fetched from LibraryService, narrowed by
 * category and type and ordered by a sort field. Each of the three radio buttons opens a popup of
 * fixed options. Picking an option sets categoryId, sortType or filterType and calls loadMusicList
 * again, which rebuilds the list and adapter on every successful response. Tapping an item opens a
 * player or detail activity chosen by the item's collection kind and mvStatus. The per-item delete
 * and the confirmed delete-all call the service and then edit musicList in place. musicService is
 * assigned only inside loadMusicList, which onCreateView calls before any delete can be triggered.
 */
package com.syvarix.project.module.library.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseFragment;
import com.syvarix.project.module.library.api.LibraryService;
import com.syvarix.project.module.library.activity.MusicPlayActivity;
import com.syvarix.project.module.library.activity.SpecialDetailListActivity;
import com.syvarix.project.module.library.activity.VideoPlayActivity;
import com.syvarix.project.module.library.adapter.MusicSpecialAdapter;
import com.syvarix.project.module.library.adapter.MusicSpecialDetailAdapter;
import com.syvarix.project.module.library.adapter.StringListAdapter;
import com.syvarix.project.module.library.bean.CollectMusicBean;
import com.syvarix.project.module.library.bean.CollectMusicSpecialBean;
import com.syvarix.project.utils.DisplayUtils;
import com.syvarix.project.utils.retrofit.HttpCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.syvarix.project.widget.dialog.ConfirmDialog;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 音乐收藏列表
 */
public class MusicFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.rb_collect_select1)
    RadioButton rbCollectSelect1;
    @BindView(R.id.rb_collect_select2)
    RadioButton rbCollectSelect2;
    @BindView(R.id.rb_collect_select3)
    RadioButton rbCollectSelect3;
    @BindView(R.id.rg_select)
    RadioGroup rgSelect;
    @BindView(R.id.collect_list)
    XRecyclerView collectList;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;

    Unbinder unbinder;

    /**
     * Starts at 4, the last of the four sort options, and is sent as a byte; the popup only
     * produces values 1 to 4, which fit.
     */
    private int sortType = 4;
    /**
     * Matches the popup position of the type option, so 0 is the first entry.
     */
    private int filterType = 0;
    /**
     * null sends no category; otherwise it holds the chosen popup position as a string, for
     * example "2" for the third entry.
     */
    private String categoryId = null;
    private LibraryService musicService;
    private MusicSpecialDetailAdapter musicAdapter;
    /**
     * Replaced with a new instance on each successful fetch; the delete callbacks remove from or
     * clear it and then notify the current adapter.
     */
    private ArrayList<CollectMusicBean.MusicBean> musicList;
    /**
     * The same instance is cleared, refilled and handed to every popup adapter, so each popup
     * shows the options most recently built.
     */
    private List<String> optionList;
    private ArrayList<CollectMusicSpecialBean.SpecialMusicBean> specialList;
    private MusicSpecialAdapter specialAdapter;
    /**
     * Kept in a field so the confirm callback, which runs after construction, can dismiss it.
     */
    private ConfirmDialog dialog;

    /**
     * Bound through the view binding to both the delete icon and its label. The confirmation only
     * appears when a fetch has filled musicList with at least one entry; before the first response
     * musicList is null.
     */
    @OnClick({R.id.iv_delete, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_delete:
            case R.id.tv_delete:
                if (musicList != null && musicList.size() > 0) {
                    showDeleteDialog();
                }
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.music_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);

        rbCollectSelect1.setOnClickListener(this);
        rbCollectSelect2.setOnClickListener(this);
        rbCollectSelect3.setOnClickListener(this);

        loadMusicList();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches only while the fragment is marked visible to the user. Because onCreateView
        // also fetches, a visible first show can issue two requests.
        if (getUserVisibleHint()) {
            loadMusicList();
        }
    }

    /**
     * Each call rebuilds the layout manager, list and adapter with the current sortType,
     * filterType and categoryId, then reattaches the item listener to the new adapter.
     */
    private void loadMusicList() {
        // A fresh service is created on each load; the item-delete and delete-all paths reuse
        // whatever this field last held.
        musicService = RetrofitClient.getInstance().createService(LibraryService.class);
        musicService.getMusicFavorites((byte) sortType, filterType, categoryId)
                .enqueue(new HttpCallback<CollectMusicBean>() {
                    @Override
                    public void onSuccess(CollectMusicBean data) {
                        // After onDestroyView the binding has nulled collectList, so a response
                        // that arrives late is dropped here instead of touching detached views.
                        if (null == collectList) {
                            return;
                        }
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
                        collectList.setLayoutManager(gridLayoutManager);
                        collectList.setPullRefreshEnabled(false);

                        // A new list and adapter are built per response, so any earlier adapter
                        // keeps its own list and is no longer attached.
                        musicList = new ArrayList<>();
                        musicList.addAll(data.getMusic());
                        // INVISIBLE keeps the list's layout space while the placeholder shows in
                        // its place.
                        if (musicList.isEmpty()) {
                            collectList.setVisibility(View.INVISIBLE);
                            rlNoData.setVisibility(View.VISIBLE);
                        } else {
                            collectList.setVisibility(View.VISIBLE);
                            rlNoData.setVisibility(View.INVISIBLE);
                        }
                        musicAdapter = new MusicSpecialDetailAdapter(musicList, getContext());
                        collectList.setAdapter(musicAdapter);
                        // Must run after the new adapter is created, because the listener is
                        // attached to musicAdapter and each fetch replaces it.
                        setAdapterListener();
                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
    }

    private void setAdapterListener() {
        musicAdapter.setListener(new MusicSpecialDetailAdapter.OnMusicActionListener() {
            @Override
            public void onItemClick(CollectMusicBean.MusicBean bean) {
                Intent intent = null;
                // Kind 1 items are dispatched on mvStatus, while kind 3 opens the detail list. Any
                // other kind or status leaves intent null, and the tap is ignored.
                int collection = bean.getTypeOrOne();
                int type = bean.getMvStatus();

                if (collection == 1) {
                    if (type == 2) {//音频
                        intent = new Intent(getContext(), MusicPlayActivity.class);
                        intent.putExtra("mSpecialType", 0);
                    } else if (type == 1) {//视频
                        intent = new Intent(getContext(), VideoPlayActivity.class);
                        intent.putExtra("mSpecialType", 0);
                    }
                } else if (collection == 3) {
                    intent = new Intent(getContext(), SpecialDetailListActivity.class);
                    intent.putExtra("mSpecialType", 0);
                }

                if (null != intent) {
                    // Every destination receives the item's musicId under the same key.
                    intent.putExtra("mItemId", bean.getMusicId());
                    startActivity(intent);
                }
            }

            @Override
            public void onMoreClick(CollectMusicBean.MusicBean bean) {

            }

            @Override
            public void onDeleteClick(CollectMusicBean.MusicBean bean) {
                // Only kinds 1 and 3 have a delete request; for other kinds nothing is sent and
                // the row stays.
                int collection = bean.getTypeOrOne();
                switch (collection) {
                    case 1:
                        musicService.deleteMusicFavoritesAny(String.valueOf(bean.getMusicId()))
                                .enqueue(new Callback<ResponseBody>() {
                                    @Override
                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                        // Retrofit calls onResponse for any HTTP status, so the
                                        // row is removed whenever the server answered. remove
                                        // matches the same bean instance that the adapter
                                        // reported.
                                        musicList.remove(bean);
                                        musicAdapter.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                                    }
                                });
                        break;
                    case 3:
                        musicService.deleteTypeFavorites("", String.valueOf(bean.getMusicId()))
                                .enqueue(new Callback<ResponseBody>() {
                                    @Override
                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                        musicList.remove(bean);
                                        musicAdapter.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                                    }
                                });
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields and detaches the delete click listeners, which is what lets the
        // fetch callback detect a destroyed view.
        unbinder.unbind();
    }

    @Override
    public void onClick(final View anchor) {
        showFilterPopup(anchor);
    }

    // 弹出筛选条件popwindow
    private void showFilterPopup(final View anchor) {
        // 初始化PopupWindow的布局
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View popView = inflater.inflate(R.layout.pop_list, null);
        XRecyclerView listView = popView.findViewById(R.id.recyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        listView.setLayoutManager(gridLayoutManager);
        listView.setPullRefreshEnabled(false);

        StringListAdapter adapter = null;
        // The options depend on the anchor's id through buildFilterOptions; the three branches
        // differ only in the id they match.
        switch (anchor.getId()) {
            case R.id.rb_collect_select1:
                adapter = new StringListAdapter(buildFilterOptions(anchor), getActivity());
                break;
            case R.id.rb_collect_select2:
                adapter = new StringListAdapter(buildFilterOptions(anchor), getActivity());
                break;
            case R.id.rb_collect_select3:
                adapter = new StringListAdapter(buildFilterOptions(anchor), getActivity());
                break;
        }
        listView.setAdapter(adapter);

        // 创建一个PopupWindow
        final PopupWindow pw = new PopupWindow(popView, DisplayUtils.getDimensionPixelSize(R.dimen.dp_110, getActivity()), DisplayUtils.getDimensionPixelSize(R.dimen.dp_115, getActivity()), true);
        pw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The popup drops down under the button that was clicked.
        switch (anchor.getId()) {
            case R.id.rb_collect_select1:
                pw.showAsDropDown(rbCollectSelect1);
                break;
            case R.id.rb_collect_select2:
                pw.showAsDropDown(rbCollectSelect2);
                break;
            case R.id.rb_collect_select3:
                pw.showAsDropDown(rbCollectSelect3);
                break;
        }
        adapter.setListener(new StringListAdapter.OnStringItemClickListener() {
            @Override
            public void onItemClick(String s) {

            }

            @Override
            public void onItemClickWithPosition(String s, int position) {
                // Each selection writes the option's text onto its button and sets one query
                // field. Sort maps position to position+1, so the fourth option, at position 3,
                // gives 4. Type uses the position as is.
                switch (anchor.getId()) {
                    case R.id.rb_collect_select1:
                        rbCollectSelect1.setText(s);
                        if (position == 0) {//全部
                            categoryId = null;
                        } else {
                            categoryId = String.valueOf(position);
                        }
                        break;
                    case R.id.rb_collect_select2:
                        rbCollectSelect2.setText(s);
                        //1：收藏数，2：热度，3：名称，4：时间
                        sortType = position + 1;
                        break;
                    case R.id.rb_collect_select3:
                        rbCollectSelect3.setText(s);
                        filterType = position;
                        break;
                }
                // Closes the popup and refetches with the updated field, leaving the other two
                // criteria unchanged.
                pw.dismiss();
                loadMusicList();
            }
        });
    }

    /**
     * Clears the shared list and refills it with the option texts for the given button; an unknown
     * id leaves it empty.
     */
    private List<String> buildFilterOptions(View view) {
        if (null == optionList) {
            optionList = new ArrayList<>();
        }
        optionList.clear();

        switch (view.getId()) {
            case R.id.rb_collect_select1:
                optionList.add("全部");
                optionList.add("儿歌");
                optionList.add("故事");
                optionList.add("童谣");
                optionList.add("电影歌曲");
                break;
            case R.id.rb_collect_select2:
                optionList.add("收藏数");
                optionList.add("热度");
                optionList.add("名称");
                optionList.add("时间");
                break;
            case R.id.rb_collect_select3:
                optionList.add("全部");
                optionList.add("单曲");
                optionList.add("专辑");
                break;
        }

        return optionList;
    }

    /**
     * Confirming runs deleteAllMusic. The dialog is dismissed whether the user confirms or
     * cancels.
     */
    private void showDeleteDialog() {
        dialog = new ConfirmDialog(getActivity(), R.style.ActionSheetDialogStyle, "你确定删除全部吗？",

                new ConfirmDialog.ConfirmCallback() {
                    @Override
                    public void onChoice(Dialog d, boolean confirm) {
                        if (confirm) {
                            deleteAllMusic();
                        }
                        dialog.dismiss();
                    }
                }).setCancelText("取消").setConfirmText("确定")
                .setTitleText("删除全部");
        dialog.show();
    }

    /**
     * The server delete is scoped by the current filterType and categoryId. On any HTTP response
     * every local row is cleared, not only the matching ones.
     */
    private void deleteAllMusic() {
        musicService.deleteMusicFavorites(filterType, categoryId)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        musicList.clear();
                        musicAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }

}
