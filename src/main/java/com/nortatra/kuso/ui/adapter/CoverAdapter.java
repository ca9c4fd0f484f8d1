/*
 * Shows up to six cover bitmaps in a six-column grid and mirrors the chosen one into a separate
 * preview image. setBitmaps replaces the list and triggers a full rebind; while binding, each
 * holder compares its position with the shared selectedIndex, highlights the match and pushes that
 * bitmap into the preview. Tapping a cover changes selectedIndex and rebinds every row, so the
 * highlight and the preview move together.
 */
package com.nortatra.kuso.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nortatra.kuso.R;

import java.util.ArrayList;
import java.util.List;

public class CoverAdapter extends RecyclerView.Adapter<CoverAdapter.CoverHolder> {

	private Activity activity;
	private RecyclerView recyclerView;
	private ImageView previewView;
	int spanCount = 0;
	private List<Bitmap> bitmaps = new ArrayList<>();
	/**
	 * Adapter position of the highlighted cover, starting at the first. setBitmaps does not reset
	 * it, so after a shorter list is loaded an index past its end highlights nothing.
	 */
	public int selectedIndex = 0;

	public CoverAdapter(Context context, RecyclerView recyclerView, ImageView previewView,int spanCount) {
		if (context == null || recyclerView == null) {
			throw new RuntimeException("不能为空");
		}
		// The context must be an Activity; any other Context type makes this cast throw
		// ClassCastException.
		this.activity = (Activity) context;
		this.recyclerView = recyclerView;
		this.previewView = previewView;
		this.spanCount = spanCount;
		// Six columns match the six-item cap in setBitmaps, so all covers fit on one row.
		this.recyclerView.setLayoutManager(new GridLayoutManager(context, 6));
	}

	public void setBitmaps(List<Bitmap> bitmaps) {
		List<Bitmap> items = bitmaps;
		// Only the first six are kept: for 10 bitmaps, indices 0 to 5. addAll copies the subList's
		// elements into this adapter's own list.
		if (bitmaps.size() > 6) {
			items = bitmaps.subList(0, 6);
		}
		this.bitmaps.clear();
		this.bitmaps.addAll(items);
		notifyDataSetChanged();
	}

	public class CoverHolder extends RecyclerView.ViewHolder {

		private ImageView coverView;
		private Bitmap bitmap;
		private RelativeLayout contentLayout;

		public CoverHolder(View itemView) {
			super(itemView);
			coverView = (ImageView) itemView.findViewById(R.id.iv_cover);
			contentLayout = (RelativeLayout) itemView.findViewById(R.id.rl_item_content);
		}

		void bind(Bitmap bitmap, int position) {
			this.bitmap = bitmap;
			// Because every full rebind passes through here, the preview ends up showing the
			// bitmap at selectedIndex once that row is bound.
			if (position == selectedIndex) {
				contentLayout.setBackgroundColor(Color.parseColor("#ff0000"));
				previewView.setImageBitmap(bitmap);
			} else {
				contentLayout.setBackgroundColor(Color.TRANSPARENT);
			}
			// A null entry gets no image and no new click listener, so it cannot be selected by
			// tapping.
			if (null != bitmap) {
				coverView.setImageBitmap(bitmap);
				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Uses the position captured at bind time; the full rebind clears the old
						// highlight and draws the new one.
						selectedIndex = position;
						notifyDataSetChanged();
					}
				});
			}
		}
	}

	@Override
	public int getItemCount() {
		return bitmaps.size();
	}

	@Override
	public CoverHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createCoverHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(CoverHolder holder, int position) {
		bindCoverHolder(holder, position);
	}

	public CoverHolder createCoverHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(activity).inflate(R.layout.item_videocover, parent, false);
		return new CoverHolder(view);
	}

	public void bindCoverHolder(CoverHolder holder, final int position) {
		holder.bind(bitmaps.get(position), position);
	}
}
