/*
 * Lets the user pick one or more classes, write an announcement, and post it to every picked class
 * in a single request. The class list is fetched once when the view is built and handed to the
 * selection dialog. Picked classes come back through the ClassSelectDialog callback or the
 * ShowClassDialog listener. Either path stores them in selectedClasses and shows them as tags. The
 * post button checks the picked classes and the text before postNotice builds the JSON body and
 * sends it.
 */
package com.syvarix.project.module.home.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.syvarix.project.R;
import com.syvarix.project.module.home.adapter.SelectedClassAdapter;
import com.syvarix.project.module.home.api.HomeApi;
import com.syvarix.project.module.home.bean.ClassBean;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.syvarix.project.utils.retrofit.ApiCallback;
import com.syvarix.project.utils.StringUtils;
import com.syvarix.project.widget.dialog.ShowClassDialog;
import com.syvarix.project.widget.dialog.ClassSelectDialog;
import com.syvarix.project.widget.flowlayout.TagFlowLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostNoticeFragment extends Fragment implements View.OnTouchListener {

    private TagFlowLayout tagFlowLayout;
    private EditText contentEditText;

    private HomeApi noticeService;
    private List<ClassBean> allClasses;
    /**
     * Package-private. It stays null until a selection arrives, and the post button treats both
     * null and empty as no class picked.
     */
    List<ClassBean> selectedClasses;
    private SelectedClassAdapter tagAdapter;
    private ClassSelectDialog classDialog;
    private ShowClassDialog showClassDialog;

    /**
     * Shared by both buttons and dispatched on the view id. The checks run in order: classes
     * first, then empty text, then length, so with no class picked the text is never checked. Text
     * of exactly 300 characters is posted, and 301 characters is refused.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.select_class_btn:
                    showClassSelector();
                    break;
                case R.id.select_post_btn:
                    if (selectedClasses == null || selectedClasses.size() <= 0) {
                        ToastUtils.show(getActivity(), "请选择班级");
                    } else {
                        if (StringUtils.isEmpty(contentEditText.getText().toString())) {
                            ToastUtils.show(getActivity(), "请填写公告内容");
                        } else if (contentEditText.getText().toString().length() > 300) {
                            ToastUtils.show(getActivity(), "公告内容必须小于300");
                        } else {
                            postNotice();
                        }
                    }
                    break;
            }
        }
    };

    public PostNoticeFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_post_notice, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        // Starts with no items. The tags are filled later through setItems once classes are
        // picked.
        tagAdapter = new SelectedClassAdapter(getActivity(), null);
        tagFlowLayout = (TagFlowLayout) view.findViewById(R.id.post_notice_flow);
        tagFlowLayout.setAdapter(tagAdapter);
        contentEditText = (EditText) view.findViewById(R.id.select_content_ed);
        // The selection dialog is created before loadClasses runs, so it exists when the fetched
        // class list is handed to it.
        classDialog = new ClassSelectDialog(getActivity());
        classDialog.setCallback(new ClassSelectDialog.ClassSelectCallback() {
            @Override
            public void onSelected(List<ClassBean> selectedClasses) {
                PostNoticeFragment.this.selectedClasses = selectedClasses;
                // A null selection keeps the old tags but still sets selectedClasses to null, so
                // the post button will then ask for a class.
                if(selectedClasses != null) {
                    tagAdapter.setItems(selectedClasses);
                }
            }
        });
        view.findViewById(R.id.select_class_btn).setOnClickListener(clickListener);
        view.findViewById(R.id.select_post_btn).setOnClickListener(clickListener);
        loadClasses();
    }

    /**
     * Stores the service in noticeService, which postNotice reuses. The reply body is parsed
     * directly as a JSON array of classes. Errors and failures are ignored and leave allClasses
     * null, so the class button then does nothing.
     */
    private void loadClasses() {
        noticeService = RetrofitClient.getInstance().createService(HomeApi.class);
        noticeService.getClassList().enqueue(new ApiCallback() {
            @Override
            public void onSuccess(String model) {
                allClasses = new Gson().fromJson(model, new TypeToken<List<ClassBean>>() {
                }.getType());
                classDialog.setClassBeans(allClasses);
            }

            @Override
            public void onError(String msg, int code) {

            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * Builds one object with classId and classPlatformType for each picked class, in selection
     * order; two classes give a two-element classIdAndType array. The raw text goes in
     * announceContent, and the whole object is sent as a UTF-8 JSON body. On success only the text
     * is cleared, so the picked classes stay for the next post.
     */
    private void postNotice() {
        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            for (ClassBean bean : selectedClasses) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("classId", bean.getClassId());
                jsonObject.put("classPlatformType", bean.getPlatformType());
                array.put(jsonObject);
            }
            object.put("classIdAndType", array);
            object.put("announceContent", contentEditText.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = object.toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data);
        noticeService.postAnnounceContent(body).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(String model) {
                ToastUtils.show(getActivity(), "发布成功");
                contentEditText.setText("");
            }

            @Override
            public void onError(String msg, int code) {

            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * Does nothing until the class list has loaded. Each tap builds a new ShowClassDialog with 1
     * as its second argument. An empty or null choice keeps the previous selection.
     */
    private void showClassSelector() {
        if (allClasses != null) {
            showClassDialog = new ShowClassDialog(getContext(), 1);
            showClassDialog.show();
            showClassDialog.showClasses(allClasses);
            showClassDialog.setOnClassChosenListener(new ShowClassDialog.OnClassChosenListener() {
                @Override
                public void onChosen(List<ClassBean> classBeanList) {
                    if(classBeanList != null && classBeanList.size() != 0) {
                        setSelectedClasses(classBeanList);
                    }
                }
            });
        }
    }

    /**
     * Ignores null or empty lists, so this method can replace a selection but never clear it.
     */
    protected void setSelectedClasses(List<ClassBean> classBeanList) {
        if (classBeanList == null || classBeanList.size() == 0) {
            return;
        }
        selectedClasses = classBeanList;
        if (selectedClasses != null) {
            tagAdapter.setItems(selectedClasses);
        }
    }

    /**
     * When the touched view is the content box and its text can scroll, asks the parent not to
     * intercept the touch, so drags go to the box. The request is lifted again on ACTION_UP.
     * Returning false leaves normal handling of the event to the view itself.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.select_content_ed) {
            if (canScroll(contentEditText)) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        return false;
    }

    /**
     * Compares the laid-out text height with the visible height inside the compound padding.
     * Example: text 500 px tall in a box showing 300 px gives a difference of 200, so the result
     * is true when scrollY is above 0 or below 199. Text shorter than the box gives a negative
     * difference, so the result is false at scrollY 0.
     */
    private boolean canScroll(EditText editText) {
        int scrollY = editText.getScrollY();
        //文本内容的高度
        int scrollRange = editText.getLayout().getHeight();
        //editText可显示的的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //editText可滚动的偏移量的最大值
        int scrollDifference = scrollRange - scrollExtent;
        if (scrollDifference == 0) {
            return false;
        }
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }
}
