/*
 * Starts WebPayActivity with url, title, callback, colour and return-icon extras, with the url
 * built from the mhsc.server property. Both tests expect the page to finish with RESULT_OK and to
 * copy the callback extra into its result intent. One test closes it through
 * UiController.closeCurrentWebview, passing the page as context, and the other clicks the back
 * icon.
 */
package cn.com.solvovex.mhsc.bacchus.view;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.solvovex.mhsc.bacchus.js2androidcontroller.UiController;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The payment web page: opened with its url, title and colours, and closed by the page's own
 * "closeCurrentWebview" call or the back icon, either of which hands the page's callback back to
 * the opener.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPayActivityTest {

    @Test
    public void thePageClosesItselfAndReturnsItsCallback() throws Exception {
        Intent intent = new Intent().putExtra("url", System.getProperty("mhsc.server") + "/mhss/pay.html")
                .putExtra("title", "在线支付").putExtra("callback", "onPaid")
                .putExtra("bgcolor", "#1E88E5").putExtra("fontcolor", "#FFFFFF").putExtra("returnicon", "1");
        WebPayActivity page = Robolectric.buildActivity(WebPayActivity.class, intent).setup().get();
        TextView title = page.findViewById(R.id.tv_title);
        assertEquals("在线支付", title.getText().toString());
        // The fontcolor #FFFFFF parses to the opaque ARGB value 0xFFFFFFFF, so this shows the
        // title took the font-colour extra.
        assertEquals(0xFFFFFFFF, title.getCurrentTextColor());

        // An empty JSON argument is enough, since the page to close is the context passed in.
        new UiController().closeCurrentWebview(new JSONObject(), page);
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("onPaid", shadowOf(page).getResultIntent().getStringExtra("callback"));
    }

    @Test
    public void theBackIconClosesThePageAndReturnsItsCallback() {
        Intent intent = new Intent().putExtra("url", System.getProperty("mhsc.server") + "/mhss/pay.html")
                .putExtra("title", "在线支付").putExtra("callback", "onPaid")
                .putExtra("bgcolor", "#1E88E5").putExtra("fontcolor", "#FFFFFF").putExtra("returnicon", "0");
        WebPayActivity page = Robolectric.buildActivity(WebPayActivity.class, intent).setup().get();
        page.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("onPaid", shadowOf(page).getResultIntent().getStringExtra("callback"));
    }
}
