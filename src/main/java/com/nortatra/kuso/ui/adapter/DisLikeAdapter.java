/*
 * Shows a vertical list of dislike reasons inside a DisLikeDialog and posts the tapped one as
 * feedback for a video. appendReasons fills the reasons list, and RecyclerView binds each string
 * into a DisLikeViewHolder. A tap on a holder calls submitFeedback with the stored reason and the
 * videoId, then shows a toast and dismisses the dialog. The activity, dialog and videoId are fixed
 * at construction and shared by every holder.
 */
package com.nortatra.kuso.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.nortatra.kuso.R;
import com.nortatra.kuso.feedback.FeedbackCallback;
import com.nortatra.kuso.feedback.FeedbackPoster;
import com.nortatra.kuso.ui.dialog.DisLikeDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DisLikeAdapter extends RecyclerView.Adapter<DisLikeAdapter.DisLikeBaseViewHolder> {

    private Activity activity;
    private RecyclerView recyclerView;
    private List<String> reasons = new ArrayList<>();
    private DisLikeDialog dialog;
    private int videoId;

    /**
     * Throws a RuntimeException when context or recyclerView is null. The context must also be an
     * Activity, because it is cast directly and any other context fails with ClassCastException.
     * The constructor installs its own LinearLayoutManager on the view.
     */
    public DisLikeAdapter(Context context, RecyclerView recyclerView, DisLikeDialog dialog, int videoId) {
        if (context == null || recyclerView == null) {
            throw new RuntimeException("不能为空");
        }
        this.activity = (Activity) context;
        this.recyclerView = recyclerView;
        this.dialog = dialog;
        this.videoId = videoId;
        this.recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * Appends rather than replaces, so passing the same list twice shows each reason twice;
     * notifyDataSetChanged then rebinds every row.
     */
    public void appendReasons(List<String> items) {
        reasons.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public DisLikeBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_dislike, parent, false);
        GridLayoutManager.LayoutParams lp = new GridLayoutManager.LayoutParams(
                GridLayoutManager.LayoutParams.MATCH_PARENT, GridLayoutManager.LayoutParams.WRAP_CONTENT);
        // Both horizontal margins take the same dimension, so each row is inset equally on the
        // left and right.
        lp.leftMargin = lp.rightMargin = activity.getResources().getDimensionPixelOffset(R.dimen.margin_left);
        itemView.setLayoutParams(lp);
        return new DisLikeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(DisLikeBaseViewHolder holder, int position) {
        holder.bind(reasons.get(position));
    }

    @Override
    public int getItemCount() {
        return reasons.size();
    }

    abstract class DisLikeBaseViewHolder extends RecyclerView.ViewHolder {

        public DisLikeBaseViewHolder(View itemView) {
            super(itemView);
        }

        abstract void bind(Object data);
    }

    public class DisLikeViewHolder extends DisLikeBaseViewHolder implements View.OnClickListener {
        private String reason;
        private TextView reasonView;

        public DisLikeViewHolder(View itemView) {
            super(itemView);
            reasonView = (TextView) itemView.findViewById(R.id.tv_intro);
            itemView.setOnClickListener(this);
        }

        @Override
        void bind(Object data) {
            // A null entry leaves the holder's previous reason and text unchanged.
            if (data != null) {
                reason = (String) data;
                reasonView.setText(reason);
            }
        }

        @Override
        public void onClick(View v) {
            // The toast and dismiss run as soon as submit() returns, independent of the server
            // reply handled in submitFeedback's callback.
            if (reason != null) {
                submitFeedback(reason, "" + videoId);
                Toast.makeText(activity, "反馈成功", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        }
    }

    /**
     * Builds a two-entry form map with content and video_id and hands it, with a callback, to
     * FeedbackPoster. The int videoId arrives as its decimal string, so 42 becomes "42".
     */
    public void submitFeedback(String content, String videoid) {
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        params.put("video_id", videoid);
        new FeedbackPoster(params, new FeedbackCallback() {
            @Override
            public void onSuccess(String result) throws JSONException {
                JSONObject json = new JSONObject(result);
                // getString throws JSONException when the reply has no code field, and onSuccess
                // lets it propagate. Only code "10000" shows the success toast.
                String code = json.getString("code");
                if (TextUtils.equals("10000",code)){
                    Toast.makeText(activity,"反馈成功",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String message) {

            }
        }).submit();
    }

}
