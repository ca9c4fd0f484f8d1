/*
 * Lists money records, each row with a label, time, amount and, for type 1 records, a status line.
 * addItems appends or replaces the rows and then redraws them all. Tapping a type 1 row with
 * status 2 or 3 shows its stored cause in a Snackbar; these are the rows whose status text invites
 * the user to see the reason.
 */
package com.nortatra.kuso.ui.adapter;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortatra.kuso.R;
import com.nortatra.kuso.model.MineSmallMoneyBean;

import java.util.ArrayList;
import java.util.List;

public class MineSmallMoneyAdapter extends RecyclerView.Adapter<MineSmallMoneyAdapter.Holder> {
    int redColor;//红色
    int coinColor;
    private Context context;
    private List<MineSmallMoneyBean.ResultBean> items;

    public MineSmallMoneyAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
        redColor = context.getResources().getColor(R.color.bgcolorRed);
        coinColor = context.getResources().getColor(R.color.rpt_coins);
    }

    /**
     * clear true replaces the current rows, while false appends the new ones after them; the whole
     * list is then rebound.
     */
    public void addItems(List<MineSmallMoneyBean.ResultBean> items, boolean clear) {
        if (clear) {
            this.items.clear();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public MineSmallMoneyAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_small_money, parent, false));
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
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.tv_coins)
        TextView tvCoins;

        Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    MineSmallMoneyBean.ResultBean data = items.get(position);
                    // Only type 1 records with status 2 or 3 react here, the two cases whose
                    // status text asks to see the reason; other taps do nothing.
                    if (data.getType() == 1 && (data.getStatus() == 2 || data.getStatus() == 3)) {
                        Snackbar.make(view, data.getStatu_cause(), Snackbar.LENGTH_LONG).show();
                    }
                }
            });
        }

        void bind(MineSmallMoneyBean.ResultBean data) {
            String s = "";
            // Records of a type other than 0 or 1 get an empty label, and neither the amount color
            // nor the status visibility is set for them.
            if (data.getType() == 0) {
                s = "金币兑换";
                tvCoins.setTextColor(redColor);
                // Type 0 rows hide the status but keep its space, so the row layout does not
                // shift.
                tvStatus.setVisibility(View.INVISIBLE);
            } else if (data.getType() == 1) {
                s = "零钱提现";
                tvCoins.setTextColor(coinColor);
                // Status 1 hides the line and any other status shows it. For example, status 0
                // shows 提现审核中 and status 2 shows 提现失败（查看原因）.
                if (data.getStatus() == 1) {
                    tvStatus.setVisibility(View.INVISIBLE);
                } else {
                    tvStatus.setVisibility(View.VISIBLE);
                }
                if (data.getStatus() == 0) {
                    tvStatus.setText("提现审核中");
                } else if (data.getStatus() == 2) {
                    tvStatus.setText("提现失败（查看原因）");
                } else if (data.getStatus() == 3) {
                    tvStatus.setText("审核失败（查看原因）");
                }
            }
            tvDes.setText(s);
            tvTime.setText(data.getCreate_at());
            // Whatever getAmounts returns is followed by the 元 suffix.
            tvCoins.setText(data.getAmounts() + "元");
        }
    }
}
