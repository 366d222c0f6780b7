/*
 * Shows the user's favourited level-reading books in a four-column grid and lets them filter,
 * sort, open and delete them. Two radio buttons each open a popup list. Picking an entry updates
 * filterType or sortType and calls loadLevels, which queries LibraryService again and rebuilds the
 * list, adapter and item listener from the reply. collectService, collectLevels and collectAdapter
 * are set up by a successful load, and both the single and bulk delete paths use them. Each delete
 * removes items locally first and then sends the request. The bound views become null after
 * onDestroyView, and the load callback checks for that.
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
import com.syvarix.project.module.funlevelreading.activity.LevelReadingBookActivity;
import com.syvarix.project.module.library.api.LibraryService;
import com.syvarix.project.module.library.adapter.CollectBookListAdapter;
import com.syvarix.project.module.library.adapter.StringListAdapter;
import com.syvarix.project.module.library.bean.CollectLevelBean;
import com.syvarix.project.utils.DisplayUtils;
import com.syvarix.project.utils.ToastUtils;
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

/***
 * 描述：分级阅读读物
 */
public class LevelFragment extends BaseFragment implements View.OnClickListener{

    Unbinder unbinder;
    @BindView(R.id.rb_collect_select1)
    RadioButton rbCollectSelect1;
    @BindView(R.id.rb_collect_select2)
    RadioButton rbCollectSelect2;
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

