/*
 * Shows the signed-in user's profile and lets the user edit and save it. onCreateView binds the
 * views, builds the OSS upload client on a background thread and requests the profile. The
 * response is kept in personalInfo and drawn into the views, with its stored province, city and
 * county ids looked up by name in the bundled city.json. Taps open pickers for birthday, grade and
 * address, or an action sheet for the avatar. Both avatar routes, camera or gallery, end in a
 * system crop whose file path goes into imagePath and sets avatarChanged. Saving uploads a changed
 * avatar first, then sends the values read back from the views together with the selected
 * province, city and county.
 */
package com.syvarix.project.module.myspace.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.addapp.pickers.picker.SinglePicker;
import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.syvarix.project.R;
import com.syvarix.project.SampleApplicationLike;
import com.syvarix.project.base.BaseFragment;
import com.syvarix.project.module.home.api.HomeApi;
import com.syvarix.project.module.myspace.bean.AddressPickTask;
import com.syvarix.project.module.myspace.bean.PersonalInfoBean;
import com.syvarix.project.module.myspace.model.MySpaceService;
import com.syvarix.project.utils.EmailUtils;
import com.syvarix.project.utils.ImageLoader;
import com.syvarix.project.utils.LogUtils;
import com.syvarix.project.utils.StringUtils;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.utils.UserCache;
import com.syvarix.project.utils.grant.PermissionCallback;
import com.syvarix.project.utils.grant.PermissionManager;
import com.syvarix.project.utils.oss.OssCallback;
import com.syvarix.project.utils.oss.OssClient;
import com.syvarix.project.utils.retrofit.ApiCallback;
import com.syvarix.project.utils.retrofit.GsonProvider;
import com.syvarix.project.utils.retrofit.HttpCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.syvarix.project.widget.dialog.ActionSheetDialog;
import com.syvarix.project.widget.dialog.LoadingDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PersonInfoFragment extends BaseFragment {
    /**
     * Holds the ButterKnife binding made in onCreateView; onDestroyView releases it, so view
     * fields must not be used after that.
     */
    Unbinder unbinder;

    @BindView(R.id.avatar_img)
    ImageView avatar;
    @BindView(R.id.account_number)
    TextView accountNumber;
    @BindView(R.id.nickname)
    EditText nickname;
    @BindView(R.id.gender)
    RadioGroup genderGroup;
    @BindView(R.id.birthday)
    TextView birthday;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.email)
    EditText email;
    @BindView(R.id.grade)
    TextView grade;
    @BindView(R.id.school)
    EditText school;
    @BindView(R.id.e_coin_text)
    TextView eCoinText;
    @BindView(R.id.follow_text)
    TextView followText;
    @BindView(R.id.fans_text)
    TextView fansText;
    @BindView(R.id.honor_text)
    TextView honorText;
    @BindView(R.id.time_text)
    TextView timeText;
    @BindView(R.id.time_image)
    ImageView timeImage;
    @BindView(R.id.collection_text)
    TextView collectionText;
    @BindView(R.id.picture_text)
    TextView pictureText;
    @BindView(R.id.user_exit)
    TextView userExit;

    /**
     * The last profile returned by the server. It stays null until loading succeeds, and
     * savePersonalInfo refuses to save while it is null. It also supplies the avatar URL when the
     * avatar was not changed.
     */
    private PersonalInfoBean personalInfo;
    private MySpaceService mySpaceService;

    /**
     * The current address selection. It is filled from the loaded profile's ids and replaced by
     * the address picker. Saving needs province and city; county may stay null.
     */
    private Province province;
    private City city;
    private County county;

    /**
     * Created on first use by showLoading and reused afterwards.
     */
    private LoadingDialog loadingDialog;

    /**
     * Assigned from the background thread started in onCreateView, so it holds a value only after
     * that thread has run.
     */
    private OssClient ossUploader;
    /**
     * Set to true when a cropped avatar is ready. It makes the save button upload the image before
     * saving, and a successful save clears it.
     */
    private boolean avatarChanged = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.person_info_fragment, null);
        unbinder = ButterKnife.bind(this, view);
        // The service must exist before loadPersonalInfo runs below, because that call uses it.
        mySpaceService = RetrofitClient.getInstance().createService(MySpaceService.class);

        // Builds the OSS client off the main thread. It uses the base URL as endpoint and an empty
        // bucket, and passes no callback; uploadAvatarToOss supplies its own Handler for each
        // upload.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ossUploader = createOssUploader(SampleApplicationLike.getBaseUrl(),"" , null);
                ossUploader.setEndpoint(SampleApplicationLike.getBaseUrl());
            }
        }).start();
        // Runs asynchronously: the view is returned at once and filled in when the response
        // arrives.
        loadPersonalInfo();
        return view;
    }

    /**
     * Wraps an OSSClient in OssClient. The client gets its credentials from the STS endpoint at
     * base URL + "oss/sts" and uses the network settings below. It calls getActivity(), so it
     * needs the fragment to be attached to an activity.
     */
    public OssClient createOssUploader(final String endpoint ,final String bucket ,final OssCallback uploadCallback) {
        OSSAuthCredentialsProvider credentialProvider =
                new OSSAuthCredentialsProvider(SampleApplicationLike.getBaseUrl() + "oss/sts");
        // 客户端网络配置
        ClientConfiguration conf = new ClientConfiguration();
        // Connection and socket timeouts are 15 seconds each, with at most 5 requests at once and
        // 2 retries after an error.
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        OSSClient oss = new OSSClient(getActivity().getApplicationContext(), endpoint, credentialProvider, conf);
        // Turns on the OSS SDK's log output for the whole process, not only for this client.
        com.alibaba.sdk.android.oss.common.OSSLog.enableLog();
        return new OssClient(oss, bucket, uploadCallback);
    }



    /**
     * Fetches the profile. The result is stored before the view check, so saving can still see it
     * even if rendering is skipped.
     */
    private void loadPersonalInfo() {
        mySpaceService.getPersonalInfo().enqueue(new HttpCallback<PersonalInfoBean>() {
            @Override
            public void onSuccess(PersonalInfoBean data) {
                personalInfo = data;
                // The response can arrive after onDestroyView has unbound the views; returning
                // here keeps them from being touched.
                if (getView() == null) {
                    return;
                }
                // Accounts with platformType "0" only get a warning here; savePersonalInfo is what
                // actually refuses to save for them.
                if (personalInfo.platformType.equals("0")) {
                    Toast.makeText(getContext(), "示例应用账号，暂不支持修改个人信息", Toast.LENGTH_LONG).show();
                }
                showPersonalInfo(data);
            }

            @Override
            public void onError(String message) {
            }
        });
    }

    /**
     * Resolves the stored address ids to names first, then copies every profile field into its
     * view.
     */
    private void showPersonalInfo(PersonalInfoBean data) {
            // 转换省市区
            List<Province> provinces = null;
            try {
                try {
                    // Reads and parses the whole city.json asset on each call to get the province,
                    // city and county tree.
                    String json = cn.addapp.pickers.util.ConvertUtils.toString(getActivity().getAssets().open("city.json"));
                    Gson gson = GsonProvider.getGson();

                    Type type = new TypeToken<List<Province>>() {
                    }.getType();
                    provinces = gson.fromJson(json, type);
                    int provinceLength = provinces.size();
                    // Nested search. It finds the first province whose areaId equals
                    // data.province, then a matching city inside it, then a matching county inside
                    // that city, and each loop stops at its match. For example, if the province
                    // matches but no city does, only province is set and the address shows the
                    // province name alone.
                    for (int i = 0; i < provinceLength; i++) {
                        Province p = provinces.get(i);
                        if (p.getAreaId().equals(data.province)) {
                            province = p;
                            int cityLength = p.getCities().size();
                            for (int j = 0; j < cityLength; j++) {
                                City c = p.getCities().get(j);
                                if (c.getAreaId().equals(data.city)) {
                                    city = c;
                                    int countyLength = c.getCounties().size();
                                    for (int k = 0; k < countyLength; k++) {
                                        County ct = c.getCounties().get(k);
                                        if (ct.getAreaId().equals(data.county)) {
                                            county = ct;
                                            LogUtils.logDebug("LOG", province.getAreaId() + "~" + city.getAreaId() + "~" + county.getAreaId());
                                            LogUtils.logDebug("LOG", province.getAreaName() + "~" + city.getAreaName() + "~" + county.getAreaName());
                                            break;
                                        }
                                    }
                                    break;
                                }
                            }
                            break;
                        }

                    }

                    // Joins the names with no separator. For example, names "A", "B" and "C" give
                    // "ABC", and a level that was not found is left out.
                    StringBuilder addressName = new StringBuilder();
                    if (province != null) {
                        addressName.append(province.getAreaName());
                    }
                    if (city != null) {
                        addressName.append(city.getAreaName());
                    }
                    if (county != null) {
                        addressName.append(county.getAreaName());
                    }
                    address.setText(addressName);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }finally {
                // Clearing the list does not affect the Province, City and County objects already
                // kept in the fields, since those hold direct references to them.
                if (provinces != null) {
                    provinces.clear();
                }
            }

        grade.setText(data.classes);
        // Shows loginName, or nickName when loginName is null.
        accountNumber.setText("" + (data.loginName == null ? data.nickName : data.loginName));
        nickname.setText(data.nickName);
        name.setText(data.realName);
        phone.setText(data.tel);
        birthday.setText(data.birthday);
        email.setText(data.email);
        school.setText(data.school);
        // Numeric fields are turned into text by joining them with an empty string.
        eCoinText.setText("" + data.eCoin);
        followText.setText("" + data.followeeCount);
        fansText.setText("" + data.followerCount);
        honorText.setText(data.levelDesc + "");
        timeText.setText("" + data.onlineTime + "");
        collectionText.setText("" + data.store);
        // Loads the avatar from headerImg and shows the default avatar image if loading fails.
        ImageLoader.displayWithError(data.headerImg, avatar, R.mipmap.avatar_normel);
        pictureText.setText("完成阅读绘本：" + data.readBookCount + "");
        // A null gender checks male. "0" checks male and "1" checks female; any other value leaves
        // the group's current choice as it is.
        if(data.gender == null){
            genderGroup.check(R.id.male);
        }else{
            switch (data.gender){
                case "0":
                    genderGroup.check(R.id.male);
                    break;
                case "1":
                    genderGroup.check(R.id.female);
                    break;
                default:
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.avatar_img, R.id.grade, R.id.birthday, R.id.address, R.id.user_exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.avatar_img:
                // The first sheet item asks for camera permission and then opens the camera. The
                // second opens PhotoPicker for one photo, without its camera, GIFs or preview.
                // Both routes continue in onActivityResult.
                ActionSheetDialog dialog = new ActionSheetDialog(getActivity()).init().setTitleVisible(false).setCancelable(true);
                dialog.addSheetItem("", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onItemClick(int which) {
                                checkCameraPermission();
                            }
                        }).addSheetItem("", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onItemClick(int which) {
                                PhotoPicker.builder()
                                        .setPhotoCount(1)
                                        .setGridColumnCount(5)
                                        .setShowCamera(false)
                                        .setShowGif(false)
                                        .setPreviewEnabled(false)
                                        .start(getContext(), PersonInfoFragment.this, 0x0e9);
                            }
                        }).init();
                dialog.show();
                break;
            case R.id.birthday:
                pickBirthday();
                break;
            case R.id.address:
                pickAddress();
                break;
            case R.id.grade:
                pickGrade();
                break;
            case R.id.user_exit:
                // With a new avatar, the upload runs first and its success callback calls
                // savePersonalInfo; otherwise the profile is saved directly.
                if(avatarChanged){
                    uploadAvatarToOss();
                }else {
                    savePersonalInfo();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Uploads the file at imagePath under the key "ugc/app/headimg/<userId>.jpg". The Handler is
     * created on the main thread with no Looper argument, so handleMessage runs there and may
     * touch views. msg.obj carries a boolean that says whether the upload succeeded.
     */
    private void uploadAvatarToOss() {
        showLoading();
        File file = new File(imagePath);
        //上传附件后开始更新头像
        ossUploader.uploadFile("ugc/app/headimg/" + UserCache.getUserInfo().getUserId() + ".jpg", imagePath,new Handler(){
            @Override
            public void handleMessage(Message msg) {
                boolean success = (boolean)msg.obj;
                if(success){
                    LogUtils.logInfo("","");
                    // The public URL is the base URL plus "oss/" plus the same key. For example,
                    // userId 42 gives base + "oss/ugc/app/headimg/42.jpg". Every upload by one
                    // user uses the same key.
                    headerImageUrl = SampleApplicationLike.getBaseUrl() + "oss/ugc/app/headimg/" + UserCache.getUserInfo().getUserId() + ".jpg";
                    savePersonalInfo();
                }else{
                    LogUtils.logInfo("","");
                    // On failure only the dialog is hidden. avatarChanged stays true, so the next
                    // save tries the upload again.
                    hideLoading();
                }
            }
        });
    }
  /**
   * Another upload route that posts imagePath as multipart to HomeApi. The returned string becomes
   * headerImageUrl, and then the profile is saved.
   */
  private void uploadAvatarToServer() {
        showLoading();
        HomeApi homeApi = RetrofitClient.getInstance().createService(HomeApi.class);
        // 上传图片
        File file = new File(imagePath);
        if (file.exists()) {
            // The file is sent as a form part named "file", with its own file name.
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
            homeApi.uploadUserImage(body).enqueue(new ApiCallback() {

                @Override
                public void onSuccess(String model) {
                    headerImageUrl = model;
                    savePersonalInfo();
                }

                @Override
                public void onCodeError(String msg, int code) {
                    hideLoading();
                }

                @Override
                public void onFailure(Throwable e) {
                    hideLoading();
                }
            });
        }
    }

    /**
     * Builds a new PersonalInfoBean from the current view contents and the address fields, rather
     * than changing personalInfo, and sends it to the server.
     */
    private void savePersonalInfo() {
        // Nothing is saved until the personal info has loaded.
        if (personalInfo == null) {
            hideLoading();
            return;
        }
        if(personalInfo.platformType.equals("0")){
            ToastUtils.show(getActivity(),"示例应用用户目前不支持修改资料");
            return;
        }
        // The gender value depends only on whether the female button is checked.
        String genderStr = genderGroup.getCheckedRadioButtonId() == R.id.female ? "" : "";
        // Province and city are required. County is optional and is sent as an empty string when
        // null.
        if (city == null || province == null ) {
            ToastUtils.show(getActivity(), "");
            hideLoading();
            return;
        }
        // The email is checked only when it is not empty, so a blank email can be saved.
        if(!TextUtils.isEmpty(email.getText().toString())&&!EmailUtils.isValidEmail(email.getText().toString())){
            ToastUtils.show(getActivity(), "");
            return;
        }
        PersonalInfoBean personalInfoBean = new PersonalInfoBean();
        personalInfoBean.city = city.getAreaId();
        personalInfoBean.province = province.getAreaId();
        personalInfoBean.county = county == null ? "" : county.getAreaId();
        personalInfoBean.gender = genderStr;
        personalInfoBean.nickName = nickname.getText().toString();
        personalInfoBean.realName = name.getText().toString();
        personalInfoBean.birthday = birthday.getText().toString();
        personalInfoBean.classes = grade.getText().toString();

        // The numeric grade comes from the grade text through gradeToIndex; text it does not
        // recognise gives -1.
        personalInfoBean.grade = gradeToIndex(grade.getText().toString());
        personalInfoBean.school = school.getText().toString();
        personalInfoBean.email = email.getText().toString();
        // The login name sent is whatever the account field shows, which may be the nickName
        // fallback set in showPersonalInfo.
        personalInfoBean.loginName = accountNumber.getText().toString();
        personalInfoBean.tel = phone.getText().toString();
        // distirct carries the joined address text shown in the view, while province, city and
        // county carry the ids.
        personalInfoBean.distirct = address.getText().toString();
        // The uploaded URL is used only when the avatar changed and an upload produced a URL;
        // otherwise the loaded headerImg is sent back unchanged.
        if(avatarChanged && !StringUtils.isEmpty(headerImageUrl)){
            personalInfoBean.headerImg = headerImageUrl;
        }else{
            personalInfoBean.headerImg = personalInfo.headerImg;
        }

        // The values are passed by position, so their order must match the parameter order of
        // MySpaceService.savePersonalInfo. The grade goes as text, for example "7" or "-1".
        mySpaceService.savePersonalInfo(personalInfoBean.nickName
                , personalInfoBean.realName
                , personalInfoBean.gender
                , personalInfoBean.distirct
                , personalInfoBean.tel
                , personalInfoBean.birthday
                , personalInfoBean.school
                , personalInfoBean.classes
                , personalInfoBean.email
                , personalInfoBean.province
                , personalInfoBean.city
                , personalInfoBean.county
                , personalInfoBean.headerImg
                ,personalInfoBean.grade+""
        ).enqueue(new HttpCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // The avatar state is reset only while attached, so a save that finishes after
                // detaching leaves avatarChanged and the paths as they were.
                if (isAttached()) {
                    ToastUtils.show(getActivity(), "修改个人资料成功");
                    avatarChanged = false;
                    imagePath = null;
                    headerImageUrl = null;
                }
                // The dialog is hidden on both success and error, whether or not the fragment is
                // attached.
                hideLoading();
            }

            @Override
            public void onError(String message) {
                if (isAttached()) {
                    ToastUtils.show(getActivity(), message);
                }
                hideLoading();
            }
        });
    }

    /**
     * Maps a grade name to 0 through 12, in order from "学前" up to "高三"; for example "初一" gives 7.
     * Any other text, including an empty string, gives -1.
     */
    private int gradeToIndex(String grade) {
        switch (grade){
            case "学前":
                return 0;
            case "一年级":
                return 1;
            case "二年级":
                return 2;
            case "三年级":
                return 3;
            case "四年级":
                return 4;
            case "五年级":
                return 5;
            case "六年级":
                return 6;
            case "初一":
                return 7;
            case "初二":
                return 8;
            case "初三":
                return 9;
            case "高一":
                return 10;
            case "高二":
                return 11;
            case "高三":
                return 12;
            default:
                break;
        }
        return -1;
    }

    /**
     * 选择地区
     */
    private void pickAddress() {
        // The task starts from the current selection's names, using an empty string for each level
        // not yet chosen.
        AddressPickTask task = new AddressPickTask(getActivity());
        task.setHideProvince(false);
        task.setHideCounty(false);
        task.setCallback(new AddressPickTask.Callback() {
            @Override
            public void onAddressInitFailed() {
                ToastUtils.show(getContext(), "");
            }

            @Override
            public void onAddressPicked(Province province, City city, County county) {
                // A pick replaces all three levels at once, so an old county is dropped when the
                // new pick has none.
                PersonInfoFragment.this.province = province;
                PersonInfoFragment.this.city = city;
                PersonInfoFragment.this.county = county;

                if (county == null) {
                    address.setText(province.getAreaName() + city.getAreaName());
                } else {
                    address.setText(province.getAreaName() + city.getAreaName() + county.getAreaName());
                }
            }
        });
        task.execute(province == null ? "" : province.getAreaName(), city == null ? "" : city.getAreaName(), county == null ? "" : county.getAreaName());
    }

    /**
     * 选择生日
     */
    private void pickBirthday() {
        // The date wheels run from 1980-01-01 to 2017-01-01 and start at 2000-01-01, without
        // looping.
        cn.addapp.pickers.picker.DatePicker picker = new cn.addapp.pickers.picker.DatePicker(getActivity());
        picker.setCanLoop(false);
        picker.setWheelModeEnable(true);
        picker.setTopPadding(15);
        picker.setRangeStart(1980, 1, 1);
        picker.setRangeEnd(2017, 1, 1);
        picker.setSelectedItem(2000, 1, 1);
        picker.setWeightEnable(true);

        picker.setOnDatePickListener(new cn.addapp.pickers.picker.DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String y, String m, String d) {
                // Joins the year, month and day strings from the picker with hyphens;
                // savePersonalInfo later sends this text as the birthday.
                birthday.setText(y + "-" + m + "-" + d);
            }
        });
        // Each wheel event updates the title, using the value just wheeled together with the
        // values currently selected on the other two wheels.
        picker.setOnWheelListener(new cn.addapp.pickers.picker.DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int i, String year) {
                picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int i, String month) {
                picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int i, String day) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
            }
        });
        picker.show();
    }


    /**
     * 选择年级
     */
    private void pickGrade() {
        // Thirteen entries, one for each index that indexToGrade handles. The pick listener uses
        // only the index, not the item text.
        SinglePicker<String> picker = new SinglePicker<String>(getActivity(), new String[]{
                "", "", "", "", "", "", "",
                "", "", "", "", "", ""
        });
        picker.setTopHeight(40);
        picker.setTopLineColor(getResources().getColor(R.color.e3color));
        picker.setTopLineHeight(1);
        picker.setTitleText("");
        picker.setLineColor(getResources().getColor(R.color.e3color));
        picker.setSelectedTextColor(getResources().getColor(R.color.e3color));
        picker.setUnSelectedTextColor(getResources().getColor(R.color.text_grey_normal));
        picker.setTitleTextColor(0XFF999999);
        picker.setTitleTextSize(12);
        picker.setItemWidth(120);
        picker.setGravity(Gravity.CENTER);
        // The dialog is half the screen width.
        picker.setWidth((int) (cn.addapp.pickers.util.ScreenUtils.displayMetrics(getActivity()).widthPixels * 0.5f));
        picker.setCancelTextColor(getResources().getColor(R.color.e3_text_color));
        picker.setCancelTextSize(14);
        picker.setSubmitTextColor(getResources().getColor(R.color.e3_text_color));
        picker.setSubmitTextSize(14);
        picker.setBackgroundColor(0xFFE1E1E1);
        picker.setOnItemPickListener(new cn.addapp.pickers.listeners.OnItemPickListener() {
            @Override
            public void onItemPicked(int index, Object item) {
                // The grade text comes from the picked index through indexToGrade, not from the
                // array item.
                grade.setText(indexToGrade(index));
            }
        });
        picker.show();
    }
    /**
     * 选择头像
     */
    public static final int REQUEST_CAMERA = 16;
    public static final int REQUEST_CROP = 17;
    /**
     * The file Uri the crop writes to. It is set in cropImage and read when the crop result
     * arrives.
     */
    private Uri cropUri;
    /**
     * From Android M on, camera permission is requested at runtime and the camera opens only if it
     * is granted; on older versions the camera opens directly.
     */
    private void checkCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionManager.getInstance().request(PersonInfoFragment.this,
                    new String[]{Manifest.permission.CAMERA}, new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            openCamera();
                        }

                        @Override
                        public void onDenied(String permission) {
                            ToastUtils.show(getActivity(), "请允许应用访问您的相机，以便您拍摄头像");
                        }
                    });
        } else {
            openCamera();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the results to PermissionManager so it can call the PermissionCallback given in
        // checkCameraPermission.
        PermissionManager.getInstance().handleResult(permissions, grantResults);
    }
    /**
     * Path of the current avatar image. The camera output path, the gallery pick and then the
     * cropped file each replace it in turn, and uploadAvatarToOss reads it.
     */
    public String imagePath;
    /**
     * 通过拍照方式获取照片
     */
    private void openCamera() {
        // The photo goes to public external storage, so capture starts only when that storage is
        // mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            File dir = new File(dcim.getPath() + File.separator + "Images" + File.separator);
            dir.mkdirs();// 创建文件夹
            // dir.getPath() has no trailing separator. For a timestamp of 1000 the path is
            // therefore "<DCIM>/Images1000.jpg".
            imagePath = dir.getPath() + System.currentTimeMillis() + ".jpg";// 按时间给图片名称
            File file = new File(imagePath);
            Uri uri;
            // Up to API 23 a file Uri is passed. On newer versions a FileProvider content Uri is
            // used, with authority package name + ".provider", and read access is granted to the
            // camera app.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                uri = Uri.fromFile(file);
            } else {// 7.0以上要通过FileProvider将File转化为Uri
                uri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", file);
                takeIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // The camera writes the full image to this Uri, and the REQUEST_CAMERA branch reopens
            // it through imagePath instead of reading the result intent.
            takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);//将拍取的照片保存到指定URI
            startActivityForResult(takeIntent, REQUEST_CAMERA);
        } else {
            Toast.makeText(getActivity(), "内存卡不存在", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Creates a new empty file in the external cache and asks the system crop activity for a 1:1,
     * 300 by 300 JPEG written to it. Any exception thrown here, including one from starting the
     * activity, only shows a toast.
     */
    public void cropImage(Uri uri) {
        try {
            File cropFile = new File(getActivity().getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
            try {
                if (cropFile.exists()) {
                    cropFile.delete();
                }
                cropFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The output Uri is a file Uri on every API level, so getPathFromUri can turn it back
            // into a path.
            cropUri = Uri.fromFile(cropFile);
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From Android N on, the input may be a FileProvider content Uri, so the crop app
                // is given read access to it.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 300);
            intent.putExtra("outputY", 300);
            intent.putExtra("output", cropUri);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            startActivityForResult(intent, REQUEST_CROP);
        } catch (Exception e) {
            Toast.makeText(getActivity(), "图片太大啦！不适合上传，请替换！", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //防止没有返回结果
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CAMERA:
                // Rebuilds the Uri for the photo path chosen in openCamera, using the same
                // API-level rule, and sends it to the crop.
                File f = new File(imagePath);
                Uri uri;
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    uri = Uri.fromFile(f);
                } else {
                    uri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", f);
                }
                cropImage(uri);
                break;
            case REQUEST_CROP:
                // Turns the crop's file Uri back into a path, shows the image as the avatar with
                // rounded corners and marks the avatar as changed for the next save.
                imagePath = getPathFromUri(getActivity(),cropUri);
                ImageLoader.displayRounded(imagePath, avatar,5);
                avatarChanged = true;
                break;
            // Codes 666 and 0x0e9 are handled the same way: the first path in SELECTED_PHOTOS
            // becomes imagePath and is sent to the crop.
            case 666:
            case 0x0e9:
                List<String> mSelectPath = data.getStringArrayListExtra("SELECTED_PHOTOS");
                imagePath = mSelectPath.get(0);
                File file = new File(imagePath);
                Uri uri1;
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    uri1 = Uri.fromFile(file);
                } else {
                    uri1 = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", file);
                }
                cropImage(uri1);
                break;
            default:
                break;

        }
    }
    /**
     * 根据 Uri 获取图片的路径
     */
    public static String getPathFromUri(Context context, Uri uri) {
        // Returns null for a null Uri, or for a scheme other than file or content. No scheme or
        // the file scheme returns the Uri's path. A content Uri is looked up in the DATA column of
        // its first row, giving null when the query returns nothing or the column is absent.
        if (uri == null) {
            return null;
        }
        String uriString = null;
        String schema = uri.getScheme();
        if (schema == null) {
            uriString = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(schema)) {
            uriString = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(schema)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {

                    int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (columnIndex > -1) {
                        uriString = cursor.getString(columnIndex);
                    }
                }
                cursor.close();
            }
        }
        return uriString;
    }

    /**
     * Creates the dialog on first use and shows it only if it is not already showing, so repeated
     * calls do not stack dialogs.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Does nothing when no dialog exists or it is not showing, so it can be called on any path.
     */
    public void hideLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Returns the string for indices 0 through 12, and null for any other index.
     */
    private String indexToGrade(int index) {
        switch (index){
            case 0:
                return "";
            case 1:
                return "";
            case 2:
                return "";
            case 3:
                return "";
            case 4:
                return "";
            case 5:
                return "";
            case 6:
                return "";
            case 7:
                return "";
            case 8:
                return "";
            case 9:
                return "";
            case 10:
                return "";
            case 11:
                return "";
            case 12:
                return "";
        }
        return null;
    }

    /**
     * Set by a successful avatar upload, read by savePersonalInfo and set back to null after a
     * successful save.
     */
    public String headerImageUrl;
}
