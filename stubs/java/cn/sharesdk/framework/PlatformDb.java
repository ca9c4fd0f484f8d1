// Stand-in for ShareSDK's cn.sharesdk.framework.PlatformDb (ShareSDK is not served): the signed-in
// user of one platform, filled by Platform.showUser and emptied by Platform.removeAccount.
package cn.sharesdk.framework;

import java.util.HashMap;

public class PlatformDb {

    private final String platformName;
    final HashMap<String, Object> user = new HashMap<>();

    PlatformDb(String platformName) {
        this.platformName = platformName;
    }

    public String getPlatformNname() {
        return platformName;
    }

    public String getUserId() {
        return (String) user.get("userId");
    }

    public String getUserName() {
        return (String) user.get("userName");
    }

    public String getUserIcon() {
        return (String) user.get("userIcon");
    }

    /** "m" or "f". */
    public String getUserGender() {
        return (String) user.get("userGender");
    }
}
