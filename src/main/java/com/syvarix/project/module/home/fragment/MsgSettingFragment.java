/*
 * Lets the user view and change their message-board setting: an on/off switch and a short text of
 * up to 100 characters. On view creation the controls are wired and loadSettings fetches the saved
 * values, filling switchState, slogan and the edit box. Both a switch tap and the finishing step
 * of the edit button go through saveSettings, which uploads switchState together with the box text
 * as it stands. The edit button's label doubles as its mode flag, and a successful save puts it
 * back to the edit label and drops focus from the box.
 */
package com.syvarix.project.module.home.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvarix.project.R;
import com.syvarix.project.module.home.api.HomeApi;
import com.syvarix.project.utils.StringUtils;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.utils.UserCache;
import com.syvarix.project.utils.retrofit.ApiCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgSettingFragment extends Fragment {
    private Button editButton;
    private EditText contentEdit;
    private ImageView msgSwitch;
    private TextView msgText;

    /**
     * Slogan as last loaded from the server; it is set only in loadSettings and decides whether
     * the cursor is moved to the end when editing starts.
     */
    private String slogan;
    /**
     * "1" pairs with the msg_setting_no icon and "0" with msg_setting_yes; the default "1" holds
     * until the server or a tap changes it, and saveSettings sends the value as is.
     */
    private String switchState = "1";
    private HomeApi msgApi;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_msg_setting, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // The service must exist before loadSettings runs at the end of this method, and
        // saveSettings reuses it.
        msgApi = RetrofitClient.getInstance().createService(HomeApi.class);
        msgSwitch = (ImageView) view.findViewById(R.id.msg_switch);
        contentEdit = (EditText) view.findViewById(R.id.msg_content);
        editButton = (Button) view.findViewById(R.id.msg_edit_btn);
        msgText = (TextView) view.findViewById(R.id.msg_tv);
        // Recolours the "主人寄语:" prefix of the label text taken from the layout; the label must
        // contain that prefix, or highlightText gets a negative start.
        msgText.setText(highlightText(msgText.getText().toString(), "主人寄语:"));
        msgSwitch.setOnClickListener(clickListener);
        editButton.setOnClickListener(clickListener);
        loadSettings();
    }

    private void loadSettings() {
        // Asks for the current user's settings by user id and platform type, both read from
        // UserCache and sent as strings.
        msgApi.getMessageBoardProperty(
                String.valueOf(UserCache.getUserInfo().getUserId()),
                String.valueOf(UserCache.getUserInfo().getPlatformType()))
                .enqueue(new ApiCallback() {
                    @Override
                    public void onSuccess(String json) {
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            // Only an explicit "0" changes the switch; a missing, empty or other
                            // value leaves the default "1" and whatever icon the layout shows.
                            if (!StringUtils.isEmpty(jsonObject.optString("isAgreed"))) {
                                if (jsonObject.optString("isAgreed").equals("0")) {
                                    msgSwitch.setImageResource(R.mipmap.msg_setting_yes);
                                    switchState = "0";
                                }
                            }
                            // An empty or absent slogan leaves both the box and the slogan field
                            // untouched, so the cursor step in the click handler is skipped.
                            if (!StringUtils.isEmpty(jsonObject.optString("slogan"))) {
                                contentEdit.setText(jsonObject.optString("slogan"));
                                slogan = jsonObject.optString("slogan");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Failures and errors are ignored, leaving the controls at their defaults.
                    @Override
                    public void onFailure(String errorMessage, int code) {

                    }

                    @Override
                    public void onError(Throwable t) {

                    }
                });
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Each tap flips the state and icon first, then saves at once with the box text as
                // it stands, whether or not editing is in progress.
                case R.id.msg_switch:
                    if (switchState.equals("1")) {
                        msgSwitch.setImageResource(R.mipmap.msg_setting_yes);
                        switchState = "0";
                    } else {
                        msgSwitch.setImageResource(R.mipmap.msg_setting_no);
                        switchState = "1";
                    }
                    saveSettings();
                    break;
                case R.id.msg_edit_btn:
                    // The button text is the mode: the edit label starts editing, and any other
                    // label means the user is finishing and the text is saved.
                    if (editButton.getText().equals("编辑")) {
                        editButton.setText("完成");
                        // Both focus flags are set so the box can take focus from touch as well as
                        // from requestFocus.
                        contentEdit.setFocusable(true);
                        contentEdit.setFocusableInTouchMode(true);
                        contentEdit.requestFocus();
                        //将光标移至文字末尾
                        if (!StringUtils.isEmpty(slogan)) {
                            // Uses the length of the current text.
                            contentEdit.setSelection(contentEdit.getText().length());
                        }
                    } else {
                        // An empty box is refused with a toast, and the button stays in its
                        // finishing state.
                        if (StringUtils.isEmpty(contentEdit.getText().toString())) {
                            ToastUtils.show(getActivity(), "请先填写寄语哟");
                        } else {
                            saveSettings();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Rejects text over 100 characters with a toast and sends nothing; for example, 101 characters
     * returns early while exactly 100 is uploaded. On success the button returns to its edit label
     * and the box loses focusability; on failure the label is left unchanged.
     */
    private void saveSettings() {
        //判断字符长度
        String text = contentEdit.getText().toString();
        if (text != null && text.length() > 100) {
            ToastUtils.show(getContext(), "最大允许输入100个字符");
            return;
        }
        msgApi.updateMessageBoardProperty(switchState, contentEdit.getText().toString()).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(String json) {
                editButton.setText("编辑");
                contentEdit.setFocusable(false);
            }

            @Override
            public void onFailure(String errorMessage, int code) {

            }

            @Override
            public void onError(Throwable t) {

            }
        });
    }

    /**
     * Colours the first occurrence of strToHighLight in str; with "主人寄语:" at the start of str,
     * start is 0 and end is 5, so the first five characters are coloured. SPAN_INCLUSIVE_EXCLUSIVE
     * makes text typed at the start of the span take the colour and text typed at its end not.
     */
    private SpannableString highlightText(String str, String strToHighLight) {
        int start = str.indexOf(strToHighLight);
        int end = start + strToHighLight.length();
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#501400")),
                start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
