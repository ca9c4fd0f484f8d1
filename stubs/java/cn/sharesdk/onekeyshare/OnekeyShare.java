// Stand-in for ShareSDK's cn.sharesdk.onekeyshare.OnekeyShare (ShareSDK is not served): instead of
// showing a platform menu, show() shares to the platform named by the system property
// sharesdk.onekeyshare.platform (default Wechat) and reports to the callback.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

public class OnekeyShare {

    private final Platform.ShareParams params = new Platform.ShareParams();
    private PlatformActionListener callback;

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        params.setTitle(title);
    }

    public void setTitleUrl(String titleUrl) {
        params.setTitleUrl(titleUrl);
    }

    public void setText(String text) {
        params.setText(text);
    }

    public void setImageUrl(String imageUrl) {
        params.setImageUrl(imageUrl);
    }

    public void setUrl(String url) {
        params.setUrl(url);
    }

    public void setSiteUrl(String siteUrl) {
        params.setSiteUrl(siteUrl);
    }

    /** A custom menu tile; there is no menu here, so it is never shown. */
    public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener listener) {
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        Platform platform = ShareSDK.getPlatform(System.getProperty("sharesdk.onekeyshare.platform", Wechat.NAME));
        platform.setPlatformActionListener(callback);
        platform.share(params);
    }
}
