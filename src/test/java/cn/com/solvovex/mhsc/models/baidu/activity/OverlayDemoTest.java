/*
 * Robolectric test of OverlayDemo's single marker. It taps the marker through the map's click
 * listener, taps the info window that opens, and checks where the marker moved. Then it resets the
 * overlay.
 */
package cn.com.solvovex.mhsc.models.baidu.activity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.solvovex.mhsc.models.baidu.MapTestSupport;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The marker demo: a tapped marker shows a bubble (\u201c更改位置\u201d), and tapping the bubble moves the
 * marker 0.005 degrees north-east and closes the bubble.
 */
@RunWith(RobolectricTestRunner.class)
public class OverlayDemoTest {

    @Test
    public void theBubbleMovesTheMarker() throws Exception {
        OverlayDemo activity = Robolectric.buildActivity(OverlayDemo.class).setup().get();
        BaiduMap map = ((MapView) activity.findViewById(R.id.bmapView)).getMap();
        assertEquals(1, MapTestSupport.markers(map).size());
        Marker marker = MapTestSupport.markers(map).get(0);
        // The start latitude, used below to measure the move.
        assertEquals(37.546502, marker.getPosition().latitude, 1e-9);

        MapTestSupport.tap(map, marker);
        // The info window opens at the marker's own position.
        assertEquals(37.546502, MapTestSupport.infoWindow(map).getPosition().latitude, 1e-9);
        MapTestSupport.tapInfoWindow(map);
        // The latitude grows by 0.005, from 37.546502 to 37.551502.
        assertEquals(37.551502, marker.getPosition().latitude, 1e-9);
        assertEquals(122.124752, marker.getPosition().longitude, 1e-9);
        // Tapping the window closes it, so the map's infoWindow field reads null.
        assertNull(MapTestSupport.infoWindow(map));

        // The view argument is passed as null. After the reset the test expects one marker again,
        // back at its start latitude, not a second one.
        activity.resetOverlay(null);
        assertEquals(1, MapTestSupport.markers(map).size());
        assertEquals(37.546502, MapTestSupport.markers(map).get(0).getPosition().latitude, 1e-9);
    }
}
