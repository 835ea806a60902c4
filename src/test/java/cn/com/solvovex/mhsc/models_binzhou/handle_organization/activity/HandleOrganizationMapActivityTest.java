/*
 * Tests the map page for one handling office, opened with the extras the office lists send. The
 * intent carries the office's name, address, distance and coordinates. The page must show them in
 * its title and description views and place a marker at the office's latitude on the Baidu map.
 * The second test hides the description panel and taps the marker to bring it back. MapTestSupport
 * fixes the device position and reads and taps markers, which the map view does not offer directly
 * under the test runner.
 */
package cn.com.solvovex.mhsc.models_binzhou.handle_organization.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.solvovex.mhsc.models.baidu.MapTestSupport;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;

/**
 * The map of one handling office, as the office lists open it: the office is marked and described
 * with its distance and address.
 */
@RunWith(RobolectricTestRunner.class)
public class HandleOrganizationMapActivityTest {

    @Test
    public void theOfficeIsMarkedAndDescribed() throws Exception {
        // The device position is fixed before the page starts, so any location the page asks for
        // during setup is this one rather than none.
        MapTestSupport.placeDevice(36.79, 118.02);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HandleOrganizationMapActivity.class);
        intent.putExtra("title", "经办机构");
        // network true, together with the net* extras, marks the intent as coming from an office
        // list.
        intent.putExtra("network", true);
        intent.putExtra("netName", "淄博市社会保险事业中心");
        intent.putExtra("netAddress", "人民西路 88 号");
        intent.putExtra("netDistance", "2.4km");
        intent.putExtra("netLatitude", 36.81);
        intent.putExtra("netLongitude", 118.05);
        HandleOrganizationMapActivity activity = Robolectric.buildActivity(HandleOrganizationMapActivity.class, intent).setup().get();
        assertEquals("经办机构", ((TextView) activity.findViewById(R.id.label_toolbar_center)).getText().toString());
        assertEquals("淄博市社会保险事业中心", ((TextView) activity.findViewById(R.id.tv_title_normal)).getText().toString());
        // The description joins the distance and the address with two tab characters.
        assertEquals("2.4km\t\t人民西路 88 号", ((TextView) activity.findViewById(R.id.tv_desc_normal)).getText().toString());
        BaiduMap map = ((MapView) activity.findViewById(R.id.bmapView)).getMap();
        // The first marker sits at netLatitude; 1e-9 allows for double rounding without accepting
        // another position.
        assertEquals(36.81, MapTestSupport.markers(map).get(0).getPosition().latitude, 1e-9);
    }

    @Test
    public void tappingTheOfficeShowsItsDetailsAgain() throws Exception {
        // The same setup as the first test, but without title or netDistance extras.
        MapTestSupport.placeDevice(36.79, 118.02);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HandleOrganizationMapActivity.class);
        intent.putExtra("network", true);
        intent.putExtra("netName", "淄博市社会保险事业中心");
        intent.putExtra("netAddress", "人民西路 88 号");
        intent.putExtra("netLatitude", 36.81);
        intent.putExtra("netLongitude", 118.05);
        HandleOrganizationMapActivity activity = Robolectric.buildActivity(HandleOrganizationMapActivity.class, intent).setup().get();
        // Hiding the panel first makes the later VISIBLE check prove that the marker tap shows it
        // again.
        activity.findViewById(R.id.iv_hid_normal).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.llayout_how_to_normal).getVisibility());
        BaiduMap map = ((MapView) activity.findViewById(R.id.bmapView)).getMap();
        // Taps the office's marker through MapTestSupport, the same marker the first test checks.
        MapTestSupport.tap(map, MapTestSupport.markers(map).get(0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llayout_how_to_normal).getVisibility());
        // With no netDistance extra the description holds only the address, with no tab
        // separators.
        assertEquals("人民西路 88 号", ((TextView) activity.findViewById(R.id.tv_desc_normal)).getText().toString());
    }
}
