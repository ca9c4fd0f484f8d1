/*
 * Shows a horizontal strip of sign-in days, each cell styled by its status and labelled with its
 * day number or the today label, plus its coin reward. Results are appended by addResults or
 * addResultsWithIndex. todayIndex, a 1-based day number where -1 means none, can arrive with the
 * list or later through setTodayIndex. markSigned sets one entry to status 1 and refreshes only
 * that cell. Each bind reads todayIndex from the adapter, so a change needs a redraw to show.
 */
package com.nortatra.kuso.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nortatra.kuso.R;
import com.nortatra.kuso.model.SignList;

import java.util.ArrayList;
import java.util.List;

public class SignDateAdapter extends RecyclerView.Adapter<SignDateAdapter.SignDateHolder> {
    private Context context;
    private RecyclerView recyclerView;
    private List<SignList.ResultBean> results;
    /**
     * -1 means no day is today; any other value is compared against position + 1.
     */
    private int todayIndex = -1;

    public SignDateAdapter(Context context, RecyclerView recyclerView) {
        this.results = new ArrayList<>();

        if (context == null || recyclerView == null)
            throw new RuntimeException("不能为空");
        this.context = context;
        this.recyclerView = recyclerView;

        this.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * Stores the index before appending so the single redraw uses both.
     */
    public void addResultsWithIndex(List<SignList.ResultBean> result, int todayIndex) {
        this.todayIndex = todayIndex;
        if (result != null)
            results.addAll(result);
        notifyDataSetChanged();
    }

    /**
     * Labels today's cell when the status arrives after the list.
     */
    public void setTodayIndex(int todayIndex) {
        this.todayIndex = todayIndex;
        notifyDataSetChanged();
    }

    public void addResults(List<SignList.ResultBean> result) {

        if (result != null)
            results.addAll(result);
        notifyDataSetChanged();
    }

    /**
     * Out-of-range positions are ignored, so a stale index does nothing.
     */
    public void markSigned(int position) {
        if (position < this.results.size() && position >= 0) {
            this.results.get(position).setStatus(1);
            notifyItemChanged(position);
        }
    }

    @Override
    public SignDateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(SignDateHolder holder, int position) {
        bindHolder(holder, position);
    }

    public SignDateHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sign_date, parent, false);
        return new SignDateHolder(view);
    }

    public void bindHolder(SignDateHolder holder, int position) {
        holder.bind(results.get(position), position);
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    public class SignDateHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView integralView;
        private TextView signedView;
        private TextView hintView;
        private SignList.ResultBean result;

        public SignDateHolder(View itemView) {
            super(itemView);
            {
                integralView = itemView.findViewById(R.id.tv_integral_number);
                signedView = itemView.findViewById(R.id.tv_signed_num);
                hintView = itemView.findViewById(R.id.tv_sting_hint);
            }
            itemView.setOnClickListener(this);
        }

        void bind(Object object, int position) {
            if (object == null)
                return;
            result = (SignList.ResultBean) object;
            if (result.getStatus() == 0) {
                integralView.setBackgroundResource(R.drawable.bg_integral);
                // Day numbers are 1-based, so position 0 is day 1. Example: with todayIndex 3, the
                // cell at position 2 reads "今天" and the one at position 3 reads "第4天".
                int dayNumber = position + 1;
                // Only status-0 cells can show the today label; claimed and other statuses keep
                // their own text.
                if (todayIndex != -1 && todayIndex == dayNumber) {
                    signedView.setText("今天");
                } else {
                    signedView.setText("第" + dayNumber + "天");
                }
            } else if (result.getStatus() == 1) {
                signedView.setText("已领取");

                integralView.setBackgroundResource(R.drawable.bg_integraled);
            } else {
                signedView.setText("漏签");
                integralView.setBackgroundResource(R.drawable.bg_integraled);
            }
            // Spaces are stripped from a non-empty intro before the coin suffix is added; an empty
            // intro clears the text so a recycled cell shows nothing.
            if (!result.getIntro().equals("")) {
                String replace = result.getIntro().replace(" ", "");
                hintView.setText(replace + "金币");
            } else {
                hintView.setText("");
            }


        }

        @Override
        public void onClick(View v) {
            if (result == null)
                return;


        }
    }
}
