/*
 * Shows a login dialog that accepts a phone number and SMS code, or signs in through QQ, Weibo or
 * WeChat authorization. On the phone path, requestSmsCode sends a code and starts a 60-second
 * countdown on the button, and login then posts the phone and code. On the social path,
 * messageHandler is handed to ShareUtils; a what==1 message posts the platform profile to the
 * third-party endpoint. On a success code, both paths replace the stored UserInfo rows, set
 * AppState's user, save the token under "user_token", post a LabelBox event and send what=1 to the
 * optional resultHandler. onCreate must have run before any click, because it creates
 * loadingDialog.
 */
package com.nortatra.kuso.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.nortatra.kuso.AppState;
import com.nortatra.kuso.R;
import com.nortatra.kuso.holder.LabelBox;
import com.nortatra.kuso.model.BaseBean;
import com.nortatra.kuso.model.UserBack;
import com.nortatra.kuso.network.ApiService;
import com.nortatra.kuso.network.RetrofitClient;
import com.nortatra.kuso.table.UserInfo;
import com.alritro.utils.BaseObserver;
import com.alritro.utils.CountDownButtonTimer;
import com.alritro.utils.IntentNavigator;
import com.alritro.utils.ShareUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class LoginDialog extends Dialog {

    @BindView(R.id.et_mob)
    EditText etMob;
    @BindView(R.id.et_yanzhenma)
    EditText etYanzhenma;
    @BindView(R.id.bt_get_yanzhengma)
    Button btGetYanzhengma;
    @BindView(R.id.iv_qqlogin)
    ImageView ivQqlogin;
    @BindView(R.id.iv_xinlanglogin)
    ImageView ivXinlanglogin;
    @BindView(R.id.iv_wechatlogin)
    ImageView ivWechatlogin;
    @BindView(R.id.btn_register)
    TextView btnRegister;
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.tv_xieyi)
    TextView tvXieyi;
    /**
     * Created on the first successful code send and reused after that; dismiss cancels it.
     */
    private CountDownButtonTimer countDownTimer;
    private Activity activity;
    /**
     * Spinner shown while a login request or platform authorization is pending. Every result
     * branch of both network calls closes it, and so do the cancel and failure messages.
     */
    private com.xiasuhuei321.loadingdialog.view.LoadingDialog loadingDialog;

    /**
     * Optional caller handler. It is null with the one-argument constructor, so a successful login
     * then notifies nobody beyond the EventBus post.
     */
    private Handler resultHandler;

    /**
     * The context must be an Activity, since it is cast here and used later for the window width,
     * the toasts and the input method service.
     */
    public LoginDialog(@NonNull Context context) {
        super(context);
        activity = (Activity) context;
    }

    public LoginDialog(@NonNull Context context, Handler resultHandler) {
        super(context);
        activity = (Activity) context;
        this.resultHandler = resultHandler;
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because Android rejects window features requested after
        // content is added. The transparent background removes the default dialog frame behind the
        // layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_login);
        // The views stay bound after dismiss, so a reply that comes later and a second show find
        // them.
        ButterKnife.bind(this);
        getWindow().setGravity(Gravity.CENTER);//设置中心
        // The dialog takes about 82% of the display width. The int cast applies before the
        // division by 10, so a 1080-pixel display gives (int) 8856.0 / 10 = 885.
        int dialogWidth = (int) (activity.getWindowManager().getDefaultDisplay().getWidth() * 8.2) / 10;
        getWindow().setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT);//占的屏幕的比例
        tvXieyi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvXieyi.getPaint().setAntiAlias(true);//抗锯齿
        // Created here, not in the constructor, so the loadingDialog.show() calls in onClick
        // depend on onCreate having run.
        loadingDialog = new com.xiasuhuei321.loadingdialog.view.LoadingDialog(activity);
        loadingDialog.setLoadingText("登录中...");
    }

    /**
     * Dispatches by view id. The three platform buttons start authorization and show the spinner
     * at once; messageHandler or the third-party request's callbacks close it later.
     */
    @OnClick({R.id.iv_cancel, R.id.tv_xieyi, R.id.bt_get_yanzhengma, R.id.iv_qqlogin, R.id.iv_xinlanglogin, R.id.iv_wechatlogin, R.id.btn_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel:
                dismiss();
                break;
            case R.id.tv_xieyi:
                IntentNavigator.getInstance().openUserAgreement((Context) activity, 0);
                break;
            case R.id.bt_get_yanzhengma:
                requestSmsCode();
                break;
            case R.id.iv_qqlogin:
                ShareUtils.authorizePlatform(QQ.NAME, messageHandler);
                loadingDialog.show();
                break;
            case R.id.iv_xinlanglogin:
                ShareUtils.authorizePlatform(SinaWeibo.NAME, messageHandler);
                loadingDialog.show();
                break;
            case R.id.iv_wechatlogin:
                ShareUtils.authorizePlatform(Wechat.NAME, messageHandler);
                loadingDialog.show();
                break;
            case R.id.btn_register:
                login();
                break;
        }
    }

    /**
     * The empty check runs before the pattern so the user gets the more specific message. Only a
     * number matching phonePattern reaches the network, and focus moves to the code field first.
     */
    private void requestSmsCode() {
        if (etMob.getText().toString().equals("")) {
            Toast.makeText(activity, "请输入手机号", Toast.LENGTH_SHORT).show();
        } else if (!isValidPhone(etMob.getText().toString())) {
            Toast.makeText(activity, "手机号格式错误", Toast.LENGTH_SHORT).show();
        } else {
            etMob.clearFocus();
            etYanzhenma.requestFocus();
            RetrofitClient.getInstance().createService("https://api.example/", ApiService.class).validateCaptcha(etMob.getText().toString(), 1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .share()
                    .subscribe(new BaseObserver<BaseBean>() {
                        @Override
                        public void onSuccess(BaseBean baseBean) {
                            // A null body counts as neither success nor error, so it shows no
                            // toast and starts no countdown.
                            if (baseBean != null) {
                                //验证码成功发送
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(activity, "验证码已发送", Toast.LENGTH_SHORT).show();
                                        // Built once, for 60 seconds with 1-second ticks on
                                        // btGetYanzhengma; each later successful send restarts the
                                        // same timer.
                                        if (countDownTimer == null) {
                                            countDownTimer = new CountDownButtonTimer(60 * 1000L, 1000L, btGetYanzhengma);
                                        }
                                        countDownTimer.start();
                                    }
                                });
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(activity, "验证码发送失败", Toast.LENGTH_SHORT).show();
                        }

                    });
        }
    }

    /**
     * Checks the code field for emptiness first, then the phone against phonePattern (an empty
     * phone fails the pattern too). Only then does it show the spinner and post the phone and
     * code.
     */
    private void login() {
        if (etYanzhenma.getText().toString().equals("")) {
            Toast.makeText(activity, "验证码不能为空", Toast.LENGTH_SHORT).show();
        } else if (!isValidPhone(etMob.getText().toString())) {
            Toast.makeText(activity, "手机号格式错误", Toast.LENGTH_SHORT).show();
        } else {
            loadingDialog.show();
            RetrofitClient.getInstance().createService("https://api.example/", ApiService.class).login(etMob.getText().toString(), etYanzhenma.getText().toString())
                    .subscribeOn(Schedulers.io())
                    .share()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<ResponseBody>() {
                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onNext(@NonNull ResponseBody responseBody) {
                            parseResponse(responseBody);
                        }

                        // Reads the body once as a string and parses it twice: as a JSONObject to
                        // read code, and as a UserBack to get the user. optString returns an empty
                        // string when code is absent, which takes the failure branch.
                        private void parseResponse(ResponseBody responseBody) {
                            try {
                                String result = responseBody.string();
                                JSONObject jsonObject = new JSONObject(result);
                                String code = jsonObject.optString("code");
                                // Only the exact string "10000" takes the success branch; any
                                // other code shows the server's message and dismisses.
                                if (code.equals("10000")) {
                                    UserBack baseBean = new Gson().fromJson(result, UserBack.class);
                                    Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();
                                    // Deletes every stored UserInfo row before saving, so the new
                                    // result replaces whatever user rows existed.
                                    UserInfo.deleteAll(UserInfo.class);
                                    // The typed phone, trimmed, is written into the result before
                                    // it is saved. The third-party path has no such step.
                                    baseBean.result.setTel(etMob.getText().toString().trim());
                                    baseBean.result.save();
                                    AppState.getInstance().setUser(baseBean.result);
                                    SPUtils.getInstance().put("user_token", baseBean.result.getToken());
                                    org.greenrobot.eventbus.EventBus.getDefault().post(new LabelBox(baseBean.result.getToken()));
                                    // what=1 tells the caller that login succeeded, and it is sent
                                    // before the spinner closes and the dialog dismisses.
                                    if (resultHandler != null) {
                                        Message msg = new Message();
                                        msg.what = 1;
                                        resultHandler.sendMessage(msg);
                                    }
                                    loadingDialog.close();
                                    dismiss();
                                } else {
                                    loadingDialog.close();
                                    Toast.makeText(activity, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                                    dismiss();
                                }
                            } catch (Exception e) {
                                loadingDialog.close();
                                e.printStackTrace();
                                dismiss();
                                Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT).show();
                            }
                        }


                        @Override
                        public void onError(@NonNull Throwable e) {
                            loadingDialog.close();
                            dismiss();
                            Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    /**
     * Eleven digits starting with 1. Prefixes 13, 14, 16, 17, 18 and 19 allow any third digit, 15
     * allows any except 4, and 8 more digits follow. 13812345678 matches; 15412345678 and any
     * 10-digit number fail.
     */
    public String phonePattern = "^((17[0-9])|(14[0-9])|(13[0-9])|(15[^4,\\D])|(16[0-9])|(18[0-9])|(19[0-9]))\\d{8}$";

    /**
     * Pattern.matches must cover the whole string and the input is not trimmed, so a leading or
     * trailing space fails the check.
     */
    private boolean isValidPhone(String number) {
        return Pattern.matches(phonePattern, number);
    }

    /**
     * Every dismiss, including those from login results, hides the keyboard and cancels the
     * countdown before the dialog closes.
     */
    @Override
    public void dismiss() {
        hideKeyboard();
        if (countDownTimer != null)
            countDownTimer.cancel();
        super.dismiss();
    }

    /**
     * Acts only when the input method is active and a focused view has a window token; otherwise
     * it does nothing.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Bound to the main looper, so authorization results and the follow-up request start on the UI
     * thread whatever thread posts them. what 1 carries a PlatformDb in obj, 2 is a cancel and 0 a
     * failure; any other code is ignored and leaves the spinner showing.
     */
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    PlatformDb platformDb = (PlatformDb) msg.obj;
                    String name = platformDb.getPlatformNname();
                    // Gender becomes "1" only for "m"; any other value becomes "0".
                    String gender = platformDb.getUserGender().equals("m") ? "1" : "0";
                    // QQ maps to 2, WeChat to 1, and any other platform name, here Sina Weibo, to
                    // 3.
                    int platType = name.equals(QQ.NAME) ? 2 : name.equals(Wechat.NAME) ? 1 : 3;
                    Map<String, String> params = new HashMap<>();
                    params.put("platform_type", platType + "");
                    params.put("userID", platformDb.getUserId());
                    params.put("icon", platformDb.getUserIcon());
                    params.put("nickname", platformDb.getUserName());
                    params.put("gender", gender);
                    RetrofitClient.getInstance().createService("https://api.example/", ApiService.class).thirdPartyLogin(params)
                            .subscribeOn(Schedulers.io())
                            .share()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new DisposableObserver<ResponseBody>() {
                                @Override
                                public void onComplete() {
                                }

                                @Override
                                public void onNext(@NonNull ResponseBody responseBody) {
                                    parseResponse(responseBody);
                                }

                                private void parseResponse(ResponseBody responseBody) {
                                    try {
                                        String result = responseBody.string();
                                        JSONObject jsonObject = new JSONObject(result);
                                        String code = jsonObject.optString("code");
                                        // Unlike login(), this path closes the spinner and
                                        // dismisses before saving, and does not store the phone. A
                                        // non-success code, a parse failure or onError leaves the
                                        // dialog open.
                                        if (code.equals("10000")) {
                                            loadingDialog.close();
                                            dismiss();
                                            Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();
                                            UserBack baseBean = new Gson().fromJson(result, UserBack.class);
                                            UserInfo.deleteAll(UserInfo.class);
                                            baseBean.result.save();
                                            AppState.getInstance().setUser(baseBean.result);
                                            SPUtils.getInstance().put("user_token", baseBean.result.getToken());
                                            org.greenrobot.eventbus.EventBus.getDefault().post(new LabelBox(baseBean.result.getToken()));
                                            if (resultHandler != null) {
                                                Message msg = new Message();
                                                msg.what = 1;
                                                resultHandler.sendMessage(msg);
                                            }
                                        } else {
                                            loadingDialog.close();
                                            Toast.makeText(activity, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (Exception e) {
                                        loadingDialog.close();
                                        e.printStackTrace();
                                        Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onError(@NonNull Throwable e) {
                                    loadingDialog.close();
                                    Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                    break;
                // Cancel and failure both close the spinner and the dialog; only the toast text
                // differs.
                case 2:
                    loadingDialog.close();
                    dismiss();
                    Toast.makeText(activity, "取消登录", Toast.LENGTH_SHORT).show();
                    break;
                case 0:
                    loadingDialog.close();
                    dismiss();
                    Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

}
