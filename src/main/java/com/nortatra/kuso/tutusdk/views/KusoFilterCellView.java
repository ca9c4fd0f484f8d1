package com.nortatra.kuso.tutusdk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortatra.kuso.R;

/**
 * 滤镜列表单元格（kuso_filter_list_cell_view）：缩略图、名称和选中边框
 */
public class KusoFilterCellView extends FrameLayout {

    private ImageView imageView;
    private TextView titleView;
    private View borderView;

    public KusoFilterCellView(Context context) {
        super(context);
    }

    public KusoFilterCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        imageView = (ImageView) findViewById(R.id.lsq_item_image);
        titleView = (TextView) findViewById(R.id.lsq_item_title);
        borderView = findViewById(R.id.lsq_item_border);
    }

    /**
     * The flag is the cell's position and also its tag, so the list finds the cell with
     * findViewWithTag(position).
     */
    public void setFlag(int flag) {
        setTag(flag);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public View getBorderView() {
        return borderView;
    }
}
