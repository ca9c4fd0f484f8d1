/*
 * Assigns ShareIncomeActivity's six view fields from the given root view and nulls them again in
 * unbind. Each lookup checks that the id exists and that the view has the expected type. No
 * listeners are set, so unbinding only clears fields.
 */
package com.nortatra.kuso.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortatra.kuso.R;
import com.nortatra.kuso.ui.component.RoundCornerImageView;

public class ShareIncomeActivity_ViewBinding implements Unbinder {
    private ShareIncomeActivity target;

    @UiThread
    public ShareIncomeActivity_ViewBinding(ShareIncomeActivity target, View source) {
        this.target = target;

        // A missing id or a wrong view type throws here, with the field name in the message.
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", RelativeLayout.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvRedpacketNum = Utils.findRequiredViewAsType(source, R.id.tv_redpacket_num, "field 'tvRedpacketNum'", TextView.class);
        target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
        target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'ivUserIcon'", RoundCornerImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target first lets the method null the fields through the local, while a second
        // call finds null and throws.
        ShareIncomeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.llContent = null;
        target.llShare = null;
        target.tvUserName = null;
        target.tvRedpacketNum = null;
        target.ivQrcode = null;
        target.ivUserIcon = null;
    }
}
