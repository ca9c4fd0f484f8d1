/*
 * Fills a horizontal row of share targets for sharing an image; a tap closes the dialog and hands
 * the bitmap to the chosen platform. The constructor stores the context, RecyclerView, dialog,
 * bitmap and title and sets a horizontal LinearLayoutManager, and addLogos appends entries.
 * Position 0 is always an empty spacer of view type 1, so logo i is shown at adapter position i +
 * 1 and getItemCount is the logo count plus one. Every logo takes the same click path, with its
 * label used as the platform name.
 */
package com.nortatra.kuso.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.nortatra.kuso.R;
import com.nortatra.kuso.model.CustomerShareLogo;
import com.nortatra.kuso.ui.dialog.SharePicDialog;
import com.alritro.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class SharePicAdapter extends RecyclerView.Adapter<SharePicAdapter.PicBaseHolder> {
    private Context context;
    private RecyclerView recyclerView;
    private List<CustomerShareLogo> logos = new ArrayList<>();
    private SharePicDialog picDialog;
    private Bitmap bitmap;
    private final String shareTitle;

    /**
     * Throws on a null context or RecyclerView; the dialog, bitmap and title are stored unchecked.
     */
    public SharePicAdapter(Context context, RecyclerView recyclerView, SharePicDialog picDialog, Bitmap bitmap, String shareTitle) {
        if (context == null || recyclerView == null)
            throw new RuntimeException("不能为空");
        this.context = context;
        this.recyclerView = recyclerView;
        this.picDialog = picDialog;
        this.bitmap = bitmap;
        this.shareTitle = shareTitle;
        this.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * Appends to the current entries; a null list leaves them as they are but still redraws.
     */
    public void addLogos(List<CustomerShareLogo> newLogos) {
        if (newLogos != null)
            logos.addAll(newLogos);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 gets type 1, which createHolder turns into the bare spacer TextView.
        if (position == 0)
            return 1;
        return super.getItemViewType(position);
    }

    @Override
    public PicBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(PicBaseHolder holder, int position) {
        bindHolder(holder, position);
    }

    public PicBaseHolder createHolder(ViewGroup parent, int viewType) {
        PicBaseHolder holder;
        if (viewType == 1) {
            TextView view = new TextView(context);
            // The spacer width is a fixed 58 pixels with wrap-content height.
            view.setLayoutParams(new GridLayoutManager.LayoutParams(58, GridLayoutManager.LayoutParams.WRAP_CONTENT));
            holder = new PicTextHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_share_info, parent, false);
            holder = new PicLogoHolder(view);
        }
        return holder;
    }

    public void bindHolder(PicBaseHolder holder, int position) {
        // position 0 is a leading spacer item
        if (position != 0) {
            // Example: with two logos, positions 1 and 2 bind logos[0] and logos[1], and position
            // 0 binds nothing.
            holder.bind(logos.get(position - 1));
        }
    }

    @Override
    public int getItemCount() {
        // Counts the spacer, so an empty logo list still gives one item.
        return logos.size() + 1;
    }

    abstract class PicBaseHolder extends RecyclerView.ViewHolder {
        public PicBaseHolder(View itemView) {
            super(itemView);
        }

        abstract void bind(Object object);
    }

    public class PicTextHolder extends PicBaseHolder {

        public PicTextHolder(View itemView) {
            super(itemView);
        }

        @Override
        void bind(Object object) {
        }
    }

    public class PicLogoHolder extends PicBaseHolder implements View.OnClickListener {
        private ImageView iconView;
        private TextView nameView;
        /**
         * Set by bind and read by onClick; null until the first non-null bind.
         */
        private CustomerShareLogo shareLogo;

        public PicLogoHolder(View itemView) {
            super(itemView);
            {
                iconView = itemView.findViewById(R.id.iv_icon);
                nameView = itemView.findViewById(R.id.tv_name);
            }
            itemView.setOnClickListener(this);
        }

        public void bind(Object object) {
            if (object == null)
                return;
            shareLogo = (CustomerShareLogo) object;
            iconView.setImageResource(shareLogo.logourl);
            // Known share SDK platform names get display text; other labels are shown unchanged.
            if (shareLogo.label.equals(QQ.NAME)) {
                nameView.setText("QQ");
            } else if (shareLogo.label.equals(Wechat.NAME)) {
                nameView.setText("微信");
            } else if (shareLogo.label.equals(QZone.NAME)) {
                nameView.setText("QQ空间");
            } else if (shareLogo.label.equals(WechatMoments.NAME)) {
                nameView.setText("微信朋友圈");
            } else if (shareLogo.label.equals(SinaWeibo.NAME)) {
                nameView.setText("新浪");
            } else {
                nameView.setText(shareLogo.label);
            }

        }

        @Override
        public void onClick(View v) {
            if (shareLogo != null) {

                // Dismisses the dialog first, then shares using the label as the platform name,
                // the stored bitmap and the title.
                picDialog.dismiss();
                ShareUtils.shareImage(context, shareLogo.label, bitmap, shareTitle);

            }
        }
    }
}
