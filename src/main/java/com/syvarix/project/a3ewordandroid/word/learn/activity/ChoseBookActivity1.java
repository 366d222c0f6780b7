/*
 * Lets the user browse books grouped by level, open one book's detail screen, and hand the words
 * picked there back to the caller. onCreate reads the "BookIdList" extra, builds the service and
 * calls loadLevels. On success it collects one book id per level, builds the level tags, then
 * sends one book request per level through loadBooksForIds. A shared countdown builds the list in
 * initRecyclerView only after every one of those requests has answered. A book click starts
 * BookDetailActivity; its OK answer is merged into bookMap, returned to the caller, and the screen
 * closes.
 */
package com.syvarix.project.a3ewordandroid.word.learn.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.utils.IntentUtils;
import com.syvarix.project.a3ewordandroid.utils.LogUtils;
import com.syvarix.project.a3ewordandroid.utils.retrofit.HttpCallback;
import com.syvarix.project.a3ewordandroid.utils.retrofit.RetrofitClient;
import com.syvarix.project.widget.flowlayout.FlowLayout;
import com.syvarix.project.widget.flowlayout.TagFlowLayout;
import com.syvarix.project.a3ewordandroid.word.homework.api.HomeworkApi;
import com.syvarix.project.a3ewordandroid.word.homework.bean.BookDetailBean;
import com.syvarix.project.a3ewordandroid.word.homework.bean.BookInfo;
import com.syvarix.project.a3ewordandroid.word.learn.adapter.FlowTagAdapter;
import com.syvarix.project.a3ewordandroid.word.learn.adapter.LevelAdapter;
import com.syvarix.project.a3ewordandroid.word.learn.bean.LevelBean;
import com.syvarix.project.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择/修改作业book.
 */
public class ChoseBookActivity1 extends BaseActivity {

    /**
     * Built in onCreate; the level request and every per-level book request go through it.
     */
    private HomeworkApi bookApi;

    /**
     * The Level list.
     */
    private List<LevelBean> levelList;
    /**
     * Created in initRecyclerView once all book requests have answered, so it is null until then.
     */
    private LevelAdapter bookTitleAdapter;
    /**
     * The Book items.
     */
    private List<MultiItemEntity> bookItems;
    /**
     * The Book ids.
     */
    private List<Integer> bookIds;
    /**
     * The Flow layout.
     */
    @BindView(R.id.fl_level)
    TagFlowLayout flLevel;
    /**
     * The Recycler view.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Index of the last tapped level tag; it starts at the first level and is read again by
     * onLevelSelected.
     */
    private int selectedLevelPosition = 0;
    /**
     * Words picked per book, keyed by book id, so a second pick for the same book replaces the
     * first; it is passed to the detail screen and returned to the caller.
     */
    private HashMap<Integer, BookDetailBean> bookMap;
    /**
     * The constant REQUEST_BOOK_DETAIL.
     */
    public final static int REQUEST_BOOK_DETAIL = 1002;
    /**
     * The Book id list.
     */
    private ArrayList<Integer> bookIdList;
    /**
     * The Ll nodata.
     */
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    /**
     * The Iv back.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    /**
     * The Tv title.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * The Iv creat homework.
     */
    @BindView(R.id.iv_creat_homework)
    ImageView ivCreatHomework;
    /**
     * The Btn err book.
     */
    @BindView(R.id.btn_err_book)
    Button btnErrBook;

    @Override
    public int getLayoutId() {
        // ChoseBookActivityNew uses the same layout, so both screens bind the same view ids.
        return R.layout.activity_chose_book_new;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bookApi = RetrofitClient.getInstance().createService(HomeworkApi.class);
        bookMap = new HashMap<Integer, BookDetailBean>();
        // The starting intent must carry an extras bundle; the integer list stored under
        // "BookIdList" is passed on to LevelAdapter.
        bookIdList = getIntent().getExtras().getIntegerArrayList("BookIdList");
        bookItems = new ArrayList<>();

        // Everything on this screen starts here: levels first, then the books for each level.
        loadLevels();
    }

