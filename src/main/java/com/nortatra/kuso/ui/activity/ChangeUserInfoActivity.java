/*
 * Lets the signed-in user edit their profile: nickname, sex, birthday, signature, location and
 * avatar. initView fills the form from a UserInfo passed in the intent extra "userInfo", and
 * onViewClicked sends each bound tap to a dialog, picker or toggle that writes its result straight
 * back into the views. isMale is the only form value kept outside the views; submit reads the rest
 * back from the views, sends them through ChangeUserInfoPresenter.updateUserInfo and, on success,
 * copies the reply into the first stored UserInfo. The avatar takes its own path: a permission
 * check, the PhotoPicker camera or gallery, a crop, an immediate upload, and a reload from the
 * cropped file in onResume.
 */
package com.nortatra.kuso.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nortatra.kuso.R;
import com.nortatra.kuso.callback.ResultCallback;
import com.nortatra.kuso.holder.SelectedBox;
import com.nortatra.kuso.model.ChangeUserInfoModle;
import com.nortatra.kuso.model.UpLoadUserImgModel;
import com.nortatra.kuso.presenter.BasePresenter;
import com.nortatra.kuso.presenter.ChangeUserInfoPresenter;
import com.nortatra.kuso.table.UserInfo;
import com.nortatra.kuso.ui.base.BaseActivity;
import com.nortatra.kuso.ui.component.CityPicker;
import com.nortatra.kuso.ui.component.DatePicker;
import com.nortatra.kuso.ui.component.RoundCornerImageView;
import com.nortatra.kuso.ui.dialog.BottomMenuDialog;
import com.nortatra.kuso.ui.dialog.ChangeUserNameDialog;
import com.alritro.utils.KeyboardUtils2;
import com.alritro.utils.PhotoPicker;
import com.nortatra.kuso.utils.immersion.ThemeUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Acts as the listener of the photo-source BottomMenuDialog, so onItemClick receives taps on its
 * camera, gallery and cancel buttons.
 */
