/*
 * Lists a class's homework page by page for the teacher. Tapping the select-class button opens the
 * class dialog; onClassSelected takes the first chosen class, resets paging to page 1 and calls
 * loadHomework, whose request depends on the current tab. showHomework builds an adapter from the
 * first page, appends later pages into the same list, and enables load-more while pages remain.
 * Tapping an item opens the detail screen and remembers that item, so a later HomeworkStatusEvent
 * can mark it done in place; the EventBus registration lasts from view creation to view
 * destruction.
 */
package com.syvarix.project.module.homework.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvarix.project.R;
import com.syvarix.project.base.ItemClickCallback;
import com.syvarix.project.module.home.bean.ClassBean;
import com.syvarix.project.module.homework.activity.CheckUpHomeworkDetailActivity;
import com.syvarix.project.module.homework.adapter.CheckUpAdapter;
import com.syvarix.project.module.homework.bean.TeacherHomeworkListBean;
import com.syvarix.project.module.homework.bean.TeacherHomeworkListBean.TeacherHomeworkBean;
import com.syvarix.project.module.homework.model.HomeworkService;
import com.syvarix.project.utils.retrofit.HttpCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CheckUpHomeworkFragment extends BaseHomeworkFragment {
    
    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    
    @BindView(R.id.select_class_btn)
    TextView selectClassBtn;
    
    @BindView(R.id.no_data_layout)
    RelativeLayout noDataLayout;
    Unbinder unbinder;
    
    private List<TeacherHomeworkBean> homeworkList;
    
    private ClassBean selectedClass;
    
    private HomeworkService homeworkService3;
    
    private CheckUpAdapter adapter;
    
    private int pageIndex;
    
    private View rootView;
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_query_homework, null);
        unbinder = ButterKnife.bind(this, rootView);
        
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        
        // Kept separate from the inherited homeworkService, which this class never assigns.
        homeworkService3 = RetrofitClient.getInstance().
                        createService(HomeworkService.class);
        
        // With pull-to-refresh off, the only paging trigger is load-more, which uses the pageIndex
        // already advanced by showHomework.
        recyclerView.setPullRefreshEnabled(false);
        EventBus.getDefault().register(this);
        recyclerView.setEmptyView(noDataLayout);
        // Gives the list an adapter before any data arrives; showHomework replaces it with one
        // backed by the first page.
        recyclerView.setAdapter(new CheckUpAdapter(getContext(), new ArrayList<TeacherHomeworkBean>()));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                
            }
            
            @Override
            public void onLoadMore() {
                loadHomework();
            }
        });
        
        return rootView;
    }
    
    /**
     * Requires selectedClass to be set, since both requests read its id and platform type; reload
     * also calls this, so it needs a prior class choice.
     */
    private void loadHomework() {
        activity.showProgressDialog();
        
        
        if (activity.getCurrentTab() == phonicMode) {
            // The class id and page index go to the service as strings, along with the fixed
            // string argument shown.
            homeworkService3.checkUpPhonicList(String.valueOf(selectedClass.getClassId()), selectedClass.getPlatformType(),
                            "10", String.valueOf(pageIndex)).enqueue(new HttpCallback<TeacherHomeworkListBean>() {
                @Override
                public void onSuccess(TeacherHomeworkListBean data) {
                    if (!isAlive()) {
                        return;
                    }
                    activity.dismissProgressDialog();
                    // Only this branch hides the no-data layout on success.
                    noDataLayout.setVisibility(View.INVISIBLE);
                    showHomework(data);
                }
                
                @Override
                public void onError(String errMsg) {
                    if (isAlive()) {
                        activity.dismissProgressDialog();
                        recyclerView.loadMoreComplete();
                    }
                    
                }
            });
        } else {
            //趣味阅读作业
            homeworkService3.checkUpLevelReadList(String.valueOf(selectedClass.getClassId()), selectedClass.getPlatformType(),
                            "21", String.valueOf(pageIndex)).enqueue(new HttpCallback<TeacherHomeworkListBean>() {
                @Override
                public void onSuccess(TeacherHomeworkListBean data) {
                    if (!isAlive()) {
                        return;
                    }
                    activity.dismissProgressDialog();
                    showHomework(data);
                    
                }
                
                @Override
                public void onError(String errMsg) {
                    if (isAlive()) {
                        activity.dismissProgressDialog();
                        recyclerView.loadMoreComplete();
                    }
                    
                }
            });
        }
    }
    
    /**
     * A null adapter marks the first page after clearHomework: that page's list becomes the
     * backing list. With pageCount 3, pageIndex goes 1 to 2 after page one and 2 to 3 after page
     * two; after page three, 3 < 3 fails and load-more is switched off.
     */
    private void showHomework(TeacherHomeworkListBean data) {
        if (data == null) {
            return;
        }
        if (adapter == null) {
            homeworkList = data.list;
            adapter = new CheckUpAdapter(getContext(), homeworkList);
            recyclerView.setAdapter(adapter);
            
            adapter.setItemClickListener(new ItemClickCallback<TeacherHomeworkBean>() {
                @Override
                public void onItemClick(TeacherHomeworkBean data, int position) {
                    // Remembered so that onEvent can update exactly this item when the detail
                    // screen reports a change.
                    selectedHomework = data;
                    CheckUpHomeworkDetailActivity.start(getContext(), activity.getTabTitle(), activity.getCurrentTab(), data,
                                    String.valueOf(selectedClass.getClassId()),
                                    selectedClass.getPlatformType(),
                                    String.valueOf(data.homeworkId));
                }
            });
        } else {
            // Later pages append into the list the adapter already holds, so a single notify
            // redraws everything.
            homeworkList.addAll(data.list);
            adapter.notifyDataSetChanged();
            recyclerView.loadMoreComplete();
        }
        if (pageIndex < data.pageCount) {
            pageIndex++;
            recyclerView.setLoadingMoreEnabled(true);
        } else {
            recyclerView.setLoadingMoreEnabled(false);
        }
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }
    
    @OnClick(R.id.select_class_btn)
    public void onViewClicked() {
        loadClasses(multiSelectMode);
    }
    
    /**
     * pageIndex is reset here, so the reload starts from the first page of selectedClass.
     */
    @Override
    public void reload() {
        // The button text is cleared while pageIndex is reset and the list emptied, then the first
        // page is requested again.
        selectClassBtn.setText("");
        pageIndex = 1;
        clearHomework();
        loadHomework();
    }
    
    @Override
    protected TextView getDateView(int dateViewId) {
        return null;
    }
    
    @Override
    protected TextView getResultView() {
        
        return null;
    }
    
    /**
     * Empties the backing list and drops the adapter, so the next showHomework builds a new
     * adapter from the new first page.
     */
    private void clearHomework() {
        if (homeworkList != null) {
            homeworkList.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                adapter = null;
            }
        }
        
    }
    
    @Override
    protected void onClassSelected(List<ClassBean> classes) {
        // Only the first class is used, even though the dialog is opened in multi-select mode.
        selectedClass = classes.get(0);
        selectClassBtn.setText(selectedClass.getName());
        
        pageIndex = 1;
        clearHomework();
        loadHomework();
    }
    
    /**
     * Carries whether the opened homework's status changed; it is delivered through EventBus to
     * onEvent.
     */
    public static class HomeworkStatusEvent {
        public HomeworkStatusEvent(boolean changed) {
            this.changed = changed;
        }
        
        public boolean changed;
    }
    
    
    private TeacherHomeworkBean selectedHomework;
    
    /**
     * POSTING delivers the event on the posting thread, so the adapter refresh runs on whatever
     * thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(HomeworkStatusEvent event) {
        if (selectedHomework == null) {
            return;
        }
        if (event.changed) {
            // The item is changed inside the adapter's own list, so notifying the adapter is
            // enough to redraw it.
            selectedHomework.status = 1;
            adapter.notifyDataSetChanged();
        }
    }
}
