/*
 * Shows a result page after a level-reading test: the book's cover, name and description fetched
 * from the server, plus an average score and a rating label taken from the hosting
 * LevelReadingTestActivity. onCreateView reads back the arguments stored by newInstance, binds the
 * views and creates the service. The detail request starts each time setUserVisibleHint reports
 * the page visible, and it uses the first book unit's bookId. The re-read and share images call
 * back into the activity, and share also passes the loaded book detail.
 */
package com.syvarix.project.module.funlevelreading.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseFragment;
import com.syvarix.project.module.funlevelreading.activity.LevelReadingTestActivity;
import com.syvarix.project.module.funlevelreading.bean.BookDetailBean;
import com.syvarix.project.module.funlevelreading.bean.BookUnitBean;
import com.syvarix.project.module.funlevelreading.model.LevelReadingService;
import com.syvarix.project.utils.ImageLoader;
import com.syvarix.project.utils.retrofit.HttpCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;

import java.io.Serializable;
import java.util.List;

public class TestShareFragment extends BaseFragment {
    private List<BookUnitBean> bookUnits;
    private int size;
    private Unbinder unbinder;
    @BindView(R.id.book_image)
    ImageView bookImage;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.book_name)
    TextView bookName;
    @BindView(R.id.book_desc)
    TextView bookDesc;
    private static Listener listener;

    private BookDetailBean bookDetail;
    private LevelReadingService service;
    private int homeId;
    private int score;

    private LevelReadingTestActivity activity;

    /**
     * The list is stored as a Serializable, so the List implementation passed in must itself be
     * serializable or the cast throws ClassCastException.
     */
    public static Fragment newInstance(List<BookUnitBean> bookUnits, int size, int homeId) {

        Bundle args = new Bundle();
        args.putSerializable("books", (Serializable) bookUnits);
        args.putInt("size", size);
        args.putInt("homeId", homeId);
        TestShareFragment fragment = new TestShareFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only becoming visible triggers a load; hiding the page does nothing, and a page shown
        // again fetches the detail again.
        if (isVisibleToUser) {
            loadBookDetail();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // In any other host activity this cast throws ClassCastException.
        activity = (LevelReadingTestActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.test_share, null);
        unbinder = ButterKnife.bind(this, view);
        service = RetrofitClient.getInstance().createService(LevelReadingService.class);
        Bundle bundle = getArguments();
        // Without arguments, bookUnits stays null and size and homeId stay 0.
        if (bundle != null) {
            bookUnits = (List<BookUnitBean>) bundle.getSerializable("books");
            size = bundle.getInt("size");
            homeId = bundle.getInt("homeId");
        }
        return view;
    }

    private void loadBookDetail() {

        // The request runs asynchronously, so its callbacks can arrive after the view has been
        // destroyed.
        service.getBookDetail(String.valueOf(bookUnits.get(0).bookId)).enqueue(new HttpCallback<BookDetailBean>() {
            @Override
            public void onSuccess(BookDetailBean data) {
                if (data == null) {
                    return;
                }
                bookDetail = data;
                // bookDetail is kept even when the view is gone, so the share click can still pass
                // it on. Drawing is skipped because the bound fields are null after unbind.
                if (getView() == null) {
                    return;
                }
                showBookDetail();
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    private void showBookDetail() {
        // Prefixing an empty string turns whatever getAverageScoreText returns into a String for
        // setText.
        tvScore.setText("" + activity.getAverageScoreText());
        score = activity.getAverageScore();
        bookName.setText(bookDetail.bookName);
        bookDesc.setText(bookDetail.bookDesc);
        // Label thresholds: 85 or above shows Excellent, 70 to 84 shows Good, and below 70 shows
        // the encouragement. For example, 84 fails the first test and passes the second, so it
        // shows Good.
        if (score >= 85) {
            tvLevel.setText("Excellent");
        } else if (score >= 70) {
            tvLevel.setText("Good");
        } else {
            tvLevel.setText("You can do better!");
        }
        ImageLoader.display(bookDetail.coverUrl, bookImage);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This clears the bound view fields and both click listeners, and calling it a second time
        // throws IllegalStateException.
        unbinder.unbind();
    }

    @OnClick({R.id.iv_reRead, R.id.share_image})
    public void onViewClicked(View view) {
        // Both ids share this handler, so the switch picks the action. submitRecords receives
        // bookDetail as last loaded, which is null until a detail request succeeds.
        switch (view.getId()) {
            case R.id.iv_reRead:
                activity.resetToFirstPage();
                break;
            case R.id.share_image:
                activity.submitRecords(bookDetail);
                break;
        }
    }

    public interface Listener {
        void onClose();
    }

    public static void setListener(Listener listener) {
        TestShareFragment.listener = listener;
    }
}