public class ChangeUserInfoActivity extends BaseActivity implements BottomMenuDialog.OnItemClickListener {
    @BindView(R.id.head_iv_back)
    ImageView headIvBack;
    @BindView(R.id.head_tv_title)
    TextView headTvTitle;
    @BindView(R.id.tv_control)
    TextView tvControl;
    @BindView(R.id.iv_user_img)
    RoundCornerImageView ivUserImg;
    @BindView(R.id.ll_change_user_img)
    LinearLayout llChangeUserImg;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.ll_change_user_name)
    LinearLayout llChangeUserName;
    @BindView(R.id.iv_user_man)
    ImageView ivUserMan;
    @BindView(R.id.tv_user_man)
    TextView tvUserMan;
    @BindView(R.id.iv_user_woman)
    ImageView ivUserWoman;
    @BindView(R.id.tv_user_woman)
    TextView tvUserWoman;
    @BindView(R.id.tv_write_birthday)
    TextView tvWriteBirthday;
    @BindView(R.id.ll_choose_birthday)
    LinearLayout llChooseBirthday;
    @BindView(R.id.et_user_signature)
    EditText etUserSignature;
    @BindView(R.id.ll_change_man_woman)
    LinearLayout llChangeManWoman;
    @BindView(R.id.rl_common_head)
    RelativeLayout rl_common_head;
    @BindView(R.id.tv_current_location)
    TextView tvCurrentLocation;
    @BindView(R.id.status_bar_view)
    View status_bar_view;
    @BindView(R.id.submit_progress)
    RelativeLayout submitPprogress;
    @BindView(R.id.ll_location)
    LinearLayout llLocation;
    @BindView(R.id.root_view)
    FrameLayout rootView;

    /**
     * Path of the last cropped avatar file; it stays null until onCropped runs, and loadAvatar
     * does nothing while it is null or empty.
     */
    private String imagePath = null;
    /**
     * Current sex selection and the only source submit reads for sex; it starts false, so a
     * profile with an empty sex submits "0" unless the user picks male.
     */
    private boolean isMale = false;

    @Override
    public BasePresenter createPresenter() {

        // newPresenter returns a ChangeUserInfoPresenter, the type that the presenter casts in the
        // submit and avatar-upload callbacks expect.
        return newPresenter();
    }

    @Override
    public void initView() {
        // The status bar strip gets a white or black background depending on
        // ThemeUtils.useLightStatusBar, and ThemeUtils then applies its settings to the same view.
        if (ThemeUtils.useLightStatusBar()) {
            status_bar_view.setBackgroundResource(R.color.white);
        } else {
            status_bar_view.setBackgroundResource(R.color.black);
        }
        ThemeUtils.with(status_bar_view)
                .apply();

        setupHeader();

        loadUserInfo();
    }

    /**
     * Copies each non-empty field of the intent's UserInfo into its view; empty fields keep the
     * layout defaults, and a missing extra leaves the whole form untouched.
     */
    private void loadUserInfo() {
        Intent intent = getIntent();
        UserInfo userInfo = (UserInfo) intent.getSerializableExtra("userInfo");
        if (userInfo != null) {
            if(TextUtils.isEmpty(userInfo.getNickname())){
                // Without a nickname, the display name falls back to a fixed prefix plus the user
                // id, and that text is what submit later sends as the nickname.
                tvUsername.setText("用户_" + userInfo.getUser_id());
            } else {
                tvUsername.setText(userInfo.getNickname());
            }

            //性别
            if (!TextUtils.isEmpty(userInfo.getSex())) {
                // Sex "0" selects the female icon and any other non-empty value, such as "1" or
                // "2", selects male, so only the two states reach submit.
                if (TextUtils.equals("0", userInfo.getSex())) {
                    ivUserMan.setImageResource(R.drawable.ic_gender_no_check);
                    ivUserWoman.setImageResource(R.drawable.ic_gender_check);
                    isMale = false;
                } else {
                    ivUserMan.setImageResource(R.drawable.ic_gender_check);
                    ivUserWoman.setImageResource(R.drawable.ic_gender_no_check);
                    isMale = true;
                }
            }
            // 生日
            if (!TextUtils.isEmpty(userInfo.getBirthday())) {
                tvWriteBirthday.setText(userInfo.getBirthday());
            }

            // 签名
            if (!TextUtils.isEmpty(userInfo.getSlogan())) {
                etUserSignature.setText(userInfo.getSlogan());
            }

            // 头像
            if (!TextUtils.isEmpty(userInfo.getAvatar())) {
                // The avatar URL loads as a bitmap, with the default head image shown if loading
                // fails.
                Glide.with(this)
                        .asBitmap()
                        .load(userInfo.getAvatar())
                        .apply(new RequestOptions().error(R.drawable.ic_default_head))
                        .into(ivUserImg);
            }

            // 所在地
            if(!TextUtils.isEmpty(userInfo.getCurrentLocation())){
                tvCurrentLocation.setText(userInfo.getCurrentLocation());
            }
        }
    }

    private void setupHeader() {
        // 设置标题和右侧提交按钮
        headTvTitle.setText("编辑资料");
        // The header's right-hand text view becomes the submit button; its clicks reach the
        // tv_control branch of onViewClicked.
        tvControl.setVisibility(View.VISIBLE);
        tvControl.setText("提交");
        tvControl.setTextColor(Color.parseColor("#fd5858"));
    }

    public ChangeUserInfoPresenter newPresenter() {
        return new ChangeUserInfoPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_user_info;
    }

    @OnClick({R.id.head_iv_back, R.id.iv_user_man, R.id.iv_user_woman, R.id.tv_user_man, R.id.tv_user_woman, R.id.ll_change_man_woman, R.id.ll_change_user_img, R.id.ll_change_user_name, R.id.ll_choose_birthday, R.id.ll_location, R.id.tv_control})
    public void onViewClicked(View view) {
        // Dispatches by view id; these ids match the @OnClick list, so a new clickable view needs
        // both an entry in that list and a case here.
        switch (view.getId()) {
            case R.id.head_iv_back:
                finish();
                break;
            // A tap on the whole sex row flips the selection each time, while the icon and label
            // cases below only set it.
            case R.id.ll_change_man_woman:
                if (isMale) {
                    ivUserMan.setImageResource(R.drawable.ic_gender_no_check);
                    ivUserWoman.setImageResource(R.drawable.ic_gender_check);
                    isMale = false;
                } else {
                    ivUserMan.setImageResource(R.drawable.ic_gender_check);
                    ivUserWoman.setImageResource(R.drawable.ic_gender_no_check);
                    isMale = true;
                }
                break;
            case R.id.ll_change_user_name:
                // 改变名字
                String userName = tvUsername.getText().toString().trim();
                // The dialog starts from the current trimmed name and writes the new name back
                // into tvUsername only; nothing is saved until submit.
                ChangeUserNameDialog nameDialog = new ChangeUserNameDialog(userName, this, new ChangeUserNameDialog.OnUserNameChangedListener() {
                    @Override
                    public void onNameChanged(String newName) {
                        tvUsername.setText(newName);
                    }
                });
                nameDialog.show();
                break;
            case R.id.ll_choose_birthday:
                // 改变生日
                showBirthdayPicker();
                break;
            case R.id.ll_location:
                CityPicker cityPicker=new CityPicker(this,new CityPicker.OnAddressSelectedListener(){
                    @Override
                    public void onConfirm(String address) {
                        // The picked address is split on "-"; when the first two parts match, the
                        // second is dropped, so "A-A-B" shows as "A-B", while "A-B-C" is shown as
                        // picked.
                        String[] split = address.split("-");
                        if(TextUtils.equals(split[0], split[1])){
                            tvCurrentLocation.setText(split[0] + "-" + split[2]);
                        } else {
                            tvCurrentLocation.setText(address);
                        }
                    }
                });
                // 选择之前设置原来的
                String currentCity = tvCurrentLocation.getText().toString();
                cityPicker.show(currentCity);
                break;
            case R.id.ll_change_user_img:
                // The bottom menu exposes three ids, and this activity is its listener, so taps
                // land in onItemClick.
                BottomMenuDialog menu = new BottomMenuDialog(this,
                        R.layout.dialog_bottom_layout,
                        new int[]{R.id.tv_open_phone, R.id.tv_open_gallery, R.id.tv_cancel});
                menu.setOnItemClickListener(this);
                menu.show();
                break;
            case R.id.iv_user_man:
            case R.id.tv_user_man:
                // Icon and label taps act only when the selection changes, which keeps isMale and
                // the two icons in step.
                if (!isMale) {
                    ivUserMan.setImageResource(R.drawable.ic_gender_check);
                    ivUserWoman.setImageResource(R.drawable.ic_gender_no_check);
                    isMale = true;
                }
                break;
            case R.id.iv_user_woman:
            case R.id.tv_user_woman:
                if (isMale) {
                    ivUserMan.setImageResource(R.drawable.ic_gender_no_check);
                    ivUserWoman.setImageResource(R.drawable.ic_gender_check);
                    isMale = false;
                }
                break;
            case R.id.tv_control:
                // The progress overlay is shown before the request and is hidden again on each
                // outcome: a null result, a failure, or the delayed success runnable.
                submitPprogress.setVisibility(View.VISIBLE);
                String nickname = tvUsername.getText().toString().trim();
                // Local copy of the field taken at submit time; the map gets "1" for male and "0"
                // otherwise, matching the "0" check in loadUserInfo.
                boolean isMale = this.isMale;
                String birthday = tvWriteBirthday.getText().toString().trim();
                String currentLocation = tvCurrentLocation.getText().toString().trim();
                String slogan = etUserSignature.getText().toString().trim();

                // All five values are sent as trimmed strings, empty ones included; the avatar is
                // not in this map because it uploads separately after cropping.
                Map<String, String> map = new HashMap<>();
                map.put("nickname", nickname);
                map.put("sex", isMale?"1":"0");
                map.put("area", currentLocation);
                map.put("birthday", birthday);
                map.put("slogan", slogan);
                ((ChangeUserInfoPresenter) presenter).updateUserInfo(map, new ResultCallback<ChangeUserInfoModle>() {
                    @Override
                    public void onSuccess(@NonNull ChangeUserInfoModle model) {
                        // A reply without a result counts as a server error rather than a success.
                        ChangeUserInfoModle.ResultBean resultBean = model.getResult();
                        if (resultBean == null) {
                            submitPprogress.setVisibility(View.GONE);
                            ToastUtils.showShort("服务器错误");
                        } else {
                            // 本地数据更新并通知刷新
                            UserInfo userInfo = UserInfo.findFirst(UserInfo.class);
                            userInfo.setBirthday(resultBean.getBirthday());
                            userInfo.setNickname(resultBean.getNickname());
                            userInfo.setSlogan(resultBean.getSlogan());
                            userInfo.setSex(String.valueOf(resultBean.getSex()));
                            userInfo.setAvatar(resultBean.getAvatar());
                            userInfo.setCurrentLocation(currentLocation);
                            userInfo.save();
                            // 隐藏键盘
                            KeyboardUtils2.hideKeyboard(etUserSignature, ChangeUserInfoActivity.this);
                            // After the local save, a SelectedBox(false) event is posted to
                            // EventBus subscribers.
                            EventBus.getDefault().post(new SelectedBox(false));

                            // After success the activity waits 1000 ms with the progress overlay
                            // still visible, then hides it, shows the toast and finishes.
                            tvControl.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    submitPprogress.setVisibility(View.GONE);
                                    ToastUtils.showShort("上传成功");
                                    finish();
                                }
                            },1000);
                        }
                    }

                    @Override
                    public void onFailure(@Nullable String msg) {
                        submitPprogress.setVisibility(View.GONE);
                        ToastUtils.showShort("上传失败");
                    }
                });
                break;
        }
    }

    /**
     * 生日时间设置
     */
    private void showBirthdayPicker(){
        // The current time is formatted in the same pattern as the fixed "1900-01-01 00:00"
        // string, and the two are passed to the picker together.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        Date date = new Date(System.currentTimeMillis());
        String month = sdf.format(date);
        DatePicker picker = new DatePicker(this, new DatePicker.DateSelectListener() {
            @Override
            public void onDateSelected(String monthSelected) {
                // Only the text before the first space is kept, so "1990-05-12 00:00" becomes
                // "1990-05-12", the form submit sends as the birthday.
                tvWriteBirthday.setText(monthSelected.split(" ")[0]);
            }
        }, "1900-01-01 00:00", month);
        // The time columns are hidden and the wheels scroll in a loop.
        picker.showTime(false);
        picker.setScrollLoop(true);
        // 默认选中已有的生日
        picker.show(tvWriteBirthday.getText().toString());
    }

    @Override
    public void onItemClick(BottomMenuDialog dialog, View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dialog.dismiss();
                break;
            case R.id.tv_open_gallery:
                openGallery();
                break;
            case R.id.tv_open_phone:
                openCamera();
                break;
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PhotoPicker.getInstance()
                .onActivityResult(this, requestCode, resultCode, data,
                        new PhotoPicker.PhotoPickListener() {
                            @Override
                            public void onCaptured(String imagePath) {
                                PhotoPicker.getInstance().cropImage(ChangeUserInfoActivity.this, imagePath);
                            }

                            @Override
                            public void onPicked(String imagePath) {
                                PhotoPicker.getInstance().cropImage(ChangeUserInfoActivity.this, imagePath);
                            }

                            @Override
                            public void onCropped(String imagePath) {
                                // The path is kept even when the file is missing, but the upload
                                // runs only when the file exists.
                                ChangeUserInfoActivity.this.imagePath = imagePath;
                                // 上传
                                File file = new File(imagePath);
                                if(file.exists()){
                                    ((ChangeUserInfoPresenter) presenter).uploadAvatar(file, new ResultCallback<UpLoadUserImgModel>() {
                                        @Override
                                        public void onSuccess(@NonNull UpLoadUserImgModel model) {
                                            UpLoadUserImgModel.ResultBean resultBean = model.getResult();
                                            // On success the server's avatar URL replaces the
                                            // stored one, while the on-screen image comes from the
                                            // local crop through onResume; a null result gives no
                                            // toast and no save.
                                            if(resultBean != null){
                                                // 弹出提示并更新
                                                ToastUtils.showShort("头像上传成功");
                                                UserInfo userInfo = UserInfo.findFirst(UserInfo.class);
                                                userInfo.setAvatar(resultBean.getAvatar());
                                                userInfo.save();
                                            }
                                        }

                                        @Override
                                        public void onFailure(@Nullable String msg) {
                                            ToastUtils.showShort("头像上传失败,请重新选择");
                                        }
                                    });
                                }
                            }
                        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the avatar from the last cropped file on each resume, which is how a new crop
        // appears on screen.
        loadAvatar();
    }

    private void loadAvatar() {
        if (!TextUtils.isEmpty(imagePath)) {
            if (fileExists(imagePath)) {
                Glide.with(this)
                        .asBitmap()
                        .load(imagePath)
                        .apply(new RequestOptions().error(R.drawable.ic_default_head))
                        .into(ivUserImg);
            }
        }
    }

    /**
     * Public static helper that only wraps File.exists for the given path.
     */
    public static boolean fileExists(String url) {
        return new File(url).exists();
    }

    protected void openCamera() {
        // Without camera permission, storage is requested as well if it is also missing, and both
        // requests use code 2. The result handler checks only the first entry, which is the camera
        // in either array. When the camera is already granted, the camera opens without a storage
        // check.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA}, 2);
            }
        } else {
            PhotoPicker.getInstance().openCamera(this);
        }
    }

    protected void openGallery() {
        // Missing storage permission is requested with code 1, and the gallery then opens from
        // onRequestPermissionsResult instead of from here.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        } else {
            PhotoPicker.getInstance()
                    .openGallery(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 comes from openGallery and code 2 from openCamera; a grant reopens the matching
        // PhotoPicker action. An empty result array, as Android returns for an interrupted
        // request, counts as a denial.
        switch (requestCode) {
            // 读取sd卡权限回调
            case 1:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PhotoPicker.getInstance()
                            .openGallery(this);
                } else {
                    ToastUtils.showShort("手机sd卡权限授予失败");
                }
                break;
            // 打开相机权限回调
            case 2:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PhotoPicker.getInstance()
                            .openCamera(this);
                } else {
                    ToastUtils.showShort("打开相机权限授予失败");
                }
                break;
            default:
                break;
        }
    }
}
