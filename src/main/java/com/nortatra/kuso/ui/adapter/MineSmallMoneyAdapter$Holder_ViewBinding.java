/*
 * Attaches the description, time, status and amount text views of a money-record row to
 * MineSmallMoneyAdapter.Holder. Every view is looked up by id under the source view and cast to
 * TextView, failing when one is absent. unbind drops all four references and the holder itself.
 */
package com.nortatra.kuso.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortatra.kuso.R;

public class MineSmallMoneyAdapter$Holder_ViewBinding implements Unbinder {
    private MineSmallMoneyAdapter.Holder holder;

    @UiThread
    public MineSmallMoneyAdapter$Holder_ViewBinding(MineSmallMoneyAdapter.Holder holder, View source) {
        this.holder = holder;
        holder.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
        holder.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        holder.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        holder.tvCoins = Utils.findRequiredViewAsType(source, R.id.tv_coins, "field 'tvCoins'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineSmallMoneyAdapter.Holder holder = this.holder;
        // With this.holder nulled right after the check, only the first unbind call succeeds; any
        // later call throws.
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;
        holder.tvDes = null;
        holder.tvTime = null;
        holder.tvStatus = null;
        holder.tvCoins = null;
    }
}
