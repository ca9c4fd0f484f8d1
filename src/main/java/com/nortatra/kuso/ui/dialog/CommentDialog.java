/*
 * Shows a full-width comment box anchored to the bottom of the screen. onCreate binds the views,
 * and then initViews sets up the window, opens the keyboard, makes the back key in MyEditText
 * dismiss the dialog, and adds a watcher that toggles the commit colour and the delete icon by
 * whether the trimmed text is empty. Commit rejects text flagged by SensitiveWordChecker with a
 * toast. Otherwise it submits non-empty content and dismisses in either case. The dismiss override
 * hides the keyboard, runs clearInputMethodLeak and calls listener.onCancel, so onCancel fires on
 * every dismissal, including one that follows a submit.
 */
package com.nortatra.kuso.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.nortatra.kuso.R;
import com.nortatra.kuso.ui.component.MyEditText;
import com.alritro.utils.InputMethodLeakFixer;
import com.alritro.utils.KeyboardUtils2;
import com.alritro.utils.SensitiveWordChecker;

public class CommentDialog extends Dialog {

    /**
     * These fields are assigned by CommentDialog_ViewBinding when ButterKnife.bind runs in
     * onCreate.
     */
    @BindView(R.id.comment_edit)
    MyEditText commentEdit;
    @BindView(R.id.comment_del)
    ImageView commentDel;
    @BindView(R.id.comment_commit)
    TextView commentCommit;
    /**
     * 上下文对象
     */
    private Context context;
    /**
     * 提示语
     */
    private String hint;
    /**
     * Dialog中的更多点击事件监听
     */
    private CommentActionListener listener;

    /**
     * context must be an Activity, since initViews and dismiss cast it to one.
     */
    public CommentDialog(@NonNull Context context, CommentActionListener listener) {
        super(context, R.style.ChangeUserNameStyles);
        this.context = context;
        this.listener = listener;
    }

    public interface CommentActionListener {

        void onCancel();

        void onCommentSubmit(String content);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_comment);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        //点击外部可以取消Dialog
        setCanceledOnTouchOutside(true);
        //获取Dialog所在的窗体
        Window dialogWindow = getWindow();
        //设置Dialog从窗体底部弹出
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);

            /**设置弹出的动画效果**/
            dialogWindow.setWindowAnimations(R.style.bottom_menu_animation);
        }

        //设置提示信息
        if (hint != null)
            commentEdit.setHint("hintContent");

        //获取当前Activity所在的屏幕
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        //获取对话框当前的参数值
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The width is set to the screen width so the bottom sheet spans the display. The changed
        // attributes only take effect once they are written back through setAttributes.
        lp.width = display.getWidth(); //宽度设置为屏幕宽度
        getWindow().setAttributes(lp); //设置生效

        //      弹出键盘
        KeyboardUtils2.showKeyboard(commentEdit, context);

        // 系统返回按键的监听
        commentEdit.setBackListener(new MyEditText.BackListener() {
            @Override
            public void onBack(TextView tv) {
                dismiss();
            }
        });

        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as empty, e.g. "   " greys out commit and hides the
                // delete icon.
                if (s.toString().trim().length() == 0) {
                    commentCommit.setTextColor(context.getResources().getColor(R.color.font_color_black_hint));
                    commentDel.setVisibility(View.INVISIBLE);
                } else {
                    commentCommit.setTextColor(context.getResources().getColor(R.color.txt_color_commit));
                    commentDel.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @OnClick({R.id.comment_del, R.id.comment_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.comment_del:
                // Clearing the text fires the watcher, which hides the delete icon and greys the
                // commit text.
                commentEdit.setText("");
                break;
            case R.id.comment_commit:
                String content = commentEdit.getText().toString().trim();
                if (!SensitiveWordChecker.containsSensitiveWord(content)) {
                    // Empty content is not submitted, but the dialog still closes.
                    if (!TextUtils.isEmpty(content)) {
                        listener.onCommentSubmit(content);
                    }
                    dismiss();
                } else {
                    // Flagged text keeps the dialog and its text in place so the user can edit it.
                    ToastUtils.showShort("输入评论包含敏感信息，不能提交");
                }
                break;
        }
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden only when the focused view is a TextView and isKeyboardActive
        // reports the keyboard as open.
        if (this.getCurrentFocus() instanceof TextView) {
            if (KeyboardUtils2.isKeyboardActive((Activity) context)) {
                KeyboardUtils2.hideKeyboard(commentEdit, context);
            }
        }
        // This runs on every dismissal, after the keyboard handling and before listeners are
        // notified.
        InputMethodLeakFixer.clearInputMethodLeak(context);
        listener.onCancel();
        super.dismiss();
    }

    @Override
    public void onBackPressed() {
        listener.onCancel();
        dismiss();
        super.onBackPressed();
    }

}
