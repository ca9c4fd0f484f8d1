/*
 * Shows cached videos in a list whose rows can be swiped open to reveal a delete button, and a tap
 * on a row's content opens the playback activity. setMovies replaces the list and redraws
 * everything, while addMovie puts a new entry on top. The delete button removes the stored record
 * by local path, then drops the row, and once nothing is left it notifies the OnEmptyListener.
 */
package com.nortatra.kuso.ui.adapter;

import android.app.Activity;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.nortatra.kuso.R;
import com.nortatra.kuso.table.CacheMovieTable;
import com.nortatra.kuso.ui.activity.PlayCacheVideoActivity;
import com.nortatra.kuso.ui.component.SwipeMenuLayout;

import java.util.List;

public class CachevideoFragmentAdapter extends RecyclerView.Adapter<CachevideoFragmentAdapter.CacheHolder> {

    private Activity activity;
    private LayoutInflater inflater;
    private List<CacheMovieTable> movies;
    /**
     * Optional; it is consulted only when a deletion leaves the list empty.
     */
    OnEmptyListener deleteListener;

    public CachevideoFragmentAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    public void setMovies(List<CacheMovieTable> movies) {
        this.movies = movies;
        notifyDataSetChanged();
    }

    /**
     * Ignored until setMovies has supplied a list; the list passed to setMovies is changed in
     * place, so the caller sees the new entry too.
     */
    public void addMovie(CacheMovieTable movie) {
        if (movies != null) {
            // Inserting at index 0 and announcing only position 0 lets the view add one top row
            // without a full redraw.
            movies.add(0, movie);
            notifyItemInserted(0);
        }
    }

    @Override
    public CacheHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(CacheHolder holder, int position) {
        bindHolder(holder, position);
    }

    public CacheHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_download_fragment, parent, false);
        return new CacheHolder(view);
    }

    public void bindHolder(final CacheHolder holder, int position) {
        final CacheMovieTable movie = movies.get(position);
        holder.bind(movie);
        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is removed only when deleting the record reports success; on failure the
                // list and the view stay as they were.
                if(CacheMovieTable.deleteByPath(movie.getLocalPath())) {
                    // The position is read at click time rather than captured at bind, because
                    // earlier removals shift the rows below them.
                    movies.remove(holder.getAdapterPosition());
                    notifyItemRemoved(holder.getAdapterPosition());
                    // The swipe menu is closed so this holder, which can be reused for another
                    // row, does not come back with its menu open.
                    holder.swip.closeMenu();
                    if(movies.size() == 0 && deleteListener != null) {
                        deleteListener.onEmpty();
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return movies == null ? 0 : movies.size();
    }

    class CacheHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_cover)
        ImageView ivCover;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_user)
        TextView tvUser;
        @BindView(R.id.tv_video_length)
        TextView tvVideoLength;
        @BindView(R.id.btnDelete)
        Button btnDelete;
        @BindView(R.id.swip)
        SwipeMenuLayout swip;
        @BindView(R.id.constra_container)
        ConstraintLayout constra_container;

        public CacheHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void bindUserInfo(final CacheMovieTable movie) {
            tvUser.setText(movie.getUserName());
            tvVideoLength.setText(movie.getTime());
        }

        public void bind(final CacheMovieTable movie) {
            bindUserInfo(movie);
            Glide.with(activity).asBitmap().load(movie.getCoverPath()).into(ivCover);
            tvTitle.setText(movie.getVideoName());
            constra_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PlayCacheVideoActivity.start(activity, movie);
                }
            });
        }
    }

    public void setDeleteListener(OnEmptyListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public interface OnEmptyListener{
        void onEmpty();
    }
}
