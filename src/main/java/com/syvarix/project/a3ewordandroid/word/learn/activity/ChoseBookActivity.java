/*
 * Lets the user pick a textbook from two sections, primary and junior, and returns that book's
 * word selection to the caller. onCreate starts two independent chains, one per level. Each chain
 * fetches the level's book types, shows the first type's description, then fetches that type's
 * books and shows them in a three-column grid. Tapping a book opens BookDetailActivity for a
 * result, passing the book id, the name and the selection map. A confirmed result is stored in
 * selectedBookMap, sent back under "mBookMap", and this screen finishes. The radio buttons only
 * scroll the page to the matching section.
 */
package com.syvarix.project.a3ewordandroid.word.learn.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.utils.IntentUtils;
import com.syvarix.project.a3ewordandroid.utils.LogUtils;
import com.syvarix.project.a3ewordandroid.utils.retrofit.HttpCallback;
import com.syvarix.project.a3ewordandroid.utils.retrofit.RetrofitClient;
import com.syvarix.project.a3ewordandroid.word.homework.api.HomeworkApi;
import com.syvarix.project.a3ewordandroid.word.homework.bean.BookDetailBean;
import com.syvarix.project.a3ewordandroid.word.homework.bean.BookInfo;
import com.syvarix.project.a3ewordandroid.word.homework.bean.BookTypeBean;
import com.syvarix.project.a3ewordandroid.word.learn.adapter.BookAdapter2;
import com.syvarix.project.a3ewordandroid.word.learn.adapter.BookListAdapter2;
import com.syvarix.project.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择词库
 */
public class ChoseBookActivity extends BaseActivity {
    /**
     * Request code that onActivityResult matches to recognise BookDetailActivity's reply.
     */
    public static final int REQUEST_BOOK_DETAIL = 1002;

