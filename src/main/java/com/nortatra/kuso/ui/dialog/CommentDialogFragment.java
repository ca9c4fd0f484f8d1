/*
 * Shows a bottom-anchored comment input dialog and hands the typed text to a CommentCallback.
 * Callers set an optional hint and a list position before showing it. onCreateDialog builds the
 * window and wires the clear button, the commit button, the enter key and the back key, and each
 * of them ends in onClick or a dismiss. On commit the trimmed text is checked by
 * SensitiveWordChecker. If it passes, it goes to the callback with the hint put in front and the
 * stored position, then the field is cleared and the dialog closed.
 */
package com.nortatra.kuso.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.nortatra.kuso.R;
import com.nortatra.kuso.ui.component.MyEditText;
import com.alritro.utils.SensitiveWordChecker;

public class CommentDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * May stay null, for example when the no-argument constructor is used; a valid commit then
     * still clears the field and dismisses the dialog.
     */
    public CommentCallback callback;
    private MyEditText editText;
    private ImageView clearView;
    private TextView commitView;
    private String hint;
    /**
     * Defaults to -1 when setPosition is never called, and is passed to the callback unchanged.
     */
    private int position = -1;

    public CommentDialogFragment() {
        super();
    }

    /**
     * The platform rebuilds fragments through the no-argument constructor, so after a rebuild this
     * callback is gone and the field is null.
     */
    @SuppressLint("ValidFragment")
    public CommentDialogFragment(CommentCallback callback) {
        super();
        this.callback = callback;
    }

    /**
     * Read in onCreateDialog to set the field hint, so it must be set before the dialog is
     * created; it is also read again on every commit.
     */
    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //无标题
        View view = View.inflate(getActivity(), R.layout.view_edit_comment, null);
        dialog.setContentView(view);
        // Touches outside are ignored, so the dialog closes only through the back key or a
        // successful commit.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        // Anchors the window to the bottom edge and stretches it to the full screen width.
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        editText = view.findViewById(R.id.comment_edit);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        clearView = view.findViewById(R.id.comment_del);
        commitView = view.findViewById(R.id.comment_commit);
        clearView.setOnClickListener(this);
        commitView.setOnClickListener(this);

        editText.requestFocus();

        if (!TextUtils.isEmpty(hint)) {
            editText.setHint(hint);
        }

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input counts as empty: "   " greys the commit label and hides
                // the clear button.
                if (s.toString().trim().length() == 0) {
                    commitView.setTextColor(getResources().getColor(R.color.font_color_black_hint));
                    clearView.setVisibility(View.INVISIBLE);
                } else {
                    commitView.setTextColor(getResources().getColor(R.color.txt_color_commit));
                    clearView.setVisibility(View.VISIBLE);
                }
            }
        });

        // the enter key submits the comment
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // This runs for both key down and key up; only key up commits. Returning false
                // lets the edit text still receive the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    onClick(commitView);
                }
                return false;
            }
        });

        editText.setBackListener(new MyEditText.BackListener() {
            @Override
            public void onBack(TextView editText) {
                // The text is wiped before dismissing, so nothing typed is kept when the user
                // backs out.
                CommentDialogFragment.this.editText.setText("");
                dismiss();
            }
        });

        return dialog;
    }

    @Override
    public void onClick(View v) {
        if (v == clearView) {
            editText.setText("");
        } else if (v == commitView) {
            // Empty or whitespace-only input does nothing here, and the dialog stays open.
            if (editText.getText().toString().trim().length() != 0) {
                // The keyboard is hidden before the word check, so rejected text leaves the dialog
                // open with the keyboard closed.
                KeyboardUtils.hideSoftInput(editText);

                String text = editText.getText().toString().trim();
                if (SensitiveWordChecker.containsSensitiveWord(text)) {
                    ToastUtils.showShort("输入评论包含敏感信息，不能提交");
                } else {
                    if (callback != null) {
                        // The hint is sent as a prefix of the content: a hint of "Reply: " and
                        // input " hi " give "Reply: hi".
                        if (!TextUtils.isEmpty(hint))
                            callback.onCommit(hint + text, position);
                        else
                            callback.onCommit(text, position);
                    }
                    // Reached only when the text passed the check, whether or not a callback was
                    // set.
                    editText.setText("");
                    dismiss();
                }
            }
        }
    }

    public interface CommentCallback {
        void onCommit(String content, int pos);
    }

}