    /**
     * Replaced by a fresh list on each successful load. It stays null until the first load
     * succeeds, which is why onViewClicked tests it before offering a bulk delete.
     */
    private ArrayList<CollectLevelBean> collectLevels;
    /**
     * Kept in a field so the dialog's own callback can reach it and dismiss it.
     */
    private ConfirmDialog actionSheetDialog;
    /**
     * Created anew on every loadLevels call. The delete handlers and deleteAll reuse whichever
     * instance the last load created.
     */
    private LibraryService collectService;
    /**
     * Position chosen in the first popup, where 0 means no filter. Picking the fourth entry, at
     * position 3, stores 3, and the request then sends "3".
     */
    private int filterType = 0;
    /**
     * Stores the sort popup position plus one, so the starting value 4 equals picking the fourth
     * sort entry.
     */
    private int sortType = 4;
    /**
     * One list reused by every popup. It is cleared and refilled each time, so an adapter built
     * from an earlier popup sees the new contents as well.
     */
    private List<String> filterItems;
    private CollectBookListAdapter collectAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.level_fragment, container, false);
        // Binding must happen before the listeners are set and before loadLevels, because the load
        // callback writes to the bound views.
        unbinder = ButterKnife.bind(this, view);
        // Both buttons route to onClick, which opens the popup that matches the clicked id.
        rbCollectSelect1.setOnClickListener(this);
        rbCollectSelect2.setOnClickListener(this);
        loadLevels();
        return view;
    }

    private void loadLevels() {
        collectService = RetrofitClient.getInstance().createService(LibraryService.class);

        // With no filter the type argument is null rather than "0".
        String type = filterType == 0 ? null : String.valueOf(filterType);
        // The cast narrows sortType to a byte. The values 1 to 4 that the sort popup produces fit
        // without change.
        collectService.getLevelBookFavorites((byte) sortType, type)
                .enqueue(new HttpCallback<List<CollectLevelBean>>() {
                    @Override
                    public void onSuccess(List<CollectLevelBean> collectLevelBeans) {
                        // The response can arrive after onDestroyView has unbound the views. A
                        // null list view means there is nothing left to update.
                        if (collectList == null) {
                            return;
                        }
                        // The layout manager, list and adapter are rebuilt on every load, so each
                        // reload replaces the previous grid entirely.
                        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
                        collectList.setLayoutManager(gridLayoutManager);
                        collectList.setPullRefreshEnabled(false);
                        collectLevels = new ArrayList<>();
                        collectLevels.addAll(collectLevelBeans);
                        // An empty reply hides the grid and shows the no-data view. INVISIBLE
                        // rather than GONE keeps the grid's place in the layout.
                        if (collectLevels.isEmpty()) {
                            collectList.setVisibility(View.INVISIBLE);
                            rlNoData.setVisibility(View.VISIBLE);
                        } else {
                            collectList.setVisibility(View.VISIBLE);
                            rlNoData.setVisibility(View.INVISIBLE);
                        }
                        collectAdapter = new CollectBookListAdapter(collectLevels, getContext());
                        collectList.setAdapter(collectAdapter);
                        // The adapter is new, so the item listener must be attached again after
                        // every load.
                        bindAdapterListener();
                    }

                    // A failed load leaves the previous list and views as they were.
                    @Override
                    public void onError(String error) {

                    }
                });
    }

    private void bindAdapterListener() {
        collectAdapter.setListener(new CollectBookListAdapter.OnItemActionListener() {
            @Override
            public void onCoverClick(CollectLevelBean book) {
                Intent intent = new Intent(getContext(), LevelReadingBookActivity.class);
                // The receiving activity is given the book id under the "mItemId" extra.
                intent.putExtra("mItemId", book.getBookId());
                startActivity(intent);
            }

            @Override
            public void onDeleteClick(CollectLevelBean book) {
                // The item leaves the local list and the grid before the server replies. A failed
                // request only shows a toast and does not put the item back.
                collectLevels.remove(book);
                collectAdapter.notifyDataSetChanged();
                collectService.deleteBookFavorites(String.valueOf(book.getBookId())).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Retrofit calls onResponse for any HTTP reply, whatever its status code.
                        // onFailure runs only for network or conversion errors.
                        ToastUtils.show(getContext(), "删除成功");
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        ToastUtils.show(getContext(), "删除失败");
                    }
                });
            }

            @Override
            public void onInfoClick(CollectLevelBean book) {

            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        showFilterPopup(v);
    }

    /**
     * The anchor's id picks the items shown, the button the popup drops below, and which state the
     * chosen entry updates.
     */
    private void showFilterPopup(final View anchor) {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View popupView = layoutInflater.inflate(R.layout.pop_list, null);
        XRecyclerView recyclerView = (XRecyclerView) popupView.findViewById(R.id.recyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setPullRefreshEnabled(false);
        StringListAdapter stringAdapter = null;
        // Both branches build the adapter the same way, and buildFilterItems picks the entries
        // from the same id.
        switch (anchor.getId()) {
            case R.id.rb_collect_select1:
                stringAdapter = new StringListAdapter(buildFilterItems(anchor), getActivity());
                break;
            case R.id.rb_collect_select2:
                stringAdapter = new StringListAdapter(buildFilterItems(anchor), getActivity());
                break;
        }
        recyclerView.setAdapter(stringAdapter);
        // The last argument makes the popup focusable, so it takes touch and key focus while it is
        // open.
        final PopupWindow popupWindow = new PopupWindow(
                popupView,
                DisplayUtils.getDimensionPixelSize(R.dimen.dp_110, getActivity()),
                DisplayUtils.getDimensionPixelSize(R.dimen.dp_115, getActivity()),
                true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        switch (anchor.getId()) {
            case R.id.rb_collect_select1:
                popupWindow.showAsDropDown(rbCollectSelect1);
                break;
            case R.id.rb_collect_select2:
                popupWindow.showAsDropDown(rbCollectSelect2);
                break;
        }

        stringAdapter.setListener(new StringListAdapter.OnStringItemClickListener() {
            @Override
            public void onItemClick(String category) {

            }

            @Override
            public void onItemClickWithPosition(String category, int position) {
                // The filter stores the position directly, so 0 is "全部". The sort stores position
                // plus one, so "收藏数" gives 1 and "时间" gives 4.
                switch (anchor.getId()) {
                    case R.id.rb_collect_select1:
                        rbCollectSelect1.setText(category);
                        filterType = position;
                        break;
                    case R.id.rb_collect_select2:
                        rbCollectSelect2.setText(category);
                        sortType = position + 1;
                        break;
                }
                // The popup is dismissed first, then the list is reloaded with the updated filter
                // and sort values.
                popupWindow.dismiss();
                loadLevels();
            }
        });
    }


    /**
     * Returns the shared filterItems list refilled for the given button. Any id other than the two
     * buttons yields an empty list.
     */
    private List<String> buildFilterItems(View view) {
        if (filterItems == null) {
            filterItems = new ArrayList<>();
        }
        filterItems.clear();
        switch (view.getId()) {
            case R.id.rb_collect_select1:
                filterItems.add("全部");
                filterItems.add("字母");
                filterItems.add("字母音");
                filterItems.add("元音组合");
                filterItems.add("辅音组合");
                filterItems.add("不规则发音");
                break;
            case R.id.rb_collect_select2:
                filterItems.add("收藏数");
                filterItems.add("热度");
                filterItems.add("名称");
                filterItems.add("时间");
                break;
        }
        return filterItems;
    }

    @OnClick({R.id.iv_delete, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_delete:
            case R.id.tv_delete:
                // The confirm dialog is offered only after a load has succeeded and at least one
                // book is shown.
                if(collectLevels != null && collectLevels.size()>0){
                    confirmDeleteAll();
                }
                break;
        }
    }
    private void confirmDeleteAll() {
        // The callback dismisses the dialog through the field whether or not the user confirmed.
        actionSheetDialog = new ConfirmDialog(getActivity(), R.style.ActionSheetDialogStyle, "你确定删除全部吗？", new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onChoice(Dialog dialog, boolean confirm) {
                if (confirm) {
                    deleteAll();
                }
                actionSheetDialog.dismiss();
            }
        }).setCancelText("取消").setConfirmText("确定").setTitleText("删除全部");
        actionSheetDialog.show();
    }
    /**
     * Clears the whole local list at once, then asks the server to delete favourites for the
     * current filter type. The type is null when "全部" is selected, matching how loadLevels builds
     * it.
     */
    private void deleteAll() {
        collectLevels.clear();
        collectAdapter.notifyDataSetChanged();
        String type = filterType == 0 ? null : String.valueOf(filterType);
        collectService.deleteLevelBookFavorites(type).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ToastUtils.show(getContext(), "删除成功");
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ToastUtils.show(getContext(), "删除失败");
            }
        });
    }

}
