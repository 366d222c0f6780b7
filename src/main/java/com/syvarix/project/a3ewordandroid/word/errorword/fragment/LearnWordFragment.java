/*
 * Shows the user's wrong test words grouped by book as an expandable checklist, then starts a
 * session on the words picked. Each time the fragment resumes while its visibility hint is true,
 * loadBooks fetches the books and switches between the list and the no-data view. It then hands
 * the books to setupList, which hangs each book's words under it, expands them and installs one
 * child-click listener. That listener keeps the isCheck flags on books and words, and the start
 * button gathers the checked word ids into a Bundle for ShowWordListActivity. The bound views
 * exist only between onCreateView and onDestroyView, so the network callback checks them for null
 * first.
 */
package com.syvarix.project.a3ewordandroid.word.errorword.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.utils.IntentUtils;
import com.syvarix.project.a3ewordandroid.utils.LoadingDialog;
import com.syvarix.project.a3ewordandroid.utils.retrofit.HttpCallback;
import com.syvarix.project.a3ewordandroid.utils.retrofit.RetrofitClient;
import com.syvarix.project.a3ewordandroid.word.errorword.ErrorTestAdapter;
import com.syvarix.project.a3ewordandroid.word.errorword.api.ErrorWordApi;
import com.syvarix.project.a3ewordandroid.word.errorword.bean.ErrorTestBookInfo;
import com.syvarix.project.a3ewordandroid.word.fragment.BaseFragment;
import com.syvarix.project.a3ewordandroid.word.statistical.activity.ShowWordListActivity;

import java.util.ArrayList;
import java.util.List;

/*
 * 学习单词
 * */
