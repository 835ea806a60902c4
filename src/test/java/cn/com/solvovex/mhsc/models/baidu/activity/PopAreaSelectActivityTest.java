/*
 * Robolectric tests of PopAreaSelectActivity in its two modes, chosen by the type extra: 1110
 * lists areas and 2110 lists types. In both, the list is filled from a canned getXzqhList reply
 * and a row is tapped. The test then waits for the activity to finish and reads its result code
 * and result intent.
 */
package cn.com.solvovex.mhsc.models.baidu.activity;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The area and type picker of the dot search: the list comes from the server, a tap returns the
 * chosen entry with result code 1111.
 */
@RunWith(RobolectricTestRunner.class)
public class PopAreaSelectActivityTest {

    /**
     * Two areas in reply order, each with a code, a name and a centre.
     */
    private static final String AREAS = "{\"common/map/getXzqhList\":["
            + "{\"xzqhmc\":\"张店区\",\"xzqhbh\":\"370303\",\"longtitude\":118.05,\"latitude\":36.81},"
            + "{\"xzqhmc\":\"淄川区\",\"xzqhbh\":\"370302\",\"longtitude\":117.97,\"latitude\":36.64}]}";

    /**
     * Builds the activity from an explicit intent so the type extra is present when it starts.
     */
    private PopAreaSelectActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PopAreaSelectActivity.class);
        intent.putExtra("type", type);
        return Robolectric.buildActivity(PopAreaSelectActivity.class, intent).setup().get();
    }

    /**
     * Builds the row straight from the adapter, so no layout pass is needed, and reads its name
     * text.
     */
    private static String rowText(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.txt_area_name)).getText().toString();
    }

    @Test
    public void choosingAnAreaReturnsItsCodeNameAndCentre() throws Exception {
        TestServer.serve(AREAS);
        PopAreaSelectActivity activity = open(1110);
        ListView list = (ListView) activity.findViewById(R.id.listView);
        TestServer.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("张店区", rowText(list, 0));
        assertEquals("淄川区", rowText(list, 1));

        // A null view with position 1 and id 1 taps the second area, 淄川区.
        list.performItemClick(null, 1, 1);
        // The result is read only once the activity is finishing.
        TestServer.waitFor(activity::isFinishing);
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(1111, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertEquals("370302", result.getStringExtra("xzqhbh"));
        assertEquals("淄川区", result.getStringExtra("xzqhmc"));
        // Only the latitude of the returned centre is checked.
        assertEquals(36.64, result.getDoubleExtra("latitude", 0), 1e-9);
    }

    @Test
    public void choosingATypeReturnsItsValueAndName() throws Exception {
        // In type mode the reply is one object whose type_ds list holds content and value pairs.
        TestServer.serve("{\"common/map/getXzqhList\":[{\"type_ds\":["
                + "{\"content\":\"定点药店\",\"value\":\"ddyd\"},{\"content\":\"定点医院\",\"value\":\"ddyy\"}]}]}");
        PopAreaSelectActivity activity = open(2110);
        ListView list = (ListView) activity.findViewById(R.id.listView);
        TestServer.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("定点医院", rowText(list, 1));

        list.performItemClick(null, 0, 0);
        TestServer.waitFor(activity::isFinishing);
        // A type's value comes back under the same xzqhbh key an area's code uses, and its content
        // under xzqhmc.
        assertEquals("ddyd", shadowOf(activity).getResultIntent().getStringExtra("xzqhbh"));
        assertEquals("定点药店", shadowOf(activity).getResultIntent().getStringExtra("xzqhmc"));
    }
}
