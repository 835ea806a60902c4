package cn.com.solvovex.mhsc.models.baidu.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models.baidu.MapTestSupport;
import cn.com.solvovex.mhsc.models.baidu.activity.RoutePlanActivity;
import cn.com.solvovex.mhsc.view.activity.MainActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The service-point map page. Like the Jinan map it configures itself by the app's package (only
 * the Jinan, Weihai, Dongying and Weinan apps have one), so it runs as the Jinan app: the first fix
 * marks the nearby points of the first category, a tapped point shows its details and a route from
 * the device, and after a pan the hint searches around the new centre.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SiMapFragmentTest.JinanApp.class)
public class SiMapFragmentTest {

    /** The app as the Jinan build names itself. */
    public static class JinanApp extends BaseApplication {
        @Override
        public String getPackageName() {
            return "cn.com.solvovex.mhsc_jinan";
        }
    }

    @Test
    public void marksTheNearbyPointsAndSearchesAgainAfterAPan() throws Exception {
        TestServer.serve("{\"common/map/getPOIDotSearch\":["
                + "{\"type\":\"ddyljg\",\"name\":\"山东省千佛山医院\",\"address\":\"经十路16766号\",\"latitude\":36.6683,\"longtitude\":117.0474},"
                + "{\"type\":\"ddyljg\",\"name\":\"济南市第四人民医院\",\"address\":\"师范路50号\",\"latitude\":36.6683,\"longtitude\":117.0033},"
                + "{\"type\":\"jbjg\",\"name\":\"济南市社保中心\",\"address\":\"龙鼎大道\",\"latitude\":36.6683,\"longtitude\":117.1000}]}");
        MapTestSupport.placeDevice(36.6683, 117.0204);
        // the page is a tab of the main screen; the manifest's entries are looked up under the
        // build's own package, so the host gets the app's theme here
        org.robolectric.android.controller.ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        MainActivity host = controller.setup().get();
        SiMapFragment fragment = new SiMapFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TestServer.waitFor(() -> true);
        View root = fragment.getView();
        ListView categories = root.findViewById(R.id.label_list_view);
        assertEquals(3, categories.getAdapter().getCount());

        BaiduMap map = ((MapView) root.findViewById(R.id.bmapView)).getMap();
        TestServer.waitFor(() -> markers(map).size() == 2);
        Marker fourth = markers(map).get(0).getPosition().longitude < 117.01 ? markers(map).get(0) : markers(map).get(1);
        MapTestSupport.tap(map, fourth);
        assertEquals("济南市第四人民医院", ((TextView) root.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.llayout_how_to).getVisibility());

        root.findViewById(R.id.llayout_foot).performClick();
        Intent route = shadowOf(host).getNextStartedActivity();
        assertEquals(RoutePlanActivity.class.getName(), route.getComponent().getClassName());
        assertEquals("foot", route.getStringExtra("type"));
        assertEquals(36.6683, route.getDoubleExtra("localx", 0), 1e-6);
        assertEquals(117.0033, route.getDoubleExtra("toy", 0), 1e-6);

        MapTestSupport.pan(map, 36.6600, 117.0900);
        TestServer.waitFor(() -> root.findViewById(R.id.layout_search_indicate).getVisibility() == View.VISIBLE);
        assertTrue(((TextView) root.findViewById(R.id.txt_search_indicate)).getText().toString().startsWith("点此来显示附近的"));
        root.findViewById(R.id.layout_search_indicate).performClick();
        TestServer.waitFor(() -> root.findViewById(R.id.layout_search_indicate).getVisibility() == View.GONE);
    }

    private static List<Marker> markers(BaiduMap map) {
        try {
            return MapTestSupport.markers(map);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
