package com.nortatra.kuso.tutusdk.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.lasque.tusdk.core.view.recyclerview.TuSdkTableView;
import org.lasque.tusdk.modules.view.widget.sticker.StickerGroup;
import org.lasque.tusdk.modules.view.widget.sticker.StickerLocalPackage;

/**
 * 贴纸列表：贴纸组的预览图，位置 0 为取消贴纸；布局管理器由使用者设置
 */
public class KusoStickerListView extends TuSdkTableView {

    private List<StickerGroup> modeList = new ArrayList<>();
    private int cellLayoutId;
    private int cellWidth;
    private int selectedPosition = -1;
    private TuSdkTableViewItemClickDelegate<StickerGroup, KusoStickerCellView> itemClickDelegate;

    public KusoStickerListView(Context context) {
        super(context);
    }

    public KusoStickerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadView() {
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

    public void setItemClickDelegate(TuSdkTableViewItemClickDelegate<StickerGroup, KusoStickerCellView> itemClickDelegate) {
        this.itemClickDelegate = itemClickDelegate;
    }

    public void setModeList(List<StickerGroup> modeList) {
        this.modeList = modeList;
    }

    public void reloadData() {
        adapter.notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        int previousPosition = selectedPosition;
        selectedPosition = position;
        if (previousPosition >= 0) adapter.notifyItemChanged(previousPosition);
        if (selectedPosition >= 0) adapter.notifyItemChanged(selectedPosition);
    }

    /**
     * The groups listed are the built-in ones read with their ids from the app's raw resources, so
     * any group with an id is on the device; the cancel entry has none.
     */
    public boolean isLocalSticker(StickerGroup group) {
        return group != null && group.groupId != 0;
    }

    /**
     * Fetches the group into the device's sticker package and selects its cell.
     */
    public void loadSticker(StickerGroup group) {
        StickerLocalPackage.shared().getStickerGroup(group.groupId);
        setSelectedPosition(modeList.indexOf(group));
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
            final KusoStickerCellView cell = (KusoStickerCellView) holder.itemView;
            StickerGroup group = modeList.get(position);
            // The preview is a drawable named by the group; the cancel entry and unknown names
            // show none.
            int previewId = TextUtils.isEmpty(group.previewName) ? 0
                    : getResources().getIdentifier(group.previewName, "drawable", getContext().getPackageName());
            cell.getImageView().setImageResource(previewId);
            cell.setBackgroundColor(position == selectedPosition ? 0x55FD5858 : 0);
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
