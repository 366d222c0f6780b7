/*
 * Shows the class levels and their books in a grid. Tapping a level header opens a dialog for
 * choosing a book type, and that level's book list is then reloaded. onCreate calls loadLevels,
 * which stores the levels and calls setupLevelTags; that method sets up the tags and then starts
 * one loadBookInfo request per level. Each answer fills its level and raises answeredCount, and
 * once the count reaches the number of levels, setupAdapter builds the grid from a copy of levels.
 * Both book pickers write the chosen id into the shared selectedBookId before reloading.
 */
package com.syvarix.project.a3ewordandroid.word.learn.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.utils.retrofit.HttpCallback;
import com.syvarix.project.a3ewordandroid.utils.retrofit.RetrofitClient;
import com.syvarix.project.a3ewordandroid.widge.dialog.BookTypeDialog;
import com.syvarix.project.widget.flowlayout.FlowLayout;
import com.syvarix.project.widget.flowlayout.TagFlowLayout;
import com.syvarix.project.a3ewordandroid.word.homework.api.HomeworkApi;
import com.syvarix.project.a3ewordandroid.word.homework.bean.BookInfo;
import com.syvarix.project.a3ewordandroid.word.learn.adapter.ClassLevelAdapter;
import com.syvarix.project.a3ewordandroid.word.learn.adapter.FlowTagAdapter;
import com.syvarix.project.a3ewordandroid.word.learn.bean.ClassLevelBean;
import com.syvarix.project.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 新建作业.选择类别作业页面
 */
public class ChoseBookActivityNew extends BaseActivity {

    /**
     * The Ll nodata.
     */
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    /**
     * The Recycler view.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * The Flow layout.
     */
    @BindView(R.id.fl_level)
    TagFlowLayout flLevel;

