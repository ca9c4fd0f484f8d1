/*
 * Shows a list of type labels with one highlighted row and reports row taps to a listener. The
 * caller's list and starting index come in through the constructor. bindHolder paints the row
 * whose position equals selectedIndex red with the red check icon, and every other row in the gray
 * style. A tap passes the holder's current adapter position to SelectListener and redraws all
 * rows, but only setSelectedIndex moves the highlight.
 */
package com.nortatra.kuso.ui.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortatra.kuso.R;

import java.util.ArrayList;
import java.util.List;

public class PopTypeAdapter extends RecyclerView.Adapter<PopTypeAdapter.PopTypeHolder> {
    private List<String> items = new ArrayList<>();
    private SelectListener listener = null;
    private int selectedIndex = 0;

    /**
     * Keeps a reference to the given list rather than a copy, so later changes to it show after
     * the next notify call.
     */
    public PopTypeAdapter(List<String> types, int current) {
        this.items = types;
        this.selectedIndex = current;
    }

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    /**
     * Redraws every row, since both the old and the new highlighted rows must change style.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public PopTypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(PopTypeHolder holder, int position) {
        bindHolder(holder, position);
    }

    public PopTypeHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_square_pop, parent, false);
        return new PopTypeHolder(view);
    }

    public void bindHolder(final PopTypeHolder holder, int position) {
        Log.e("=====mCurrentItem", "onBindViewHolder: " + selectedIndex);
        // Example: with selectedIndex 2, row 2 gets red text and the red check, and rows 0, 1 and
        // 3 get the gray pair. Both views are set in each branch because recycled holders keep
        // their last state.
        if (position == selectedIndex) {
            holder.typeView.setTextColor(Color.RED);
            holder.checkView.setImageResource(R.drawable.ic_check_red);
        } else {
            holder.typeView.setTextColor(Color.parseColor("#e6191500"));
            holder.checkView.setImageResource(R.drawable.ic_check_gray);
        }
        holder.typeView.setText(items.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time rather than the bound position, so the
                // index stays right after items shift.
                listener.onSelected(holder.getAdapterPosition());

                notifyDataSetChanged();

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (items != null && !items.isEmpty())
            return items.size();
        return 0;
    }

    class PopTypeHolder extends RecyclerView.ViewHolder {
        private final TextView typeView;
        private final ImageView checkView;

        public PopTypeHolder(View itemView) {
            super(itemView);

            typeView = itemView.findViewById(R.id.tv_pop_type);
            checkView = itemView.findViewById(R.id.iv_is_checkout);
        }
    }

    public interface SelectListener {
        void onSelected(int position);
    }
}
