/*
 * Lets a teacher write a free-text comment on one homework and send it to the server. The static
 * start method packs unitType, homeworkId, classId and platformType into the launch Bundle, and
 * onCreate reads them back into fields. onClick either closes the screen or checks the text and
 * calls submitComment, which posts the comment together with the stored ids and closes the screen
 * only once the request succeeds.
 */
package com.syvarix.project.module.homework.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.module.homework.model.HomeworkService;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.utils.IntentUtils;
import com.syvarix.project.utils.retrofit.HttpCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;

public class CommentOnHomeworkActivity extends BaseHomeworkActivity {
    @BindView(R.id.arrow_image)
    ImageView arrowImage;
    @BindView(R.id.comment_content_text)
    EditText commentContentText;
    // 1 为魔法自然拼音，其它为魔法拼音分级阅读
    private int unitType;
    private String homeworkId;
    private String classId;
    private String platformType;

    /**
     * The Bundle keys used here must match the getIntent lookups in onCreate, or the fields there
     * come back as null (or 1 for unitType).
     */
    public static void start(Context context, int unitType, String homeworkId, String classId,
                             String platformType) {
        Bundle bundle = new Bundle();
        bundle.putInt("unitType", unitType);
        bundle.putString("homeworkId", homeworkId);
        bundle.putString("classId", classId);
        bundle.putString("platformType", platformType);
        IntentUtils.startActivity(context, CommentOnHomeworkActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, unlike the other extras, so provideTitle already sees the
        // right value if it is invoked during the base class setup; without the extra it defaults
        // to 1, which gives the natural phonics title.
        unitType = getIntent().getIntExtra("unitType", 1);
        super.onCreate(savedInstanceState);
        homeworkId = getIntent().getStringExtra("homeworkId");
        classId = getIntent().getStringExtra("classId");
        platformType = getIntent().getStringExtra("platformType");
        // INVISIBLE, not GONE, so the arrow still takes up its space and the rest of the header
        // keeps its position.
        arrowImage.setVisibility(View.INVISIBLE);
    }

    @Override
    public String provideTitle() {
        if (unitType == 1) {
            return "魔法自然拼音";
        } else {
            return "魔法拼音分级阅读";
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment_on_homework;
    }

    @OnClick({R.id.cancel_text, R.id.submit_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_text:
                finish();
                break;
            case R.id.submit_text:
                // Only a completely empty field is rejected; text made of spaces passes this check
                // and is sent as is.
                if (TextUtils.isEmpty(commentContentText.getText().toString())) {
                    ToastUtils.showToast(this, "点评内容不能为空");
                    return;
                }
                submitComment();
                break;
        }
    }

    private void submitComment() {
        HomeworkService homeworkService =
                RetrofitClient.getInstance().createService(HomeworkService.class);
        // Arguments follow the order of homeworkCorrecting: comment text first, then homeworkId,
        // classId and platformType as taken from the launch extras.
        homeworkService.homeworkCorrecting(commentContentText.getText().toString(),
                homeworkId, classId, platformType)
                .enqueue(new HttpCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // The reply can arrive after the user has left the screen, so the toast
                        // and finish run only while isActive reports true.
                        if (isActive()) {
                            ToastUtils.showToast(CommentOnHomeworkActivity.this, "点评作业成功");
                            // The screen closes only after the server accepted the comment; on
                            // error the text stays in the field so it can be sent again.
                            finish();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if (isActive()) {
                            ToastUtils.showToast(CommentOnHomeworkActivity.this, msg);
                        }
                    }
                });
    }
}
