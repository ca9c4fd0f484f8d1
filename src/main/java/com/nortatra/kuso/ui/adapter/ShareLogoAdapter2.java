/*
 * Fills a horizontal row of share targets for a share dialog and runs the matching action when one
 * is tapped. The constructor fixes the context, target RecyclerView, dialog, shared content and
 * link, and puts a horizontal LinearLayoutManager on the RecyclerView. addLogos then appends
 * entries. Adapter position 0 is always an empty spacer of view type 1, so every logo sits one
 * position after its list index. LogoHolder maps platform names to display text when bound. On
 * click it branches on the logo label to copy the link, open the report dialog, call the download
 * listener, post a delete event or share to the platform.
 */
package com.nortatra.kuso.ui.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.nortatra.kuso.R;
import com.nortatra.kuso.model.CustomerShareLogo;
import com.nortatra.kuso.model.DowloadModel;
import com.nortatra.kuso.presenter.common.EventPoster;
import com.nortatra.kuso.ui.dialog.DisLikeDialog;
import com.nortatra.kuso.ui.dialog.ShareDialog;
import com.alritro.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class ShareLogoAdapter2 extends RecyclerView.Adapter<ShareLogoAdapter2.BaseHolder> {
    private Context context;
    private RecyclerView recyclerView;
    private List<CustomerShareLogo> logos = new ArrayList<>();
    private ShareDialog shareDialog;//关闭弹窗用
    private DowloadModel model;//分享信息
    private String shareText;//标题、文描
    private String linkUrl;//分享给好友明地址
    DownloadListener downloadListener;//下载接口

    /**
     * Only context and recyclerView are checked; the dialog, model and strings are stored as given
     * and used later by clicks.
     */
    public ShareLogoAdapter2(Context context, RecyclerView recyclerView, ShareDialog shareDialog, DowloadModel model, String shareText, String linkUrl) {
        if (context == null || recyclerView == null)
            throw new RuntimeException("不能为空");
        this.context = context;
        this.recyclerView = recyclerView;
        this.shareDialog = shareDialog;
        this.model = model;
        this.shareText = shareText;
        this.linkUrl = linkUrl;

        // Sets the layout manager here but does not attach this adapter to the RecyclerView.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * Appends rather than replaces, so calling this twice shows both batches; a null list just
     * triggers a redraw.
     */
    public void addLogos(List<CustomerShareLogo> newLogos) {
        if (newLogos != null)
            logos.addAll(newLogos);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // View type 1 marks the spacer; all other positions use the default type and get the
        // inflated logo layout.
        if (position == 0)
            return 1;
        return super.getItemViewType(position);
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        bindHolder(holder, position);
    }

    public BaseHolder createHolder(ViewGroup parent, int viewType) {
        BaseHolder holder;
        if (viewType == 1) {
            TextView view = new TextView(context);
            // The spacer has a fixed width of 58 pixels and wrap-content height.
            view.setLayoutParams(new GridLayoutManager.LayoutParams(58, GridLayoutManager.LayoutParams.WRAP_CONTENT));
            holder = new TextHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_share_info, parent, false);
            holder = new LogoHolder(view);
        }
        return holder;
    }

    public void bindHolder(BaseHolder holder, int position) {
        // position 0 is a leading spacer item
        if (position != 0) {
            // Shifts by one to skip the spacer: with three logos the adapter has four items,
            // position 1 binds logos[0] and position 3 binds logos[2].
            holder.bind(logos.get(position - 1));
        }
    }

    @Override
    public int getItemCount() {
        // One more than the logo count for the spacer, so an empty list still yields one item.
        return logos.size() + 1;
    }

    abstract class BaseHolder extends RecyclerView.ViewHolder {
        public BaseHolder(View itemView) {
            super(itemView);
        }

        abstract void bind(Object object);
    }

    public class TextHolder extends BaseHolder {

        public TextHolder(View itemView) {
            super(itemView);
        }

        @Override
        void bind(Object object) {
        }
    }

    public class LogoHolder extends BaseHolder implements View.OnClickListener {
        private ImageView iconView;
        private TextView nameView;
        /**
         * Holds the last bound logo so the click handler knows which action to run; it stays null
         * until bind receives a non-null object.
         */
        private CustomerShareLogo shareLogo;

        public LogoHolder(View itemView) {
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
            // Labels that match a share SDK platform NAME constant get a display name; any other
            // label, such as the action entries, is shown as is.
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
                // Each branch compares the label string exactly, so these labels must match the
                // entries built by the caller character for character.
                if (shareLogo.label.equals("复制链接")) {
                    ClipboardManager systemService = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    systemService.setText(linkUrl);
                    Toast.makeText(context, "已复制链接", Toast.LENGTH_SHORT).show();
                    // Dismisses only after the link is copied and the toast is queued.
                    shareDialog.dismiss();
                } else if (shareLogo.label.equals("报错")) {

                    // Opens the report dialog for the current video id and records a count event
                    // with id "7" before closing the share dialog.
                    new DisLikeDialog(context, model.videoId).show();
                    CountEvent event = new CountEvent();
                    event.setEventId("7");
                    event.addKeyValue("报错", "报错");
                    JAnalyticsInterface.onEvent(context, event);
                    shareDialog.dismiss();
                } else if (shareLogo.label.equals("下载")) {

                    // Unlike the other branches, the download path leaves the share dialog open;
                    // it records a count event with id "8".
                    downloadListener.onDownload();
                    CountEvent event = new CountEvent();
                    event.setEventId("8");
                    event.addKeyValue("下载", "下载");
                    JAnalyticsInterface.onEvent(context, event);
                } else if (shareLogo.label.equals("删除")) {
                    // Deletion is signalled through EventPoster rather than handled here.
                    EventPoster.postDelete();
                    shareDialog.dismiss();
                } else {
                    // Any other label is treated as a share SDK platform name and passed to
                    // ShareUtils with the model's title and cover URL, the share text and the
                    // link.
                    shareDialog.dismiss();
                    ShareUtils.shareToPlatform(context, shareLogo.label, model.title, shareText, linkUrl, model.covelUrl);
                }


            }
        }
    }

    public interface DownloadListener {
        void onDownload();
    }

    /**
     * onClick calls this listener directly for the download entry, so it needs to be set before
     * that entry can be tapped.
     */
    public void setDownloadListener(DownloadListener listener) {
        this.downloadListener = listener;
    }
}
