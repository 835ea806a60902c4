/*
 * Covers how DotShowFragment starts up. The fragment is added to a freshly built BaseActivity by
 * the package-visible host helper, which DotSearchFragmentTest also uses. With an area list and a
 * dot list served, the test waits until two markers exist, checks the area and type labels, and
 * taps a marker to see its details. With an empty reply, it waits for the toast that asks for an
 * area.
 */
package cn.com.solvovex.mhsc.models.baidu.fragment;

import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models.baidu.MapTestSupport;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;

/**
 * The dot map: the first area and type from the server are the defaults, the dots of that area and
 * type are marked, and a tapped marker shows its name and address.
 */
@RunWith(RobolectricTestRunner.class)
public class DotShowFragmentTest {

    /**
     * commitNow runs the add at once, so getView() is already non-null when host returns.
     */
    static BaseActivity host(android.support.v4.app.Fragment fragment) {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    @Test
    public void marksTheDotsOfTheFirstAreaAndType() throws Exception {
        // Only 张店区 carries type_ds, and its first type is ddyd. Of the three ddyd dots, two are in
        // 370303 and one is in 370302, so the two expected markers are exactly the first area's
        // dots of the first type.
        TestServer.serve("{\"common/map/getXzqhList\":["
                + "{\"xzqhmc\":\"张店区\",\"xzqhbh\":\"370303\",\"longtitude\":118.05,\"latitude\":36.81,"
                + "\"type_ds\":[{\"content\":\"定点药店\",\"value\":\"ddyd\"},{\"content\":\"定点医院\",\"value\":\"ddyy\"}]},"
                + "{\"xzqhmc\":\"淄川区\",\"xzqhbh\":\"370302\",\"longtitude\":117.97,\"latitude\":36.64}],"
                + "\"common/map/getDotList\":["
                + "{\"xzqhbh\":\"370303\",\"type\":\"ddyd\",\"name\":\"康泰大药房\",\"address\":\"共青团路 1 号\",\"longtitude\":118.06,\"latitude\":36.80},"
                + "{\"xzqhbh\":\"370303\",\"type\":\"ddyd\",\"name\":\"仁和药店\",\"address\":\"华光路 9 号\",\"longtitude\":118.04,\"latitude\":36.82},"
                + "{\"xzqhbh\":\"370302\",\"type\":\"ddyd\",\"name\":\"淄川药店\",\"address\":\"松龄路\",\"longtitude\":117.96,\"latitude\":36.65}]}");
        DotShowFragment fragment = new DotShowFragment();
        host(fragment);
        View view = fragment.getView();
        BaiduMap map = ((MapView) view.findViewById(R.id.bmapView)).getMap();
        // The condition is evaluated again and again until it holds, and the lambda handles the
        // checked exception from markers itself.
        TestServer.waitFor(() -> {
            try {
                return MapTestSupport.markers(map).size() == 2;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals("张店区", ((TextView) view.findViewById(R.id.txt_area)).getText().toString());
        assertEquals("定点药店", ((TextView) view.findViewById(R.id.txt_type)).getText().toString());

        List<Marker> markers = MapTestSupport.markers(map);
        // Index 1 is the second served dot of area 370303, 仁和药店, so this relies on markers
        // following the served order.
        MapTestSupport.tap(map, markers.get(1));
        assertEquals("仁和药店", ((TextView) view.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("华光路 9 号", ((TextView) view.findViewById(R.id.tv_desc)).getText().toString());
        // llayout_how_to becomes visible together with the details of the tapped marker.
        assertEquals(View.VISIBLE, view.findViewById(R.id.llayout_how_to).getVisibility());
    }

    @Test
    public void withoutAreasItAsksForOne() throws Exception {
        // With no areas served, the wait ends as soon as latestToast equals the area prompt.
        TestServer.serve("{}");
        host(new DotShowFragment());
        TestServer.waitFor(() -> "请选择地区".equals(MapTestSupport.latestToast()));
    }
}
