/*
 * Lays out a person's page as one list: an optional header view, a run of video rows, then an
 * optional footer view. A SectionedList holds three sections keyed 1, 2 and 3. The section number
 * of a position doubles as the view type: createPersonViewHolder wraps the stored header or footer
 * view for types 1 and 3 and inflates a video row otherwise. setHeaderView and setFooterView put a
 * placeholder item in their section, updateData fills section 2, and every position is bound
 * through dataManager.getItem.
 */
package com.nortatra.kuso.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortatra.kuso.R;
import com.nortatra.kuso.model.DowloadModel;
import com.nortatra.kuso.model.VideoBean;
import com.nortatra.kuso.ui.dialog.ShareDialog;
import com.alritro.utils.GlideImageLoader;
import com.alritro.utils.IntentNavigator;
import com.alritro.utils.NumberFormatUtils;
import com.alritro.utils.SectionedList;

import java.util.List;

public class PersonDataAdapter extends RecyclerView.Adapter<PersonDataAdapter.PersonDataBaseViewHolder> {

    private Context context;
    private RecyclerView recyclerView;

    private LayoutInflater inflater;
    private final SectionedList dataManager = new SectionedList();
    private View headerView;
    private View footerView;


    /**
     * Registers the three sections empty, then installs a LinearLayoutManager on the given view,
     * replacing any manager set before.
     */
    public PersonDataAdapter(Context context, RecyclerView recyclerView) {
        // sections: 1 header, 2 videos, 3 footer
        dataManager.setSection(1, null);
        dataManager.setSection(2, null);
        dataManager.setSection(3, null);

        this.context = context;
        this.recyclerView = recyclerView;
        this.inflater = LayoutInflater.from(this.context);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
    }

    /**
     * Stores the view and empties section 1. A non-null view then gets a single HeaderItem
     * placeholder, so the header occupies exactly one position. HeaderViewHolder ignores what it
     * is bound to and shows the stored view itself. A full redraw follows because the item count
     * may change by one.
     */
    public void setHeaderView(View view) {
        headerView = view;
        dataManager.clearSection(1);
        if (headerView != null) {
            dataManager.addItem(1, new HeaderItem());
        }
        notifyDataSetChanged();
    }

    /**
     * Same as setHeaderView, applied to section 3 and the footer view.
     */
    public void setFooterView(View view) {
        footerView = view;
        dataManager.clearSection(3);
        if (footerView != null) {
            dataManager.addItem(3, new FooterItem());
        }
        notifyDataSetChanged();
    }

    /**
     * Refresh replaces section 2 wholesale; otherwise items are appended and the inserted range is
     * worked out from the total size. Example: a header, 10 videos, a footer and 5 new videos give
     * size 17, so the start is 17 - 1 - 5 = 11, right after the header and the first ten videos.
     */
    public void updateData(List<VideoBean> data, boolean refresh) {
        if (refresh) {
            dataManager.setSection(2, data);
            notifyDataSetChanged();
        } else {
            dataManager.addSectionItems(2, data);
            notifyItemRangeInserted(dataManager.size() - (footerView != null ? 1 : 0) - data.size(), data.size());
        }
    }

    /**
     * Returns section number 1, 2 or 3 for the position, which onCreateViewHolder then receives as
     * viewType.
     */
    @Override
    public int getItemViewType(int position) {
        return dataManager.getSectionForPosition(position);
    }

    @Override
    public PersonDataBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPersonViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final PersonDataBaseViewHolder holder, final int position) {
        bindPersonViewHolder(holder, position);
    }

    /**
     * Header and footer holders wrap the single stored View instance each time one is created
     * instead of inflating a new view. Any type other than 1 or 3 gets a video row.
     */
    public PersonDataBaseViewHolder createPersonViewHolder(ViewGroup parent, int viewType) {
        PersonDataBaseViewHolder viewHolder;
        switch (viewType) {
            case 1:
                viewHolder = new HeaderViewHolder(headerView);
                break;
            case 3:
                viewHolder = new FooterViewHolder(footerView);
                break;
            default:
                viewHolder = new PersonVideoViewHolder(inflater.inflate(R.layout.item_persondata, parent, false));
                break;
        }
        return viewHolder;
    }

    public void bindPersonViewHolder(PersonDataBaseViewHolder holder, int position) {
        holder.bind(dataManager.getItem(position));
    }

    @Override
    public int getItemCount() {
        return dataManager.size();
    }

    abstract class PersonDataBaseViewHolder extends RecyclerView.ViewHolder {

        public PersonDataBaseViewHolder(View itemView) {
            super(itemView);
        }

        abstract void bind(Object object);
    }

    /**
     * Video row with thumbnail, title, play count with creation time, duration and a more button.
     * Both click handlers read the video field set by the latest bind.
     */
    class PersonVideoViewHolder extends PersonDataBaseViewHolder implements View.OnClickListener {
        private ImageView icon;
        private TextView titleView;
        private TextView introView;
        private TextView timeView;
        private ImageView moreButton;

        VideoBean video;

        public PersonVideoViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_short_icon);
            moreButton = (ImageView) itemView.findViewById(R.id.iv_more);
            titleView = (TextView) itemView.findViewById(R.id.tv_video_name);
            introView = (TextView) itemView.findViewById(R.id.tv_video_intro);
            timeView = (TextView) itemView.findViewById(R.id.tv_videotime);

            itemView.setOnClickListener(this);
            // The more button packs the video's id, title, nickname, url, image and length into a
            // DowloadModel and opens a ShareDialog with it, plus the intro text and share url.
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DowloadModel data = new DowloadModel(video.getId(),video.getTitle(),video.getNickname(),video.getVideo_url(),video.getVideo_img(),video.getVideo_timelen());
                    ShareDialog miniScheduleDialog = new ShareDialog(context, data,video.getVideo_intro(),video.getShareurl());
                    miniScheduleDialog.show();
                }
            });
        }

        @Override
        void bind(Object object) {
            if (object != null) {
                video = (VideoBean) object;
                GlideImageLoader.loadHoriImage(icon, video.getVideo_img());
                titleView.setText(video.getTitle());
                // The intro line is the formatted play count, the literal "次观看 " and the creation
                // time, in that order.
                introView.setText(NumberFormatUtils.formatCount(video.getPlay_num()) + "次观看 " + video.getCreate_at());
                String time =  video.getVideo_timelen();
                // time must be non-null. A value of "0" shows no length.
                if(!time.equals("0")){
                    timeView.setText(time);
                } else {
                    timeView.setText("");
                }

            }
        }

        /**
         * Opens the play detail page for every video; there is no type-based branch here.
         */
        @Override
        public void onClick(View v) {
            IntentNavigator.getInstance().openPlayDetail(context, video);
        }
    }

    /**
     * Header and footer holders have empty bind methods because their content is the supplied
     * view, set up by whoever built it.
     */
    class HeaderViewHolder extends PersonDataBaseViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        void bind(Object object) {

        }
    }

    class FooterViewHolder extends PersonDataBaseViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        void bind(Object object) {

        }
    }

    /**
     * Placeholder objects stored in sections 1 and 3 so those positions exist in dataManager; they
     * carry no data.
     */
    class HeaderItem {
        public HeaderItem() {
        }
    }

    class FooterItem {
        public FooterItem() {
        }
    }


}
