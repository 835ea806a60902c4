// Stand-in for cn.sharesdk.framework.ShareSDK (ShareSDK share / third-party sign-in): hands out one
// Platform object per platform name.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry of the share SDK.
 */
public class ShareSDK {

    private static final Map<String, Platform> PLATFORMS = new HashMap<>();

    /** The platform of this name; the same object on every call, so its account record stays. */
    public static synchronized Platform getPlatform(String name) {
        Platform platform = PLATFORMS.get(name);
        if (platform == null) {
            platform = new Platform(name);
            PLATFORMS.put(name, platform);
        }
        return platform;
    }
}
