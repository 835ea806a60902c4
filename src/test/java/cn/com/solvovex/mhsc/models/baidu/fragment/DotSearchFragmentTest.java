/*
 * Hosts DotSearchFragment in a bare BaseActivity through DotShowFragmentTest.host and serves three
 * getDotSearch results. It then drives the search: pick the first label, type a keyword, press
 * search, wait for the list, click a row and tap that row's marker. The assertions follow the
 * search panel from visible to gone as the row is chosen, and check that the map then holds just
 * that one marker.
 */
package cn.com.solvovex.mhsc.models.baidu.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models.baidu.MapTestSupport;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;

/**
 * The dot search: a keyword search (with the blank label, no label) lists the matching dots; choosing
 * one marks it on the map.
 */
@RunWith(RobolectricTestRunner.class)
public class DotSearchFragmentTest {

    @Test
    public void searchListsDotsAndMarksTheChosenOne() throws Exception {
        // The list must end up with two rows, matching the two entries whose keywords field is 医院;
        // the 药店 entry is the one left out.
        TestServer.serve("{\"common/map/getDotSearch\":["
                + "{\"keywords\":\"医院\",\"name\":\"市中心医院\",\"address\":\"共青团西路 54 号\",\"longtitude\":118.06,\"latitude\":36.80,\"wdlx\":\"ddyy\",\"distance\":\"1.2km\"},"
                + "{\"keywords\":\"医院\",\"name\":\"市第一医院\",\"address\":\"北京路 4 号\",\"longtitude\":118.04,\"latitude\":36.82,\"wdlx\":\"ddyy\",\"distance\":\"3.5km\"},"
                + "{\"keywords\":\"药店\",\"name\":\"仁和药店\",\"address\":\"华光路 9 号\",\"longtitude\":118.03,\"latitude\":36.83,\"wdlx\":\"ddyd\",\"distance\":\"0.4km\"}]}");
        DotSearchFragment fragment = new DotSearchFragment();
        DotShowFragmentTest.host(fragment);
        View view = fragment.getView();
        // the blank first label means no label, so the search is not narrowed by one
        GridView labels = (GridView) view.findViewById(R.id.search_labels_grid_view);
        // performItemClick needs a view, so the adapter's view for position 0 is built here just
        // for the call.
        labels.performItemClick(labels.getAdapter().getView(0, null, labels), 0, 0);
        ((EditText) view.findViewById(R.id.et_search)).setText("医院");
        view.findViewById(R.id.btn_search).performClick();
        ListView list = (ListView) view.findViewById(R.id.listView);
        // The search reply arrives asynchronously, so the row count is polled until it reaches
        // two.
        TestServer.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, view.findViewById(R.id.search_layout).getVisibility());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("市第一医院", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("3.5km", ((TextView) row.findViewById(R.id.txt_distance)).getText().toString());

        // Row 1 is 市第一医院 at latitude 36.82, which the marker assertion below checks.
        list.performItemClick(row, 1, 1);
        BaiduMap map = ((MapView) view.findViewById(R.id.bmapView)).getMap();
        assertEquals(1, MapTestSupport.markers(map).size());
        assertEquals(36.82, MapTestSupport.markers(map).get(0).getPosition().latitude, 1e-9);
        // Choosing a row hides the search panel again.
        assertEquals(View.GONE, view.findViewById(R.id.search_layout).getVisibility());
        // The row view from getView is never attached, so the tv_title found next belongs to the
        // fragment's layout and is filled by the marker tap.
        MapTestSupport.tap(map, MapTestSupport.markers(map).get(0));
        assertEquals("市第一医院", ((TextView) view.findViewById(R.id.tv_title)).getText().toString());
    }
}