public class LearnWordFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;

    /**
     * Returned by ButterKnife.bind in onCreateView; onDestroyView must call unbind on it, which
     * sets the bound views back to null.
     */
    Unbinder unbinder;
    /**
     * Set in onAttach and used to build the adapter and layout manager, so setupList works only
     * while the fragment is attached.
     */
    private Context context;
    protected LoadingDialog loadingDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates fragment_listen_word, the layout that ListenWordFragment also uses, which
        // supplies the recycler_view and ll_nodata ids bound below.
        View view = inflater.inflate(R.layout.fragment_listen_word, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /* 重写setUserVisibleHint 刷新界面*/
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // When the hint turns true while the fragment is already resumed, onResume is called
        // directly so the books reload; any other change, including turning hidden, calls onPause.
        if (isVisibleToUser && isResumed()) {
            onResume();
        } else {
            onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A resumed fragment whose hint is false does not fetch. With setUserVisibleHint, this
        // reloads the books each time the fragment is resumed and visible.
        if (getUserVisibleHint()) {
            loadBooks();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    private void loadBooks(){
        // The dialog opened here is closed on every path of the callback: views already unbound,
        // empty reply, filled reply and error.
        showLoading();

        RetrofitClient
                .getInstance()
                .createService(ErrorWordApi.class)
                .getTestErrorWords("1")
                .enqueue(new HttpCallback<List<ErrorTestBookInfo>>() {
                    @Override
                    public void onSuccess(List<ErrorTestBookInfo> bookInfos) {
                        // The reply can arrive after onDestroyView has unbound the views and
                        // nulled these fields; in that case the callback only closes the dialog.
                        if (recyclerView == null || llNodata == null) {
                            hideLoading();
                            return;
                        }
                        // A null or empty reply shows the no-data layout and hides the list with
                        // INVISIBLE, so the list keeps its space in the layout.
                        if(bookInfos == null || bookInfos.size() == 0){
                            llNodata.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.INVISIBLE);
                            hideLoading();
                        }else {
                            llNodata.setVisibility(View.INVISIBLE);
                            recyclerView.setVisibility(View.VISIBLE);
                            setupList(bookInfos);
                            hideLoading();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // On error the views keep whatever they showed before the request.
                        hideLoading();
                    }
                });
    }

    /**
     * 为列表添加内容
     *
     * @param data 书本列表 data
     */
    private void setupList(List<ErrorTestBookInfo> data) {
        // Copies each book's word list into its sub-items so the expandable adapter has child
        // rows; without this, expandAll would have nothing to expand.
        for (ErrorTestBookInfo bookInfo : data) {
            for (ErrorTestBookInfo.HomeworkExerciseResultListBean wordInfo : bookInfo.getHomeworkExerciseResultList()) {
                bookInfo.addSubItem(wordInfo);
            }
        }

        ArrayList<MultiItemEntity> dataList = new ArrayList<>();
        // Only the books go into the adapter at first; the word rows are inserted after their
        // books by expandAll.
        dataList.addAll(data);

        ErrorTestAdapter recyclerAdapter = new ErrorTestAdapter(this.context, dataList);
        // A grid with one column, so the rows lay out as a vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.context, 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(recyclerAdapter);
        // After expansion the adapter's data is flat, each book followed by its words. For
        // example, book A with two words and then book B gives positions 0 A, 1 A1, 2 A2 and 3 B,
        // and the click positions index into this list.
        recyclerAdapter.expandAll();

        recyclerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Toggles the whole book: 2 becomes 0 and any other value becomes 2. Every
                    // word then takes the new state, 1 if the book is at 2 and 0 otherwise. For
                    // example, a book at 0 with three words ends at 2 with all three words at 1,
                    // and a second click clears all four.
                    case R.id.cb_all_book:
                        List<MultiItemEntity> dataList1 = adapter.getData();
                        ((ErrorTestBookInfo)dataList1.get(position)).setIsCheck(((ErrorTestBookInfo)dataList1.get(position)).getIsCheck() == 2 ? 0 : 2);

                        for(ErrorTestBookInfo.HomeworkExerciseResultListBean wordInfo : ((ErrorTestBookInfo)dataList1.get(position)).getHomeworkExerciseResultList()){
                            wordInfo.setIsCheck(((ErrorTestBookInfo)dataList1.get(position)).getIsCheck() == 2 ? 1 : 0);
                        }
                        adapter.notifyDataSetChanged();
                        break;
                    // Flips one word: 0 becomes 1 and any other value becomes 0. The book's flag
                    // is left unchanged, so a book at 2 can hold unchecked words.
                    case R.id.ll_item:
                        List<MultiItemEntity> dataList2 = adapter.getData();

                        ((ErrorTestBookInfo.HomeworkExerciseResultListBean)dataList2.get(position)).setIsCheck(((ErrorTestBookInfo.HomeworkExerciseResultListBean)dataList2.get(position)).getIsCheck() == 0 ? 1 : 0);
                        adapter.notifyDataSetChanged();
                        break;
                    // Collects every word at 1 from the books' own lists, each id followed by a
                    // comma; for example, checked words 12 and 40 give "12,40,".
                    case R.id.tv_start_listen:
                        List<MultiItemEntity> dataList3 = adapter.getData();
                        StringBuilder stringBuilder = new StringBuilder();

                        // Words are read through their books, not from the list rows. A book at 0
                        // still yields any words that were checked one by one.
                        for (int i = 0; i < dataList3.size(); i++) {
                            if (ErrorTestBookInfo.class.isInstance(dataList3.get(i))) {
                                ErrorTestBookInfo sectionBookInfo = (ErrorTestBookInfo) dataList3.get(i);

                                // A book whose flag is outside 0 to 2 contributes no words, even
                                // if some of its words are checked.
                                if (sectionBookInfo.getIsCheck() == 0 || sectionBookInfo.getIsCheck() == 1 || sectionBookInfo.getIsCheck() == 2) {
                                    for (ErrorTestBookInfo.HomeworkExerciseResultListBean wordInfo : sectionBookInfo.getHomeworkExerciseResultList()) {
                                        if (wordInfo.getIsCheck() == 1) {
                                            stringBuilder.append(wordInfo.getWordId() + ",");
                                        }
                                    }
                                }
                            }
                        }

                        // With nothing checked the click does nothing; otherwise the ids go to
                        // ShowWordListActivity with studyType "1,2" and testType 1.
                        if(stringBuilder.toString().length() > 0){
                            Bundle bundle = new Bundle();
                            bundle.putString("wordIds", stringBuilder.toString());
                            bundle.putString("studyType","1,2");
                            bundle.putInt("testType",1);
                            IntentUtils.startActivity(getActivity(), ShowWordListActivity.class,bundle);
                        }
                        break;
                }

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Runs the binding's unbind, which nulls recyclerView and llNodata and throws
        // IllegalStateException if it is called a second time.
        unbinder.unbind();
    }
}
