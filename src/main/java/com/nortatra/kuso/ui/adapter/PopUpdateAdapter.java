/*
 * Shows an array of update message strings, one TextView row per entry. setItems swaps in the
 * array and refreshes the whole list; creation and binding go through createHolder and bindHolder,
 * which the RecyclerView overrides delegate to.
 */
package com.nortatra.kuso.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortatra.kuso.R;

public class PopUpdateAdapter extends RecyclerView.Adapter {

    private String[] items;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder only ever builds TextHolder rows.
        bindHolder((TextHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public TextHolder createHolder(ViewGroup parent, int viewType) {
        return new TextHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pop_adapter_update, parent, false));
    }

    public void bindHolder(TextHolder holder, int position) {
        // Position runs from 0 to items.length - 1, as bounded by getItemCount.
        String msg = items[position];
        holder.tvUpdateContent.setText(msg);
    }

    @Override
    public int getItemCount() {
        // Null items, the state before setItems, give an empty list.
        return items == null ? 0 : items.length;
    }

    public void setItems(String[] msg) {
        this.items = msg;
        notifyDataSetChanged();
    }

    class TextHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_update_content)
        TextView tvUpdateContent;

        public TextHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
