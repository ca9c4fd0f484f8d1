/*
 * Wraps ShareSDK for several kinds of sharing: a one-key menu with an extra copy-link entry,
 * direct link or image sharing to a named platform, link sharing that records the shared video,
 * and platform login that reports back through a Handler. Each method builds parameters per
 * platform, attaches a PlatformActionListener and starts the action. Callback work that touches
 * the UI is posted with runOnUiThread, so the context passed in must be an Activity. Successful
 * link shares call ApiPresenter.updateTask(1).
 */
package com.alritro.utils;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.nortatra.kuso.AppState;
import com.nortatra.kuso.R;
import com.nortatra.kuso.presenter.common.ApiPresenter;
import com.nortatra.kuso.table.ShareHistroyTable;

import java.util.HashMap;

public class ShareUtils {
    /**
     * 直接显示分享菜单
     */
    public static void showOneKeyShare(final Context context, String text, final String titleStr,
                                       final String url, String imageUrl) {

        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        // The text argument becomes the share title and titleStr the body. The same url serves as
        // title link, content link and site link.
        oks.setTitle(text);
        oks.setTitleUrl(url);
        oks.setText(titleStr);
        oks.setImageUrl(imageUrl);
        oks.setUrl(url);
        oks.setSiteUrl(url);

        // Adds a menu button that bypasses every platform: it puts url on the clipboard and
        // confirms with a toast.
        oks.setCustomerLogo(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_copysite),
                "复制链接",
                new View.OnClickListener() {
                    public void onClick(View v) {
                        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(url);  //将内容放入粘贴管理器
                        Toast.makeText(context, "已复制链接", Toast.LENGTH_SHORT).show();
                    }
                });

        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onCancel(Platform arg0, int arg1) {


            }