    private HomeworkApi bookApi;
    /**
     * Starts empty and is replaced by the server's list; loadBookInfo writes each level back into
     * it by index.
     */
    private List<ClassLevelBean> levels = new ArrayList<>();
    private ClassLevelAdapter levelAdapter;
    /**
     * Counts both successful and failed book answers. Nothing resets it, so once the first round
     * is complete, every later answer rebuilds the adapter.
     */
    private int answeredCount;
    /**
     * The id of the book last chosen in either picker; a pick that matches no description leaves
     * the earlier value in place.
     */
    private int selectedBookId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_chose_book_new;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bookApi = RetrofitClient.getInstance().createService(HomeworkApi.class);
        loadLevels();
    }

    private void loadLevels() {
        // A failed or empty level request leaves the screen with no tags and no grid.
        bookApi.getClassLevels().enqueue(new HttpCallback<List<ClassLevelBean>>() {
            @Override
            public void onSuccess(List<ClassLevelBean> data) {
                if (data != null) {
                    levels = data;
                    setupLevelTags(data);
                }
            }

            @Override
            public void onError(String errorMessage) {

            }
        });
    }

    private void setupAdapter(ArrayList<MultiItemEntity> rows) {
        if (levelAdapter != null) levelAdapter = null;
        levelAdapter = new ClassLevelAdapter(this, rows);
        // The grid has three columns. Items of view type 2 take one column, so three of them share
        // a row; every other type fills a whole row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = levelAdapter.getItemViewType(position);
                if (type == 2) {
                    return 1;
                } else {
                    return layoutManager.getSpanCount();
                }
            }
        });
        // Every level starts expanded, so each one's sub items are shown as soon as the grid
        // appears.
        recyclerView.setAdapter(levelAdapter);
        recyclerView.setLayoutManager(layoutManager);
        levelAdapter.expandAll();
        levelAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_all_unit:
                        ClassLevelBean level = (ClassLevelBean) adapter.getData().get(position);
                        List<ClassLevelBean.BookInfo> items = level.getSubItems();
                        // A level with no sub items shown opens no dialog.
                        if (items == null || items.size() == 0) return;
                        int subItemsSize = items.size();
                        for (int i = 0; i < subItemsSize; i++) {
                            // Each removal shifts the next row into position + 1. For a header at
                            // 4 with three sub items, remove(5) runs three times and takes out
                            // rows 5, 6 and 7.
                            adapter.remove(position + 1);
                        }
                        // The clicked row's level is the same object held in levels.
                        final List<ClassLevelBean.BookInfoBean> bookInfo = level.getBookInfo();
                        // The dialog lists the level's book choices; the chosen description comes
                        // back through onPick.
                        final BookTypeDialog bookTypeDialog = new BookTypeDialog(ChoseBookActivityNew.this, R.style.ActionSheetDialogStyle, bookInfo);
                        bookTypeDialog.setListener(new BookTypeDialog.OnPickListener() {
                            @Override
                            public void onPick(String BookType) {
                                //更改book选中状态--
                                for (ClassLevelBean.BookInfoBean temp : bookInfo) {
                                    // Matches by description; if several books match, the last one
                                    // wins.
                                    if (BookType.equals(temp.getDescription())) {
                                        selectedBookId = temp.getId();
                                    }
                                }
                                ////更新数据---更新type
                                //更改level中类型和bookid
                                level.setBookId(selectedBookId);
                                // The dialog is closed right after this request is queued, without
                                // waiting for the answer.
                                bookApi.getBookInfo(selectedBookId).enqueue(new HttpCallback<BookInfo>() {
                                    @Override
                                    public void onSuccess(BookInfo data) {
                                        // Each book in the response is copied into a sub item that
                                        // carries the response's book type.
                                        ArrayList<ClassLevelBean.BookInfo> subItmes = new ArrayList<>();
                                        for (int i = 0; i < data.getBookInfo().size(); i++) {
                                            ClassLevelBean.BookInfo entity = new ClassLevelBean.BookInfo();
                                            entity.setBookType(data.getBookType());
                                            entity.setCourseCode(data.getBookInfo().get(i).getCourseCode());
                                            entity.setDescription(data.getBookInfo().get(i).getDescription());
                                            entity.setId(data.getBookInfo().get(i).getId());
                                            entity.setName(data.getBookInfo().get(i).getName());
                                            entity.setNumber(data.getBookInfo().get(i).getNumber());
                                            subItmes.add(entity);
                                        }
                                        // Unlike the first load, the level's type here is the
                                        // picked description rather than its first book's
                                        // description.
                                        level.setLevelType(BookType);
                                        level.setBookList(subItmes);
                                        level.setSubItems(subItmes);
                                        //刷新
                                        // Only this level's books were taken out, so it alone
                                        // expands again; the other levels keep their books.
                                        level.setExpanded(false);
                                        ArrayList<MultiItemEntity> levels = new ArrayList<>();
                                        // The adapter gets a new list that holds the same row
                                        // objects, and expandAll then adds the new sub items of
                                        // the collapsed level back in.
                                        levels.addAll(adapter.getData());
                                        adapter.setNewData(levels);
                                        adapter.notifyDataSetChanged();
                                        adapter.expandAll();
                                    }

                                    @Override
                                    public void onError(String errorMessage) {
                                    }
                                });
                                bookTypeDialog.dismiss();
                            }
                        });
                        bookTypeDialog.show();
                        default:
                }
            }
        });
    }

    private void setupLevelTags(List<ClassLevelBean> data) {
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < data.size(); i++) {
            list.add(data.get(i).getLevelName());
        }
        // Any number of tags may be selected; the click handler only returns true and changes
        // nothing else.
        flLevel.setMaxSelectCount(data.size());
        FlowTagAdapter flowTagAdapter = new FlowTagAdapter(this, list);
        flLevel.setAdapter(flowTagAdapter);
        flLevel.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                return true;
            }
        });

        // Book loading starts only after the tags are set, and it covers every level in data.
        loadBookInfos(data);
    }

    private void showBookPicker(final TextView textView, final List<ClassLevelBean> levelList, final int position) {
        final List<ClassLevelBean.BookInfoBean> bookInfo = levelList.get(position).getBookInfo();
        final BookTypeDialog bookTypeDialog = new BookTypeDialog(this, R.style.ActionSheetDialogStyle, bookInfo);
        bookTypeDialog.setListener(new BookTypeDialog.OnPickListener() {
            @Override
            public void onPick(String BookType) {
                //更改book选中状态--
                for (ClassLevelBean.BookInfoBean temp : bookInfo) {
                    if (BookType.equals(temp.getDescription())) {
                        selectedBookId = temp.getId();
                    }
                }
                ////更新数据---更新type
                textView.setText(BookType);
                // Reloads this level by its list index; loadBookInfo uses the level's stored
                // bookId, or its first book if that is 0.
                loadBookInfo(levelList.get(position), position);
                bookTypeDialog.dismiss();
            }
        });
        bookTypeDialog.show();
    }

    private void loadBookInfos(List<ClassLevelBean> data) {
        for (int i = 0; i < data.size(); i++) {
            loadBookInfo(data.get(i), i);
        }
    }

    private void loadBookInfo(final ClassLevelBean levelBean, final int i) {
        // a level without a chosen book falls back to its first book
        int bookId = levelBean.getBookId();
        if (bookId == 0) {
            bookId = levelBean.getBookInfo().get(0).getId();
        }
        bookApi.getBookInfo(bookId).enqueue(new HttpCallback<BookInfo>() {
            @Override
            public void onSuccess(BookInfo data) {
                ArrayList<ClassLevelBean.BookInfo> subItmes = new ArrayList<>();
                for (int i = 0; i < data.getBookInfo().size(); i++) {
                    ClassLevelBean.BookInfo entity = new ClassLevelBean.BookInfo();
                    entity.setBookType(data.getBookType());
                    entity.setCourseCode(data.getBookInfo().get(i).getCourseCode());
                    entity.setDescription(data.getBookInfo().get(i).getDescription());
                    entity.setId(data.getBookInfo().get(i).getId());
                    entity.setName(data.getBookInfo().get(i).getName());
                    entity.setNumber(data.getBookInfo().get(i).getNumber());
                    subItmes.add(entity);
                }
                // The level's type always comes from its first book here, whichever book was
                // loaded.
                levelBean.setLevelType(levelBean.getBookInfo().get(0).getDescription());
                levelBean.setBookList(subItmes);
                levelBean.setSubItems(subItmes);
                // i is the level's index from loadBookInfos; the loop variable above is a separate
                // i that exists only inside this callback.
                levels.set(i, levelBean);

                // the adapter is built once every level's request has answered
                answeredCount++;
                // With four levels, the fourth answer to arrive, in any order, builds the grid.
                if (answeredCount >= levels.size()) {
                    ArrayList<MultiItemEntity> list = new ArrayList<>();
                    // The adapter gets its own list, so its row edits do not change the levels
                    // list.
                    list.addAll(levels);
                    setupAdapter(list);
                }
            }

            @Override
            public void onError(String errorMessage) {
                // a failed level still counts as answered, so the others are shown
                answeredCount++;
                if (answeredCount >= levels.size()) {
                    ArrayList<MultiItemEntity> list = new ArrayList<>();
                    list.addAll(levels);
                    setupAdapter(list);
                }
            }
        });
    }

    /**
     * A message with what equal to 1 refreshes the grid; levelAdapter must already exist by then.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                levelAdapter.notifyDataSetChanged();
            }
        }
    };

}
