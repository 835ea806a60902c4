/*
 * Covers two ways into SearchNearbyActivity. The first goes through the guide page's start button:
 * the intent it asks for is read back from the guide's shadow and used to build the map page. The
 * second goes through ZiboHome.tap with a tile id, and its returned intent is used the same way.
 * That test first serves three POI results and places the device, then polls with
 * TestServer.waitFor until the markers appear. The private markers helper turns checked exceptions
 * from MapTestSupport into assertion errors so the lambdas can call it.
 */
package cn.com.solvovex.mhsc.models.baidu.activity;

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
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models.baidu.MapTestSupport;
import cn.com.solvovex.mhsc.models_zibo.ZiboHome;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Nearby search: opened from its guide page, the ziBo map offers the card-making points category;
 * opened from the 社保地图 tile on a device with a position, the first fix centres the map there and
 * searches that category around it.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchNearbyActivityTest {

    @Test
    public void theGuideOpensTheMapWithTheZiboCategory() {
        Intent guideIntent = new Intent(RuntimeEnvironment.getApplication(), SearchNearbyGuideActivity.class);
        // The guide passes title and fnId on to the map page, where the title becomes the toolbar
        // text.
        guideIntent.putExtra("title", "制卡网点地图");
        guideIntent.putExtra("fnId", "3703F03005");
        SearchNearbyGuideActivity guide = Robolectric.buildActivity(SearchNearbyGuideActivity.class, guideIntent).setup().get();
        guide.findViewById(R.id.btn_start).performClick();
        // getNextStartedActivity only hands back the requested intent without launching anything,
        // so the test builds the next activity from it.
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(SearchNearbyActivity.class.getName(), next.getComponent().getClassName());

        SearchNearbyActivity activity = Robolectric.buildActivity(SearchNearbyActivity.class, next).setup().get();
        assertEquals("制卡网点地图", ((TextView) activity.findViewById(R.id.label_toolbar_center)).getText().toString());
        ListView categories = (ListView) activity.findViewById(R.id.label_list_view);
        assertEquals(1, categories.getAdapter().getCount());
        assertEquals("制卡网点", categories.getAdapter().getItem(0));
    }

    @Test
    public void theFirstFixSearchesAroundTheDevice() throws Exception {
        // Two points have type jszkyhwd and one has type pharmacy, all on the same latitude, using
        // the longtitude key as the served JSON spells it. Exactly two markers are awaited, which
        // matches the two jszkyhwd entries.
        TestServer.serve("{\"common/map/getPOIDotSearch\":["
                + "{\"type\":\"jszkyhwd\",\"name\":\"张店制卡网点\",\"latitude\":36.8131,\"longtitude\":118.0548},"
                + "{\"type\":\"jszkyhwd\",\"name\":\"淄川制卡网点\",\"latitude\":36.8131,\"longtitude\":118.0601},"
                + "{\"type\":\"pharmacy\",\"name\":\"药店\",\"latitude\":36.8131,\"longtitude\":118.0500}]}");
        // The device sits exactly on the first point, so after the first fix the map centre must
        // read 36.8131, 118.0548.
        MapTestSupport.placeDevice(36.8131, 118.0548);
        // tap needs an activity to build its intent from, so a bare BaseActivity is set up just
        // for that.
        Intent tile = ZiboHome.tap("3703F00014", Robolectric.buildActivity(BaseActivity.class).setup().get());
        assertEquals(SearchNearbyActivity.class.getName(), tile.getComponent().getClassName());

        SearchNearbyActivity page = Robolectric.buildActivity(SearchNearbyActivity.class, tile).setup().get();
        assertEquals("社保地图", ((TextView) page.findViewById(R.id.label_toolbar_center)).getText().toString());
        BaiduMap map = ((MapView) page.findViewById(R.id.bmapView)).getMap();
        // The location fix and the search reply arrive asynchronously, so the marker count is
        // polled instead of read once.
        TestServer.waitFor(() -> markers(map).size() == 2);
        assertEquals(36.8131, map.getMapStatus().target.latitude, 1e-6);
        assertEquals(118.0548, map.getMapStatus().target.longitude, 1e-6);
        // Index 1 must be the 淄川 point at 118.0601, so the test depends on markers keeping the
        // served order.
        assertEquals(118.0601, markers(map).get(1).getPosition().longitude, 1e-6);
    }

    private static List<Marker> markers(BaiduMap map) {
        try {
            return MapTestSupport.markers(map);
        } catch (Exception e) {
            // Rethrowing as an unchecked AssertionError means the lambdas passed to waitFor need
            // no try block of their own.
            throw new AssertionError(e);
        }
    }
}
