/*
 * Wires the three text views of a coin-history row into MineCoinsAdapter.Holder and later releases
 * them. The constructor looks up each view by id under the given root and casts it, failing if a
 * required view is absent. unbind clears the holder's fields.
 */
package com.nortatra.kuso.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortatra.kuso.R;

public class MineCoinsAdapter$Holder_ViewBinding implements Unbinder {
    private MineCoinsAdapter.Holder holder;

    @UiThread
    public MineCoinsAdapter$Holder_ViewBinding(MineCoinsAdapter.Holder holder, View source) {
        this.holder = holder;
        holder.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
        holder.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        holder.tvCoins = Utils.findRequiredViewAsType(source, R.id.tv_coins, "field 'tvCoins'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineCoinsAdapter.Holder holder = this.holder;
        // Clearing this.holder right after this check makes unbind one-shot: a second call finds
        // null and throws.
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;
        holder.tvDes = null;
        holder.tvTime = null;
        holder.tvCoins = null;
    }
}
