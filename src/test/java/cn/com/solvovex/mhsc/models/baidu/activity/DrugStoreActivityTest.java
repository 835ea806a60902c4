/*
 * Robolectric tests of the drugstore map screen. The device is given a fake GPS fix, the screen is
 * built, and the test waits for the toast the failed city lookup shows. The map is then panned to
 * where the canned stores lie. A search is started either from the search indicator or from the
 * search button, and the markers are counted through MapTestSupport. The first test also taps a
 * marker and follows the driving route button into RoutePlanActivity.
 */
package cn.com.solvovex.mhsc.models.baidu.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models.baidu.MapTestSupport;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The drugstore map: the city of the device is looked up first; a search around the map centre
 * marks the drugstores found, a tapped marker shows its name and address, and
 * the route buttons open route planning from the device to it.
 */
@RunWith(RobolectricTestRunner.class)
public class DrugStoreActivityTest {

    @Test
    public void searchesAroundTheMapCentre() throws Exception {
        // the search sends the centre, so the stand-in answers the stores recorded at that point
        TestServer.serve("{\"common/map/getPOIDotSearch\":["
                + "{\"keywords\":\"大药房\",\"name\":\"康泰大药房\",\"address\":\"共青团路 1 号\",\"longtitude\":118.05,\"latitude\":36.81},"
                + "{\"keywords\":\"大药房\",\"name\":\"漱玉大药房\",\"address\":\"共青团路 1 号 2 楼\",\"longtitude\":118.05,\"latitude\":36.81},"
                + "{\"keywords\":\"诊所\",\"name\":\"社区诊所\",\"address\":\"华光路\",\"longtitude\":118.05,\"latitude\":36.81}]}");
        // The device sits south-west of the stores, at 36.79, 118.02. This point, not the map
        // centre, reappears as the route start.
        MapTestSupport.placeDevice(36.79, 118.02);
        DrugStoreActivity activity = Robolectric.buildActivity(DrugStoreActivity.class).setup().get();
        assertEquals("药店查询", ((TextView) activity.findViewById(R.id.label_toolbar_center)).getText().toString());
        // the city lookup is a Baidu online service, not reachable here
        TestServer.waitFor(() -> "抱歉，未能找到当前位置所属地市".equals(MapTestSupport.latestToast()));

        BaiduMap map = ((MapView) activity.findViewById(R.id.bmapView)).getMap();
        // Panning to 36.81, 118.05 puts the centre on the stores, after which the search indicator
        // is expected to be visible.
        MapTestSupport.pan(map, 36.81, 118.05);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_search_indicate).getVisibility());
        ((EditText) activity.findViewById(R.id.et_search)).setText("大药房");
        activity.findViewById(R.id.layout_search_indicate).performClick();
        // markers throws checked exceptions that the wait lambda cannot, so they are wrapped in
        // AssertionError to fail the test.
        TestServer.waitFor(() -> {
            try {
                // Three stores share the point, but only two carry the keyword 大药房, so two markers
                // are expected.
                return MapTestSupport.markers(map).size() == 2;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Once results are marked, the indicator is expected to hide.
        assertEquals(View.GONE, activity.findViewById(R.id.layout_search_indicate).getVisibility());
        // The second added marker is expected to stand for the first store of the reply.
        MapTestSupport.tap(map, MapTestSupport.markers(map).get(1));
        assertEquals("康泰大药房", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("共青团路 1 号", ((TextView) activity.findViewById(R.id.tv_desc)).getText().toString());

        // a driving route from the device to the chosen store
        activity.findViewById(R.id.llayout_driver).performClick();
        Intent route = shadowOf(activity).getNextStartedActivity();
        assertEquals(RoutePlanActivity.class.getName(), route.getComponent().getClassName());
        assertEquals("driver", route.getStringExtra("type"));
        // localx carries the device latitude 36.79 and tox the store latitude 36.81.
        assertEquals(36.79, route.getDoubleExtra("localx", 0), 1e-9);
        assertEquals(36.81, route.getDoubleExtra("tox", 0), 1e-9);
        assertEquals("康泰大药房", route.getStringExtra("endName"));
        RoutePlanActivity plan = Robolectric.buildActivity(RoutePlanActivity.class, route).setup().get();
        assertEquals("线路规划", ((TextView) plan.findViewById(R.id.label_toolbar_center)).getText().toString());
        // route planning is a Baidu online service the stand-in cannot reach
        TestServer.waitFor(() -> "抱歉，未找到结果".equals(MapTestSupport.latestToast()));
    }

    @Test
    public void theSearchButtonSearchesTheTypedWord() throws Exception {
        // Only one store here carries 大药房, so the button search should leave exactly one marker.
        TestServer.serve("{\"common/map/getPOIDotSearch\":["
                + "{\"keywords\":\"大药房\",\"name\":\"康泰大药房\",\"address\":\"共青团路 1 号\",\"longtitude\":118.05,\"latitude\":36.81},"
                + "{\"keywords\":\"诊所\",\"name\":\"社区诊所\",\"address\":\"华光路\",\"longtitude\":118.05,\"latitude\":36.81}]}");
        MapTestSupport.placeDevice(36.79, 118.02);
        DrugStoreActivity activity = Robolectric.buildActivity(DrugStoreActivity.class).setup().get();
        TestServer.waitFor(() -> "抱歉，未能找到当前位置所属地市".equals(MapTestSupport.latestToast()));
        BaiduMap map = ((MapView) activity.findViewById(R.id.bmapView)).getMap();
        MapTestSupport.pan(map, 36.81, 118.05);

        ((EditText) activity.findViewById(R.id.et_search)).setText("大药房");
        // Typed text is expected to make the search button visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_search).getVisibility());
        activity.findViewById(R.id.btn_search).performClick();
        TestServer.waitFor(() -> {
            try {
                return MapTestSupport.markers(map).size() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }
}
