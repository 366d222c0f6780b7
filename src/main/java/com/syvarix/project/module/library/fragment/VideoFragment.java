/*
 * Shows the user's favorited videos in a two-column list and lets them filter, sort, open,
 * unfavorite or bulk-delete them through the library service. Each of the three radio buttons
 * opens a popup of options. Picking one updates categoryId, sortType or subCategory and calls
 * loadVideos. loadVideos fetches the list with those three values, then rebuilds the adapter and
 * its item listeners. Deletes go through the same service, and on a response they remove items
 * from the videos list and refresh the adapter in place. Views must be bound in onCreateView
 * before anything touches them, and onDestroyView releases them.
 */
package com.syvarix.project.module.library.fragment;

import android.app.Dialog;
import android.content.Intent;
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
import com.syvarix.project.module.library.activity.SpecialDetailListActivity;
import com.syvarix.project.module.library.activity.VideoPlayActivity;
import com.syvarix.project.module.library.adapter.MusicSpecialAdapter;
import com.syvarix.project.module.library.adapter.MusicSpecialDetailAdapter2;
import com.syvarix.project.module.library.adapter.StringListAdapter;
import com.syvarix.project.module.library.bean.CollectMusicSpecialBean;
import com.syvarix.project.module.library.bean.CollectVideoBean;
import com.syvarix.project.utils.LogUtils;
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

public class VideoFragment extends BaseFragment implements View.OnClickListener {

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

    private LibraryService collectService;

    private ArrayList<CollectMusicSpecialBean.SpecialMusicBean> specials;

    private ArrayList<CollectVideoBean.VideoBean> videos;

    private MusicSpecialAdapter optionAdapter;

    private MusicSpecialDetailAdapter2 videoAdapter;

    private List<String> filterOptions;

    /**
     * The default of 4 picks the last of the four sort options; the value is cast to a byte when
     * sent.
     */
    private int sortType = 4;         //排序：收藏数 热度 名称 时间（取值为选项位置 + 1）
    /**
     * Holds the picked position of the third popup directly, so 0 is its first option.
     */
    private int subCategory = 0;     //全部 单曲 专辑
    /**
     * Otherwise this holds the option position as a string, so the second option becomes "1".
     */
    private String categoryId = null; //视频分类：全部 系列动画 迪士尼动画 欧美经典 BBC记录片，null 表示全部

    private ConfirmDialog confirmDialog;    //删除全部的确认对话框

