/*
 * Binds the type and description text views and the red-packet opening widget of a packet row onto
 * MinePacketAdapter.Holder. The constructor resolves each view by id from the source view and
 * casts it, failing if one is missing. unbind releases them by nulling each field.
 */
package com.nortatra.kuso.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortatra.kuso.R;
import com.nortatra.kuso.ui.component.LoadingWaitRedPacketOpen;

public class MinePacketAdapter$Holder_ViewBinding implements Unbinder {
    private MinePacketAdapter.Holder holder;

    @UiThread
    public MinePacketAdapter$Holder_ViewBinding(MinePacketAdapter.Holder holder, View source) {
        this.holder = holder;
        holder.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        holder.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
        holder.loadingWaitRedPacketOpen = Utils.findRequiredViewAsType(source, R.id.load_rpt_coin, "field 'loadingWaitRedPacketOpen'", LoadingWaitRedPacketOpen.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MinePacketAdapter.Holder holder = this.holder;
        // Because this.holder is cleared just after this check, unbinding twice raises the
        // exception instead of silently passing.
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;
        holder.tvType = null;
        holder.tvDes = null;
        holder.loadingWaitRedPacketOpen = null;
    }
}
