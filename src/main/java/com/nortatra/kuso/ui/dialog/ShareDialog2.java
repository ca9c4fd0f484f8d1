/*
 * Shows a centred dialog with a promotional line and four share targets for one video, displayed
 * through ShareLogoAdapter. onCreate inflates the layout, styles one character of the intro text,
 * sizes the window to 94% of the display width and gives the adapter a fixed list of labels and
 * icon resources. The adapter also receives the RecyclerView, this dialog and the video.
 */
package com.nortatra.kuso.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.nortatra.kuso.R;
import com.nortatra.kuso.model.CustomerShareLogo;
import com.nortatra.kuso.model.VideoBean;
import com.nortatra.kuso.ui.adapter.ShareLogoAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog2 extends Dialog {
    private VideoBean video;
    private TextView introView;
    private RecyclerView shareList;
    private ImageView closeView;
    private Activity activity;

    public ShareDialog2(@NonNull Context context, VideoBean video) {
        super(context);
        // The context must be an Activity, or this cast throws ClassCastException; it is used for
        // inflating and for reading the display width.
        activity = (Activity) context;
        this.video = video;
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView below, because the platform rejects window features
        // requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        // A transparent window background lets the inflated layout's own background and corners
        // show.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_fouceshare, null, false);
        introView = (TextView) view.findViewById(R.id.tv_intro);
        shareList = (RecyclerView) view.findViewById(R.id.rc_shareitem);
        closeView = (ImageView) view.findViewById(R.id.iv_cancel);

        // enlarge, colour and bolden the "1"
        SpannableString ss = new SpannableString("网络不给力，分享 1 次为您加速");
        // The offsets 9 to 10 cover exactly one character, so any edit to the string must move all
        // three spans with it.
        ss.setSpan(new RelativeSizeSpan(1.5f), 9, 10, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#f10000")), 9, 10, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.BOLD), 9, 10, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        introView.setText(ss);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });

        setContentView(view);
        getWindow().setGravity(Gravity.CENTER);
        // The multiply is done in double, cast to int, then divided as an integer: a 1080 px
        // display gives 10152 / 10 = 1015 px.
        int width = (int) (activity.getWindowManager().getDefaultDisplay().getWidth() * 9.4) / 10;
        getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        ShareLogoAdapter shareLogoAdapter = new ShareLogoAdapter(activity, shareList, this, this.video);
            shareList.setAdapter(shareLogoAdapter);

            // The list order is QQ, WeChat, QZone, WeChat Moments; each entry pairs a share
            // platform name with a drawable resource id.
            List<CustomerShareLogo> logoStrings = new ArrayList<>();
            CustomerShareLogo logoString = new CustomerShareLogo();
            logoString.label = QQ.NAME;
            logoString.logourl = R.drawable.ssdk_oks_classic_qq;

            CustomerShareLogo catlogoString = new CustomerShareLogo();
            catlogoString.label = Wechat.NAME;
            catlogoString.logourl = R.drawable.ssdk_oks_classic_wechat;

            CustomerShareLogo asklogoString = new CustomerShareLogo();
            asklogoString.label = QZone.NAME;
            asklogoString.logourl = R.drawable.ssdk_oks_classic_qzone;

            CustomerShareLogo frindlogoString = new CustomerShareLogo();
            frindlogoString.label = WechatMoments.NAME;
            frindlogoString.logourl = R.drawable.ssdk_oks_classic_wechatmoments;

            logoStrings.add(logoString);
            logoStrings.add(catlogoString);
            logoStrings.add(asklogoString);
            logoStrings.add(frindlogoString);

            shareLogoAdapter.updateLogos(logoStrings);
    }
}
