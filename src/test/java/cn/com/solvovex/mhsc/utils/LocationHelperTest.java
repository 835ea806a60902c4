/*
 * Exercises both outcomes of the location helper through its callback. In the first test the
 * device is placed at fixed coordinates. The fix is then checked both through onLocationSuccess
 * and in the location preferences, where latitude and longitude are kept as strings. In the second
 * test the helper's permission request is answered by hand with a denial. After that the failure
 * callback must run and a toast must tell the user.
 */
package cn.com.solvovex.mhsc.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models.baidu.MapTestSupport;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The location helper: with the permission a fix is kept in the location preferences and
 * reported; without it the user is told and the caller hears of the failure.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationHelperTest {

    @Test
    public void keepsTheFixAndReportsIt() {
        MapTestSupport.placeDevice(36.8131, 118.0549);
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // Index 0 records success and index 1 records failure; an array lets the anonymous
        // callback write to them.
        boolean[] result = {false, false};
        LocationHelper helper = LocationHelper.create(activity);
        helper.setCallback(new LocationHelper.LocationCallback() {
            @Override
            public void onLocationSuccess() {
                result[0] = true;
            }

            @Override
            public void onLocationFailure() {
                result[1] = true;
            }
        });
        helper.requestPermissionAndLocate();
        // Waiting on either flag keeps a failure from stalling the test until the wait gives up,
        // and the assertion then requires that success was the one heard.
        TestServer.waitFor(() -> result[0] || result[1]);
        assertTrue(result[0]);
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(BaseApplication.locationSpKey, Context.MODE_PRIVATE);
        assertEquals("36.8131", prefs.getString(BaseApplication.locationLaKey, null));
        assertEquals("118.0549", prefs.getString(BaseApplication.locationLoKey, null));
    }

    @Test
    public void withoutThePermissionItFails() throws Exception {
        MapTestSupport.forgetToastContext();
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        boolean[] failed = {false};
        LocationHelper helper = LocationHelper.create(activity);
        helper.setCallback(new LocationHelper.LocationCallback() {
            @Override
            public void onLocationSuccess() {
            }

            @Override
            public void onLocationFailure() {
                failed[0] = true;
            }
        });
        helper.requestPermissionAndLocate();
        // The denial can only be delivered once the helper has actually asked, so the request is
        // awaited first.
        TestServer.waitFor(() -> org.robolectric.Shadows.shadowOf(activity).getLastRequestedPermission() != null);
        answerPermissionRequest(activity);
        TestServer.waitFor(() -> failed[0]);
        assertEquals("获取位置失败", ShadowToast.getTextOfLatestToast());
    }

    /** Hands the pending permission request its answer, as the system dialog would: denied. */
    private static void answerPermissionRequest(BaseActivity activity) {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = org.robolectric.Shadows.shadowOf(activity).getLastRequestedPermission();
        // One result per requested permission, all of them denied, so the array matches the length
        // onRequestPermissionsResult expects.
        int[] denied = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(denied, android.content.pm.PackageManager.PERMISSION_DENIED);
        // a fragment's request reaches the activity with the fragment's index in the upper bits
        for (android.support.v4.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Masking to the low 16 bits recovers the code the fragment itself used. The result is
            // then handed to every fragment the activity holds.
            fragment.onRequestPermissionsResult(request.requestCode & 0xffff, request.requestedPermissions, denied);
        }
    }
}
