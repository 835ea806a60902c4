package cn.com.solvovex.mhsc.model_jinan.activity;

import android.content.Intent;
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
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jinan service-point map. It configures itself by the app's package, and only the Jinan, Weihai,
 * Dongying and Weinan apps have a configuration, so the test runs it as the Jinan app: the first
 * fix searches the first category around the device, the points from getPOIDotSearch (the
 * stand-in answers the points recorded at the searched latitude) become
 * markers, a tapped marker shows its point and the route buttons plan from the device to it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = JNMapActivityTest.JinanApp.class)
public class JNMapActivityTest {

    /** The app as the Jinan build names itself. */
    public static class JinanApp extends BaseApplication {
        @Override
        public String getPackageName() {
            return "cn.com.solvovex.mhsc_jinan";
        }
    }

    @Test
    public void firstFixShowsTheNearbyPointsAndRoutesToOne() throws Exception {
        TestServer.serve("{\"common/map/getPOIDotSearch\":["
                + "{\"type\":\"ddyljg\",\"name\":\"山东省立医院\",\"address\":\"经五纬七路324号\",\"latitude\":36.6683,\"longtitude\":116.9987},"
                + "{\"type\":\"ddyljg\",\"name\":\"济南市中心医院\",\"address\":\"解放路105号\",\"latitude\":36.6683,\"longtitude\":117.0315},"
                + "{\"type\":\"pharmacy\",\"name\":\"漱玉平民大药房\",\"address\":\"泉城路\",\"latitude\":36.6683,\"longtitude\":117.0200}]}");
        JNMapActivity page = open();
        ListView categories = page.findViewById(R.id.label_list_view);
        assertEquals(3, categories.getAdapter().getCount());
        assertEquals("定点医疗机构", categories.getAdapter().getItem(0).toString());

        BaiduMap map = ((MapView) page.findViewById(R.id.bmapView)).getMap();
        TestServer.waitFor(() -> markers(map).size() >= 2);
        List<Marker> markers = markers(map);
        Marker central = null;
        for (Marker marker : markers) {
            if (Math.abs(marker.getPosition().longitude - 117.0315) < 1e-6) {
                central = marker;
            }
        }
        MapTestSupport.tap(map, central);
        assertEquals("济南市中心医院", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("解放路105号", ((TextView) page.findViewById(R.id.tv_desc)).getText().toString());

        page.findViewById(R.id.llayout_bus).performClick();
        Intent route = shadowOf(page).getNextStartedActivity();
        assertEquals(RoutePlanActivity.class.getName(), route.getComponent().getClassName());
        assertEquals("bus", route.getStringExtra("type"));
        assertEquals(36.6683, route.getDoubleExtra("localx", 0), 1e-6);
        assertEquals(36.6683, route.getDoubleExtra("tox", 0), 1e-6);
        assertEquals(117.0315, route.getDoubleExtra("toy", 0), 1e-6);
        assertEquals("济南市中心医院", route.getStringExtra("endName"));
    }

    @Test
    public void searchPanelListsTheCategoryAndMarksTheChosenPoint() throws Exception {
        TestServer.serve("{\"common/map/getPOIDotSearch\":["
                + "{\"type\":\"ddyljg\",\"name\":\"山东省立医院\",\"address\":\"经五纬七路324号\",\"latitude\":36.6683,\"longtitude\":116.9987,\"distance\":\"2.1km\"},"
                + "{\"type\":\"ddyljg\",\"name\":\"济南市中心医院\",\"address\":\"解放路105号\",\"latitude\":36.6683,\"longtitude\":117.0315,\"distance\":\"1.0km\"},"
                + "{\"type\":\"pharmacy\",\"name\":\"漱玉平民大药房\",\"address\":\"泉城路\",\"latitude\":36.6683,\"longtitude\":117.0200}]}");
        JNMapActivity page = open();
        BaiduMap map = ((MapView) page.findViewById(R.id.bmapView)).getMap();
        TestServer.waitFor(() -> markers(map).size() >= 2);

        page.findViewById(R.id.img_search).performClick();
        TestServer.waitFor(() -> page.findViewById(R.id.search_labels_grid_view) != null);
        assertEquals(android.view.View.VISIBLE, page.findViewById(R.id.layout_search).getVisibility());
        ListView results = page.findViewById(R.id.listView);
        // the panel searches the first category around the device at once
        TestServer.waitFor(() -> results.getAdapter() != null && results.getAdapter().getCount() == 2);
        android.view.View second = results.getAdapter().getView(1, null, results);
        assertEquals("济南市中心医院", ((TextView) second.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("1.0km", ((TextView) second.findViewById(R.id.txt_distance)).getText().toString());

        results.performItemClick(second, 1, 1);
        assertEquals(android.view.View.GONE, page.findViewById(R.id.layout_search).getVisibility());
        TestServer.waitFor(() -> markers(map).size() == 1);
        assertEquals(117.0315, markers(map).get(0).getPosition().longitude, 1e-6);
        assertEquals(117.0315, map.getMapStatus().target.longitude, 1e-6);
    }

    /**
     * Opens the map. The manifest's entries are looked up under the build's own package, so the
     * screen is given the app's theme here.
     */
    private static JNMapActivity open() {
        MapTestSupport.placeDevice(36.6683, 117.0204);
        org.robolectric.android.controller.ActivityController<JNMapActivity> controller = Robolectric.buildActivity(JNMapActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        return controller.setup().get();
    }

    private static List<Marker> markers(BaiduMap map) {
        try {
            return MapTestSupport.markers(map);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
