/*
 * Lists saved drafts stored as LitePal DraftsTable rows and routes each row's controls to editing,
 * previewing, publishing or deleting the draft. setData fills the drafts list, and each
 * DraftViewHolder binds one draft and captures its adapter position in click listeners. Every
 * action first checks that the draft's video file still exists. If it is gone, the holder shows a
 * message and calls removeItem, which also deletes the matching database rows and reports the
 * remaining count to the optional DraftDeleteListener. The edit and publish actions hand the draft
 * on through the static AppState fields.
 */
package com.nortatra.kuso.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nortatra.kuso.AppState;
import com.nortatra.kuso.R;
import com.nortatra.kuso.table.DraftsTable;
import com.alritro.utils.GlideImageLoader;
import com.alritro.utils.IntentNavigator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class DraftsAdapter extends RecyclerView.Adapter<DraftsAdapter.DraftViewHolder> {

    private Context context;
    private RecyclerView recyclerView;
    private List<DraftsTable> drafts = new ArrayList<>();
    private LayoutInflater inflater;
    DraftDeleteListener listener;

    public DraftsAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.inflater = LayoutInflater.from(this.context);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
    }

    /**
     * With refresh the list is replaced and fully redrawn. Otherwise data is appended and only the
     * new range is announced, starting at the old size: 5 drafts plus 3 new gives
     * notifyItemRangeInserted(5, 3). data must be non-null in both modes, since addAll is called
     * on it either way.
     */
    public void setData(List<DraftsTable> data, boolean refresh) {
        if (refresh) {
            drafts.clear();
            drafts.addAll(data);
            notifyDataSetChanged();
        } else {
            drafts.addAll(data);
            notifyItemRangeInserted(drafts.size() - data.size(), data.size());
        }
    }

    @Override
    public DraftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_drafts, parent, false);
        return new DraftViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(DraftViewHolder holder, int position) {
        holder.bind(drafts.get(position), position);
    }

    @Override
    public int getItemCount() {
        return drafts.size();
    }

    class DraftViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView createTimeView, videoTimeView, publishView;
        TextView deleteView;
        RelativeLayout contentLayout;
        DraftsTable draft;

        public DraftViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_short_icon);
            videoTimeView = (TextView) itemView.findViewById(R.id.tv_videotime);
            createTimeView = (TextView) itemView.findViewById(R.id.tv_video_createtime);
            publishView = (TextView) itemView.findViewById(R.id.tv_publish);
            deleteView = (TextView) itemView.findViewById(R.id.tv_delete_drafts);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.rl_content);
        }

        /**
         * Each click listener captures the position passed at bind time. removeItem's
         * range-changed notification rebinds the later rows, so their captured positions move down
         * with the list.
         */
        void bind(Object data, final int position) {
            if (data != null) {
                draft = (DraftsTable) data;
                GlideImageLoader.loadFileImage(icon, draft.getPicFileName());
                createTimeView.setText(draft.getDate());
                videoTimeView.setText(draft.getTimelen());
                deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeItem(position);
                    }
                });
                contentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A missing file makes the draft unusable, so the row is dropped from both
                        // the list and the database instead of opening the editor.
                        if (!fileExists(draft.getFileName())) {
                            Toast.makeText(context, R.string.uploadfail_no_file, Toast.LENGTH_SHORT).show();
                            removeItem(position);
                        } else {
                            // Before navigating, the editor entry sets AppState.draftMode to 1
                            // and the publish entry sets it to 2. Both store this draft in
                            // AppState.draftsTable first.
                            AppState.draftMode = 1;
                            AppState.draftsTable = draft;
                            IntentNavigator.getInstance().openVideoCut(context, draft.getFileName());
                        }
                    }
                });
                // Tapping the thumbnail only previews the video and leaves AppState untouched.
                icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!fileExists(draft.getFileName())) {
                            Toast.makeText(context, R.string.uploadfail_no_file, Toast.LENGTH_SHORT).show();
                            removeItem(position);
                        } else {
                            IntentNavigator.getInstance().openVideoPreview(context, draft.getFileName());
                        }
                    }
                });
                publishView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!fileExists(draft.getFileName())) {
                            Toast.makeText(context, R.string.uploadfail_no_file, Toast.LENGTH_SHORT).show();
                            removeItem(position);
                        } else {
                            // The publish entry forwards the duration and video type stored with
                            // the draft to the information screen.
                            AppState.draftMode = 2;
                            AppState.draftsTable = draft;
                            IntentNavigator.getInstance().openVideoInformation(context, draft.getFileName(), draft.getTimelen(), draft.getVideoType(), false);
                        }
                    }
                });
            }
        }

        /**
         * The bounds check skips removal when the list has already shrunk below the captured
         * position. After notifyItemRemoved, the rows past the gap are re-announced as changed
         * unless the removed row was the last one. With 4 drafts and position 1 removed, 3 remain,
         * and rows 1 and 2 are re-announced, a count of 3 - 1 = 2.
         */
        private void removeItem(int position) {
            if (position < drafts.size()) {
                drafts.remove(position);
                notifyItemRemoved(position);
                if (position != drafts.size()) {
                    notifyItemRangeChanged(position, drafts.size() - position);
                }
                // Deletes every DraftsTable row whose fileName equals this holder's draft file, so
                // duplicate rows for the same file all go at once.
                DataSupport.deleteAll(DraftsTable.class,"fileName= ?",draft.getFileName());
                if(listener!=null){
                    listener.onDraftDeleted(drafts.size());
                }
            }
        }
    }

    public void setListener(DraftDeleteListener listener) {
        this.listener = listener;
    }

    /**
     * Returns false rather than throwing when the check fails. For a null path the File
     * constructor throws NullPointerException, and the catch absorbs it.
     */
    public boolean fileExists(String path) {
        boolean result = false;
        try {
            File file = new File(path);
            if (file.exists()) {
                result = true;
            }
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * Receives the number of drafts left after each removal, for example 0 when the last one was
     * deleted.
     */
    public interface DraftDeleteListener{
        void onDraftDeleted(int count);
    }


}
