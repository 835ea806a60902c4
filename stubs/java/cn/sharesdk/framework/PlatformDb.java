// Stand-in for cn.sharesdk.framework.PlatformDb (ShareSDK's per-platform account record).
package cn.sharesdk.framework;

/**
 * The account a platform signed in with.
 */
public class PlatformDb {

    private final String platformName;
    private String userId;

    public PlatformDb(String platformName) {
        this.platformName = platformName;
    }

    /** The open id of the signed-in user, or null. */
    public String getUserId() {
        return userId;
    }

    public void putUserId(String userId) {
        this.userId = userId;
    }

    /** The platform's name (the SDK spells the getter this way). */
    public String getPlatformNname() {
        return platformName;
    }

    void clear() {
        userId = null;
    }
}
