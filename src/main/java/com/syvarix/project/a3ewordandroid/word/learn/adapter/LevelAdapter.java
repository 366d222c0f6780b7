/*
 * Renders one row per book level, each holding a three-column grid of that level's books. A row
 * whose book list is still null requests the books for the id that matches its level. On success
 * the books are stored on the shared level list and the row is rebound, which then builds a nested
 * BookAdapter. Tapping the row's all-units area opens a LevelTypeDialog with the level's options,
 * and picking one reloads that row for the chosen level. Book taps in the grid go to the
 * OnBookSelectListener given to setListener.
 */
package com.syvarix.project.a3ewordandroid.word.learn.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.utils.retrofit.HttpCallback;
import com.syvarix.project.a3ewordandroid.utils.retrofit.RetrofitClient;
import com.syvarix.project.a3ewordandroid.widge.dialog.LevelTypeDialog;
import com.syvarix.project.a3ewordandroid.word.homework.api.HomeworkApi;
import com.syvarix.project.a3ewordandroid.word.homework.bean.BookInfo;
import com.syvarix.project.a3ewordandroid.word.learn.bean.LevelBean;

import java.util.ArrayList;
import java.util.List;

public class LevelAdapter extends BaseQuickAdapter<LevelBean, BaseViewHolder> {

    private int levelPosition;
    private Context context;
    private List<LevelBean> levels;
    private ArrayList<Integer> selectedIds;

    public LevelAdapter(int layoutResId, @Nullable List<LevelBean> data, Context context, ArrayList<Integer> selectedIds) {
        super(layoutResId, data);

        this.context = context;
        // levels is the same list handed to the base adapter, so writes through it change the data
        // the adapter shows.
        this.levels = data;
        this.selectedIds = selectedIds;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final LevelBean item) {
        // Captured at bind time and reused by the dialog callback and the request callback to find
        // the row to update.
        final int position = helper.getAdapterPosition();
        helper.setText(R.id.text_book, item.getLevelName());
        helper.setText(R.id.tv_type, item.getBookLevel()).addOnClickListener(R.id.ll_all_unit);

        LinearLayout linearLayout = (LinearLayout) helper.itemView.findViewById(R.id.ll_all_unit);
        // Each bind replaces the row's click handler, so it refers to the current item and
        // position.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final LevelTypeDialog levelTypeDialog = new LevelTypeDialog(context, R.style.ActionSheetDialogStyle,item.getBookInfo());
                levelTypeDialog.setListener(new LevelTypeDialog.OnPickListener() {
                    @Override
                    public void onPick(String level) {
                        loadBookList(level, item, position);
                        levelTypeDialog.dismiss();
                    }
                });

                levelTypeDialog.show();
            }
        });
        RecyclerView recyclerView = (RecyclerView) helper.itemView.findViewById(R.id.rv_book);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        // A null list means not yet loaded. A failed request leaves it null, so the request is
        // made again on the next bind.
        if (item.getBookList() == null) {
            //当前等级的书本列表为空，需要请求网络加载书本列表
            loadBookList(item.getBookLevel(), item, position);
        } else {
            //当前等级的书本列表已经加载出来，直接显示在RecyclerView中
            BookAdapter bookAdapter = new BookAdapter(R.layout.item_book, item.getBookList(), context, selectedIds);
            // The nested adapter is rebuilt on every bind and shares selectedIds, so selection
            // highlighting follows the current list.
            recyclerView.setAdapter(bookAdapter);
            recyclerView.setLayoutManager(layoutManager);

            bookAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The position here is within the nested grid, so it indexes this level's book
                    // list. A listener must be set through setListener before any book is tapped.
                    BookInfo.BookInfoBean book = item.getBookList().get(position);
                    listener.onBookClicked(book);
                }
            });
        }
    }


    /**
     * 请求网络，获取选择的书本列表
     *
     * @param bookLevel 书本的等级
     * @param item      等级的集合
     * @param position  等级的位置
     */
    private void loadBookList(final String bookLevel, final LevelBean item, final int position) {
        int bookId = 0;

        // Compares the requested level with each option's description. If several match, the last
        // id wins; with no match, the request uses id 0.
        for (LevelBean.BookInfoBean bookInfoBean : item.getBookInfo()) {
            if (bookLevel.equals(bookInfoBean.getDescription())) {
                bookId = bookInfoBean.getId();
            }
        }

        RetrofitClient.getInstance().createService(HomeworkApi.class).getBookInfo(bookId)
                .enqueue(new HttpCallback<BookInfo>() {
                    @Override
                    public void onSuccess(BookInfo data) {
                        if (data == null) {
                            return;
                        }
                        // Each book receives the response's book type, so BookAdapter can show it
                        // in its type field.
                        for (BookInfo.BookInfoBean bookInfoBean : data.getBookInfo()) {
                            bookInfoBean.setBookType(data.getBookType());
                        }

                        // Storing the level and list on the row and then notifying that position
                        // makes convert run again and take the branch that builds the grid. For
                        // example, after tapping row 2 and picking a level, only row 2 is rebound.
                        levels.get(position).setBookLevel(bookLevel);
                        levels.get(position).setBookList(data.getBookInfo());
                        notifyItemChanged(position);
                    }

                    @Override
                    public void onError(String message) {

                    }
                });
    }

    public void setListener(OnBookSelectListener listener) {
        this.listener = listener;
    }

    private OnBookSelectListener listener;

    /**
     * Callbacks for the screen that hosts the level list; setListener stores the receiver.
     */
    public interface OnBookSelectListener {
        void onLevelSelected(int position);

        void onBookInfoSelected(BookInfo.BookInfoBean bookInfoBean);

        void onBookClicked(BookInfo.BookInfoBean bookInfoBean);
    }

}
