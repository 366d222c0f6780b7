/*
 * Pops up a list of a book's past scores, fetched page by page, and hands the score the user picks
 * back through OnHistorySelectListener. The constructor inflates and binds the layout, then starts
 * the first request. loadHistory asks the service for the current page, and its callback passes
 * the reply to showHistory. showHistory builds the adapter on the first page and appends later
 * pages into the same list. page moves forward only after a page is shown, and load-more is
 * switched off once page reaches the reported page count. A pick in the list and a tap on submit
 * both call the listener and dismiss the window.
 */
package com.syvarix.project.module.funlevelreading.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.module.funlevelreading.adapter.LearningScoreAdapter;
import com.syvarix.project.module.funlevelreading.bean.HistoryListBean;
import com.syvarix.project.module.funlevelreading.model.LevelReadingService;
import com.syvarix.project.utils.retrofit.HttpCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

/**
 * 历史成绩
 */

public class HistoryScoreDialog extends PopupWindow {

    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    @BindView(R.id.loading_view)
    LinearLayout loadingView;

    private LearningScoreAdapter adapter;
    private Context context;
    private LevelReadingService service;
    private String bookId;
    /**
     * May be null; both places that call it check first.
     */
    private OnHistorySelectListener listener;
    /**
     * The first page's list object; later pages are added into it.
     */
    private List<String> historyList;
    /**
     * Next page to request, starting at 1; only showHistory advances it.
     */
    private int page = 1;
    private View contentView;
    /**
     * Last score picked from the list; null until a pick is made.
     */
    private String selectedText;

    public HistoryScoreDialog(@NonNull Context context, String bookId, OnHistorySelectListener listener) {
        this.bookId = bookId;
        this.context = context;
        this.listener = listener;
        // Inflated with no parent, then bound, so recyclerView and loadingView are set before the
        // lines below use them.
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_history_score, null);
        ButterKnife.bind(HistoryScoreDialog.this, contentView);
        setContentView(contentView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Only load-more paging is used; pull-to-refresh is off and onRefresh does nothing.
        recyclerView.setPullRefreshEnabled(false);
        // The first request starts here, before show(View) can have been called.
        loadHistory();
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                loadHistory();
            }
        });
    }

    /**
     * Creates the service on first use and reuses it for every later page.
     */
    private void loadHistory() {
        if (service == null) {
            service = RetrofitClient.getInstance().createService(LevelReadingService.class);
        }
        service.getHistoryScore(bookId, "21", String.valueOf(page)).enqueue(new HttpCallback<HistoryListBean>() {
            @Override
            public void onSuccess(HistoryListBean bean) {
                // A reply that arrives while the window is not showing is dropped without changing
                // page. So if the first reply comes before show(View), the list stays empty and
                // the loading view stays visible.
                if (isShowing()) {
                    loadingView.setVisibility(View.INVISIBLE);
                    recyclerView.loadMoreComplete();
                    showHistory(bean);

                }
            }

            @Override
            public void onError(String error) {
                // On failure only the load-more indicator stops; page is unchanged, so the next
                // load-more asks for the same page again.
                recyclerView.loadMoreComplete();
            }
        });
    }

    /**
     * A null bean or a null list is ignored, which leaves page and the load-more state as they
     * were.
     */
    private void showHistory(HistoryListBean bean) {
        if (bean == null) {
            return;
        }
        if ( bean.list == null) {
            return;
        }
        if (adapter == null) {
            // Keeps the first reply's list object itself, so later pages modify that bean's list
            // in place.
            historyList = bean.list;
            adapter = new LearningScoreAdapter(context, historyList, new LearningScoreAdapter.OnScoreSelectListener() {
                @Override
                public void onScoreSelected(String score) {
                    selectedText = score;
                    if (HistoryScoreDialog.this.listener!=null) {
                        HistoryScoreDialog.this.listener.onSelect(selectedText);
                    }
                    dismiss();
                }
            });
            recyclerView.setAdapter(adapter);
        } else {
            // Appends into the list that was handed to the adapter on the first page, then
            // notifies the adapter to redraw.
            historyList.addAll(bean.list);
            adapter.notifyDataSetChanged();
        }
        // Example: with pageCount 3, pages 1 and 2 each raise page and keep load-more on. After
        // page 3, 3 >= 3, so load-more turns off. A pageCount of 0 or 1 turns it off after the
        // first page.
        if (page >= bean.pageCount) {
            recyclerView.setLoadingMoreEnabled(false);
        } else {
            page++;
            recyclerView.setLoadingMoreEnabled(true);
        }
    }

    /**
     * Centres the popup; view serves only as the anchor whose window hosts it.
     */
    public void show(View view) {
        showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Passes selectedText, which is null if nothing has been picked, then dismisses the window if
     * it is showing.
     */
    @OnClick(R.id.submit_text)
    public void onClick() {
        if (listener != null) {
            listener.onSelect(selectedText);
        }
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Receives the chosen score text, which can be null when submit is tapped with no pick.
     */
    public interface OnHistorySelectListener {
        void onSelect(String text);
    }
}
