/*
 * Full-screen popup that lists upgrade notes and offers cancel and confirm buttons. The
 * constructor inflates the layout, binds the views, fills the list from the Upgrade result, and
 * sets size and focus. toggle dims the activity window to half alpha and shows the popup centred.
 * dismiss always restores full alpha. Confirm starts UpdateAPKService with the download URL.
 * Cancel closes the popup unless the upgrade is forced, in which case it stays open and a toast is
 * shown.
 */
package com.nortatra.kuso.ui.pop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.nortatra.kuso.R;
import com.nortatra.kuso.model.Upgrade;
import com.nortatra.kuso.ui.adapter.PopUpdateAdapter;
import com.nortatra.kuso.ui.service.UpdateAPKService;

public class UpdateApkPop extends PopupWindow {
    private final Activity activity;
    private Upgrade upgrade;
    private final View contentView;
    private final LayoutInflater inflater;
    @BindView(R.id.top_view)
    TextView topView;
    @BindView(R.id.update_text)
    RecyclerView updateText;
    @BindView(R.id.iv_cancel)
    ImageView tvCancel;
    @BindView(R.id.iv_sure)
    ImageView tvSure;
    private PopUpdateAdapter adapter;

    public UpdateApkPop(Activity activity, Upgrade upgrade) {
        super(activity);
        this.activity = activity;
        this.upgrade = upgrade;
        this.inflater = LayoutInflater.from(activity);
        this.contentView = inflater.inflate(R.layout.pop_update_apk, null);
        // Binding must come before bindUpgrade, which uses updateText.
        ButterKnife.bind(this, contentView);
        setContentView(contentView);
        bindUpgrade(upgrade);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        update();
        setBackgroundDrawable(null);
        // Returning true only for ACTION_SCROLL consumes scroll events; every other touch goes on
        // to the popup.
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return event.getAction() == MotionEvent.ACTION_SCROLL;
            }
        });

    }

    private void bindUpgrade(Upgrade upgrade) {
        adapter = new PopUpdateAdapter();
        updateText.setLayoutManager(new LinearLayoutManager(activity));
        updateText.setAdapter(adapter);
        String text = upgrade.getResult().getText();
        if (!TextUtils.isEmpty(text)) {
            // The pipe is regex-escaped, so "Fix A|Fix B" becomes two rows. Null or empty text
            // leaves the adapter with no items.
            String[] s = text.split("\\|");
            adapter.setItems(s);
        }

    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);

    }

    public void toggle(View view) {
        if (!isShowing()) {
            // Dimming is undone in dismiss, so every show through toggle is paired with a restore
            // there.
            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            attributes.alpha = 0.5f;
            activity.getWindow().setAttributes(attributes);

            showAtLocation(view, Gravity.CENTER, 0, 0);
        } else {
            dismiss();
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        // From API 24 on, the height is reset to the space below the anchor's visible bottom. For
        // example, a 1920 px screen with an anchor bottom of 300 gives 1620.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);

            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The alpha is restored on every dismiss, however the popup was shown.
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.alpha = 1.0f;
        activity.getWindow().setAttributes(attributes);
    }

    @OnClick({R.id.iv_cancel, R.id.iv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel:
                // A force_upgrade value of 1 keeps the popup open, so the user cannot get past it
                // by cancelling.
                if (upgrade.getResult().getForce_upgrade() == 1) {
                    ToastUtils.showShort("并不是最新版本，您将无法继续使用");
                } else {
                    dismiss();
                }
                break;
            case R.id.iv_sure:
                Intent intent = new Intent(activity, UpdateAPKService.class);
                // The service reads this "url" extra in onStartCommand.
                intent.putExtra("url", upgrade.getResult().getUrl());
                activity.startService(intent);
                dismiss();
                break;
        }
    }
}
