package com.nortatra.kuso.tutusdk.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import org.lasque.tusdk.core.view.recyclerview.TuSdkTableView;
import org.lasque.tusdk.modules.view.widget.sticker.StickerGroup;
import org.lasque.tusdk.modules.view.widget.sticker.StickerLocalPackage;

/**
 * 贴纸列表：贴纸组的预览图，位置 0 为取消贴纸；布局管理器由使用者设置
 */
public class KusoStickerListView extends TuSdkTableView<StickerGroup, KusoStickerCellView> {

    private int selectedPosition = -1;

    public KusoStickerListView(Context context) {
        super(context);
    }

    public KusoStickerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectedPosition(int position) {
        int previousPosition = selectedPosition;
        selectedPosition = position;
        reloadCell(previousPosition);
        reloadCell(selectedPosition);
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
        setSelectedPosition(getModeList().indexOf(group));
    }

    @Override
    protected void onViewBinded(KusoStickerCellView cell, int position) {
        StickerGroup group = getModeList().get(position);
        // The preview is a drawable named by the group; the cancel entry and unknown names
        // show none.
        int previewId = TextUtils.isEmpty(group.previewName) ? 0
                : getResources().getIdentifier(group.previewName, "drawable", getContext().getPackageName());
        cell.getImageView().setImageResource(previewId);
        cell.setBackgroundColor(position == selectedPosition ? 0x55FD5858 : 0);
    }
}
