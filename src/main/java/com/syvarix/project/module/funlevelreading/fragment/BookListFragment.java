/*
 * Shows a four-column grid of books fetched page by page from LevelReadingService, with
 * pull-to-refresh off and load-more on. The arguments from newInstance pick the source: module 0
 * queries getBookList by bookType, and any other module maps bookType to the recent, favorite,
 * popular or new list. loadBooks sends one request for the current page. appendBooks adds the
 * results to the shared books list, advances page and turns load-more on or off, while
 * onLoadFailed only stops the load-more footer and shows a toast. onResume clears the list and
 * restarts at page 1; setUserVisibleHint also calls it when the page becomes visible.
 */
package com.syvarix.project.module.funlevelreading.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseFragment;
import com.syvarix.project.module.funlevelreading.activity.LevelReadingBookActivity;
import com.syvarix.project.module.funlevelreading.adapter.BookListAdapter;
import com.syvarix.project.module.funlevelreading.bean.BookListBean;
import com.syvarix.project.module.funlevelreading.dialog.InfoDialog;
import com.syvarix.project.module.funlevelreading.model.LevelReadingService;
import com.syvarix.project.utils.LogUtils;
import com.syvarix.project.utils.retrofit.HttpCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class BookListFragment extends BaseFragment {
    private String bookType;
    private XRecyclerView recyclerView;
    LinearLayout emptyView;
    private BookListAdapter adapter;
    /**
     * Backing list handed to the adapter: appendBooks grows it in place and onResume clears it, so
     * the adapter must keep this same instance for notifyDataSetChanged to show the changes.
     */
    private List<BookListBean.BookBean> books;
    /**
     * page is the next 1-based page to request; module, taken from the arguments, decides which
     * service call loadBooks makes.
     */
    private int page = 1, module;
    private LevelReadingService service;
    private View rootView;
    private InfoDialog infoDialog;

    /**
     * Stores type and module under the keys that onCreateView reads back; a fragment built without
     * these arguments gets a null getArguments() there.
     */
    public static BookListFragment newInstance(String type, int module) {
        BookListFragment instance = new BookListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("book_type", type);
        bundle.putInt("module", module);
        instance.setArguments(bundle);
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_book_list, null);
        bookType = getArguments().getString("book_type");
        module = getArguments().getInt("module");
        service = RetrofitClient.getInstance().createService(LevelReadingService.class);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        emptyView = rootView.findViewById(R.id.empty_parent);
        // Four books per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(layoutManager);
        // Pull-to-refresh is off, so the grid grows through onLoadMore and reloads through
        // onResume.
        recyclerView.setPullRefreshEnabled(false);
        books = new ArrayList<>();
        adapter = new BookListAdapter(books, getContext());
        recyclerView.setAdapter(adapter);
        bindAdapterListener();
        // The first load is onResume's, once the page is visible (a load here too doubled page 1).
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                LogUtils.logDebug("TAG", "onRefresh");
                // Only page is reset here; books keeps its items, unlike onResume, which clears
                // them first.
                page = 1;
                loadBooks();
            }

            @Override
            public void onLoadMore() {
                loadBooks();
            }
        });
        return rootView;
    }

    /**
     * Requests the current page with a page size of "21". Each callback ends in appendBooks or
     * onLoadFailed, which update the grid when the response arrives.
     */
    private void loadBooks() {
        if (module == 0) {
            service.getBookList(String.valueOf(page), "21", bookType, "")
                    .enqueue(new HttpCallback<BookListBean>() {
                        @Override
                        public void onSuccess(BookListBean data) {
                            appendBooks(data);
                        }

                        @Override
                        public void onError(String errMsg) {
                            onLoadFailed(errMsg);
                        }
                    });
        } else {
            // For modules other than 0, bookType is parsed as a number offset by 2: "2" gives the
            // recent list, "3" favorites, "4" getPopularList and "5" getNewList. Any other number
            // sends no request, and a non-numeric bookType throws NumberFormatException.
            switch (Integer.valueOf(bookType) - 2) {
                case 0://最近
                    service.getRecentList(String.valueOf(page), "21")
                            .enqueue(new HttpCallback<List<BookListBean.BookBean>>() {
                                @Override
                                public void onSuccess(List<BookListBean.BookBean> data) {
                                    // The recent call returns a bare list, so it is wrapped in a
                                    // BookListBean. pageCount ends as 1, so after page 1 the check
                                    // 1 >= 1 in appendBooks turns load-more off.
                                    BookListBean bean = new BookListBean();
                                    bean.pageCount = 20;
                                    bean.pageCount = 1;
                                    bean.list = data;
                                    appendBooks(bean);
                                }

                                @Override
                                public void onError(String errMsg) {
                                    onLoadFailed(errMsg);
                                }
                            });
                    break;
                case 1: //收藏
                    service.getFavoriteList(String.valueOf(page), "21")
                            .enqueue(new HttpCallback<BookListBean>() {
                                @Override
                                public void onSuccess(BookListBean data) {
                                    appendBooks(data);
                                }

                                @Override
                                public void onError(String errMsg) {
                                    onLoadFailed(errMsg);
                                }
                            });
                    break;
                case 2:
                    service.getPopularList(String.valueOf(page), "21")
                            .enqueue(new HttpCallback<BookListBean>() {
                                @Override
                                public void onSuccess(BookListBean data) {
                                    appendBooks(data);
                                }

                                @Override
                                public void onError(String errMsg) {
                                    onLoadFailed(errMsg);
                                }
                            });
                    break;
                case 3:
                    service.getNewList(String.valueOf(page), "21")
                            .enqueue(new HttpCallback<BookListBean>() {
                                @Override
                                public void onSuccess(BookListBean data) {
                                    appendBooks(data);
                                }

                                @Override
                                public void onError(String errMsg) {
                                    onLoadFailed(errMsg);
                                }
                            });
                    break;
            }
        }
    }

    /**
     * An empty or missing result shows the empty view and leaves page and the loading footer
     * untouched; otherwise the items are appended and paging advances. Example with pageCount 3:
     * after page 1 loads, page becomes 2 and load-more stays on; after page 3 loads, 3 >= 3 turns
     * load-more off and page stays 3.
     */
    private void appendBooks(BookListBean data) {
        if (data == null || data.list == null || data.list.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
        } else {
            // Guards a response that lands while the list has not been created.
            if (books == null) {
                return;
            }
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            books.addAll(data.list);
            recyclerView.loadMoreComplete();
            adapter.notifyDataSetChanged();
            if (page >= data.pageCount) {
                recyclerView.setLoadingMoreEnabled(false);
            } else {
                page++;
                recyclerView.setLoadingMoreEnabled(true);
            }
        }
    }

    /**
     * Stops the load-more footer so another scroll can retry; the toast is skipped when the
     * fragment is detached and has no context.
     */
    private void onLoadFailed(String errMsg) {
        recyclerView.loadMoreComplete();
        if (getContext() != null) {
            Toast.makeText(getContext(), errMsg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Tapping a book opens LevelReadingBookActivity with that book; the info callback does
     * nothing.
     */
    private void bindAdapterListener() {
        adapter.setListener(new BookListAdapter.BookItemListener() {
            @Override
            public void onBookClick(BookListBean.BookBean bookBean) {
                LevelReadingBookActivity.start(getContext(), bookBean);
            }

            @Override
            public void onInfoClick(BookListBean.BookBean bookBean) {

            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            onResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            if (books != null) {
                books.clear();
            }
            page = 1;
            loadBooks();
        }
    }
}
