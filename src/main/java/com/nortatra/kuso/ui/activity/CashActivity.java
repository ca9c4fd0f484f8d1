/*
 * Screen for withdrawing money from the wallet balance. initView styles the header, asks the
 * CashPresenter for wallet info and watches the amount field to switch the submit button's
 * background. The wallet callback stores the parsed balance, which the fill-in button later reads,
 * and shows a hint chosen by wallet status. Submitting parses the typed amount and passes it to
 * withdrawCash. On success the activity sets RESULT_OK and closes after a short delay.
 */
package com.nortatra.kuso.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.nortatra.kuso.R;
import com.nortatra.kuso.callback.ResultCallback;
import com.nortatra.kuso.model.BaseBean;
import com.nortatra.kuso.model.MineWalletBean;
import com.nortatra.kuso.presenter.BasePresenter;
import com.nortatra.kuso.presenter.CashPresenter;
import com.nortatra.kuso.ui.base.BaseActivity;
import com.nortatra.kuso.utils.immersion.ThemeUtils;

/**
 * 零钱提现
 */
public class CashActivity extends BaseActivity {
    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.head_iv_back)
    ImageView headIvBack;
    @BindView(R.id.head_tv_title)
    TextView headTvTitle;
    @BindView(R.id.head_toolbar)
    Toolbar headToolbar;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_full_presentation)
    TextView tvFullPresentation;
    @BindView(R.id.tv_bt_immediate_cash)
    TextView tvBtImmediateCash;

    /**
     * First entry of the result list from the last wallet response with code "10000"; null until
     * such a response arrives.
     */
    private MineWalletBean.ResultBean wallet;//钱包信息
    /**
     * Parsed from the wallet amounts. It stays 0 until wallet info arrives, so the fill-in button
     * writes "0.0" before then.
     */
    private float balance;//余额

    public static Intent newIntent(Context context) {
        return new Intent(context, CashActivity.class);
    }

    @Override
    public void initView() {
        // Uses the tinted header color when the status bar can be tinted, otherwise a black
        // background, then hands the view to ThemeUtils.
        if (ThemeUtils.canTintStatusBar()) {
            statusBarView.setBackgroundColor(Color.parseColor("#ff4546"));
        } else {
            statusBarView.setBackgroundResource(R.color.black);
        }
        ThemeUtils.with(statusBarView).apply();

        headTvTitle.setText("零钱提现");
        headTvTitle.setTextColor(Color.WHITE);
        headIvBack.setImageResource(R.drawable.icon_back_white);
        headToolbar.setBackgroundColor(Color.parseColor("#ff4546"));

        // The response only sets the hint, and setHint does not fire the TextWatcher below, so the
        // button background is driven by typed text alone.
        loadWalletInfo();

        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an empty field gets the inactive background; any text, even non-numeric,
                // gets the active one, because the amount is checked on click.
                if (etMoney.getText().toString().equals("")) {
                    tvBtImmediateCash.setBackgroundResource(R.drawable.click_sel_cash_no);
                } else {
                    tvBtImmediateCash.setBackgroundResource(R.drawable.click_sel_cash);
                }
            }
        });
    }

    /**
     * 请求钱包信息
     */
    private void loadWalletInfo() {
        ((CashPresenter) presenter).getWalletInfo(new ResultCallback<MineWalletBean>() {
            @Override
            public void onSuccess(@NonNull MineWalletBean mineWalletBean) {
                // Any other code leaves wallet and balance unchanged and shows nothing.
                if (mineWalletBean.code.equals("10000")) {
                    wallet = mineWalletBean.getResult().get(0);
                    balance = Float.parseFloat(wallet.getAmounts());
                    etMoney.setHint("账户余额" + balance + "元");
                    // Status 1 selects the 50-yuan hint, any other status the 10-yuan one; this is
                    // display text only and no amount is checked against it.
                    if (wallet.getStatus() == 1) {
                        tvHint.setText("非首次满50元可提现");
                    } else {
                        tvHint.setText("首次满10元即可提现");
                    }
                }
            }

            @Override
            public void onFailure(@Nullable String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    /**
     * The amount goes to the presenter as typed, with 1 as the first argument; nothing here
     * compares it with balance or the hinted minimum.
     */
    private void cashOut(float sum) {
        ((CashPresenter) presenter).withdrawCash(1, sum, new ResultCallback<BaseBean>() {
            @Override
            public void onSuccess(@NonNull BaseBean result) {
                if (result.code.equals("10000")) {
                    // The result is set before finish so the calling screen receives RESULT_OK;
                    // the keyboard is hidden first and finish runs 50 ms later.
                    setResult(RESULT_OK);
                    Toast.makeText(CashActivity.this, "提现申请成功", Toast.LENGTH_SHORT).show();
                    KeyboardUtils.hideSoftInput(CashActivity.this);
                    headIvBack.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 50);
                } else if (result.code.equals("40439")) {
                    // The server message is shown and BindMobActivity is opened with two empty
                    // strings, while this screen stays open.
                    Toast.makeText(CashActivity.this, result.message, Toast.LENGTH_SHORT).show();
                    BindMobActivity.start(CashActivity.this, "", "");
                } else {
                    Toast.makeText(CashActivity.this, result.message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@Nullable String msg) {
                // The failure message is ignored in favor of a fixed text.
                Toast.makeText(CashActivity.this, "提现申请失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The casts in loadWalletInfo and cashOut depend on this returning a CashPresenter.
     */
    @Override
    public BasePresenter createPresenter() {
        return createCashPresenter();
    }

    public CashPresenter createCashPresenter() {
        return new CashPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cash;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @OnClick({R.id.head_iv_back, R.id.tv_full_presentation, R.id.tv_bt_immediate_cash})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_iv_back:
                // Hides the keyboard before closing, and delays finish by 50 ms.
                KeyboardUtils.hideSoftInput(CashActivity.this);
                headIvBack.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 50);
                break;
            case R.id.tv_full_presentation:
                // Fills in at most 200. For example, a balance of 350.5 gives "200", and a balance
                // of 120.5 gives "120.5".
                if (balance > 200) {
                    etMoney.setText("200");
                } else {
                    etMoney.setText((balance + ""));
                }
                break;
            case R.id.tv_bt_immediate_cash:
                // Non-empty text goes straight to Float.parseFloat, which accepts surrounding
                // whitespace such as " 12" but throws on "abc", caught below with a format-error
                // toast.
                if (etMoney.getText().toString().equals("")) {
                    ToastUtils.showShort("请输入金额");
                } else {
                    try {
                        cashOut(Float.parseFloat(etMoney.getText().toString()));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        ToastUtils.showShort("金额格式错误");
                    }
                }
                break;
        }
    }
}