    /**
     * Both delete controls are wired here by the generated binding; the dialog opens only after a
     * load that returned at least one item.
     */
    @OnClick(value = { R.id.iv_delete, R.id.tv_delete }) public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_delete:
            case R.id.tv_delete:
                if (videos != null && videos.size() > 0) {
                    showDeleteDialog();
                }
                break;
        }
    }
    private void showDeleteDialog() {
        // The callback dismisses through the field rather than its dialog argument, so
        // confirmDialog must still refer to this dialog when a choice is made.
        confirmDialog = new ConfirmDialog(getActivity(), R.style.ActionSheetDialogStyle, "你确定删除全部吗？", new ConfirmDialog.ConfirmCallback() {
            @Override public void onChoice(Dialog dialog, boolean isDelete) {
                if (isDelete) {
                    deleteAllCollects();
                }
                confirmDialog.dismiss();
            }
        }).setCancelText("取消").setConfirmText("确定").setTitleText("删除全部");
        confirmDialog.show();
    }

    /**
     * Deletes the favorites that match the current category and sub-category on the server; the
     * sort type is not sent. On any HTTP response the whole local list is cleared, and a failure
     * leaves it unchanged.
     */
    private void deleteAllCollects() {
        collectService.deleteVideoFavorites(categoryId, subCategory).enqueue(new Callback<ResponseBody>() {
            @Override public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                videos.clear();
                videoAdapter.notifyDataSetChanged();
            }

            @Override public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }


    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_fragment,container,false);
        // Binding must come before the listeners below and before loadVideos, whose callback
        // treats a null collectList as an unbound view.
        unbinder = ButterKnife.bind(this,view);

        // All three filter buttons share this fragment's onClick, which opens the popup for the
        // one that was tapped.
        rbCollectSelect1.setOnClickListener(this);
        rbCollectSelect2.setOnClickListener(this);
        rbCollectSelect3.setOnClickListener(this);

        loadVideos();

        return view;
    }



    @Override public void onResume() {
        super.onResume();
        // Reloads on each resume while the fragment is marked visible to the user, so a first
        // display may load twice, once here and once from onCreateView.
        if(getUserVisibleHint()) {
            loadVideos();
        }
    }

    //按当前筛选条件请求收藏的视频列表
    private void loadVideos() {
        // The service is created on every load and kept in the field; the delete calls reuse it,
        // so they rely on at least one load having run.
        collectService = RetrofitClient.getInstance().createService(LibraryService.class);
        // sortType is narrowed to a byte, and its values 1 to 4 fit.
        collectService.getVideoFavorites((byte) sortType, categoryId, subCategory).enqueue(new HttpCallback<CollectVideoBean>() {

            @Override public void onSuccess(CollectVideoBean data) {
                GridLayoutManager manager = new GridLayoutManager(VideoFragment.this.getContext(), 2);
                // collectList is null once onDestroyView has unbound it, so a response that
                // arrives later is dropped.
                if (data != null && collectList != null) {

                    collectList.setLayoutManager(manager);
                    collectList.setPullRefreshEnabled(false);

                    // Each load builds a fresh list and a fresh adapter over it, so an earlier
                    // adapter no longer matches videos.
                    videos = new ArrayList<>();
                    videos.addAll(data.getVideo());
                    // An empty result hides the list and shows the no-data layout; INVISIBLE keeps
                    // both views in the layout.
                    if (videos.isEmpty()) {
                        collectList.setVisibility(View.INVISIBLE);
                        rlNoData.setVisibility(View.VISIBLE);
                    } else {
                        collectList.setVisibility(View.VISIBLE);
                        rlNoData.setVisibility(View.INVISIBLE);
                    }
                    videoAdapter = new MusicSpecialDetailAdapter2(videos, VideoFragment.this.getContext()) ;
                    collectList.setAdapter(videoAdapter);
                    // Listeners must be attached again because the adapter is new.
                    bindItemListeners();
                }
            }

            @Override public void onError(String message) {

            }
        });

    }


    @Override public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This only logs when the fragment is shown again; it does not reload.
        if (hidden == false) {
            LogUtils.logDebug("onHiddenChanged", "我又出现了！");
        }
    }

    private void bindItemListeners() {
        videoAdapter.setListener(new MusicSpecialDetailAdapter2.OnVideoActionListener() {
            @Override public void onVideoSelected(CollectVideoBean.VideoBean video) {
                Intent intent = null;
                // Type 1 opens the player and type 3 opens the detail list, both with mSpecialType
                // 1 and the item id as mItemId; any other type starts nothing.
                switch (video.getTypeOrOne()) {
                    case 1:
                        intent = new Intent(VideoFragment.this.getContext(), VideoPlayActivity.class);
                        intent.putExtra("mSpecialType", 1);
                        break;
                    case 3:
                        intent = new Intent(VideoFragment.this.getContext(), SpecialDetailListActivity.class);
                        intent.putExtra("mSpecialType", 1);
                        break;
                    default:
                        break;
                }
                if (intent != null) {
                    intent.putExtra("mItemId", video.getVideoId());
                    startActivity(intent);
                }
            }

            @Override public void onVideoDelete(CollectVideoBean.VideoBean video) {
                //取消收藏：调用删除接口，成功后更新列表
                switch (video.getTypeOrOne()) {
                    // For type 1 the id goes in the first id slot with byte 1; for type 3 it goes
                    // in the second slot with byte 0 and a zero first slot. Other types send no
                    // request.
                    case 1:
                        collectService.cancelVideoFavorite((byte) 1, video.getVideoId(), 0L).enqueue(new Callback<ResponseBody>() {
                            @Override public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                // remove matches the bean by equals; the item leaves the list only
                                // when a response arrives, and a failure keeps it.
                                videos.remove(video);
                                videoAdapter.notifyDataSetChanged();
                            }

                            @Override public void onFailure(Call<ResponseBody> call, Throwable t) {

                            }
                        });
                        break;
                    case 3:

                        collectService.cancelVideoFavorite((byte) 0, 0L, video.getVideoId()).enqueue(new Callback<ResponseBody>() {
                            @Override public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                videos.remove(video);
                                videoAdapter.notifyDataSetChanged();
                            }

                            @Override public void onFailure(Call<ResponseBody> call, Throwable t) {

                            }
                        });
                        break;
                }
            }

            @Override public void onVideoPlay(CollectVideoBean.VideoBean video) {

            }

        });
    }


    @Override public void onDestroyView() {
        super.onDestroyView();
        // Nulling the bound fields lets late network callbacks see collectList as null; a second
        // unbind would throw.
        unbinder.unbind();
    }

    @Override public void onClick(View v) {
        // Only the three filter buttons register this listener.
        showFilterPopup(v);
    }

    /**
     * Builds a one-column popup under the tapped filter button; a pick stores the new filter value
     * and reloads.
     */
    private void showFilterPopup(final View view) {

        LayoutInflater            inflater       = LayoutInflater.from(getActivity());
        StringListAdapter         stringAdapter  = null;
        View                      contentView    = inflater.inflate(R.layout.pop_list, null);
        XRecyclerView             recyclerView   = contentView.findViewById(R.id.recyclerView);
        GridLayoutManager         manager        = new GridLayoutManager(getActivity(), 1);

        recyclerView.setLayoutManager(manager);
        recyclerView.setPullRefreshEnabled(false);

        // The three cases are the same, because buildFilterOptions chooses the option set from the
        // view id.
        switch (view.getId()) {

            case R.id.rb_collect_select1:
                stringAdapter = new StringListAdapter(buildFilterOptions(view), getActivity());
                break;
            case R.id.rb_collect_select2:
                stringAdapter = new StringListAdapter(buildFilterOptions(view), getActivity());
                break;
            case R.id.rb_collect_select3:
                stringAdapter = new StringListAdapter(buildFilterOptions(view), getActivity());
                break;
        }
        recyclerView.setAdapter(stringAdapter);

        // Width and height come from dimension resources; the true flag makes the popup focusable
        // so it takes touches.
        PopupWindow popupWindow = new PopupWindow(contentView, DisplayUtils.getDimensionPixelSize(R.dimen.dp_110, getActivity()), DisplayUtils.getDimensionPixelSize(R.dimen.dp_115, getActivity()), true);

        // A non-null background lets a tap outside dismiss the popup on older Android versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        switch (view.getId()) {
            case R.id.rb_collect_select1:

                popupWindow.showAsDropDown(rbCollectSelect1);
                break;
            case R.id.rb_collect_select2:

                popupWindow.showAsDropDown(rbCollectSelect2);
                break;
            case R.id.rb_collect_select3:

                popupWindow.showAsDropDown(rbCollectSelect3);
                break;
        }

        stringAdapter.setListener(new StringListAdapter.OnStringItemClickListener() {

            @Override public void onItemClickWithPosition(String item, int position) {
                // view is the tapped button captured from the outer call, so the pick applies to
                // that button's filter.
                switch (view.getId()) {

                    case R.id.rb_collect_select1:

                        rbCollectSelect1.setText(item);
                        // Position 0 clears the category; otherwise the position becomes the id,
                        // so the third option (position 2) sends "2".
                        if (position == 0) {
                            categoryId = null;
                        } else {
                            categoryId = String.valueOf(position);
                        }
                        break;
                    case R.id.rb_collect_select2:

                        rbCollectSelect2.setText(item);
                        // For example, the first sort option (position 0) gives sortType 1.
                        sortType = position + 1;
                        break;
                    case R.id.rb_collect_select3:

                        rbCollectSelect3.setText(item);
                        subCategory = position;
                        break;
                }
                // The reload uses all three current filter values, not just the one changed here.
                popupWindow.dismiss();
                loadVideos();

            }

            @Override public void onItemClick(String item) {

            }
        });
    }

    //根据点击的筛选按钮生成弹窗中的选项
    private List<String> buildFilterOptions(View view) {
        // The same list object is cleared and refilled on every call, so an adapter built from an
        // earlier call sees its contents replaced.
        if (filterOptions == null) {
            filterOptions = new ArrayList<>();
        }
        filterOptions.clear();
        // The order of options fixes the positions the popup callback turns into filter values, so
        // reordering changes what is sent.
        switch (view.getId()) {
            case R.id.rb_collect_select1:
                filterOptions.add("全部");
                filterOptions.add("系列动画");
                filterOptions.add("迪士尼动画");
                filterOptions.add("欧美经典");
                filterOptions.add("BBC记录片");
                break;

            case R.id.rb_collect_select2:
                filterOptions.add("收藏数");
                filterOptions.add("热度");
                filterOptions.add("名称");
                filterOptions.add("时间");
                break;
            case R.id.rb_collect_select3:
                filterOptions.add("全部");
                filterOptions.add("单曲");
                filterOptions.add("专辑");
                break;
        }
        return filterOptions;
    }

}
