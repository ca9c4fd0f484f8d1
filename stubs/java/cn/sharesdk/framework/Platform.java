// Stand-in for ShareSDK's cn.sharesdk.framework.Platform (ShareSDK is not served; nothing leaves
// the machine). showUser signs in and completes with action 8 and the user taken from the system
// properties sharesdk.<name>.userId / userName / userIcon / userGender (defaults are built from
// the platform's name); share completes with action 9 and the shared parameters. Listeners are
// called on the main thread.
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {

    private static final int ACTION_USER_INFOR = 8;
    private static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
        this.db = new PlatformDb(name);
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isAuthValid() {
        return !db.user.isEmpty();
    }

    /**
     * The removeCookie argument is ignored here, whereas ShareSDK also clears the platform's web
     * cookies when it is true.
     */
    public void removeAccount(boolean removeCookie) {
        db.user.clear();
    }

    public void showUser(String account) {
        db.user.put("userId", setting("userId", name.toLowerCase() + "-openid"));
        db.user.put("userName", setting("userName", name + " user"));
        db.user.put("userIcon", setting("userIcon", "http://sharesdk.example/" + name.toLowerCase() + "/icon.png"));
        db.user.put("userGender", setting("userGender", "m"));
        complete(ACTION_USER_INFOR, new HashMap<>(db.user));
    }

    public void share(ShareParams params) {
        complete(ACTION_SHARE, new HashMap<>(params.params));
    }

    private String setting(String key, String def) {
        return System.getProperty("sharesdk." + name + "." + key, def);
    }

    /**
     * Every action here ends in onComplete; onError and onCancel are never called, unlike
     * ShareSDK, where a failed or cancelled action reports through them.
     */
    private void complete(final int action, final HashMap<String, Object> res) {
        final PlatformActionListener target = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onComplete(Platform.this, action, res);
                }
            }
        });
    }

    public static class ShareParams {

        final HashMap<String, Object> params = new HashMap<>();

        public void setShareType(int shareType) {
            params.put("shareType", shareType);
        }

        public void setTitle(String title) {
            params.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            params.put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            params.put("text", text);
        }

        public void setImageUrl(String imageUrl) {
            params.put("imageUrl", imageUrl);
        }

        public void setImagePath(String imagePath) {
            params.put("imagePath", imagePath);
        }

        public void setImageData(Bitmap imageData) {
            params.put("imageData", imageData);
        }

        public void setUrl(String url) {
            params.put("url", url);
        }

        public void setSite(String site) {
            params.put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            params.put("siteUrl", siteUrl);
        }
    }
}
