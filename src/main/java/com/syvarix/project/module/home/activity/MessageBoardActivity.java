/*
 * Shows one user's message board, including the owner's profile, a paged list of messages and a
 * way to post a new one. Each onResume rereads userId, userType and platformType from the
 * launching intent. It then loads the profile, records a visit when the viewer is someone else,
 * and fetches page 1. Pull-to-refresh, load-more and resume all call loadMessages and share the
 * pageIndex field, which advances only when a full page of 10 arrives. PostMessageDialog hands
 * confirmed text to sendMessage, which puts the server's returned message at the front of the
 * shared messages list. All requests are asynchronous Retrofit calls with ApiCallback.
 */
package com.syvarix.project.module.home.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseActivity;
import com.syvarix.project.module.home.adapter.MessageBoardAdapter;
import com.syvarix.project.module.home.api.HomeApi;
import com.syvarix.project.module.home.bean.MessageBean;
import com.syvarix.project.utils.ImageLoader;
import com.syvarix.project.utils.LogUtils;
import com.syvarix.project.utils.StatusBarUtils;
import com.syvarix.project.utils.StringUtils;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.utils.UserCache;
import com.syvarix.project.utils.annotation.FieldBinding;
import com.syvarix.project.utils.retrofit.ApiCallback;
import com.syvarix.project.utils.retrofit.GsonProvider;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.syvarix.project.widget.dialog.PostMessageDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageBoardActivity extends BaseActivity {

    @FieldBinding(R.id.msg_board_owner_name)
    private TextView ownerNameTv;

    @FieldBinding(R.id.msg_board_avatar_img)
    private ImageView avatarImg;

    @FieldBinding(R.id.msg_board_nick_tv)
    private TextView nickNameTv;

    @FieldBinding(R.id.msg_board_sex_tv)
    private TextView sexTv;

    @FieldBinding(R.id.slogan)
    private TextView sloganTv;

    @FieldBinding(R.id.msg_board_online_tv)
    private TextView onlineTimeTv;

    @FieldBinding(R.id.recycler)
    private XRecyclerView recyclerView;

    @FieldBinding(R.id.no_data_layout)
    private RelativeLayout noDataLayout;


    private HomeApi apiService;
    private MessageBoardAdapter adapter;
    /**
     * Holds the messages currently shown. It is null until page 1 loads or a post succeeds, is
     * replaced by each page-1 result, and is appended to by later pages.
     */
    private List<MessageBean> messages;

    /**
     * Next page number to request. It is reset to 1 on resume and refresh, and incremented only in
     * loadMessages' success path.
     */
    private int pageIndex = 1;

    private String userId;
    private String userType;
    private String platformType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The extras are read on every resume, so returning to this screen reloads the whole
        // board.
        userId = getIntent().getStringExtra("userId");
        userType = getIntent().getStringExtra("userType");
        platformType = getIntent().getStringExtra("platformType");

        loadProfile(userId,platformType);
        recordVisit();
        // Resetting before loading makes resume behave like a pull-to-refresh.
        pageIndex = 1;
        loadMessages(pageIndex,userId,platformType);
    }

    private void initView() {
        apiService = RetrofitClient.getInstance().createService(HomeApi.class);

        adapter = new MessageBoardAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Both callbacks pass the current field value. onLoadMore relies on the previous full page
        // having already incremented it.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                loadMessages(pageIndex,userId,platformType);
            }

            @Override
            public void onLoadMore() {
                loadMessages(pageIndex,userId,platformType);
            }
        });
        findViewById(R.id.msg_board_layout).setOnClickListener(clickListener);
        findViewById(R.id.back_img).setOnClickListener(clickListener);
    }

    /**
     * Created when the activity is constructed, so it already exists when initView registers it
     * during onCreate.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.msg_board_layout:
                    PostMessageDialog dialog = new PostMessageDialog(MessageBoardActivity.this, R.style.ActionSheetDialogStyle, new PostMessageDialog.PostListener() {
                        @Override
                        public void onPost(Dialog mDialog, boolean confirm, String content) {
                            // On confirm with empty text, only a hint toast is shown and the
                            // dialog stays open. On cancel, the dialog is dismissed whatever the
                            // content.
                            if (StringUtils.isEmpty(content)&&confirm){
                                ToastUtils.show(MessageBoardActivity.this,"还没填写内容呢");
                                return;
                            }

                            if (confirm){
                                sendMessage(content);
                            }
                            // Reached on cancel, or on confirm after sendMessage has only queued
                            // the request.
                            mDialog.dismiss();

                        }
                    });
                    dialog.show();
                    break;
                case R.id.back_img:
                    finish();
                    break;
            }
        }
    };

    private void loadProfile(String userId,String platformType){
        apiService.getMessageBoardOwnerInfo(userId,platformType).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(String model) {
                if (!StringUtils.isEmpty(model)){
                    try {
                        JSONObject jsonObject = new JSONObject(model);
                        // optInt returns 0 for a missing key, so a response without ifHasMsgBoard
                        // counts as no board. The activity closes 2000 ms later, and the fields
                        // below are still filled in meanwhile.
                        if (jsonObject.optInt("ifHasMsgBoard")==0){
                            ToastUtils.show(MessageBoardActivity.this,"该用户没有开通留言板功能");
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            },2000);
                        }

                        ImageLoader.displayAsBitmap(avatarImg,jsonObject.optString("headerImg"));
                        ownerNameTv.setText(jsonObject.optString("nickName")+"的留言板");
                        nickNameTv.setText("昵称:"+jsonObject.optString("nickName"));
                        onlineTimeTv.setText("在线时间:"+jsonObject.optString("onlineTime"));
                        // A gender of 0, which includes a missing key, shows the male label. Any
                        // other value shows the female label.
                        sexTv.setText((jsonObject.optInt("gender")==0)?"性别:男":"性别:女");
                        sloganTv.setText(StringUtils.isEmpty(jsonObject.optString("slogan"))?"":jsonObject.optString("slogan"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(String msg, int code) {

            }

            @Override
            public void onError(Throwable t) {

            }
        });
    }

    private void recordVisit(){
        // A visit is recorded only when the cached user's id differs from the board owner's id.
        // Long.parseLong throws if userId is null or not numeric.
        if(UserCache.getUserInfo().getUserId() != Long.parseLong(userId)){
            apiService.addVisitorHistory(userId,platformType).enqueue(new ApiCallback() {
                @Override
                public void onSuccess(String model) {
                    //留言板,添加访问
                    LogUtils.logDebug("MessageVoard","添加访问成功");
                }

                @Override
                public void onFailure(String msg, int code) {

                }

                @Override
                public void onError(Throwable t) {

                }
            });
        }
    }

    /**
     * The pageIndex parameter shadows the field. The callback uses the value captured at request
     * time to choose between replacing and appending, and it bumps the field through
     * MessageBoardActivity.this. For example, a request for page 1 that returns 10 items sets the
     * field to 2 and replaces the list. A later request for page 2 that returns 4 items disables
     * load-more, leaves the field at 2 and appends.
     */
    private void loadMessages(final int pageIndex, String userId, String platformType){
        // The page size "10" sent here must match the 10 used in the full-page check below.
        apiService.getMessageBoardList(userId,platformType,String.valueOf(pageIndex),"10").enqueue(new ApiCallback() {
            @Override
            public void onSuccess(String model) {
                try {
                    JSONObject jsonObject = new JSONObject(model);

                    // When the response has no list text, the callback does nothing further.
                    if (!StringUtils.isEmpty(jsonObject.optString("list"))){
                        Type type = new TypeToken<List<MessageBean>>() {}.getType();
                        List<MessageBean> list = new Gson().fromJson(jsonObject.optString("list"),type);

                        // Fewer than 10 items means this was the last page, so load-more is
                        // switched off and the page number stays put.
                        if (list.size()<10){
                            recyclerView.setLoadingMoreEnabled(false);
                        }else {
                            recyclerView.setLoadingMoreEnabled(true);
                            MessageBoardActivity.this.pageIndex++;
                        }

                        // Checks the captured request page rather than the field, which may
                        // already have been incremented just above.
                        if (pageIndex==1){
                            // An empty first page hides the list and shows the no-data layout
                            // instead.
                            if (list == null || list.size() ==0){
                                recyclerView.setVisibility(View.GONE);
                                noDataLayout.setVisibility(View.VISIBLE);
                                return;
                            }
                            recyclerView.setVisibility(View.VISIBLE);
                            noDataLayout.setVisibility(View.GONE);
                            // A first page replaces the reference itself, so later appends and
                            // posts modify the parsed list directly.
                            messages = list;
                            adapter.setMessages(messages);

                            recyclerView.refreshComplete();
                        }else {
                            messages.addAll(list);
                            adapter.setMessages(messages);

                            recyclerView.loadMoreComplete();
                        }


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                // Passes the captured page so that the matching loading indicator is stopped.
                finishLoading(pageIndex);
            }

            @Override
            public void onError(Throwable t) {
                finishLoading(pageIndex);
            }
        });
    }

    /**
     * Stops the refresh indicator for page 1 or the load-more indicator otherwise, then shows a
     * failure toast.
     */
    private void finishLoading(int page){
        if (page==1){
            recyclerView.refreshComplete();
        }else {
            recyclerView.loadMoreComplete();
        }
        ToastUtils.show(MessageBoardActivity.this,"加载失败");
    }

    private void sendMessage(String messageContent){
        RetrofitClient.getInstance().createService(HomeApi.class).addComment(userId,platformType,messageContent).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(String model) {
                ToastUtils.show(MessageBoardActivity.this,"发送成功");
                try {
                    // An empty body still shows the success toast but adds nothing to the list.
                    if (TextUtils.isEmpty(model)) return;

                    // The returned message goes to index 0 so the newest post appears first. The
                    // list is created here if no page has loaded yet.
                    MessageBean bean = GsonProvider.getGson().fromJson(model,MessageBean.class);
                    if (messages == null){
                        messages = new ArrayList<>();
                    }
                    messages.add(0,bean);
                    adapter.setMessages(messages);
                    adapter.notifyDataSetChanged();
                    recyclerView.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);

                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                // Server messages are matched exactly. "service exception" maps to the no-board
                // toast, the self-post message is shown as received, and any other message gets
                // the follow-required toast.
                if (msg.equals("service exception")){
                    ToastUtils.show(MessageBoardActivity.this,"该用户没有开通留言板功能");
                }else if (msg.equals("请勿给自己留言")){
                    ToastUtils.show(MessageBoardActivity.this,msg);
                }else {
                    ToastUtils.show(MessageBoardActivity.this,"没有权限查看此用户，请关注后查看");
                }

            }

            @Override
            public void onError(Throwable t) {

            }
        });
    }

    @Override
    protected void setFullScreen() {
        // Sets the window's fullscreen flag and also hides the status bar through StatusBarUtils.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarUtils.hideStatusBar(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_board;
    }
}
