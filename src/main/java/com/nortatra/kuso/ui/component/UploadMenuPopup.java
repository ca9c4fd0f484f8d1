/*
 * Popup menu with two entries, upload and delete, for an item of the upload list. The constructor
 * inflates pop_upload_menu and labels the upload entry by state, showAbove positions it over an
 * anchor view, and a tap on either entry closes the popup before calling the listener set for it,
 * if any.
 */
package com.nortatra.kuso.ui.component;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nortatra.kuso.R;

/**
 * 上传列表条目的更多菜单：上传、删除
 */
public class UploadMenuPopup extends PopupWindow implements View.OnClickListener {

    private final View contentView;
    private final TextView uploadView;
    private final TextView deleteView;
    private OnUploadClickListener onUploadClickListener;
    private OnDeleteClickListener onDeleteClickListener;

    /**
     * uploadState 1 means the video is uploading; the upload entry then says so.
     */
    public UploadMenuPopup(Activity activity, ImageView anchor, int uploadState) {
        super(activity);
        contentView = LayoutInflater.from(activity).inflate(R.layout.pop_upload_menu, null);
        setContentView(contentView);
        uploadView = (TextView) contentView.findViewById(R.id.tv_menu_upload);
        deleteView = (TextView) contentView.findViewById(R.id.tv_menu_delete);
        uploadView.setText(uploadState == 1 ? "上传中" : "上传");
        uploadView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and touchable outside, so the back key or a tap elsewhere closes it; the fully
        // transparent background leaves only the layout visible.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /**
     * Opens the menu with its bottom edge on the top of the view, right edges aligned.
     */
    public void showAbove(View view) {
        // The popup is not laid out yet, so it is measured unconstrained to learn its width and
        // height before placing it.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Screen coordinates: an anchor at (600, 1000) with width 48 and a 200×160 menu put the
        // menu at (448, 840).
        showAtLocation(view, Gravity.NO_GRAVITY, location[0] + view.getWidth() - contentView.getMeasuredWidth(),
                location[1] - contentView.getMeasuredHeight());
    }

    public void setOnUploadClickListener(OnUploadClickListener onUploadClickListener) {
        this.onUploadClickListener = onUploadClickListener;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means the menu is already gone when the listener runs; with no listener
        // set, a tap just closes it.
        dismiss();
        if (v == uploadView && onUploadClickListener != null) {
            onUploadClickListener.onUploadClick();
        } else if (v == deleteView && onDeleteClickListener != null) {
            onDeleteClickListener.onDeleteClick();
        }
    }

    public interface OnUploadClickListener {
        void onUploadClick();
    }

    public interface OnDeleteClickListener {
        void onDeleteClick();
    }
}
