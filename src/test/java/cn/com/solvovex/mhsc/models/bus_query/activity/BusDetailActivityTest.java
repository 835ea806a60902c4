package cn.com.solvovex.mhsc.models.bus_query.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * One bus line: the title is the line's name, the stations come from the Baidu bus line search.
 * That search is a Baidu online service the stand-in cannot reach, so the page says it failed, and
 * the loading dialog shown while it ran is gone.
 */
@RunWith(RobolectricTestRunner.class)
public class BusDetailActivityTest {

    @Test
    public void showsTheLineNameAndTheSearchFailure() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusDetailActivity.class);
        intent.putExtra("name", "2路");
        intent.putExtra("id", "a1b2c3");
        BusDetailActivity activity = Robolectric.buildActivity(BusDetailActivity.class, intent).setup().get();
        assertEquals("2路", ((TextView) activity.findViewById(R.id.label_toolbar_center)).getText().toString());
        TextView message = (TextView) activity.findViewById(R.id.tv_txt);
        TestServer.waitFor(() -> "获取公交路线失败，请重试".equals(message.getText().toString()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_nodata).getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
