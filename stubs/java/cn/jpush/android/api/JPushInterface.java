// Stand-in for cn.jpush.android.api.JPushInterface (JPush push SDK): there is no push server here,
// so alias and tag requests are simply accepted and reported back.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Entry point of the push service.
 */
public class JPushInterface {

    /** Bundle key of the notification's id in a push intent. */
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    /** Bundle key of the extra fields (JSON) in a push intent. */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    public static void init(Context context) {
    }

    public static void resumePush(Context context) {
    }

    public static void onResume(Context context) {
    }

    /**
     * Sets the device's alias (an empty string clears it); the callback gets 0 and the alias on the
     * main thread.
     */
    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        report(callback, alias, null);
    }

    /**
     * Sets the device's tags (empty ones are dropped); the callback gets 0 and the tags on the main
     * thread.
     */
    public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
        Set<String> kept = new LinkedHashSet<>();
        if (tags != null) {
            for (String tag : tags) {
                if (tag != null && !tag.isEmpty()) {
                    kept.add(tag);
                }
            }
        }
        report(callback, null, kept);
    }

    private static void report(final TagAliasCallback callback, final String alias, final Set<String> tags) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, alias, tags);
            }
        });
    }
}
