// Stand-in for TuSDK's org.lasque.tusdk.core.view.recyclerview.TuSdkTableView (TuSDK is not served):
// a RecyclerView of cells, one an item, made from one cell layout and filled by the subclass, and the
// delegate told which item's cell was tapped.
package org.lasque.tusdk.core.view.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class TuSdkTableView<T, V extends View> extends RecyclerView {

    public interface TuSdkTableViewItemClickDelegate<T, V extends View> {
        void onTableViewItemClick(T itemData, V itemView, int position);
    }

    private List<T> modeList = new ArrayList<>();
    private int cellLayoutId;
    private int cellWidth;
    private TuSdkTableViewItemClickDelegate<T, V> itemClickDelegate;

    public TuSdkTableView(Context context) {
        super(context);
    }

    public TuSdkTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TuSdkTableView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Puts the adapter on the list; the cells are made when it is laid out.
     */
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

    public void setItemClickDelegate(TuSdkTableViewItemClickDelegate<T, V> itemClickDelegate) {
        this.itemClickDelegate = itemClickDelegate;
    }

    public List<T> getModeList() {
        return modeList;
    }

    public void setModeList(List<T> modeList) {
        this.modeList = modeList;
    }

    public void reloadData() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Redraws the cell at position, as when it is selected or no longer is; a negative one is none.
     */
    protected void reloadCell(int position) {
        if (position >= 0) adapter.notifyItemChanged(position);
    }

    /**
     * Fills the cell for the item at position.
     */
    protected abstract void onViewBinded(V view, int position);

    private final RecyclerView.Adapter adapter = new RecyclerView.Adapter() {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View cell = LayoutInflater.from(parent.getContext()).inflate(cellLayoutId, parent, false);
            if (cellWidth > 0) cell.getLayoutParams().width = cellWidth;
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final V cell = (V) holder.itemView;
            onViewBinded(cell, position);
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