    private void loadLevels() {

        showProgressDialog();

        bookApi.getLevels().enqueue(new HttpCallback<List<LevelBean>>() {
            @Override
            public void onSuccess(List<LevelBean> data) {
                if (data != null) {
                    levelList = data;
                    bookIds = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        LogUtils.logVerbose("ok_test", "" + data.get(i).toString());
                        LogUtils.logVerbose("ok_test", "" + data.get(i).getLevelName());
                        LogUtils.logVerbose("ok_test", "" + data.get(i).getBookInfo().size());
                        // Only each level's first book is requested, so bookIds holds one id per
                        // level in levelList order; loadBooksForIds relies on that order to pair
                        // each answer with its level.
                        bookIds.add(data.get(i).getBookInfo().get(0).getId());
                    }
                    //先装载分类标签
                    setupLevelTags(data);
                    //再装载recyclerveiw的数据
                    loadBooksForIds(bookIds);

                    // This runs right after the book requests are queued; it sets each level's
                    // book level text from its first book's description.
                    for (int i = 0; i < data.size(); i++) {
                        LevelBean levelBean = data.get(i);
                        levelBean.setBookLevel(levelBean.getBookInfo().get(0).getDescription());
                    }

                    dismissProgressDialog();
                }
            }

            @Override
            public void onError(String errorMessage) {
                dismissProgressDialog();
            }
        });
    }

    private void setupLevelTags(List<LevelBean> data) {
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < data.size(); i++) {
            list.add(data.get(i).getLevelName());
        }
        // At most one tag can be selected at a time.
        flLevel.setMaxSelectCount(1);
        FlowTagAdapter flowTagAdapter = new FlowTagAdapter(this, list);
        flLevel.setAdapter(flowTagAdapter);
        flLevel.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Every tag is recoloured: the tapped one gets white text on the checked
                // background, and the rest return to grey text on the default background.
                int childCount = parent.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childView = parent.getChildAt(i);
                    TextView textView = childView.findViewById(R.id.tv_question);
                    if (i == position) {
                        textView.setTextColor(getResources().getColor(R.color.white));
                        textView.setBackgroundResource(R.drawable.word_grade_checked);
                    } else {
                        textView.setTextColor(getResources().getColor(R.color.w414141));
                        textView.setBackgroundResource(R.drawable.wore_fl_more_bg);
                    }
                }
                selectedLevelPosition = position;
                // The list is built from the same levelList as the tags, so the tag index is used
                // as the list position.
                recyclerView.scrollToPosition(position);
                return true;
            }
        });
    }

    /**
     * Built only after the book requests for all levels have answered, so each level that got an
     * answer already has its book list.
     */
    private void initRecyclerView(List<LevelBean> data) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        bookTitleAdapter = new LevelAdapter(R.layout.item_book_title, data, this, bookIdList);
        recyclerView.setAdapter(bookTitleAdapter);
        bookTitleAdapter.setListener(new LevelAdapter.OnBookSelectListener() {
            @Override
            public void onBookInfoSelected(BookInfo.BookInfoBean bookInfoBean) {
            }

            @Override
            public void onBookClicked(BookInfo.BookInfoBean bookInfoBean) {
                // Passes the book and the current bookMap so the detail screen can see earlier
                // picks; its answer comes back in onActivityResult under REQUEST_BOOK_DETAIL.
                Bundle bundle = new Bundle();
                bundle.putInt("bookId", bookInfoBean.getId());
                bundle.putString("bookName", bookInfoBean.getName());
                bundle.putSerializable("mBookMap", bookMap);
                IntentUtils.startActivityForResult(ChoseBookActivity1.this, BookDetailActivity.class, REQUEST_BOOK_DETAIL, bundle);
            }

            @Override
            public void onLevelSelected(int levelSelectedPosition) {
                // Scrolls to the position stored by the last tag tap, not to the argument this
                // method receives.
                recyclerView.scrollToPosition(selectedLevelPosition);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK answer to the detail request is handled; any other result leaves this screen
        // open.
        if (requestCode == REQUEST_BOOK_DETAIL && resultCode == RESULT_OK) {
            // The detail screen returns one BookDetailBean under "WordsList", and it is stored
            // under its own book id.
            BookDetailBean bookDetailBean = (BookDetailBean) data.getExtras().getSerializable("WordsList");
            bookMap.put(bookDetailBean.getBookId(), bookDetailBean);
            LogUtils.logVerbose("ChooseBookActivty", "选择单词成功");
            if (bookMap != null) {
                Intent i = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("mBookMap", bookMap);
                i.putExtras(bundle);
                // The whole map goes back under "mBookMap", the same key used when opening the
                // detail screen, so one detail pick ends this screen.
                ChoseBookActivity1.this.setResult(Activity.RESULT_OK, i);
            }
            finish();
        }
    }

    private void loadBooksForIds(final List<Integer> ids) {
        LogUtils.logVerbose("ids", "" + ids.size());
        // A one-element array lets every callback share and decrement the same counter. With three
        // levels it starts at 3; each answer (success, empty or error) lowers it by one, and the
        // third answer reaches 0 and builds the list once.
        final int[] pending = {ids.size()};
        for (int i = 0; i < ids.size(); i++) {
            final int index = i;
            // ids was built from levelList in order, so index i pairs each answer with the level
            // its id came from.
            final LevelBean level = levelList.get(i);
            showProgressDialog();
            bookApi.getBookInfo(ids.get(i)).enqueue(new HttpCallback<BookInfo>() {
                @Override
                public void onSuccess(BookInfo data) {
                    if (data == null) {
                        dismissProgressDialog();
                        if (--pending[0] == 0) {
                            initRecyclerView(levelList);
                        }
                        return;
                    }
                    List<BookInfo.BookInfoBean> bookList = data.getBookInfo();
                    // Each book is tagged with the type of the response it arrived in before the
                    // list is attached to the level.
                    for (BookInfo.BookInfoBean bookInfoBean : bookList) {
                        bookInfoBean.setBookType(data.getBookType());
                    }
                    level.setBookList(data.getBookInfo());

                    // the list is shown once the requests for all levels have answered
                    if (--pending[0] == 0) {
                        LogUtils.logVerbose("ids", "" + (levelList.size() - 1));
                        initRecyclerView(levelList);
                        dismissProgressDialog();
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    dismissProgressDialog();
                    if (--pending[0] == 0) {
                        initRecyclerView(levelList);
                    }
                }
            });
        }
    }


    /**
     * On view clicked.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // No result is set here, so the caller receives a cancelled result.
        finish();
    }
}
