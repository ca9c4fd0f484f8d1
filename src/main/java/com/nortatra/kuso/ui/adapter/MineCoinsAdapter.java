/*
 * Shows a list of coin records in a RecyclerView, one row per MineCoinsBean.ResultBean. Callers
 * feed rows through addItems, which either appends or replaces and then redraws the whole list.
 * Each Holder maps the record's type to a label and a text color for the coin amount. The two
 * colors are resolved once from resources in the constructor and shared by all holders.
 */
package com.nortatra.kuso.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortatra.kuso.R;
import com.nortatra.kuso.model.MineCoinsBean;

import java.util.ArrayList;
import java.util.List;

public class MineCoinsAdapter extends RecyclerView.Adapter<MineCoinsAdapter.Holder> {
    int redColor;//红色
    int coinColor;
    private Context context;
    private List<MineCoinsBean.ResultBean> items;

    public MineCoinsAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
        // Colors are read once as packed ARGB ints here, so bind only has to pass them to
        // setTextColor.
        redColor = context.getResources().getColor(R.color.bgcolorRed);
        coinColor = context.getResources().getColor(R.color.rpt_coins);
    }

    /**
     * With clear true the old rows are dropped first, as for a refresh; with false the new page is
     * appended after them. Either way every row is rebound.
     */
    public void addItems(List<MineCoinsBean.ResultBean> items, boolean clear) {
        if (clear) {
            this.items.clear();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public MineCoinsAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_mine_coins,parent,false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_des)
        TextView tvDes;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_coins)
        TextView tvCoins;
        ColorStateList defaultCoinsColor;

        Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            // Captured before any bind runs, so this is the layout's own color list, used to
            // restore rows whose type matches none of the known cases.
            defaultCoinsColor = tvCoins.getTextColors();
        }
        void bind(MineCoinsBean.ResultBean data){
            // Types 0 and 1 get redColor, and 2 to 7 and 9 get coinColor. Types 4, 5 and 6 share
            // one label. Any other type leaves the description empty and keeps the layout's text
            // color.
            String s = "";
            // Reset first because holders are reused: without it, a row of an unknown type would
            // keep the color of the record bound before it.
            tvCoins.setTextColor(defaultCoinsColor);
            if (data.getType() == 0) {
                s = "首次登录红包";
                tvCoins.setTextColor(redColor);
            } else if (data.getType() == 1) {
                s = "视频随机红包";
                tvCoins.setTextColor(redColor);
            }else if (data.getType() == 2) {
                s = "每日签到";
                tvCoins.setTextColor(coinColor);
            }else if (data.getType() == 3) {
                s = "开宝箱";
                tvCoins.setTextColor(coinColor);
            }else if (data.getType() == 4) {
                s = "每日任务奖励";
                tvCoins.setTextColor(coinColor);
            }else if (data.getType() == 5) {
                s = "每日任务奖励";
                tvCoins.setTextColor(coinColor);
            }else if (data.getType() == 6) {
                s = "每日任务奖励";
                tvCoins.setTextColor(coinColor);
            }else if (data.getType() == 7) {
                s = "上传奖励";
                tvCoins.setTextColor(coinColor);
            }else if (data.getType() == 9) {
                s = "红包兑换零钱";
                tvCoins.setTextColor(coinColor);
            }
            tvDes.setText(s);
            tvTime.setText(data.getCreate_at());
            // The amount gets a suffix, so a k_coin of 50 shows as 50金币.
            tvCoins.setText(data.getK_coin() + "金币");
        }
    }
}
