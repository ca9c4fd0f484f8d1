/*
 * A placeholder panel that shows either a no-data view with an add button or a retry view with a
 * retry button. The views come from an inflated layout and are bound with ButterKnife; the state
 * string picks which panel is visible. Button clicks are passed on to the add or retry listener
 * when one has been set.
 */
package com.nortatra.kuso.ui.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.nortatra.kuso.R;

public class FollowNoDataView extends FrameLayout {

    private Unbinder unbinder;
    @BindView(R.id.iv_nodata)
    ImageView ivNodata;
    @BindView(R.id.tv_top_text)
    TextView tvTopText;
    @BindView(R.id.tv_bottom_text)
    TextView tvBottomText;
    @BindView(R.id.btn_to_add)
    Button btnToAdd;
    @BindView(R.id.no_data_view)
    ConstraintLayout noDataView;
    @BindView(R.id.constraint_retry)
    ConstraintLayout constraint_retry;
    @BindView(R.id.top_view)
    ImageView topView;
    @BindView(R.id.tv_refresh)
    TextView tvRefresh;
    @BindView(R.id.btn_retry)
    Button btnRetry;
    private String state;

    /**
     * Inflates nothing and leaves state null, so setState and the bound fields need the attribute
     * constructor.
     */
    public FollowNoDataView(@NonNull Context context) {
        super(context);
    }

    public FollowNoDataView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View view = inflate(context, R.layout.framlayout_follow, this);
        // Fills the @BindView fields and hooks the @OnClick method to the two buttons.
        unbinder = ButterKnife.bind(this, view);
        // Starts on the no-data panel.
        state="nodata";
        updateState();
    }

    public void setState(String st) {
        // st must not be null, because updateState calls equals on it.
        this.state =st;
        updateState();
    }

    private void updateState() {
        // Only the exact string "nodata" shows the no-data panel; any other value shows the retry
        // panel.
        if (state.equals("nodata")){
            noDataView.setVisibility(View.VISIBLE);
            constraint_retry.setVisibility(View.GONE);
        }else {
            noDataView.setVisibility(View.GONE);
            constraint_retry.setVisibility(View.VISIBLE);
        }

    }

    @OnClick({R.id.btn_retry, R.id.btn_to_add})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_retry:
                if (retryListener !=null){
                    retryListener.onRetry();
                }
                break;
            case R.id.btn_to_add:
                if (addListener !=null){
                    addListener.onAdd();
                }
                break;
            default:
                break;
        }
    }
    OnAddListener addListener;
    public void setOnAddFoucesClickListener(OnAddListener listener) {
        this.addListener = listener;
    }


    public void setOnRetryClickListener(OnRetryListener listener) {
        this.retryListener = listener;
    }
    OnRetryListener retryListener;
    public interface OnRetryListener{
        void onRetry();
    }
    public interface OnAddListener{
        void onAdd();
    }


}
