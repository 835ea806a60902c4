/*
 * Builds RoutePlanActivity from an intent with a fixed origin and a chosen destination, and
 * installs fake map-app packages through Robolectric's package-manager shadow. It then presses the
 * navigation button with CardsUi and reads back the prompt and the started intent. Robolectric
 * gives each test a fresh package manager, so only the packages a test installs are present in it.
 */
package cn.com.solvovex.mhsc.models.baidu.overlay;

import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.models.baidu.MapTestSupport;
import cn.com.solvovex.mhsc.models.baidu.activity.RoutePlanActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Handing the route's destination to a map app from the route screen: Gaode when installed, else
 * Baidu (with the position in BD-09), else a hint.
 */
@RunWith(RobolectricTestRunner.class)
public class MapAppLauncherTest {

    /**
     * localx and localy give the fixed origin, tox and toy the destination, and endName names the
     * destination.
     */
    private static RoutePlanActivity routeTo(double lat, double lng) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoutePlanActivity.class)
                .putExtra("localx", 36.80).putExtra("localy", 118.05)
                .putExtra("tox", lat).putExtra("toy", lng).putExtra("endName", "张店区社保中心");
        return Robolectric.buildActivity(RoutePlanActivity.class, intent).setup().get();
    }

    /**
     * Only packageName is set, which is enough for installPackage to list the app as installed.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void withNoMapAppTheRouteScreenSaysSo() throws Exception {
        // With no map app installed, the hint arrives as a toast, read here through ShadowToast.
        MapTestSupport.forgetToastContext();
        RoutePlanActivity page = routeTo(36.81, 118.06);
        CardsUi.click(page.findViewById(R.id.btn_navi));
        assertEquals("请安装高德地图或百度地图App", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gaodeGetsTheDestinationAsGiven() {
        // Both apps are installed, yet the Gaode prompt is expected, so Gaode takes precedence
        // over Baidu.
        install("com.autonavi.minimap");
        install("com.baidu.BaiduMap");
        RoutePlanActivity page = routeTo(36.81, 118.06);
        CardsUi.click(page.findViewById(R.id.btn_navi));
        assertEquals("是否打开高德地图进行导航？", CardsUi.dialogMessage());
        CardsUi.clickPositive();
        Intent navi = shadowOf(page).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", navi.getPackage());
        // The destination goes into the URI unchanged: lat=36.81 and lon=118.06 are the values
        // passed to routeTo.
        assertEquals("androidamap://navi?sourceApplication=mhsc&lat=36.81&lon=118.06&dev=0", navi.getData().toString());
    }

    @Test
    public void baiduGetsTheDestinationInBd09() {
        install("com.baidu.BaiduMap");
        RoutePlanActivity page = routeTo(36.81, 118.06);
        CardsUi.click(page.findViewById(R.id.btn_navi));
        assertEquals("是否打开百度地图进行导航？", CardsUi.dialogMessage());
        CardsUi.clickPositive();
        String uri = shadowOf(page).getNextStartedActivity().getData().toString();
        assertTrue(uri, uri.startsWith("baidumap://map/geocoder?location="));
        // Everything after the first '=' is "lat,lng", and splitting it on the comma gives the two
        // BD-09 numbers.
        String[] latLng = uri.substring(uri.indexOf('=') + 1).split(",");
        // gcjToBd09 serves as the reference, so the test only requires the launcher's output to
        // match it within 1e-9, not any fixed number.
        double[] expected = CoordinateConverter.gcjToBd09(36.81, 118.06);
        assertEquals(expected[0], Double.parseDouble(latLng[0]), 1e-9);
        assertEquals(expected[1], Double.parseDouble(latLng[1]), 1e-9);
        // BD-09 lies a few hundred metres north-east of GCJ-02
        assertTrue(expected[0] > 36.81 && expected[1] > 118.06);
    }
}
