/*
 * Lists cached movies in a RecyclerView, one row per entry of movies, showing cover, title, user,
 * length and a check toggle. In modes other than 490 the toggle flips the movie's isCheck flag,
 * keeps selectedMovies in step with it and posts the new selection count on the default EventBus.
 * In mode 490 the toggle is hidden and a row tap opens the playback activity. isCheck lives on the
 * movie object itself, so each bind redraws the toggle from it.
 */
package com.nortatra.kuso.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.nortatra.kuso.R;
import com.nortatra.kuso.holder.CountBox;
import com.nortatra.kuso.table.CacheMovieTable;
import com.nortatra.kuso.ui.activity.PlayCacheVideoActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class CacheMovieAdapter extends RecyclerView.Adapter<CacheMovieAdapter.CacheHolder> {
	
	private Activity activity;
	private LayoutInflater inflater;
	private List<CacheMovieTable> movies;
	/**
	 * Movies the user has ticked; each one appears at most once, since the toggle checks contains
	 * before adding.
	 */
	private List<CacheMovieTable> selectedMovies;
	private int editMode;
	
	@Override
	public CacheHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(CacheHolder holder, int position) {
		bindHolder(holder, position);
	}

	public CacheHolder createHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.adapter_download, parent, false);
		return new CacheHolder(view);
	}

	public void bindHolder(CacheHolder holder, int position) {
		holder.bind(movies.get(position));
	}
	
	@Override
	public int getItemCount() {
		// A null list gives zero rows instead of an exception.
		return movies == null ? 0 : movies.size();
	}

	class CacheHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.btn_check)
		ImageView btnCheck;
		@BindView(R.id.iv_cover)
		ImageView ivCover;
		@BindView(R.id.tv_title)
		TextView tvTitle;
		@BindView(R.id.tv_user)
        TextView tvUser;
		@BindView(R.id.tv_video_length)
        TextView tvVideoLength;

		public CacheHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

	    private void bindUserInfo(final CacheMovieTable movie) {
            tvUser.setText(movie.getUserName());
            tvVideoLength.setText(movie.getTime());
            // The icon is set on every bind because a recycled holder may still show the previous
            // movie's state.
            if (movie.isCheck) {
                btnCheck.setImageResource(R.drawable.ic_delete_check);
            } else {
                btnCheck.setImageResource(R.drawable.ic_delete);
            }
	        // mode 490 lists the videos without selection boxes; tapping an item plays it
	        if (editMode == 490) {
                btnCheck.setVisibility(View.GONE);
            } else {
                btnCheck.setVisibility(View.VISIBLE);
                btnCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (movie.isCheck) {
                            movie.isCheck = false;
                            btnCheck.setImageResource(R.drawable.ic_delete);
                            if (selectedMovies.contains(movie)) {
                                selectedMovies.remove(movie);
                            }
                        } else {
                            movie.isCheck = true;
                            btnCheck.setImageResource(R.drawable.ic_delete_check);
                            if (!selectedMovies.contains(movie)) {
                                selectedMovies.add(movie);
                            }
                        }
                        // The count is posted after every toggle; for example, ticking a third
                        // movie when two are selected posts 3.
                        EventBus.getDefault().post(new CountBox(selectedMovies.size()));
                    }
                });
            }
        }
		
		public void bind(final CacheMovieTable movie) {
		    bindUserInfo(movie);
			Glide.with(activity).asBitmap().load(movie.getCoverPath()).into(ivCover);
			tvTitle.setText(movie.getVideoName());
			// The row listener is attached in every mode but acts only in mode 490, so in
			// selection mode a row tap does nothing.
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(editMode == 490) {
						PlayCacheVideoActivity.start(activity, movie);
					}
				}
			});
		}
	}
}
