// Stand-in for cn.sharesdk.framework.PlatformActionListener (ShareSDK share / third-party sign-in).
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Told how an action (authorise, share) on a platform ended.
 */
public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
