/*
 * Sets the launcher badge count by broadcasting a badge-update intent that names this app's
 * launcher activity; the public entry points only clear the count to zero.
 */
package cn.com.solvovex.mhsc.utils.badgers.shortcutbadger;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * 桌面图标角标：以广播通知桌面更新本应用启动图标上的数字。
 */
public class ShortcutBadgeHelper {

    private static final String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";

    private ShortcutBadgeHelper() {
    }

    /** 清除角标（数字置 0） */
    public static void clearBadge(Context context) {
        applyCount(context, 0);
    }

    /**
     * Alias of clearBadge.
     */
    public static void clear(Context context) {
        clearBadge(context);
    }

    /** 设置角标数字；找不到启动界面时不做任何事 */
    private static void applyCount(Context context, int count) {
        // The package and class extras come from the launch intent's component; with no launch
        // intent or no component, nothing is sent.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch == null ? null : launch.getComponent();
        if (component == null) {
            return;
        }
        Intent intent = new Intent(ACTION_BADGE_COUNT_UPDATE);
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", component.getPackageName());
        intent.putExtra("badge_count_class_name", component.getClassName());
        context.sendBroadcast(intent);
    }
}
