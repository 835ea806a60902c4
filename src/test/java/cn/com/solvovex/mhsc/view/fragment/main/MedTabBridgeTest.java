/*
 * Exercises the "bacchus" JavaScript interface that MainActivity's medical tab registers on its
 * web view. The test logs in, grants permissions, and sets a last known network location. It then
 * opens tab 1 and waits until the served page URL is loaded, because the bridge answers only a
 * page at that origin. Calls go through the interface's call(controller, method, json) by
 * reflection, as a page script would. Effects are read from the tab bar's visibility, a canvas the
 * tab is drawn into, and the last JavaScript the web view evaluated. Last, a history entry at
 * another origin makes the same call return null.
 */
package cn.com.solvovex.mhsc.view.fragment.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.webkit.WebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

import java.lang.reflect.Method;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc.view.activity.MainActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The page of the "医保" tab calls the app's components through the web view's "bacchus" interface:
 * full screen hides the main tabs and restore shows them, a badge marks the tab, and a location
 * request answers the page's callback with the device's position. A page of another origin, reached
 * by a link, gets no answer.
 */
@RunWith(RobolectricTestRunner.class)
public class MedTabBridgeTest {

    @Test
    public void thePageHidesTheTabsSetsTheBadgeAndGetsItsPositionButAnotherOriginCannot() throws Exception {
        // Only the medical URL route is served, and that URL's origin is the one the bridge must
        // accept.
        TestServer.serve("{\"secure/businessHandle/getYYTUrl\":[{\"url\":\"http://127.0.0.1/med/index.html\",\"hiddenurl\":\"http://127.0.0.1/med/hidden.html\"}]}");
        CardsLogin.login(Robolectric.buildActivity(LoginActivity.class).setup().get());
        // Location permission lets the position request be answered. The other two are granted
        // alongside it for the same tab.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // the controller keeps the client's default option (no GPS), so the fix is the network's
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(36.8131);
        fix.setLongitude(118.0548);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
            View tabs = main.findViewById(R.id.rg_tabs);
            ((android.view.ViewGroup) tabs).getChildAt(1).performClick();
            WebView web = main.findViewById(R.id.web_view);
            TestServer.waitFor(() -> "http://127.0.0.1/med/index.html".equals(shadowOf(web).getLastLoadedUrl()));

            // setFullScreen answers with JSON holding a height and hides the tab bar. setRestore
            // shows it again.
            assertTrue(new JSONObject(call(web, "UiController", "setFullScreen", "{}")).has("height"));
            assertEquals(View.GONE, tabs.getVisibility());
            call(web, "UiController", "setRestore", "{}");
            assertEquals(View.VISIBLE, tabs.getVisibility());

            View medTab = ((android.view.ViewGroup) tabs).getChildAt(1);
            call(web, "UiController", "showYytBadge", "{\"badge\":\"3\"}");
            // Draws the tab into a bitmap of its own size, so its width and height must be
            // non-zero. ShadowCanvas records the drawing, so the badge is checked as the first
            // circle painted red and the last text drawn, "3".
            Canvas canvas = new Canvas(Bitmap.createBitmap(medTab.getWidth(), medTab.getHeight(), Bitmap.Config.ARGB_8888));
            medTab.draw(canvas);
            ShadowCanvas shown = shadowOf(canvas);
            assertEquals(Color.RED, shown.getDrawnCircle(0).paint.getColor());
            assertEquals("3", shown.getDrawnTextEvent(shown.getTextHistoryCount() - 1).text);

            // The answer arrives later as evaluated JavaScript through AppUtil.doCallbackAction
            // with the callback name from the request. The test waits for that prefix, then looks
            // for both coordinates in the script.
            call(web, "location", "locationPosition", "{\"callback\":\"onPosition\"}");
            TestServer.waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).startsWith("AppUtil.doCallbackAction('onPosition'"));
            String js = shadowOf(web).getLastEvaluatedJavascript();
            assertTrue(js, js.contains("36.8131") && js.contains("118.0548"));

            // Pushing an entry changes the web view's current URL to another origin. The same
            // setFullScreen call now returns null and leaves the tabs visible.
            shadowOf(web).pushEntryToHistory("http://203.0.113.7/elsewhere.html");
            assertEquals(null, call(web, "UiController", "setFullScreen", "{}"));
            assertEquals(View.VISIBLE, tabs.getVisibility());
        } finally {
            UserManager.getInstance().setLogin(false);
        }
    }

    /** Calls the page's interface as the page's script would. */
    private static String call(WebView web, String controller, String method, String json) throws Exception {
        // Fetches the object registered under "bacchus" and invokes its three-String call method.
        // setAccessible allows the call even when the object's class is not public. The result is
        // the bridge's answer, or null.
        Object bridge = shadowOf(web).getJavascriptInterface("bacchus");
        Method call = bridge.getClass().getMethod("call", String.class, String.class, String.class);
        call.setAccessible(true);
        return (String) call.invoke(bridge, controller, method, json);
    }
}