            @Override
            public void onComplete(Platform platform, int action,
                                   HashMap<String, Object> res) {

                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Cancel and error do nothing here, so only a completed share updates the
                        // task.
                        new ApiPresenter().updateTask(1);
                    }
                });


            }

            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {

            }
        });

        oks.show(context);
    }


    /**
     * 指定分享
     */
    public static void shareToPlatform(final Context context, String sharepaltform, String text, final String title, final String url, String imageUrl) {
        Platform.ShareParams sp = new Platform.ShareParams();
        // Share type 4 is the default here; only the SinaWeibo branch overrides it, with 2.
        sp.setShareType(4);
        if (sharepaltform.equals(Wechat.NAME) || sharepaltform.equals(WechatMoments.NAME)) {
            sp.setTitle(text);
            sp.setText(title);
            sp.setImageUrl(imageUrl);
            sp.setUrl(url);
        } else if (sharepaltform.equals(SinaWeibo.NAME)) {
            sp.setShareType(2);
            sp.setImageUrl(imageUrl);
            // SinaWeibo gets no link field, so url is appended to the text instead. Every platform
            // besides Wechat and WechatMoments gets a title link plus a fixed site name and link.
            sp.setText(text + url);
        } else {
            sp.setTitle(text);
            sp.setText(title);
            sp.setImageUrl(imageUrl);
            sp.setTitleUrl(url);
            sp.setSiteUrl("http://www.videoapp.example");
            sp.setSite("官方网站");
        }
        // The listener is set on the platform instance for this name. Completion updates the task
        // and shows a toast, cancel shows a toast, and errors are ignored.
        Platform p = ShareSDK.getPlatform(sharepaltform);
        p.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform plat, int arg1,
                                   HashMap<String, Object> arg2) {
                // 分享完成的操作
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new ApiPresenter().updateTask(1);
                        Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();

                    }
                });


            }

            @Override
            public void onError(Platform plat, int arg1, Throwable t) {

            }

            @Override
            public void onCancel(Platform plat, int arg1) {
                // 分享取消的操作
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "分享取消", Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });
        p.share(sp);
    }

    /**
     * 指定平台分享图片
     */
    public static void shareImage(final Context context, String sharepaltform, Bitmap bitmap, String filepath) {
        Platform.ShareParams sp = new Platform.ShareParams();
        // Every platform uses share type 2 here. Wechat, WechatMoments and SinaWeibo receive the
        // bitmap itself, while any other platform receives only filepath, so the caller must
        // supply whichever one the target uses.
        sp.setShareType(2);
        if (sharepaltform.equals(Wechat.NAME) || sharepaltform.equals(WechatMoments.NAME)) {
            sp.setImageData(bitmap);
        } else if (sharepaltform.equals(SinaWeibo.NAME)) {
            sp.setImageData(bitmap);
        } else {
            sp.setImagePath(filepath);
        }

        Platform p = ShareSDK.getPlatform(sharepaltform);
        p.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform plat, int arg1,
                                   HashMap<String, Object> arg2) {
                // 分享完成的操作
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Image shares only show a toast; unlike link shares, they do not update
                        // the task.
                        Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();

                    }
                });


            }

            @Override
            public void onError(Platform plat, int arg1, Throwable t) {

            }

            @Override
            public void onCancel(Platform plat, int arg1) {
                // 分享取消的操作
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "分享取消", Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });
        p.share(sp);
    }


    /**
     * 指定分享，成功后记录分享历史
     */
    public static void shareWithRecord(final Context context, String sharepaltform, String text, final String title, final String url, String imageUrl, final int videoid) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(4);
        if (sharepaltform.equals(Wechat.NAME) || sharepaltform.equals(WechatMoments.NAME)) {
            // The flag is raised only for Wechat and WechatMoments, and all three callbacks lower
            // it, so it stays true while such a share is pending.
            AppState.autoPlayEnabled = true;
            sp.setTitle(text);
            sp.setText(title);
            sp.setImageUrl(imageUrl);
            sp.setUrl(url);
        } else if (sharepaltform.equals(SinaWeibo.NAME)) {
            sp.setShareType(2);
            sp.setImageUrl(imageUrl);
            sp.setText(text + url);
        } else {
            sp.setTitle(text);
            sp.setText(title);
            sp.setImageUrl(imageUrl);
            sp.setTitleUrl(url);
            sp.setSiteUrl("http://www.videoapp.example");
            sp.setSite("官方网站");
        }
        Platform p = ShareSDK.getPlatform(sharepaltform);
        p.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform plat, int arg1,
                                   HashMap<String, Object> arg2) {
                // 分享完成的操作
                AppState.autoPlayEnabled = false;
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The history record holds only the video id and is saved only after a
                        // completed share, on the UI thread.
                        ShareHistroyTable shareHistroyTable = new ShareHistroyTable();
                        shareHistroyTable.setVideoid(videoid);
                        shareHistroyTable.save();
                        Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
                        new ApiPresenter().updateTask(1);
                    }
                });


            }

            @Override
            public void onError(Platform plat, int arg1, Throwable t) {
                // Unlike the other share methods, this one reports errors to the user.
                AppState.autoPlayEnabled = false;
                // 分享失败的操作
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onCancel(Platform plat, int arg1) {
                AppState.autoPlayEnabled = false;
                // 分享取消的操作
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "分享取消", Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });
        p.share(sp);
    }

    /**
     * Starts login on the named platform and reports the outcome to handler as follows: what 0 on
     * error; 1 on a completed action 8, with the platform's PlatformDb as obj; 2 on cancel. Other
     * completed actions send nothing.
     */
    public static void authorizePlatform(final String platformName, final Handler handler) {
        Platform platform = ShareSDK.getPlatform(platformName);
        // A still-valid authorization is removed first, so showUser authorizes again instead of
        // reusing the stored account.
        if (platform.isAuthValid()) {
            platform.removeAccount(true);
        }
        platform.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                throwable.printStackTrace();
                Message msg = new Message();
                msg.what = 0;
                handler.sendMessage(msg);
            }

            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> arg2) {
                // 8: user info request finished
                if (action == 8) {
                    PlatformDb platDB = platform.getDb();//获取平台数据DB
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = platDB;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onCancel(Platform platform, int action) {
                Message msg = new Message();
                msg.what = 2;
                handler.sendMessage(msg);
            }
        });
        platform.showUser(null);//授权并获取用户信息
    }

}
