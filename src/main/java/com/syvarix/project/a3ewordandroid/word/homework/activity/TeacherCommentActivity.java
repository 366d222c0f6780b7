/*
 * Shows a teacher the comments on one homework assignment and lets them post text comments to a
 * single student or to a whole class. The ComObj passed in the intent extra "data" decides the
 * title, which query endpoint is used, and whether the input bar is shown. Comment lists come back
 * through Retrofit callbacks into the shared comments list that backs CommentAdapter. A posted
 * student comment triggers a full reload, while a posted class comment is appended from the
 * response. Selecting a row opens a popup that deletes that comment. A separate path builds
 * signed, encrypted upload-info requests for HttpRequestTask.
 */
package com.syvarix.project.a3ewordandroid.word.homework.activity;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.a3ewordandroid.utils.retrofit.HttpResponse;
import com.syvarix.project.a3ewordandroid.utils.retrofit.RetrofitClient;
import com.syvarix.project.a3ewordandroid.word.homework.HomeworkCipher;
import com.syvarix.project.a3ewordandroid.word.homework.SignUtils;
import com.syvarix.project.a3ewordandroid.word.homework.adapter.CommentAdapter;
import com.syvarix.project.a3ewordandroid.word.homework.api.HomeworkApi;
import com.syvarix.project.a3ewordandroid.word.homework.bean.AssignCommObj;
import com.syvarix.project.a3ewordandroid.word.homework.bean.ComObj;
import com.syvarix.project.a3ewordandroid.word.homework.bean.UploadInfoObj;
import com.syvarix.project.base.BaseActivity;
import com.syvarix.project.utils.DeviceInfo;
import com.syvarix.project.utils.UserCache;
import com.google.gson.JsonObject;
import com.zalbezo.teamlibrary.adapter.ViewBinder;
import com.zalbezo.teamlibrary.net.HttpRequestTask;
import com.zalbezo.teamlibrary.net.RequestConfig;
import com.zalbezo.teamlibrary.net.ResponseListener;
import com.zalbezo.teamlibrary.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeacherCommentActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled by the generated ButterKnife binding; initViews sets its text, so binding must happen
     * before initViews runs.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    private TextView subtitleView;
    private EditText messageInput;
    private ListView messageList;
    private LinearLayout keyboardLayout;
    private TextView sendButton;
    private LinearLayout bottomBar;
    private LinearLayout voiceLayout;
    private LinearLayout extraLayout;
    private LinearLayout recordPanel;
    private Button keyboardButton;
    private Button voiceButton;
    private TextView countView;
    private ImageView recordIcon;
    private ImageView playIcon;
    /**
     * Set by the adapter's view binder just before the delete popup opens; the delete callbacks
     * remove this exact object from comments.
     */
    private AssignCommObj selectedComment;
    /**
     * Read from the intent extra "data"; isClass, commentFromWhere and the student, class and
     * assignment ids all come from here and pick the endpoints used.
     */
    private ComObj homeworkInfo;
    private com.czt.mp3recorder.MP3Recorder recorder;
    private boolean sending = false;
    private String voicePath;
    private CommentAdapter commentAdapter;
    private PopupWindow deletePopup;
    private String voiceUrl;
    private boolean wordsHomework;
    private int recordTime;

    /**
     * The same list instance is handed to CommentAdapter, so every add, remove or clear must be
     * followed by notifyDataSetChanged for the list view to reflect it.
     */
    private ArrayList<AssignCommObj> comments;
    private int[] robotIcons = new int[]{R.drawable.study_robot_recordv_1, R.drawable.study_robot_recordv_2,
            R.drawable.study_robot_recordv_3};

    /**
     * Retrofit service for listing, posting and deleting comments; created in initViews and used
     * by every network path below except requestUploadInfo.
     */
    private HomeworkApi homeworkApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run first because the listeners read sendButton, messageInput, comments
        // and homeworkInfo, which it assigns.
        initViews();
        initListeners();
    }

    public void initViews() {

        // The extra is required: if it is missing, homeworkInfo is null and the next line throws.
        homeworkInfo = (ComObj) getIntent().getSerializableExtra("data");
        wordsHomework = homeworkInfo.isWordsHomework();
        homeworkApi = RetrofitClient.getInstance().createService(HomeworkApi.class);

        // isClass 0 means a single student, titled with the student's name when present; any other
        // value gets the class title.
        if (homeworkInfo.getIsClass() == 0) {
            if (null != homeworkInfo.getName()) {
                tvTitle.setText(homeworkInfo.getName() + "的作业点评");
            } else {
                tvTitle.setText("作业点评");
            }
        } else {
            tvTitle.setText("班级作业点评");
        }

        //设置消息列表
        comments = new ArrayList<AssignCommObj>();
        messageList = (ListView) findViewById(R.id.prl_message);
        messageInput = (EditText) findViewById(R.id.et_sendmessage);
        sendButton = (TextView) findViewById(R.id.tv_send_message);
        bottomBar = (LinearLayout) findViewById(R.id.rl_bottom);

    }

    /**
     * 添加listener
     */
    public void initListeners() {
        //输入框发送消息
        sendButton.setOnClickListener(this);

        // Keeps the send button disabled while the box is empty; whitespace-only text still
        // enables it, and onClick rejects that case with its trimmed check.
        messageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    sendButton.setEnabled(false);
                } else {
                    sendButton.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The adapter calls this binder with a row view and its position; the comment at that
        // position becomes selectedComment and the popup is anchored at that view.
        commentAdapter = new CommentAdapter(this, comments,homeworkInfo.getCommentFromWhere());
        commentAdapter.setViewBinder(new ViewBinder() {
            @Override
            public void bindView(View view, int position) {
                selectedComment = comments.get(position);
                showDeletePopup(view);
            }
        });
        messageList.setAdapter(commentAdapter);

        // Three query paths: commentFromWhere 1 lists by student with type 1; otherwise a student
        // (isClass 0) uses the variant with classes, and a class lists by class id with type 2.
        if (1==homeworkInfo.getCommentFromWhere()){
            // 查询作业评论
            homeworkApi.getAssignComments(1, homeworkInfo.getStudentid(), homeworkInfo.getAssignmentid())
                    .enqueue(new Callback<HttpResponse<List<AssignCommObj>>>() {
                        @Override
                        public void onResponse(Call<HttpResponse<List<AssignCommObj>>> call,
                                               Response<HttpResponse<List<AssignCommObj>>> response) {
                            // A null body or an empty list leaves the list unchanged, and a failed
                            // request is ignored, so the screen simply stays empty.
                            List<AssignCommObj> tempList = response.body() == null ? null : response.body().data;
                            if (null == tempList || tempList.isEmpty()) {
                                return;
                            }

                            for (int i=0;i<tempList.size();i++) {

                                // Entries with neither voice nor text are dropped; for example, a
                                // record whose voice and description are both empty never reaches
                                // the adapter.
                                if (!TextUtils.isEmpty(tempList.get(i).getVoice())||!TextUtils.isEmpty(tempList.get(i).getDescription())) {
                                    comments.add(tempList.get(i));
                                }
                            }

                            commentAdapter.notifyDataSetChanged();
                            messageList.setSmoothScrollbarEnabled(true);
                            // Jumps to the last index so the newest comment is visible.
                            messageList.setSelection(comments.size() - 1);
                        }

                        @Override
                        public void onFailure(Call<HttpResponse<List<AssignCommObj>>> call, Throwable t) {

                        }
                    });

        }else {
            if (homeworkInfo.getIsClass() == 0) {
                // The same student query that reloadComments issues, so the initial list and a
                // reloaded one match.
                homeworkApi.getAssignCommentsWithClasses(1, homeworkInfo.getStudentid(), homeworkInfo.getAssignmentid(), 1)
                        .enqueue(new Callback<HttpResponse<List<AssignCommObj>>>() {
                            @Override
                            public void onResponse(Call<HttpResponse<List<AssignCommObj>>> call,
                                                   Response<HttpResponse<List<AssignCommObj>>> response) {
                                List<AssignCommObj> tempList = response.body() == null ? null : response.body().data;
                                if (null == tempList || tempList.isEmpty()) {
                                    return;
                                }
                                for (int i = 0; i < tempList.size(); i++) {
                                    if (!TextUtils.isEmpty(tempList.get(i).getVoice()) || !TextUtils.isEmpty(tempList.get(i).getDescription())) {
                                        comments.add(tempList.get(i));
                                    }
                                }
                                commentAdapter.notifyDataSetChanged();
                                messageList.setSmoothScrollbarEnabled(true);
                                messageList.setSelection(comments.size() - 1);
                            }

                            @Override
                            public void onFailure(Call<HttpResponse<List<AssignCommObj>>> call, Throwable t) {

                            }
                        });
            } else {
                // 查询作业评论
                homeworkApi.getAssignComments(2, homeworkInfo.getClassid(), homeworkInfo.getAssignmentid())
                        .enqueue(new Callback<HttpResponse<List<AssignCommObj>>>() {
                            @Override
                            public void onResponse(Call<HttpResponse<List<AssignCommObj>>> call,
                                                   Response<HttpResponse<List<AssignCommObj>>> response) {
                                List<AssignCommObj> tempList = response.body() == null ? null : response.body().data;
                                if (null == tempList || tempList.isEmpty()) {
                                    return;
                                }

                                for (int i = 0; i < tempList.size(); i++) {

                                    if (!TextUtils.isEmpty(tempList.get(i).getVoice()) || !TextUtils.isEmpty(tempList.get(i).getDescription())) {
                                        comments.add(tempList.get(i));
                                    }
                                }

                                commentAdapter.notifyDataSetChanged();
                                messageList.setSmoothScrollbarEnabled(true);
                                messageList.setSelection(comments.size() - 1);
                            }

                            @Override
                            public void onFailure(Call<HttpResponse<List<AssignCommObj>>> call, Throwable t) {

                            }
                        });
            }
        }



        // With commentFromWhere 1 the input bar is hidden, so this view only reads comments.
        if (homeworkInfo.getCommentFromWhere()==1) {
            bottomBar.setVisibility(View.GONE);
        }

    }


    /**
     * Refetches the full list after a student post. It branches only on isClass, not on
     * commentFromWhere, and it shows the toast "没有内容" when the result is empty.
     */
    private void reloadComments() {

        if (homeworkInfo.getIsClass()==0){
            // The list is cleared before the request is sent, and the adapter is told only when a
            // non-empty response arrives.
            comments.clear();
            homeworkApi.getAssignCommentsWithClasses(1, homeworkInfo.getStudentid(), homeworkInfo.getAssignmentid(), 1)
                    .enqueue(new Callback<HttpResponse<List<AssignCommObj>>>() {
                        @Override
                        public void onResponse(Call<HttpResponse<List<AssignCommObj>>> call,Response<HttpResponse<List<AssignCommObj>>> response) {
                            List<AssignCommObj> tempList = response.body() == null ? null : response.body().data;
                            if (null==tempList||tempList.isEmpty()) {
                                 ToastUtils.show(TeacherCommentActivity.this,"没有内容");
                            }else {
                                for (int i=0;i<tempList.size();i++) {

                                    if (!TextUtils.isEmpty(tempList.get(i).getVoice())||!TextUtils.isEmpty(tempList.get(i).getDescription())) {
                                        comments.add(tempList.get(i));
                                        // The adapter is notified and the list scrolled once per
                                        // kept entry, then notified once more after the loop.
                                        commentAdapter.notifyDataSetChanged();
                                        messageList.setSmoothScrollbarEnabled(true);
                                        messageList.setSelection(comments.size() - 1);
                                    }

                                }
                                commentAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onFailure(Call<HttpResponse<List<AssignCommObj>>> call, Throwable t) {

                        }
                    });
        }else {
            // Cleared before the class request, mirroring the student branch.
            comments.clear();
            // 查询作业评论
            homeworkApi.getAssignComments(2, homeworkInfo.getClassid(), homeworkInfo.getAssignmentid())
                    .enqueue(new Callback<HttpResponse<List<AssignCommObj>>>() {
                        @Override
                        public void onResponse(Call<HttpResponse<List<AssignCommObj>>> call, Response<HttpResponse<List<AssignCommObj>>> response) {
                            List<AssignCommObj> tempList = response.body() == null ? null : response.body().data;
                            if (null== tempList||tempList.isEmpty()) {
                                ToastUtils.show(TeacherCommentActivity.this, "没有内容");
                            }else {
                                for (int i=0;i<tempList.size();i++) {

                                    if (!TextUtils.isEmpty(tempList.get(i).getVoice())||!TextUtils.isEmpty(tempList.get(i).getDescription())) {
                                        comments.add(tempList.get(i));
                                        commentAdapter.notifyDataSetChanged();
                                        messageList.setSmoothScrollbarEnabled(true);
                                        messageList.setSelection(comments.size() - 1);
                                    }

                                }
                                commentAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onFailure(Call<HttpResponse<List<AssignCommObj>>> call, Throwable t) {

                        }
                    });
        }

    }

    @Override
    public void onClick(View v) {
        // Switches on the clicked view's id; the send case is the one tied to a listener
        // registered in initListeners.
        switch (v.getId()) {
            case R.id.btn_set_mode_voice: {
                //语音按钮
                voiceButton.setVisibility(View.VISIBLE);
                voiceLayout.setVisibility(View.VISIBLE);
                keyboardButton.setVisibility(View.GONE);
                messageInput.setVisibility(View.GONE);
                keyboardLayout.setVisibility(View.GONE);
                break;
            }
            case R.id.btn_set_mode_keyboard: {
                voiceButton.setVisibility(View.GONE);
                voiceLayout.setVisibility(View.GONE);
                keyboardButton.setVisibility(View.VISIBLE);
                messageInput.setVisibility(View.VISIBLE);
                keyboardLayout.setVisibility(View.VISIBLE);
                break;
            }

            // Rejects blank input using the trimmed text, then checks length on the untrimmed
            // text. For example, 150 characters pass and 151 are refused.
            case R.id.tv_send_message: {
                String description = messageInput.getText().toString();
                if (TextUtils.isEmpty(messageInput.getText().toString().trim())) {
                    ToastUtils.show(this, "内容不能为空!");
                    return;
                } else if (description.length() > 150) {
                    ToastUtils.show(this, "文字点评不能超过150个字符!");
                    return;
                } else {

                    // Student target: toObject 1 with the student id as objectId. The class branch
                    // below sends toObject 2 with the class id.
                    if (homeworkInfo.getIsClass () == 0) {

                        final JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("description", messageInput.getText().toString());
                        jsonObject.addProperty("homeworkId", homeworkInfo.getAssignmentid());
                        jsonObject.addProperty("objectId", homeworkInfo.getStudentid());
                        // The cached user id is parsed as a Long, so a non-numeric id throws
                        // NumberFormatException here.
                        jsonObject.addProperty("teacherId", Long.valueOf(UserCache.getUserInfo().getUserId()));
                        jsonObject.addProperty("toObject", 1);
                        jsonObject.addProperty("voice", "");
                        jsonObject.addProperty("voicelen", 0);
                        // The JSON object is serialized as a UTF-8 application/json request body.
                        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                                jsonObject.toString());
                        homeworkApi.postComment(requestBody).enqueue(new Callback<HttpResponse<AssignCommObj>>() {
                            @Override
                            public void onResponse(Call<HttpResponse<AssignCommObj>> call, Response<HttpResponse<AssignCommObj>> response) {
                                sending = false;
                                // Any HTTP response, including an error status, triggers a full
                                // reload; a network failure only resets the flag.
                                reloadComments();
                            }

                            @Override
                            public void onFailure(Call<HttpResponse<AssignCommObj>> call, Throwable t) {
                                sending = false;
                            }
                        });


                    } else {
                        final JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("description", messageInput.getText().toString());
                        jsonObject.addProperty("homeworkId", homeworkInfo.getAssignmentid());
                        jsonObject.addProperty("objectId", homeworkInfo.getClassid());
                        jsonObject.addProperty("teacherId", Long.valueOf(UserCache.getUserInfo().getUserId()));
                        jsonObject.addProperty("toObject", 2);
                        jsonObject.addProperty("voice", "");
                        jsonObject.addProperty("voicelen", 0);
                        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                                jsonObject.toString());
                        homeworkApi.postComment(requestBody).enqueue(new Callback<HttpResponse<AssignCommObj>>() {
                            @Override
                            public void onResponse(Call<HttpResponse<AssignCommObj>> call, Response<HttpResponse<AssignCommObj>> response) {
                                sending = false;
                                // For a class, the created comment returned by the server is
                                // appended directly, with no reload; a missing body or missing
                                // data changes nothing.
                                if (response.body() == null || response.body().data == null) {
                                    return;
                                }
                                comments.add(response.body().data);
                                messageList.setSmoothScrollbarEnabled(true);
                                messageList.setSelection(comments.size() - 1);
                                commentAdapter.notifyDataSetChanged();
                                commentAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onFailure(Call<HttpResponse<AssignCommObj>> call, Throwable t) {
                                sending = false;
                            }
                        });
                    }

                    // The input is cleared as soon as the request is queued, before any response,
                    // so a failed post loses the typed text.
                    messageInput.setText("");
                    break;
                }
            }
        }
    }

    /**
     * 删除评论
     */
    private void showDeletePopup(View view) {
        // The popup and its listener are built once and reused. The listener reads selectedComment
        // when it is clicked, so it always acts on the most recent selection.
        if (deletePopup == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.pop_view_delete_comment, null);
            LinearLayout cancelLayout = (LinearLayout) contentView.findViewById(R.id.ll_cancel);
            //删除评论
            cancelLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDeleteStart();

                    if (homeworkInfo.getClasstype() == null) {

                        // The comment id is parsed to a Long; a non-numeric id throws before any
                        // request is made.
                        Long assignCommId = Long.valueOf(selectedComment.getAssignCommId());

                        homeworkApi.deleteComment(assignCommId).enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                                // The comment is removed locally on any HTTP response, whatever
                                // the status; on a network failure the list is left as it is.
                                comments.remove(selectedComment);
                                commentAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {

                            }
                        });


                    } else {
                        Long assignCommId = Long.valueOf(selectedComment.getAssignCommId());

                        homeworkApi.deleteComment(assignCommId).enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                                comments.remove(selectedComment);
                                commentAdapter.notifyDataSetChanged();

                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {

                            }
                        });

                    }

                    // The popup closes right after the delete is queued, without waiting for the
                    // result.
                    deletePopup.dismiss();
                }
            });

            deletePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        // Outside touches are allowed and a non-null transparent background is set, so a tap
        // outside the popup dismisses it.
        deletePopup.setOutsideTouchable(true);
        deletePopup.setBackgroundDrawable(new ColorDrawable(0));
        int location[] = new int[2];
        view.getLocationInWindow(location);


        // Placed 10 pixels left of and 40 pixels above the row's top-left corner in window
        // coordinates.
        deletePopup.showAtLocation(view, Gravity.NO_GRAVITY, location[0] - 10, location[1] - 40);

    }

    @Override
    public void onBackPressed() {
        // Returns RESULT_OK to the caller when leaving via the back key; the toolbar back button
        // finishes without setting a result.
        setResult(RESULT_OK);
        finish();
    }

    private void stopPlayback() {
        // Guards against being called before the list, adapter or view exist.
        if (null == comments || null == commentAdapter || null == messageList) {
            return;
        }
        // Clears the playing flag on every comment, then redraws once so no row shows as playing.
        for (int i = 0; i < comments.size(); i++) {
            comments.get(i).setPlaying(false);
        }
        commentAdapter.notifyDataSetChanged();
    }

    public void onDeleteStart() {
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onPointerCaptureChanged(boolean b) {

    }

    @Override
    public int getLayoutId() {
        // Layout resource for this screen, supplied through BaseActivity's getLayoutId.
        return R.layout.activity_teacher_comment;
    }


    /**
     * 获取图片上传信息
     */

    public void requestUploadInfo(ResponseListener listener, Activity activity, String img_Name) {
        // Builds a signed header and a one-key body ({"key": img_Name}), then runs the request
        // asynchronously. The result is parsed as UploadInfoObj and delivered to the listener.
        HttpRequestTask mHttpRequestTask = new HttpRequestTask(listener);
        HashMap<String, String> headers = createHttpHeader(activity, "/http/3e/auth", "getuploadinfo/v1", "1");
        HashMap<String, String> data = new HashMap<>();
        data.put("key", img_Name);
        RequestConfig rq =
                createRequest("rq_get_upload_info");
        rq.setCls(UploadInfoObj.class);
        mHttpRequestTask.execute(new RequestConfig[]{fillRequest(rq, headers, data)});
    }

    /**
     * 获取图片上传的签名头
     */
    private HashMap<String, String> createHttpHeader(Activity act, String service, String action, String page) {
        // Fixed app, language and device fields, plus the caller's service, action and page;
        // pagesize is always "10".
        HashMap<String, String> hMap = new HashMap<>();
        hMap.put("appcode", "APP_CODE_PLACEHOLDER");
        hMap.put("languagetype", "zh-cn");
        hMap.put("devicetype", "android");
        hMap.put("engine", "cloud_android");
        hMap.put("devicemodel", "phone");
        hMap.put("sys", DeviceInfo.getSystemName());
        hMap.put("sysversion", DeviceInfo.getSystemVersion());
        hMap.put("deviceidentifier", DeviceInfo.getDeviceId(act));
        hMap.put("service", service);
        hMap.put("action", action);
        hMap.put("page", page);
        hMap.put("pagesize", "10");
        // The timestamp (milliseconds) and the 6-character nonce put into the map are the same
        // values fed into the sign, so the signature matches the fields sent with it.
        String timestamp = System.currentTimeMillis() + "";
        String noncestr = SignUtils.createNonce(6);
        hMap.put("sign",
                SignUtils.createSign(noncestr, timestamp, "APP_CODE_PLACEHOLDER", service, action));
        hMap.put("noncestr", noncestr);
        hMap.put("timestamp", timestamp);
        hMap.put("appversion", DeviceInfo.getAppVersion(act));

        return hMap;
    }

    private RequestConfig createRequest(String requestCode) {
        // Every request made here uses POST; the request code identifies the response for the
        // listener.
        RequestConfig rq = new RequestConfig();
        rq.setRequestCode(requestCode);
        rq.setMethod("post");
        return rq;
    }

    /**
     * Wraps the header and body maps as {"header": ..., "body": ...}, encrypts the JSON text and
     * Base64-encodes it as the request data, and sends it with Content-type application/zalbezo.
     */
    private RequestConfig fillRequest(RequestConfig rq,
                                      HashMap<String, String> headerMap, HashMap<String, String> dataMap) {
        //总的数据;
        JSONObject feedback = new JSONObject();
        //数据头
        JSONObject headers = new JSONObject(headerMap);
        //数据请求体
        JSONObject body = new JSONObject(dataMap);
        String bodyStr = body.toString();
        LogUtils.log("dataMap", "headers=" + headers.toString());
        // Logs the body in 3500-character chunks. For an 8000-character body, index is 2 and the
        // chunks are 0–3500, 3500–7000 and 7000–8000. At exactly 7000 characters the last chunk is
        // empty.
        int rowIndex = 3500;
        int url_length = bodyStr.length();

        int index = url_length / rowIndex;
        LogUtils.log("dataMapFile", "body:" + bodyStr);
        // 分段打印请求体，避免日志过长被截断
        for (int i = 0; i <= index; i++) {
            if (i == index) {
                Log.i("dataMapLocal", "body=" + bodyStr.substring(i * rowIndex, url_length));
            } else {
                Log.i("dataMapLocal", "body=" + bodyStr.substring(i * rowIndex, (i + 1) * rowIndex));
            }
        }


        try {
            feedback.put("header", headers);
            feedback.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String content = feedback.toString();

        String result = null;

        try {
            // getBytes uses the platform default charset. If encryption throws, result stays null
            // and null is set as the request data.
            result = HomeworkCipher.encodeBase64(HomeworkCipher.encrypt(content
                    .getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        rq.setRequestData(result);
        HashMap<String, String> headers1 = new HashMap<String, String>();
        headers1.put("Content-type", "application/zalbezo");
        rq.setHeader(headers1);
        return rq;
    }

    /**
     * Wired by the ButterKnife binding with a debounced listener; it closes the screen without
     * setting a result.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