    /**
     * Level numbers sent to getParentBooks: 1 requests the primary types and 2 the junior ones.
     */
    public static final int TYPE_SMALL = 1;
    public static final int TYPE_MEDIUM = 2;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_creat_homework)
    ImageView ivCreatHomework;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.rb_small)
    RadioButton rbSmall;
    @BindView(R.id.rb_medium)
    RadioButton rbMedium;


    @BindView(R.id.tv_small)
    TextView tvSmall;
    @BindView(R.id.tv_type_small)
    TextView tvTypeSmall;//切换小学的类型
    @BindView(R.id.view_2)
    View view2;
    @BindView(R.id.recycler_book_small)
    RecyclerView recyclerBookSmall;

    @BindView(R.id.tv_medium)
    TextView tvMedium;
    @BindView(R.id.tv_type_medium)
    TextView tvTypeMedium;
    @BindView(R.id.recycler_book_medium)
    RecyclerView recyclerBookMedium;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    //小学,初中二级教材名称
    private List<BookTypeBean> smallTypes;
    private List<BookTypeBean> mediumTypes;

    private ArrayList levelLabels;//小学,初中一级教材名称
    private HomeworkApi homeworkService;

    private BookInfo smallBookInfo;//小学课本列表
    private BookInfo mediumBookInfo;//中学课本列表

    private List<BookInfo.BookInfoBean> smallBooks;
    private List<BookInfo.BookInfoBean> mediumBooks;

    private BookListAdapter2 mediumAdapter;//初中适配器
    private BookAdapter2 smallAdapter;//小学适配器
    private int selectedSmallIndex;
    private int selectedMediumIndex;
    private int selectedTypeIndex;

    /**
     * Ids supplied by the caller under "BookIdList" and handed to both grid adapters.
     */
    private ArrayList<Integer> bookIdList;
    /**
     * Keyed by BookDetailBean.getBookId(). Created empty in onCreate and returned to the caller
     * whole.
     */
    private HashMap<Integer, BookDetailBean> selectedBookMap;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        homeworkService = RetrofitClient.getInstance()
                .createService(HomeworkApi.class);
        smallBooks = new ArrayList<>();
        mediumBooks = new ArrayList<>();
        selectedBookMap = new HashMap<>();


        levelLabels = new ArrayList();
        levelLabels.add("小学");
        levelLabels.add("初中");

        tvTitle.setText("全部词书");
        // Checked before setupRadioGroup installs its listener, so this initial state triggers no
        // scroll.
        rbSmall.setChecked(true);

        // Requires the launching intent to carry extras; with none, getExtras() returns null and
        // this line throws.
        bookIdList = getIntent().getExtras().getIntegerArrayList("BookIdList");


        setupRadioGroup();

        // Created before the loads start, because their callbacks clear and refill these lists.
        smallTypes = new ArrayList<>();
        mediumTypes = new ArrayList<>();

        // The two requests run concurrently and each shows and dismisses the progress dialog, so
        // their callbacks may arrive in either order.
        loadSmallTypes();
        loadMediumTypes();
    }

    private void loadMediumTypes() {
        showProgressDialog();
        homeworkService.getParentBooks(TYPE_MEDIUM).enqueue(new HttpCallback<List<BookTypeBean>>() {
            @Override
            public void onSuccess(List<BookTypeBean> bookTypeBeans) {
                // A null or empty reply leaves mediumTypes empty, and onViewClicked then ignores
                // taps on the junior type label.
                if (bookTypeBeans == null || bookTypeBeans.size() == 0) {
                    return;
                }
                mediumTypes.clear();
                mediumTypes.addAll(bookTypeBeans);
                // The first type is the default. For example, with types A (id 5) and B (id 9),
                // the label shows A's description and the books for id 5 are requested.
                tvTypeMedium.setText(mediumTypes.get(0).getDescription());
                loadMediumBooks(mediumTypes.get(0).getId());
                // Dismissed as soon as the book request is queued, so the book list itself loads
                // without a dialog.
                dismissProgressDialog();
            }

            @Override
            public void onError(String errorMsg) {
                dismissProgressDialog();
            }
        });
    }

    private void loadSmallTypes() {
        showProgressDialog();
        homeworkService.getParentBooks(TYPE_SMALL).enqueue(new HttpCallback<List<BookTypeBean>>() {
            @Override
            public void onSuccess(List<BookTypeBean> bookTypeBeans) {
                if (bookTypeBeans == null || bookTypeBeans.size() == 0) {
                    return;
                }
                smallTypes.clear();
                smallTypes.addAll(bookTypeBeans);
                tvTypeSmall.setText(smallTypes.get(0).getDescription());
                loadSmallBooks(smallTypes.get(0).getId());

                dismissProgressDialog();
            }

            @Override
            public void onError(String errorMsg) {
                dismissProgressDialog();
            }
        });
    }

    private void setupRadioGroup() {

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_small:
                        // Uses the header's top offset within its parent as the scroll position,
                        // which brings that section into view.
                        scrollView.scrollTo(0, tvSmall.getTop());
                        break;
                    case R.id.rb_medium:
                        scrollView.scrollTo(0, tvMedium.getTop());
                        break;
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    //初中
    private void loadMediumBooks(int id) {

        // A failed request is ignored, leaving whatever grid was shown before, or none.
        homeworkService.getBookInfo(id).enqueue(new HttpCallback<BookInfo>() {
            @Override
            public void onSuccess(BookInfo bookInfo) {
                mediumBookInfo = bookInfo;
                // mediumBooks is replaced by the reply's list rather than filled in place.
                mediumBooks = bookInfo.getBookInfo();
                showMediumBooks(mediumBookInfo);
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    private void loadSmallBooks(int id) {
        homeworkService.getBookInfo(id).enqueue(new HttpCallback<BookInfo>() {
            @Override
            public void onSuccess(BookInfo bookInfo) {
                smallBookInfo = bookInfo;
                smallBooks = bookInfo.getBookInfo();
                showSmallBooks(smallBookInfo);
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    //小学课本
    private void showSmallBooks(BookInfo bookInfo) {
        // Each load builds a new adapter and grid manager, replacing earlier ones. The caller's id
        // list is passed in so the adapter can use it.
        smallAdapter = new BookAdapter2(this, bookInfo, bookIdList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerBookSmall.setLayoutManager(gridLayoutManager);
        recyclerBookSmall.setAdapter(smallAdapter);

        smallAdapter.setOnBookClickListener(new BookAdapter2.OnBookClickListener() {
            //                小学
            @Override
            public void onBookSelected(BookInfo.BookInfoBean bookInfoBean) {
                // Marks the tapped book checked before opening the detail screen. Nothing here
                // resets the mark if the user backs out.
                bookInfoBean.setIschecked(true);
                Bundle bundle = new Bundle();
                bundle.putInt("bookId", bookInfoBean.getId());
                bundle.putString("bookName", bookInfoBean.getName());
                //把信息发送到详情里面去
                bundle.putSerializable("mBookMap", selectedBookMap);
                IntentUtils.startActivityForResult(
                        ChoseBookActivity.this,
                        BookDetailActivity.class,
                        REQUEST_BOOK_DETAIL,
                        bundle
                );

            }

            //                小学
            @Override
            public void onBookDeselected(BookInfo.BookInfoBean bookInfoBean) {


            }

        });

    }

    //初中课本
    private void showMediumBooks(BookInfo bookInfo) {
        mediumAdapter = new BookListAdapter2(this, bookInfo, bookIdList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerBookMedium.setLayoutManager(gridLayoutManager);
        recyclerBookMedium.setAdapter(mediumAdapter);
        // Same flow as the primary grid, entered through onBookClick; onBookCheck does nothing.
        mediumAdapter.setOnBookClickListener(new BookListAdapter2.OnBookClickListener() {
            @Override
            public void onBookClick(BookInfo.BookInfoBean bean) {
                bean.setIschecked(true);
                Bundle bundle = new Bundle();
                bundle.putInt("bookId", bean.getId());
                bundle.putString("bookName", bean.getName());
                //把信息发送到详情里面去
                bundle.putSerializable("mBookMap", selectedBookMap);
                IntentUtils.startActivityForResult(
                        ChoseBookActivity.this,
                        BookDetailActivity.class,
                        REQUEST_BOOK_DETAIL,
                        bundle
                );

            }


            @Override
            public void onBookCheck(BookInfo.BookInfoBean bean) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A detail screen closed without confirming returns a different result code and is
        // ignored, leaving this screen open.
        if (requestCode == REQUEST_BOOK_DETAIL && resultCode == RESULT_OK) {
            // Reads the key that BookDetailActivity writes on confirm, which it does only together
            // with RESULT_OK.
            BookDetailBean detail = (BookDetailBean) data.getExtras().getSerializable("WordsList");
            // The map starts empty in onCreate and the activity finishes right after this put. So
            // the returned map holds just this book, e.g. book id 12 mapped to its detail.
            selectedBookMap.put(detail.getBookId(), detail);

            LogUtils.logVerbose("ChooseBookActivty", "选择单词成功");
            if (selectedBookMap != null) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("mBookMap", selectedBookMap);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
            }
            // Finishes after the first confirmed book, so one visit yields one selection.
            finish();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_chose_book;
    }

    @OnClick({R.id.iv_back, R.id.tv_type_medium, R.id.tv_type_small, R.id.iv_creat_homework})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_type_medium:
                // Type labels ignore taps until their type list has loaded with at least one
                // entry.
                if (mediumTypes == null || mediumTypes.size() == 0) {
                    return;
                } else {
                    showTypePicker(tvTypeMedium, TYPE_MEDIUM, mediumTypes);
                }
                break;
            case R.id.tv_type_small:
                if (smallTypes == null || smallTypes.size() == 0) {
                    return;
                } else {
                    showTypePicker(tvTypeSmall, TYPE_SMALL, smallTypes);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void showTypePicker(TextView view, final int bookLevel, final List<BookTypeBean> bookList) {
    }
}
