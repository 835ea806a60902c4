/*
 * Checks the scan login function. With the camera permission granted and a user logged in, tapping
 * 3703F03006 must start the zxing CaptureActivity, and the stub answers the QR validity check with
 * a sign number. The test hands back a scan result as the capture page would. It then expects
 * ScanLoginWebActivity to open the scanned address with channelno, signo and dbid added.
 */
package cn.com.solvovex.mhsc.models_zibo.scan_login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.models.ecard_new.config.ECardConfig;
import cn.com.solvovex.mhsc.models_zibo.ZiboHome;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * "电子社保卡扫码登录" from the ziBo function register: the server's sign number, then the scanner;
 * the scanned login address opens with the channel, sign number and city added.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanLoginActionTest {

    @After
    public void logout() {
        ZiboHome.logout();
    }

    @Test
    public void theScannedAddressOpensWithTheSignNumber() throws Exception {
        // The signno in this answer becomes the signo parameter of the opened address.
        TestServer.serve("{\"secure/businessHandle/checkQrcodeValid\":[{\"signno\":\"SN2026\"}]}");
        // The permission is granted before the tap, which must lead straight to the capture page.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ZiboHome.login(home);
        Intent scan = ZiboHome.tap("3703F03006", home);
        assertEquals("com.uuzuche.lib_zxing.activity.CaptureActivity", scan.getComponent().getClassName());

        // The capture result is built with the result_type and result_string extras, with
        // result_type set to 1.
        Intent scanned = new Intent().putExtra("result_type", 1).putExtra("result_string", "https://ecard.example/login?qr=AB12");
        // The result is passed back to home under the scan intent, as the capture page would
        // return it.
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, scanned);
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(ScanLoginWebActivity.class.getName(), web.getComponent().getClassName());
        // The scanned address already has a query, so the new parameters are joined with &.
        // channelno comes from ECardConfig.appId, signo from the stub's signno and dbid from the
        // current flavor's city id.
        assertEquals("https://ecard.example/login?qr=AB12&channelno=" + ECardConfig.appId + "&signo=SN2026&dbid="
                + Flavor.current().getCityId(), web.getStringExtra("url"));
    }
}
