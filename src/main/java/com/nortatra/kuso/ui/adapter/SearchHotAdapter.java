/*
 * Lists search history and hot keywords in a two-column grid, each group under a full-width title
 * row. Four sections keyed by Type hold one placeholder for each title and HotSearchBean items for
 * each body. A title is present only while its body is, because setHistoryWords and setHotWords
 * set or clear both together. A position's section key is its view type, which drives holder
 * choice, span size and item spacing. A keyword tap calls onSearch; the hot title asks for a
 * refresh, and the history title deletes all stored HotSearchBean rows and hides the history.
 */
package com.nortatra.kuso.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortatra.kuso.R;
import com.nortatra.kuso.model.OnSearchEventListener;
import com.nortatra.kuso.table.HotSearchBean;
import com.alritro.utils.DisplayUtils;
import com.alritro.utils.SectionedList;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class SearchHotAdapter extends RecyclerView.Adapter<SearchHotAdapter.BaseHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Also set through setSearchListener; while it is null, every tap is ignored.
     */
    public OnSearchEventListener listener;

    private final SectionedList sections = new SectionedList();

    /**
     * Besides building the sections, configures the given RecyclerView's layout manager and
     * spacing decoration.
     */
    public SearchHotAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        //section title
        sections.setSection(Type.HISTORY_TITLE, new ArrayList<>());
        //section body
        sections.setSection(Type.HISTORY, new ArrayList<>());
        //section title
        sections.setSection(Type.TITLE, new ArrayList<>());
        //section body
        sections.setSection(Type.KEYWORD, new ArrayList<>());

        // Two spans per row: title rows take both, so each title sits alone on its line and
        // keyword cells pair up beneath it.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                int type = getItemViewType(i);
                return (type == Type.TITLE || type == Type.HISTORY_TITLE) ? 2 : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        // Each history title gets an 8dp top gap, and keyword and history cells get a 1dp top gap.
        // A cell at an even index within its section also gets 1dp on its right. Because the
        // full-width title starts each group on a new row, even indexes are the left column, so
        // the gap divides the two columns. For example, history cells 0, 1 and 2 give right gaps
        // to 0 and 2.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            private int topSpacing = DisplayUtils.dpToPx(8.0F);
            private int lineSpacing = DisplayUtils.dpToPx(1.0F);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                int type = getItemViewType(position);

                if (type == Type.HISTORY_TITLE) {
                    outRect.top = topSpacing;
                } else if (type == Type.HISTORY || type == Type.KEYWORD) {
                    outRect.top = lineSpacing;
                    if (sections.getPositionInSection(position) % 2 == 0) {
                        outRect.right = lineSpacing;
                    }
                }
            }
        });
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseHolder h = null;
        switch (viewType) {
            case Type.TITLE:
                h = new TitleHolder(inflater.inflate(R.layout.item_search_title, parent, false));
                break;
            case Type.KEYWORD:
                h = new KeywordHolder(inflater.inflate(R.layout.item_search, parent, false));
                break;
            // History entries reuse the keyword layout and holder; bind reads getItemViewType to
            // tell them apart.
            case Type.HISTORY:
                h = new KeywordHolder(inflater.inflate(R.layout.item_search, parent, false));
                break;
            case Type.HISTORY_TITLE:
                h = new TitleHolder(inflater.inflate(R.layout.item_search_title, parent, false));
                break;
        }
        return h;
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        holder.bind(sections.getItem(position));
    }

    @Override
    public int getItemViewType(int position) {
        return sections.getSectionForPosition(position);
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    public void setHotWords(List<HotSearchBean> hots) {
        // A null or empty list removes both the hot title and the hot keywords, so a title never
        // shows without rows.
        if (hots == null || hots.size() == 0) {
            sections.clearSection(Type.TITLE);
            sections.clearSection(Type.KEYWORD);
        } else {
            // One placeholder Object makes the title section exactly one position long;
            // TitleHolder ignores the item and styles itself by view type.
            List titles = new ArrayList<>();
            // 放入一个对象占位
            titles.add(new Object());
            sections.setSection(Type.TITLE, titles);
            sections.setSection(Type.KEYWORD, hots);
        }
        notifyDataSetChanged();
    }

    /**
     * Mirrors setHotWords for the history title and history rows.
     */
    public void setHistoryWords(List<HotSearchBean> histories) {
        if (histories == null || histories.size() == 0) {
            sections.clearSection(Type.HISTORY_TITLE);
            sections.clearSection(Type.HISTORY);
        } else {
            List titles = new ArrayList<>();
            titles.add(new Object());
            sections.setSection(Type.HISTORY_TITLE, titles);
            sections.setSection(Type.HISTORY, histories);
        }
        notifyDataSetChanged();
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

    class TitleHolder extends BaseHolder implements View.OnClickListener {

        TextView titleView, switchView;
        ImageView iconView;
        LinearLayout container;

        public TitleHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tv_search_item_title);
            switchView = (TextView) view.findViewById(R.id.tv_tab);
            iconView = (ImageView) view.findViewById(R.id.iv_serch);
            container = (LinearLayout) view.findViewById(R.id.ll_search_item_title);
            container.setOnClickListener(this);

        }

        @Override
        void bind(Object o) {
            // The hot title shows the refresh icon and the switch label; the history title sets
            // only its icon and text.
            if (getItemViewType() == Type.TITLE) {
                iconView.setImageResource(R.drawable.ic_refresh_words);
                titleView.setText("热门搜索");
                switchView.setText("换一批");
            } else if (getItemViewType() == Type.HISTORY_TITLE) {
                iconView.setImageResource(R.drawable.delete);
                titleView.setText("历史记录");
            }
        }

        @Override
        public void onClick(View v) {
            if (getItemViewType() == Type.TITLE) {
                if (listener != null) {
                    // Passes the title's icon view to the listener along with the refresh request.
                    listener.onRefreshHotSearch(iconView);
                }
            } else if (getItemViewType() == Type.HISTORY_TITLE) {
                // LitePal's deleteAll with no conditions removes every stored HotSearchBean row,
                // and both history sections are then cleared so the list matches the emptied
                // table.
                DataSupport.deleteAll(HotSearchBean.class);
                sections.clearSection(Type.HISTORY_TITLE);
                sections.clearSection(Type.HISTORY);
                notifyDataSetChanged();
            }
        }
    }


    class KeywordHolder extends BaseHolder implements View.OnClickListener {

        TextView keywordView;
        HotSearchBean keyword;

        public KeywordHolder(View itemView) {
            super(itemView);
            keywordView = (TextView) itemView.findViewById(R.id.tv_search);
            itemView.setOnClickListener(this);
        }

        @Override
        void bind(Object object) {
            if (object == null) {
                return;
            }
            // Both branches set the same black color and keyword text, so hot and history rows
            // look the same.
            keyword = (HotSearchBean) object;
            if (getItemViewType() == Type.KEYWORD){
                keywordView.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.black, context.getTheme()));
                keywordView.setText(keyword.getKeywords());
            }else {
                keywordView.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.black, context.getTheme()));
                keywordView.setText(keyword.getKeywords());
            }

        }

        @Override
        public void onClick(View view) {
            HotSearchBean keyword = this.keyword instanceof HotSearchBean ? (HotSearchBean) this.keyword : (HotSearchBean) this.keyword;
            // With no listener set, the tap is ignored.
            if (listener != null) {
                listener.onSearch(keyword.getKeywords());
            }
        }
    }


    /**
     * Section keys and view types; getSpanSize, the item decoration and the holders compare
     * against them.
     */
    interface Type {
        // 标题
        int TITLE = 1;
        // 关键词
        int KEYWORD = 2;
        //历史台头
        int HISTORY_TITLE = 3;
        //历史
        int HISTORY = 4;

    }
}
