/*
 * Lets web content change the hosting screen. Each method resolves the current BaseActivity from
 * the given context through DialogUtils and acts only for the activity types it checks. The layout
 * methods return the resulting content height under "height", or an empty object when the activity
 * is neither a MainActivity nor a HospitalWebActivity.
 */
package cn.com.solvovex.mhsc.bacchus.js2androidcontroller;

import android.app.Activity;
import android.content.Context;

import cn.com.solvovex.bacchus.modules.annotation.ComponentController;
import cn.com.solvovex.mhsc.bacchus.view.WebPayActivity;
import cn.com.solvovex.mhsc.models.reservation.view.activity.HospitalWebActivity;
import cn.com.solvovex.mhsc.utils.dialog.DialogUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.activity.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

@ComponentController("UiController")
public class UiController {
    /**
     * Does nothing when no activity can be resolved. A WebPayActivity is closed through
     * finishWithResult instead of a plain finish.
     */
    public void closeCurrentWebview(JSONObject jsonObject, Context mContext) throws JSONException {
        Activity currentActivity = DialogUtils.getBaseActivity(mContext);
        if (currentActivity == null) {
            return;
        }
        if (currentActivity instanceof WebPayActivity) {
            ((WebPayActivity) currentActivity).finishWithResult();
        } else {
            currentActivity.finish();
        }
    }

    /**
     * MainActivity hides its tabs and HospitalWebActivity gets onPageReady. The height is read
     * after that call.
     */
    public JSONObject setFullScreen(JSONObject jsonObject, Context mContext) throws JSONException {
        BaseActivity currentActivity = DialogUtils.getBaseActivity(mContext);
        JSONObject retJsonObject = new JSONObject();
        if (currentActivity != null && currentActivity instanceof MainActivity) {
            ((MainActivity) currentActivity).hideTabs();
            retJsonObject.put("height", ((MainActivity) currentActivity).getContentHeight());
        }
        if (currentActivity != null && currentActivity instanceof HospitalWebActivity) {
            ((HospitalWebActivity) currentActivity).onPageReady();
            retJsonObject.put("height", ((HospitalWebActivity) currentActivity).getContentHeight());
        }
        return retJsonObject;
    }

    /**
     * Mirror of setFullScreen: MainActivity shows its navigation tabs again and
     * HospitalWebActivity gets onViewReady, then the height is returned the same way.
     */
    public JSONObject setRestore(JSONObject jsonObject, Context mContext) throws JSONException {
        BaseActivity currentActivity = DialogUtils.getBaseActivity(mContext);
        JSONObject retJsonObject = new JSONObject();
        if (currentActivity != null && currentActivity instanceof MainActivity) {
            ((MainActivity) currentActivity).showNavigationTabs();
            retJsonObject.put("height", ((MainActivity) currentActivity).getContentHeight());
        }
        if (currentActivity != null && currentActivity instanceof HospitalWebActivity) {
            ((HospitalWebActivity) currentActivity).onViewReady();
            retJsonObject.put("height", ((HospitalWebActivity) currentActivity).getContentHeight());
        }
        return retJsonObject;
    }

    /**
     * Reads "badge" only when the activity is one of the two handled types. In that case a missing
     * key throws JSONException to the caller.
     */
    public void showYytBadge(JSONObject jsonObject, Context mContext) throws JSONException {
        BaseActivity currentActivity = DialogUtils.getBaseActivity(mContext);
        if (currentActivity != null && currentActivity instanceof MainActivity) {
            String badge = jsonObject.getString("badge");
            int badgeInt = 0;
            try {
                // For example, "3" becomes 3 and is set as the badge. "abc" throws
                // NumberFormatException, which is printed, and the badge is left unchanged.
                badgeInt = Integer.valueOf(badge);
                ((MainActivity) currentActivity).setBacchusBadge(badgeInt);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        if (currentActivity != null && currentActivity instanceof HospitalWebActivity) {
            String badge = jsonObject.getString("badge");
            int badgeInt = 0;
            try {
                // For HospitalWebActivity the same parsed number goes to handleKeyCode instead of
                // to a badge setter.
                badgeInt = Integer.valueOf(badge);
                ((HospitalWebActivity) currentActivity).handleKeyCode(badgeInt);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }
}
