/*
 * Presents share targets as a four-column grid of icons inside a ShareDialog2. updateLogos appends
 * the targets, and each holder maps a target's label to display text. A tap dismisses the dialog
 * and shares the adapter's video through ShareUtils.shareWithRecord under that target's label.
 * Every row uses the video and dialog given to the constructor.
 */
package com.nortatra.kuso.ui.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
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
import com.nortatra.kuso.model.VideoBean;
import com.nortatra.kuso.ui.dialog.ShareDialog2;
import com.alritro.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class ShareLogoAdapter extends RecyclerView.Adapter<ShareLogoAdapter.ShareBaseViewHolder> {

    private Context context;
    private RecyclerView recyclerView;
    private ShareDialog2 dialog;

    VideoBean video;


    private List<CustomerShareLogo> logos = new ArrayList<>();

    /**
     * Context and RecyclerView must be non-null or a RuntimeException is thrown. Dialog and video
     * are stored unchecked and read only on click.
     */
    public ShareLogoAdapter(Context context, RecyclerView recyclerView,ShareDialog2 dialog,VideoBean video) {
        if (context == null || recyclerView == null) {
            throw new RuntimeException("不能为空");
        }

        this.context = context;
        this.recyclerView = recyclerView;
        this.dialog = dialog;
        this.video = video;

        this.recyclerView.setLayoutManager(new GridLayoutManager(context, 4));

    }

    /**
     * Appends rather than replaces, so calling twice with the same list shows each target twice.
     * Null data adds nothing but still triggers a full redraw.
     */
    public void updateLogos(List<CustomerShareLogo> data) {
        if (data != null){
            logos.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Delegates to the default, which returns 0 for every position, so all rows share the single
     * holder type built in createShareViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public ShareBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createShareViewHolder(parent, viewType);
    }


    @Override
    public void onBindViewHolder(final ShareBaseViewHolder holder, final int position) {
        bindShareViewHolder(holder, position);
    }

    public ShareBaseViewHolder createShareViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_fouceshare_info, parent, false);
        return new ShareLogoAdapter.ShareLogoViewHolder(view);
    }

    public void bindShareViewHolder(ShareBaseViewHolder holder, final int position) {
        holder.bind(logos.get(position));
    }

    @Override
    public int getItemCount() {
        return logos.size();
    }


    abstract class ShareBaseViewHolder extends RecyclerView.ViewHolder {

        public ShareBaseViewHolder(View itemView) {
            super(itemView);
        }

        abstract void bind(Object object);
    }

    public class ShareLogoViewHolder extends ShareLogoAdapter.ShareBaseViewHolder implements View.OnClickListener {

        private ImageView icon;
        private TextView label;

        private CustomerShareLogo logo;

        public ShareLogoViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            label = (TextView) itemView.findViewById(R.id.tv_name);

            itemView.setOnClickListener(this);
        }

        @Override
        void bind(Object object) {
            if (object != null) {
                logo = (CustomerShareLogo) object;

                // logourl is used directly as a drawable resource id. Labels equal to the QQ,
                // Wechat, QZone, WechatMoments or SinaWeibo NAME constants get fixed display
                // names; any other label is shown as it is.
                icon.setImageResource(logo.logourl);
                if (logo.label.equals(QQ.NAME)){
                    label.setText("QQ");
                }else if(logo.label.equals(Wechat.NAME)){
                    label.setText("微信");
                }else if(logo.label.equals(QZone.NAME)){
                    label.setText("QQ空间");
                }else if(logo.label.equals(WechatMoments.NAME)){
                    label.setText("微信朋友圈");
                }else if(logo.label.equals(SinaWeibo.NAME)){
                    label.setText("新浪");
                }else{
                    label.setText(logo.label);
                }

            }
        }

        /**
         * Dismisses the dialog first, then shares the constructor video's title, intro, share url,
         * image and id to the platform named by logo.label.
         */
        @Override
        public void onClick(View v) {
            if (logo != null) {
                dialog.dismiss();
                ShareUtils.shareWithRecord(context, logo.label,video.getTitle(), video.getVideo_intro(), video.getShareurl(),
                        video.getVideo_img(),video.getId());
            }
        }
    }
}
