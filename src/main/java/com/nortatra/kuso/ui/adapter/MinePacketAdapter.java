/*
 * Shows the user's red packets, each row with a title, a description and a widget that either
 * waits to be opened or shows the coins won. For unopened rows, a tap on the widget goes to
 * OpenListener with the packet id and the row position. updateOpened takes such a position to edit
 * the stored bean and rebind only that row.
 */
package com.nortatra.kuso.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortatra.kuso.R;
import com.nortatra.kuso.model.MinePacketBean;
import com.nortatra.kuso.ui.component.LoadingWaitRedPacketOpen;

import java.util.ArrayList;
import java.util.List;

public class MinePacketAdapter extends RecyclerView.Adapter<MinePacketAdapter.Holder> {
    private Context context;
    private OpenListener listener;
    private List<MinePacketBean.ResultBean> packets;

    public MinePacketAdapter(Context context) {
        this.context = context;
        packets = new ArrayList<>();
    }

    //开奖之后 需要更新数据
    public void updateOpened(int position,int coins){
        // A coins value of -1 leaves the data untouched and only rebinds the row, so the widget
        // again shows the state the bean still holds.
        if(coins==-1){
            notifyItemChanged(position);
        }else {
            // Otherwise the packet is marked opened: type 1 and status 1 give the video-packet
            // labels on the next bind, and coins becomes the amount shown. For example,
            // updateOpened(2, 30) makes row 2 show 30.
            packets.get(position).setType(1);
            packets.get(position).setStatus(1);
            packets.get(position).setK_coin(coins);
            notifyItemChanged(position);
        }
    }

    /**
     * Rows are only appended; nothing here removes old ones.
     */
    public void addPackets(List<MinePacketBean.ResultBean> data) {
        packets.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public MinePacketAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_mine_packet, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.bind(packets.get(position));
    }

    @Override
    public int getItemCount() {
        return packets.size();
    }

    public void setListener(OpenListener listener) {
        this.listener = listener;
    }

    public interface OpenListener {
        void onItemOpen(int id, int position);
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_des)
        TextView tvDes;
        @BindView(R.id.load_rpt_coin)
        LoadingWaitRedPacketOpen loadingWaitRedPacketOpen;

        Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(MinePacketBean.ResultBean data) {
            loadingWaitRedPacketOpen.setRedPacketState(data.getStatus(),data.getK_coin());
            // Status 0 means unopened; opened rows pick their labels by type, with 1 and 0 each
            // having their own text.
            if (data.getStatus() == 0) {
                tvType.setText("随机视频红包");
                tvDes.setText("观看视频红包随机奖励");
                loadingWaitRedPacketOpen.setClickListener(new LoadingWaitRedPacketOpen.ClickListener() {
                    @Override
                    public void onRedPacketOpen() {
                        int position = getAdapterPosition();
                        if(listener!=null)listener.onItemOpen(data.getId(),position);
                    }
                });
            }else if(data.getType()==1){
                tvType.setText("随机视频红包");
                tvDes.setText("观看视频红包随机奖励");
            }else if(data.getType()==0){
                tvType.setText("新手礼包");
                tvDes.setText("新手红包奖励");
            }
        }
    }
}
