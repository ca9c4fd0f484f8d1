/*
 * Lists the comments on a video with avatar, nickname, text, relative time and a like count whose
 * icon and colour show whether the user has liked it. A row tap goes to an optional position
 * listener, and a tap on the avatar or name opens that commenter's profile. A tap on an unliked
 * count sends a background like request and at once marks the comment liked, raises its count and
 * redraws that row. The caller's comment list is changed in place.
 */
package com.nortatra.kuso.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.nortatra.kuso.R;
import com.nortatra.kuso.model.AddagreeComment;
import com.nortatra.kuso.model.CommentList;
import com.nortatra.kuso.network.ApiService;
import com.nortatra.kuso.network.RetrofitClient;
import com.alritro.utils.BaseObserver;
import com.alritro.utils.DateUtils;
import com.alritro.utils.GlideImageLoader;
import com.alritro.utils.IntentNavigator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentPopupWindowAdapter extends RecyclerView.Adapter<CommentPopupWindowAdapter.Holder> {

    private Context context;
    /**
     * The constructor replaces this empty list with the caller's list, and getItemCount reads it
     * with no null check, so that list must not be null.
     */
    private List<CommentList.ResultBean> comments = new ArrayList<>();
    OnItemClickListener listener;

    Drawable praiseDrawable;
    Drawable grayPraiseDrawable;

    public CommentPopupWindowAdapter(Context context, List<CommentList.ResultBean> data) {
        this.context = context;
        this.comments = data;
        praiseDrawable = context.getResources().getDrawable(R.drawable.ic_praise_red);
        // setCompoundDrawables draws at the bounds given, so each icon shows at half its intrinsic
        // size; for example, a 48x48 icon is drawn 24x24.
        praiseDrawable.setBounds(0, 0, praiseDrawable.getIntrinsicWidth()/2, praiseDrawable.getIntrinsicHeight()/2);
        grayPraiseDrawable = context.getResources().getDrawable(R.drawable.ic_praise_gray);
        grayPraiseDrawable.setBounds(0, 0, grayPraiseDrawable.getIntrinsicWidth()/2, grayPraiseDrawable.getIntrinsicHeight()/2);
    }

    public Holder createHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_popupwindow__comment, parent, false));
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        bindHolder(holder, position);
    }

    public void bindHolder(final Holder holder, int position) {
        holder.bind(comments.get(position));
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    public void praiseComment(int videoId,int commentId) {
        Map<String, String> map=new HashMap<>();
        map.put("vid",videoId+"");
        map.put("cid",commentId+"");
        // The request runs on an io thread and its result is handled on the main thread, where the
        // toast can be shown; only the success callback is overridden.
        RetrofitClient.getInstance().createService("https://api.video.example/", ApiService.class).likeComment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<AddagreeComment>() {
                    @Override
                    public void onSuccess(AddagreeComment addagreeComment) {
                        // The toast appears only for this response code. The liked state has
                        // already been set locally whatever the reply is.
                        if (addagreeComment.code.equals("10000")) {
                            ToastUtils.showShort("点赞成功");
                        }
                    }
                });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }


    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.comment_head)
        ImageView commentHead;
        @BindView(R.id.comment_name)
        TextView commentName;
        @BindView(R.id.comment_praise)
        TextView commentPraise;
        @BindView(R.id.comment_content)
        TextView commentContent;
        @BindView(R.id.comment_time)
        TextView commentTime;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // This listener is set once per holder, so it reads the position when tapped rather
            // than when bound.
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onItemClick(getAdapterPosition());
                }
            });
        }

        void bind(CommentList.ResultBean bean) {
            GlideImageLoader.loadHeadImage(commentHead, bean.getAvatar());
            commentName.setText(bean.getNickname());
            commentContent.setText(bean.getContent());

            // create_at is taken as seconds and scaled to milliseconds, and 1000L keeps the
            // product in long arithmetic; for example, 1,700,000,000 becomes 1,700,000,000,000
            // without int overflow.
            commentTime.setText(DateUtils.formatReplyTime(bean.getCreate_at()*1000L));
            if(bean.getIs_agree()==1){
                commentPraise.setCompoundDrawables(praiseDrawable, null, null, null);
                commentPraise.setTextColor(context.getResources().getColor(R.color.bottom_tab_text_select));
            }else {
                commentPraise.setCompoundDrawables(grayPraiseDrawable, null, null, null);
                commentPraise.setTextColor(context.getResources().getColor(R.color.font_color_black_minor));
            }
            commentPraise.setText(String.valueOf(bean.getAgree_num()));

        }

        /**
         * Reached through the generated binding's debouncing listeners for these three ids.
         */
        @OnClick({R.id.comment_head, R.id.comment_name, R.id.comment_praise})
        public void clickListener(View v) {
            // Taps that arrive while the row has no adapter position, such as during removal, are
            // skipped, so comments.get never receives -1.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            switch (v.getId()) {
                case R.id.comment_head:
                case R.id.comment_name:
                    IntentNavigator.getInstance().openPerson(context, comments.get(getAdapterPosition()).getUser_id());
                    break;
                case R.id.comment_praise:
                    int position=getAdapterPosition();
                    CommentList.ResultBean bean=comments.get(position);
                        // Once a comment is liked, further taps are ignored, so the count goes up
                        // only once; for example, 5 becomes 6 and stays there.
                        if (bean.getIs_agree() == 0) {
                        praiseComment(bean.getVideo_id(),bean.getId());
                            comments.get(position).setIs_agree(1);
                            comments.get(position).setAgree_num(bean.getAgree_num()+1);
                            notifyItemChanged(position);
                    }
                    break;

            }
        }
    }
}
