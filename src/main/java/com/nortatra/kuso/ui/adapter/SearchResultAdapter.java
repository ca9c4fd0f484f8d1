/*
 * Shows search results in a two-column grid: an optional header view, related keyword rows and
 * video rows, each in its own SectionedList section whose key is the row's view type. Header and
 * video rows span both columns, so each video fills a row while keyword rows sit two to a row. A
 * non-empty setKeywords drops the videos, and setVideos without loadmore drops the keywords and
 * the header. The keyword last passed to setVideos is shown highlighted in video titles. A tap
 * opens the video's play screen, the more button opens a share dialog, and a keyword tap goes to
 * KeywordListener.
 */
package com.nortatra.kuso.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortatra.kuso.R;
import com.nortatra.kuso.model.DowloadModel;
import com.nortatra.kuso.model.VideoBean;
import com.nortatra.kuso.table.HotSearchBean;
import com.nortatra.kuso.ui.dialog.ShareDialog;
import com.alritro.utils.FontColorTextView;
import com.alritro.utils.GlideImageLoader;
import com.alritro.utils.IntentNavigator;
import com.alritro.utils.NumberFormatUtils;
import com.alritro.utils.SectionedList;

import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.BaseHolder> {

    private Context context;
    private LayoutInflater inflater;
    private RecyclerView recyclerView;
    private View headerView;
    /**
     * The search term from the last setVideos call, used when highlighting every bound video
     * title.
     */
    private String keyword;

    KeywordListener listener;

    private final SectionedList sections = new SectionedList();

    /**
     * Only HEADER and VIDEO are registered here; KEYWORD first receives items through setKeywords.
     */
    public SearchResultAdapter(Context context, RecyclerView recyclerView) {
        // section header
        sections.setSection(Type.HEADER, null);
        // section body
        sections.setSection(Type.VIDEO, null);
        sections.setSection(Type.VIDEO, null);

        this.context = context;
        this.recyclerView = recyclerView;
        this.inflater = LayoutInflater.from(this.context);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
            // Header and video rows take both spans; keyword rows, and any other type, take one,
            // which gives a two-column keyword grid.
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int i) {
                    int type = getItemViewType(i);
                    return (type == Type.HEADER || type == Type.VIDEO) ? 2 : 1;
                }
            });
        this.recyclerView.setLayoutManager(layoutManager);
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // Same single-item header rule as elsewhere: cleared, then one HeaderMarker only for a
        // non-null view.
        sections.clearSection(Type.HEADER);
        if (this.headerView != null) {
            sections.addItem(Type.HEADER, new HeaderMarker());
        }
        notifyDataSetChanged();
    }

    public void setVideos(List<VideoBean> videos, boolean loadmore, String keyword) {
        // Stored before the refresh so the rebound rows highlight the new term.
        this.keyword = keyword;
        // loadmore true hands the list to setSection, replacing the video rows. false first clears
        // the header and keyword sections, then adds the list to the videos already held.
        if (loadmore) {
            sections.setSection(Type.VIDEO, videos);
            notifyDataSetChanged();
        } else {
            sections.clearSection(Type.HEADER);
            sections.clearSection(Type.KEYWORD);
            sections.addSectionItems(Type.VIDEO, videos);
            notifyDataSetChanged();
        }
    }

    public void setKeywords(List<HotSearchBean> related) {
        // An empty or null list removes only the keyword rows and leaves the videos; a non-empty
        // one removes the videos so the related keywords show instead.
        if (related == null || related.size() == 0) {
            sections.clearSection(Type.KEYWORD);
        } else {
            sections.clearSection(Type.VIDEO);
            sections.setSection(Type.KEYWORD, related);
        }
        notifyDataSetChanged();
    }

    public void clearAll() {
        sections.clearSection(Type.HEADER);
        sections.clearSection(Type.KEYWORD);
        sections.clearSection(Type.VIDEO);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return sections.getSectionForPosition(position);
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseHolder h;
        switch (viewType) {
            case Type.HEADER:
                // Wraps the single stored headerView, which relies on the header section holding
                // at most one item.
                h = new HeaderHolder(headerView);
                break;
            case Type.KEYWORD:
                h = new KeywordHolder(inflater.inflate(R.layout.item_search, parent, false));
                break;
            default:
                // Every view type other than HEADER and KEYWORD gets a video row.
                h = new VideoHolder(inflater.inflate(R.layout.item_serchres, parent, false));
                break;
        }
        return h;
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        holder.bind(sections.getItem(position));
    }

    @Override
    public int getItemCount() {
        return sections.size();

    }

    public void setKeywordListener(KeywordListener listener) {
        this.listener = listener;
    }

    abstract class BaseHolder extends RecyclerView.ViewHolder {
        public BaseHolder(View itemView) {
            super(itemView);
        }

        abstract void bind(Object object);
    }

    class VideoHolder extends BaseHolder implements View.OnClickListener {

        VideoBean video;
        private ImageView coverView, moreButton;
        private FontColorTextView titleView;
        private TextView introView, durationView;

        public VideoHolder(View itemView) {
            super(itemView);
            coverView = (ImageView) itemView.findViewById(R.id.iv_short_icon);
            moreButton = (ImageView) itemView.findViewById(R.id.iv_more);
            titleView = (FontColorTextView) itemView.findViewById(R.id.tv_video_name);
            introView = (TextView) itemView.findViewById(R.id.tv_video_intro);
            durationView = (TextView) itemView.findViewById(R.id.tv_video_time);
            itemView.setOnClickListener(this);
            // Set once per holder; it reads the video field at tap time, so it always uses the
            // most recently bound video.
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Builds the share model from the bound video's id, title, nickname, video
                    // URL, cover image and length.
                    DowloadModel model = new DowloadModel(video.getId(), video.getTitle(), video.getNickname(), video.getVideo_url(), video.getVideo_img(), video.getVideo_timelen());
                    new ShareDialog(context, model, video.getVideo_intro(), video.getShareurl()).show();
                }
            });
        }

        @Override
        void bind(Object object) {
            if (object == null) {
                return;
            }
            video = (VideoBean) object;
            GlideImageLoader.loadHoriImage(coverView, video.getVideo_img());
            // The title goes through highlightText with the adapter's current keyword and red
            // (#FF0000).
            titleView.highlightText(video.getTitle(), keyword, Color.parseColor("#FF0000"));
            String timestamp = video.getVideo_timelen();
            // A length of "0" shows an empty duration; the value must be non-null, since equals is
            // called on it.
            if (!timestamp.equals("0")) {
                durationView.setText(timestamp);
            } else {
                durationView.setText("");
            }
            // The intro joins the play count as formatted by NumberFormatUtils, the views label
            // and create_at.
            introView.setText(NumberFormatUtils.formatCount(video.getPlay_num()) + "次观看 " + video.getCreate_at());
        }

        @Override
        public void onClick(View v) {
            IntentNavigator.getInstance().openPlayDetail(context, video);
        }
    }

    class HeaderHolder extends BaseHolder {

        public HeaderHolder(View itemView) {
            super(itemView);
        }

        @Override
        void bind(Object object) {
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
            keyword = (HotSearchBean) object;
            keywordView.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.black, context.getTheme()));
            keywordView.setText(keyword.getKeywords());
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // Reports the keyword text; with no listener the tap is ignored.
                listener.onKeywordClick(keyword.getKeywords());
            }
        }
    }

    public interface KeywordListener {
        void onKeywordClick(String keyword);
    }

    class HeaderMarker {

    }


    /**
     * Section keys and view types; getSpanSize gives one span only to types other than HEADER and
     * VIDEO.
     */
    interface Type {
        int HEADER = 1;
        // 视频
        int VIDEO = 2;
        // 关键词
        int KEYWORD = 3;
    }
}
