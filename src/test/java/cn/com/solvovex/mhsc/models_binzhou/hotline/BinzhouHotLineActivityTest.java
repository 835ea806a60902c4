/*
 * Tests the hotline page. The page loads the hotline entries from queryHotLine, shows the fwdh
 * entry's number and tip, and dials that number when the call area is tapped. CALL_PHONE is
 * granted up front so that the tap leads straight to an ACTION_CALL intent, with no permission
 * request in between.
 */
package cn.com.solvovex.mhsc.models_binzhou.hotline;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models_binzhou.hotline.activity.HotLineActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Binzhou service hotline: the number and tip text from the server; tapping the call area
 * dials the number once CALL_PHONE is granted.
 */
@RunWith(RobolectricTestRunner.class)
public class BinzhouHotLineActivityTest {

    @Test
    public void theTipShowsAndTheCallAreaDialsTheNumber() throws Exception {
        // Two entries are served. Only the one with rxlx fwdh is expected on screen, so the jdts
        // entry must not replace it.
        TestServer.serve("{\"common/businessQuery/queryHotLine\":["
                + "{\"rxlx\":\"jdts\",\"tellnum\":\"0543-1111111\",\"tsxx\":\"监督投诉\"},"
                + "{\"rxlx\":\"fwdh\",\"tellnum\":\"0543-12333\",\"tsxx\":\"工作日 8:30-17:30 人工服务\"}]}");
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the page is built, so the tap below does not stop at a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        HotLineActivity page = Robolectric.buildActivity(HotLineActivity.class).setup().get();
        TextView content = page.findViewById(R.id.tv_content);
        TestServer.waitFor(() -> content.getText().toString().contains("人工服务"));
        // The tip is expected with two full-width spaces in front of tsxx.
        assertEquals("　　工作日 8:30-17:30 人工服务", content.getText().toString());
        // The toolbar shows the part of the fwdh tellnum after the hyphen.
        assertEquals("12333", ((TextView) page.findViewById(R.id.label_toolbar_center)).getText().toString());

        page.findViewById(R.id.layout_dialog).performClick();
        // Dialing may happen after a callback, so the test waits for a started activity before
        // taking it.
        TestServer.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent call = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Only the end of the data URI is checked, so the scheme in front of the number does not
        // matter here.
        assertTrue(call.getData().toString().endsWith("0543-12333"));
    }
}
