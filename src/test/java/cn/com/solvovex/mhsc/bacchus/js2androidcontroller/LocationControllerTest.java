/*
 * Calls LocationController's methods directly with a JSON argument and the application context,
 * the way a Bacchus page would. TestLocation is checked by collecting the ResponeEvent it posts on
 * the default EventBus. locationPosition is checked through the toast MapTestSupport reports,
 * since the test grants no location permission.
 */
package cn.com.solvovex.mhsc.bacchus.js2androidcontroller;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.com.solvovex.bacchus.ResponeEvent;
import cn.com.solvovex.bacchus.modules.annotation.ComponentController;
import cn.com.solvovex.mhsc.models.baidu.MapTestSupport;

import static org.junit.Assert.assertEquals;

/**
 * The "location" component the Bacchus pages call: TestLocation answers with a "location" event,
 * and locationPosition starts locating, or says every permission is needed when one is missing.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationControllerTest {

    private final List<ResponeEvent<?>> heard = new ArrayList<>();

    @Subscribe
    public void onEvent(ResponeEvent<?> event) {
        heard.add(event);
    }

    @Test
    public void testLocationPostsALocationEvent() throws Exception {
        // The annotation value is the component name that pages use to reach this controller.
        assertEquals("location", LocationController.class.getAnnotation(ComponentController.class).value());
        // Registered only around the call and unregistered in finally, so events from other tests
        // never land in heard.
        EventBus.getDefault().register(this);
        try {
            new LocationController().TestLocation(new JSONObject(), RuntimeEnvironment.getApplication());
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(1, heard.size());
        assertEquals(1, heard.get(0).getCode());
        assertEquals("location", heard.get(0).getEvent().getName());
    }

    @Test
    public void locatingWithoutPermissionSaysSo() throws Exception {
        new LocationController().locationPosition(new JSONObject("{\"callback\":\"onLocated\"}"), RuntimeEnvironment.getApplication());
        // With the permissions missing, only the toast text is checked and the callback name plays
        // no part.
        assertEquals("必须同意所有权限才能使用本程序", MapTestSupport.latestToast());
    }
}
