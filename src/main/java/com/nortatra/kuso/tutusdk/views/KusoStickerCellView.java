/*
 * Cell of the sticker list: a frame that hands its inflated preview ImageView to the list's
 * binder, which sets the picture on it.
 */
package com.nortatra.kuso.tutusdk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nortatra.kuso.R;

/**
 * 贴纸列表单元格（kuso_sticker_list_cell_view）：贴纸组的预览图
 */
public class KusoStickerCellView extends FrameLayout {

    private ImageView imageView;

    public KusoStickerCellView(Context context) {
        super(context);
    }

    public KusoStickerCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Looked up only once inflation has finished; until then, or if the layout lacks this id,
        // getImageView returns null.
        imageView = (ImageView) findViewById(R.id.lsq_item_image);
    }

    public ImageView getImageView() {
        return imageView;
    }
}
