/*
 * Lists autocomplete suggestions as a flat list with one row type. setSuggestions copies the given
 * items into an adapter-owned list, so later changes to the caller's list are not seen until it is
 * called again, and a null argument just empties the list. Each row shows a SearchIndexes keyword
 * and sends it to OnSearchEventListener.onSearch when tapped.
 */
package com.nortatra.kuso.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nortatra.kuso.R;
import com.nortatra.kuso.model.OnSearchEventListener;
import com.nortatra.kuso.model.SearchIndexesBean;

import java.util.ArrayList;
import java.util.List;

public class SearchSuggestAdapter extends RecyclerView.Adapter<SearchSuggestAdapter.BaseHolder> {

    private Context context;
    private LayoutInflater inflater;
    public OnSearchEventListener listener;

    /**
     * A raw list whose elements must be SearchIndexesBean.SearchIndexes, because bind casts each
     * item and would throw ClassCastException otherwise.
     */
    private final List suggestions = new ArrayList<>();

    public SearchSuggestAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SuggestionHolder(LayoutInflater.from(context).inflate(R.layout.item_auto_complete, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        holder.bind(suggestions.get(position));
    }

    public void setSuggestions(List suggestions) {
        // Cleared first, so each call replaces the previous suggestions rather than adding to
        // them.
        this.suggestions.clear();
        if (suggestions != null) {
            this.suggestions.addAll(suggestions);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return suggestions.size();
    }

    public void setSearchListener(OnSearchEventListener listener) {
        this.listener = listener;
    }

    abstract class BaseHolder extends RecyclerView.ViewHolder {
        public BaseHolder(View itemView) {
            super(itemView);
        }

        abstract void bind(Object object);
    }

    class SuggestionHolder extends BaseHolder implements View.OnClickListener {

        private TextView textView;
        private SearchIndexesBean.SearchIndexes suggestion;

        public SuggestionHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_auto_complete);
            itemView.setOnClickListener(this);
        }

        @Override
        void bind(Object object) {
            if (object == null) {
                return;
            }
            suggestion = (SearchIndexesBean.SearchIndexes) object;
            textView.setText(suggestion.keywords);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, the tap is ignored.
            if (listener != null) {
                listener.onSearch(suggestion.keywords);
            }
        }
    }
}
