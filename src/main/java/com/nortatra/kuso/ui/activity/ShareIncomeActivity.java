/*
 * Builds a share card with the user's avatar, nickname, red packet count and a QR code image, then
 * snapshots the window into a bitmap and opens a share dialog for it. createIntent supplies the
 * count and QR URL as extras that initView reads back. On Lollipop and later, onCreate postpones
 * the enter transition and startTransitionAfterDraw resumes it once the QR code has loaded or
 * failed. The activity finishes when the dialog is confirmed, when Back is pressed, and whenever
 * it stops.
 */
package com.nortatra.kuso.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.transition.Explode;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.nortatra.kuso.R;
import com.nortatra.kuso.presenter.ShareIncomePresenter;
import com.nortatra.kuso.presenter.BasePresenter;
import com.nortatra.kuso.table.UserInfo;
import com.nortatra.kuso.ui.base.BaseActivity;
import com.nortatra.kuso.ui.component.RoundCornerImageView;
import com.nortatra.kuso.ui.dialog.SharePicDialog;
import com.alritro.utils.GlideImageLoader;
import com.alritro.utils.ImageFileUtils;

public class ShareIncomeActivity extends BaseActivity {

    /**
     * Assigned by ShareIncomeActivity_ViewBinding, which sets these package-visible fields
     * directly.
     */
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.ll_share)
    RelativeLayout llShare;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_redpacket_num)
    TextView tvRedpacketNum;
    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;
    @BindView(R.id.iv_user_icon)
    RoundCornerImageView ivUserIcon;

    /**
     * Snapshot of the decor view, taken 200 ms after initView. showShareDialog reads it, including
     * when it is called again after a permission result.
     */
    private Bitmap shareBitmap;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * The extra keys must match those read in initView, including the spelling redpaket.
     */
    public static Intent createIntent(Context context, int redpaket, String qrcodeurl) {
        Intent intent = new Intent(context, ShareIncomeActivity.class);
        intent.putExtra("redpaket", redpaket);
        intent.putExtra("qrcodeurl", qrcodeurl);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // A window feature is accepted only before content is added to the window, which is why
        // this call precedes super.onCreate.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setExitTransition(new Explode());
            // The enter transition stays paused until startTransitionAfterDraw calls
            // startPostponedEnterTransition.
            postponeEnterTransition();
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_income;
    }

    public ShareIncomePresenter newPresenter() {
        return new ShareIncomePresenter();
    }

    @Override
    public void initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//设置共享元素使用的动画
            // Gives llShare the name the shared-element animation uses to match it.
            llShare.setTransitionName("transitionImage");
        }
        // A missing count shows as 0 in the text below; a missing URL leaves qrcodeurl null.
        int redpaket = getIntent().getIntExtra("redpaket", 0);
        final String qrcodeurl = getIntent().getStringExtra("qrcodeurl");
        UserInfo user = UserInfo.findLast(UserInfo.class);

        GlideImageLoader.loadImage(ivUserIcon, user.getAvatar());
        // Loads the QR code as a bitmap. Both success and failure restart the postponed
        // transition, so the screen is not left waiting on a load.
        Glide.with(this)
                .asBitmap()
                .load(qrcodeurl)
                .into(new BitmapImageViewTarget(ivQrcode) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        if(resource != null){
                            ivQrcode.setImageBitmap(resource);
                            startTransitionAfterDraw();
                        }
                    }

                    //加载不到二维码时也开始被推迟的转场动画
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        startTransitionAfterDraw();
                    }
                });
        tvUserName.setText(user.getNickname());
        tvRedpacketNum.setText("我在【酷搜短视频】获得" + redpaket + "个红包");

        // The snapshot runs on a fixed 200 ms delay from here, independent of the QR load. It
        // captures whatever the window shows at that moment.
        llContent.postDelayed(new Runnable() {
            @Override
            public void run() {
                //获取屏幕内容
                View v = getWindow().getDecorView();
                // Copying the drawing cache with createBitmap gives shareBitmap its own bitmap,
                // separate from the cache the view manages.
                v.setDrawingCacheEnabled(true);
                v.buildDrawingCache();
                shareBitmap = Bitmap.createBitmap(v.getDrawingCache());

                showShareDialog();
            }
        }, 200);
    }

    private void showShareDialog() {
        // Saves the snapshot to a file first, so the dialog receives both the bitmap and its saved
        // path.
        String picPath = ImageFileUtils.saveBitmap(this, shareBitmap);
        SharePicDialog shareDialog = new SharePicDialog(this, shareBitmap, picPath);
        shareDialog.show();
        shareDialog.setCallback(new SharePicDialog.ShareCallback() {
            @Override
            public void onConfirm() {
                ShareIncomeActivity.this.finish();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled. Whether permission is granted or denied the dialog is
        // shown again; a denial also shows a toast first.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//同意授权
                showShareDialog();
            } else {
                String tip = "权限被禁止，无法晒分享到QQ！";
                showToast(tip);
                showShareDialog();
            }
        }
    }

    /**
     * Waits for the next pre-draw pass so the new image has been laid out, then a further 200 ms,
     * before starting the postponed transition. The listener removes itself, so it fires once per
     * call.
     */
    private void startTransitionAfterDraw() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            llShare.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            llShare.getViewTreeObserver().removeOnPreDrawListener(this);
                            llShare.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        startPostponedEnterTransition();
                                    }
                                }
                            }, 200);
                            // Returning true lets the current frame draw.
                            return true;
                        }
                    });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Because the activity finishes on stop, the screen does not survive being covered or sent to
     * the background.
     */
    @Override
    protected void onStop() {
        super.onStop();
        finish();
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of calling super.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
