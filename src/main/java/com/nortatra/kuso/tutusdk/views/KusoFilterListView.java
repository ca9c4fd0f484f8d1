/*
 * Shows a horizontal row of strings, one cell each, with one selected cell styled apart from the
 * rest. selectFilter and onViewBinded share selectedPosition: selectFilter changes it and reloads
 * the affected cells, and onViewBinded reads it to pick each cell's title background and border
 * visibility.
 */
package com.nortatra.kuso.tutusdk.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

import com.nortatra.kuso.R;

import org.lasque.tusdk.core.TuSdkContext;
import org.lasque.tusdk.core.view.recyclerview.TuSdkTableView;

/**
 * 滤镜列表：横向一行滤镜代号，点击交给 itemClickDelegate，选中的一格显示边框
 */
public class KusoFilterListView extends TuSdkTableView<String, KusoFilterCellView> {

    /**
     * -1 until selectFilter is first called, so no cell is bound as selected at first.
     */
    private int selectedPosition = -1;

    public KusoFilterListView(Context context) {
        super(context);
    }

    public KusoFilterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 初始化列表：横向排列并装上适配器
     */
    @Override
    public void loadView() {
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        super.loadView();
    }

    /**
     * Only the old and the new cell are redrawn, so just one shows as selected; -1 selects none.
     */
    public void selectFilter(int position) {
        int previousPosition = selectedPosition;
        selectedPosition = position;
        // The old cell is reloaded after the field has changed, so onViewBinded now binds it
        // unselected.
        reloadCell(previousPosition);
        reloadCell(selectedPosition);
    }

    @Override
    protected void onViewBinded(KusoFilterCellView cell, int position) {
        // Worked once for both the background and the border, so they agree: after selectFilter(1)
        // then selectFilter(3), cells 1 and 3 are rebound, cell 1 gets the unselected background
        // with its border GONE, and cell 3 gets the selected background with its border VISIBLE.
        boolean selected = position == selectedPosition;
        cell.setFlag(position);
        cell.getTitleView().setText(getModeList().get(position));
        cell.getTitleView().setBackground(TuSdkContext.getDrawable(selected
                ? R.drawable.kuso_view_filter_selected_text_roundcorner : R.drawable.kuso_view_filter_unselected_text_roundcorner));
        cell.getBorderView().setVisibility(selected ? VISIBLE : GONE);
    }
}
