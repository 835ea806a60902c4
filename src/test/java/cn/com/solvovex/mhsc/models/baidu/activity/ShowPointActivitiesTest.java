/*
 * Builds each of two single-point map activities straight from an intent that carries the point's
 * fields. It checks the toolbar, the title and the description views, and for the service-network
 * screen also the marker placed on the map. TestServer is not used, so both screens must work from
 * the extras alone.
 */
package cn.com.solvovex.mhsc.models.baidu.activity;

import android.content.Intent;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.solvovex.mhsc.models.baidu.MapTestSupport;
import cn.com.solvovex.mhsc.models_binzhou.service_network.activity.ShowServiceNetworkActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;

/**
 * The one-point map screens: the point from the intent is marked on the map and described under it;
 * routes need the device position first.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowPointActivitiesTest {

    @Test
    public void serviceNetworkPointIsMarkedAndDescribed() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowServiceNetworkActivity.class);
        // The toolbar text expected below appears in none of the extras, so that screen supplies
        // its own title.
        intent.putExtra("network", true);
        intent.putExtra("netName", "滨城区社保卡服务网点");
        intent.putExtra("netAddress", "黄河五路 300 号");
        intent.putExtra("netDistance", "1.2km");
        intent.putExtra("netLatitude", 37.38);
        intent.putExtra("netLongitude", 118.02);
        ShowServiceNetworkActivity activity = Robolectric.buildActivity(ShowServiceNetworkActivity.class, intent).setup().get();
        assertEquals("社保卡服务网点", ((TextView) activity.findViewById(R.id.label_toolbar_center)).getText().toString());
        assertEquals("滨城区社保卡服务网点", ((TextView) activity.findViewById(R.id.tv_title_normal)).getText().toString());
        // The description joins netDistance and netAddress with two tab characters: "1.2km" +
        // "\t\t" + "黄河五路 300 号".
        assertEquals("1.2km\t\t黄河五路 300 号", ((TextView) activity.findViewById(R.id.tv_desc_normal)).getText().toString());
        BaiduMap map = ((MapView) activity.findViewById(R.id.bmapView)).getMap();
        // The tight 1e-9 tolerance means the marker sits at the extra's latitude with no
        // coordinate conversion.
        assertEquals(37.38, MapTestSupport.markers(map).get(0).getPosition().latitude, 1e-9);
        assertEquals("滨城区社保卡服务网点", MapTestSupport.markers(map).get(0).getTitle());
    }

    @Test
    public void certainPointIsMarkedAndDescribed() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowCertainPointActivity.class);
        // On this screen the toolbar text is the title extra itself, unlike the service-network
        // screen.
        intent.putExtra("title", "定点医院");
        intent.putExtra("name", "淄博市中心医院");
        intent.putExtra("address", "共青团西路 54 号");
        intent.putExtra("latitude", 36.80);
        intent.putExtra("longitude", 118.06);
        ShowCertainPointActivity activity = Robolectric.buildActivity(ShowCertainPointActivity.class, intent).setup().get();
        assertEquals("定点医院", ((TextView) activity.findViewById(R.id.label_toolbar_center)).getText().toString());
        assertEquals("淄博市中心医院", ((TextView) activity.findViewById(R.id.tv_title_normal)).getText().toString());
        // This screen shows only the address in the description, with no distance in front of it.
        assertEquals("共青团西路 54 号", ((TextView) activity.findViewById(R.id.tv_desc_normal)).getText().toString());
    }
}
