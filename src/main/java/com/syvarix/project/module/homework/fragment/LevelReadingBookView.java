/*
 * LinearLayout that fetches the books of a given type and lists them in one of two modes picked by
 * selectPattern. Pattern 1 uses SelectReadAdapter and reports a tapped book through
 * OnBookSelectListener; any other value uses LevelReadingBookAdapter and forwards check changes
 * through OnBookCheckListener. The request starts in the constructor, and selectPattern is read
 * only when the response arrives, so the pattern and the listeners must be set before then.
 */
package com.syvarix.project.module.homework.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.syvarix.project.R;
import com.syvarix.project.module.funlevelreading.bean.BookListBean.BookBean;
import com.syvarix.project.module.home.adapter.SelectReadAdapter;
import com.syvarix.project.module.homework.adapter.LevelReadingBookAdapter;
import com.syvarix.project.module.homework.model.HomeworkService;
import com.syvarix.project.utils.retrofit.HttpCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;

import java.util.List;

public class LevelReadingBookView extends LinearLayout {
    
    private View rootView;
    
    private RecyclerView recyclerView;
    
    private LevelReadingBookAdapter bookAdapter;
    
    private OnBookCheckListener checkListener;
    
    private OnBookSelectListener clickListener;
    
    private SelectReadAdapter selectAdapter;
    
    private int selectPattern = 0;//0:选择；1：点击
    
    private String bookType;
    
    public LevelReadingBookView(Context context, String bookType) {
        super(context);
        this.bookType = bookType;
        initView();
    }
    
    /**
     * Has an effect only if called before the book list comes back; after that the adapter is
     * already chosen.
     */
    public void setSelectPattern(int selectPattern) {
        this.selectPattern = selectPattern;
    }
    
    private void initView() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_level_reading_book, null);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        
        // The layout is inflated without a parent and then added with match-parent params so it
        // fills this view.
        addView(rootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        
        getDataOnline();
    }
    
    private void getDataOnline() {
        // Each call creates its own service instance; it runs once per view, from initView.
        HomeworkService service = RetrofitClient.getInstance().createService(HomeworkService.class);
        service.getBooksByType(bookType).enqueue(new HttpCallback<List<BookBean>>() {
            @Override
            public void onSuccess(List<BookBean> bookList) {
                if (selectPattern == 1) {
                    selectAdapter = new SelectReadAdapter(getContext(), bookList);
                    recyclerView.setAdapter(selectAdapter);
                    
                    selectAdapter.setOnBookSelectListener(new SelectReadAdapter.OnBookSelectListener() {
                        @Override
                        public void onBookSelected() {
                            // clickListener is called without a null check, so setClickListener
                            // must be called whenever selectPattern is 1.
                            clickListener.onBookSelected(selectAdapter.getSelectedBook());
                        }
                    });
                 
                    
                } else {
                    bookAdapter = new LevelReadingBookAdapter(getContext(), bookList);
                    recyclerView.setAdapter(bookAdapter);
        
                    bookAdapter.setListener(new LevelReadingBookAdapter.OnBookCheckedListener() {
                        @Override
                        public void onBookChecked(boolean isChecked, BookBean bookBean) {
                            // A missing check listener is tolerated here: checks are simply not
                            // reported.
                            if (checkListener != null) {
                                checkListener.onBookChecked(isChecked, bookBean);
                            }
                        }
                    });
                }
            }
    
            // On error no adapter is set, so the list stays empty and no listener is notified.
            @Override
            public void onError(String errMsg) {
                
            }
        });
    }
    
    public void setOnCheckChangeListener(OnBookCheckListener listener) {
        checkListener = listener;
    }
    
    
    public void setClickListener(OnBookSelectListener listener) {
        clickListener = listener;
    }
    
    public interface OnBookSelectListener {
        void onBookSelected(BookBean bookBean);
    }
    
    public interface OnBookCheckListener {
        void onBookChecked(boolean isChecked, BookBean bookBean);
    }
}
