/*
 * Shows a dialog prefilled with the current user name, lets the user edit it, and passes an
 * accepted new name to the listener given in the constructor. The constructor only stores state.
 * onCreate inflates the layout and binds the views through ButterKnife before setupEditText
 * touches etNewUsername. The confirm click trims the input and accepts it only when it is
 * non-empty, differs from currentName and passes SensitiveWordChecker; each failure shows a toast
 * and leaves the dialog open. show and dismiss wrap the base calls to raise and lower the soft
 * keyboard on the edit field.
 */
package com.nortatra.kuso.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.nortatra.kuso.R;
import com.alritro.utils.KeyboardUtils2;
import com.alritro.utils.SensitiveWordChecker;

public class ChangeUserNameDialog extends Dialog {

    /**
     * These three fields are set by ChangeUserNameDialog_ViewBinding during ButterKnife.bind, so
     * they stay null until onCreate has run.
     */
    @BindView(R.id.iv_close_change_username)
    ImageView ivCloseChangeUsername;
    @BindView(R.id.et_new_username)
    EditText etNewUsername;
    @BindView(R.id.tv_make_sure_change)
    TextView tvMakeSureChange;
    /**
     * 改变账号后的回调接口
     */
    private ChangeUserNameDialog.OnUserNameChangedListener listener = null;
    /**
     * 当前用户名
     */
    private String currentName;
    /**
     * 上下文对象
     */
    private Context context;
    /**
     * 用户名文本框内容变化的Watcher
     */
    private TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only an emptied field triggers this, and it re-applies the hint describing the
            // allowed name format; non-empty edits change nothing.
            if (s.length() == 0) {
                etNewUsername.setHint("昵称由十二位以内的汉子,字母和数字组成");
            }
        }
    };

    public interface OnUserNameChangedListener {
        void onNameChanged(String newName);
    }

    /**
     * currentName must be non-null because setupEditText calls length() on it. context is kept for
     * the keyboard helpers in show and dismiss.
     */
    public ChangeUserNameDialog(@NonNull String currentName, @NonNull Context context,
                                ChangeUserNameDialog.OnUserNameChangedListener listener) {
        super(context, R.style.ChangeUserNameStyles);
        this.listener = listener;
        this.currentName = currentName;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_change_username);
        // Binding has to come before setupEditText, which dereferences etNewUsername.
        ButterKnife.bind(this);
        setupEditText();
    }

    private void setupEditText() {
        etNewUsername.setText(currentName);
        // Puts the cursor after the prefilled name, e.g. "abc" gives selection index 3.
        etNewUsername.setSelection(currentName.length());
        // The watcher is added after setText, so prefilling the name does not fire
        // afterTextChanged.
        etNewUsername.addTextChangedListener(nameWatcher);
    }

    @OnClick({R.id.iv_close_change_username, R.id.tv_make_sure_change})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close_change_username:
                dismiss();
                break;
            case R.id.tv_make_sure_change:
                // Trimming means " bob " is compared as "bob", and whitespace-only input becomes
                // empty and reaches the empty-name toast.
                String input = etNewUsername.getText().toString().trim();
                if (!TextUtils.isEmpty(input)) {
                    if (!TextUtils.equals(currentName, input)) {
                        if (!SensitiveWordChecker.containsSensitiveWord(input)) {
                            // The new name is delivered before dismiss, and dismiss also hides the
                            // keyboard.
                            listener.onNameChanged(input);
                            dismiss();
                        } else {
                            ToastUtils.showShort("用户名包含违禁字符");
                            // Clearing the field fires nameWatcher, which restores the format
                            // hint.
                            etNewUsername.setText("");
                        }
                    } else {
                        ToastUtils.showShort("昵称一致,请重新输入");
                    }
                } else {
                    ToastUtils.showShort("用户名不能为空");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        // The keyboard is requested after super.show, so the dialog window is already showing.
        KeyboardUtils2.showKeyboard(etNewUsername, context);
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden before super.dismiss, while the edit field's window still exists.
        KeyboardUtils2.hideKeyboard(etNewUsername, context);
        super.dismiss();
    }
}
