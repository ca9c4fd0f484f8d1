/*
 * Collects free-text feedback of up to 150 characters and submits it through FeedbackPresenter.
 * initView styles the header, shows the submit action, and attaches a TextWatcher that keeps a
 * "characters left" label up to date and cuts back input that goes past the limit. Both submit
 * controls run validateInput and then submitFeedback. That method hides the keyboard, shows a
 * progress overlay and waits for the presenter's callback. On success the screen closes; on
 * failure the overlay is hidden and the message is shown in a toast.
 */
package com.nortatra.kuso.ui.activity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.nortatra.kuso.R;
import com.nortatra.kuso.callback.ResultCallback;
import com.nortatra.kuso.model.BaseBean;
import com.nortatra.kuso.presenter.BasePresenter;
import com.nortatra.kuso.presenter.FeedbackPresenter;
import com.nortatra.kuso.ui.base.BaseActivity;
import com.nortatra.kuso.utils.immersion.ThemeUtils;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity {

    /**
     * 反馈输入的最大字数限制
     */
    private final int maxLength = 150;
    /**
     * The text as it was at the last beforeTextChanged; afterTextChanged reads it to decide
     * whether the limit was passed.
     */
    private CharSequence lastText;
    /**
     * Cursor range captured in afterTextChanged, used to pick which character to delete.
     */
    private int selectionStart;
    private int selectionEnd;
    @BindView(R.id.head_tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_control)
    TextView tvControl;
    @BindView(R.id.tv_text_num)
    TextView tvTextNum;
    @BindView(R.id.submit_progress)
    RelativeLayout submitProgress;
    @BindView(R.id.edit_input_feedback)
    EditText editInputFeedback;
    @BindView(R.id.tv_submit_feedback)
    TextView tvSubmitFeedback;
    @BindView(R.id.rl_common_head)
    RelativeLayout rl_common_head;
    @BindView(R.id.status_bar_view)
    View status_bar_view;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Builds the launch intent without starting it, so the caller decides how to start it.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, FeedbackActivity.class);
    }

    @Override
    public void initView() {
        if (ThemeUtils.isLightStatusBar()) {
            status_bar_view.setBackgroundResource(R.color.white);
        } else {
            status_bar_view.setBackgroundResource(R.color.black);
        }
        ThemeUtils.with(status_bar_view).apply();
        tvTitle.setText("反馈");
        tvTitle.setTextColor(Color.parseColor("#252525"));

        tvControl.setVisibility(View.VISIBLE);
        tvControl.setText("提交");
        tvControl.setTextColor(Color.parseColor("#fd5858"));

        // "你还可以输入" is six characters long, so a span from index 6 to length-1 colours only the
        // number. With 150 the text is "你还可以输入150字", which has length 10; indices 6 to 9 cover
        // "150", and the final "字" stays uncoloured.
        SpannableString spannableString = new SpannableString("你还可以输入" + maxLength + "字");
        //设置输入字数为红色
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#fd5858")), 6, spannableString.length() - 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTextNum.setText(spannableString);

        editInputFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //这里的s表示改变之前的内容
                lastText = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The remaining count is recomputed from the full length on every change. 140
                // characters gives 10, and 151 gives -1, which is also shown in red.
                int currentNum = maxLength - s.length();
                SpannableString spannableString = new SpannableString("你还可以输入" + currentNum + "字");
                //设置输入字数为红色
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#fd5858")), 6, spannableString.length() - 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvTextNum.setText(spannableString);
            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = editInputFeedback.getSelectionStart();
                selectionEnd = editInputFeedback.getSelectionEnd();
                // When the limit is passed, the character before the cursor is deleted, the text
                // is put back into the field, and the cursor returns to the saved start position.
                if (lastText.length() > maxLength) {
                    ToastUtils.showShort("你输入的字数已经超过了限制！");
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart;
                    editInputFeedback.setText(s);
                    editInputFeedback.setSelection(tempSelection);
                }
            }
        });
    }

    public FeedbackPresenter newPresenter() {
        return new FeedbackPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @OnClick({R.id.head_iv_back, R.id.tv_control, R.id.tv_submit_feedback})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_control:
            case R.id.tv_submit_feedback:
                // The header "提交" action and the form button share this path, so validation runs
                // whichever one is tapped.
                if(validateInput()){
                    submitFeedback();
                }
                break;
            case R.id.head_iv_back:
                finish();
                break;
        }
    }

    private void submitFeedback() {
        // The keyboard is hidden and the progress overlay shown before the request. Each callback
        // branch below hides the overlay again.
        KeyboardUtils.hideSoftInput(editInputFeedback);
        submitProgress.setVisibility(View.VISIBLE);//显示进度框
        String feedback = editInputFeedback.getText().toString().trim();
        // Success is reported, and the screen closed, only once the server has accepted the text.
        ((FeedbackPresenter) presenter).submitFeedback(feedback, new ResultCallback<BaseBean>() {
            @Override
            public void onSuccess(@NonNull BaseBean result) {
                // If the activity is already finishing when success arrives, nothing is touched:
                // no toast is shown and finish is not called again.
                if(!isFinishing()){
                    submitProgress.setVisibility(View.GONE);//移除进度框
                    ToastUtils.showShort("提交反馈成功");
                    finish();
                }
            }

            @Override
            public void onFailure(@Nullable String message) {
                submitProgress.setVisibility(View.GONE);//移除进度框
                // The message is annotated as nullable and is passed to the toast unchanged.
                ToastUtils.showShort(message);
            }
        });
    }

    /**
     * An empty field, or one of only spaces, is rejected here.
     */
    private boolean validateInput() {
        // Returning false after the prompt stops onClick from calling submitFeedback.
        if(TextUtils.isEmpty(editInputFeedback.getText().toString().trim())){
            ToastUtils.showShort("请输入反馈内容");
            return false;
        }
        return true;
    }
}
