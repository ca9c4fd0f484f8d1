package com.nortatra.kuso.tutusdk.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortatra.kuso.R;

import java.util.ArrayList;
import java.util.List;

import org.lasque.tusdk.core.TuSdkContext;
import org.lasque.tusdk.core.view.recyclerview.TuSdkTableView;

/**
 * 滤镜列表：横向一行滤镜代号，点击交给 itemClickDelegate，选中的一格显示边框
 */
public class KusoFilterListView extends TuSdkTableView {

    private List<String> modeList = new ArrayList<>();
    private int cellLayoutId;
    private int cellWidth;
    private int selectedPosition = -1;
    private TuSdkTableViewItemClickDelegate<String, KusoFilterCellView> itemClickDelegate;

    public KusoFilterListView(Context context) {
        super(context);
    }

    public KusoFilterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 初始化列表：横向排列并装上适配器
     */
    public void loadView() {
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        setAdapter(adapter);
    }

    public void setCellLayoutId(int cellLayoutId) {
        this.cellLayoutId = cellLayoutId;
    }

    /**
     * In pixels; 0 keeps the width of the cell layout.
     */
    public void setCellWidth(int cellWidth) {
        this.cellWidth = cellWidth;
    }

    public void setItemClickDelegate(TuSdkTableViewItemClickDelegate<String, KusoFilterCellView> itemClickDelegate) {
        this.itemClickDelegate = itemClickDelegate;
    }

    public void setModeList(List<String> modeList) {
        this.modeList = modeList;
    }

    public void reloadData() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Only the old and the new cell are redrawn, so just one shows as selected; -1 selects none.
     */
    public void selectFilter(int position) {
        int previousPosition = selectedPosition;
        selectedPosition = position;
        if (previousPosition >= 0) adapter.notifyItemChanged(previousPosition);
        if (selectedPosition >= 0) adapter.notifyItemChanged(selectedPosition);
    }

    private RecyclerView.Adapter adapter = new RecyclerView.Adapter() {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View cell = LayoutInflater.from(parent.getContext()).inflate(cellLayoutId, parent, false);
            if (cellWidth > 0) cell.getLayoutParams().width = cellWidth;
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final KusoFilterCellView cell = (KusoFilterCellView) holder.itemView;
            boolean selected = position == selectedPosition;
            cell.setFlag(position);
            cell.getTitleView().setText(modeList.get(position));
            cell.getTitleView().setBackground(TuSdkContext.getDrawable(selected
                    ? R.drawable.kuso_view_filter_selected_text_roundcorner : R.drawable.kuso_view_filter_unselected_text_roundcorner));
            cell.getBorderView().setVisibility(selected ? VISIBLE : GONE);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int clicked = holder.getAdapterPosition();
                    if (itemClickDelegate != null && clicked != NO_POSITION) {
                        itemClickDelegate.onTableViewItemClick(modeList.get(clicked), cell, clicked);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return modeList == null ? 0 : modeList.size();
        }
    };
}
