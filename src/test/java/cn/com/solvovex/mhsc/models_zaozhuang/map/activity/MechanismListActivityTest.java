/*
 * Checks that the office-list function found in the ziBo FunctionRegister starts
 * MechanismListActivity. Once the device has a position, that screen loads the offices from the
 * stub and lists them. In this build, tapping a row starts nothing.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.map.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.base.function.AbsFunction;
import cn.com.solvovex.mhsc.models.baidu.MapTestSupport;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;
import cn.com.solvovex.mhsc_zibo.base.function.register.function.FunctionRegister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * "社会保险经办机构" from the ziBo function register: the offices from the server, listed once the
 * device position is known.
 */
@RunWith(RobolectricTestRunner.class)
public class MechanismListActivityTest {

    @Test
    public void theFunctionListsTheOffices() throws Exception {
        TestServer.serve("{\"common/map/searchJbjg\":["
                + "{\"name\":\"淄博市社会保险事业中心\",\"address\":\"人民西路 88 号\",\"tel\":\"0533-12333\"},"
                + "{\"name\":\"张店区社保所\",\"address\":\"华光路 12 号\",\"tel\":\"0533-2888888\"}]}");
        // The list is loaded only after a position is known, so the device is placed before the
        // screen opens.
        MapTestSupport.placeDevice(36.81, 118.05);
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        AbsFunction office = null;
        // Scans every registered function for this id; if several matched, the last one would be
        // kept, and if none matched, null is left for the assert below.
        for (AbsFunction function : new FunctionRegister().getAllFunctionList()) {
            if ("3703F00017".equals(function.getFunId())) {
                office = function;
            }
        }
        assertNotNull(office);
        // A null view is passed because the function needs only the host activity to start its
        // screen.
        office.onClick(null, home);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(MechanismListActivity.class.getName(), started.getComponent().getClassName());

        MechanismListActivity activity = Robolectric.buildActivity(MechanismListActivity.class, started).setup().get();
        assertEquals("社会保险经办机构", ((TextView) activity.findViewById(R.id.label_toolbar_center)).getText().toString());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_list);
        // The offices arrive in the background; two rows means the whole served list has arrived.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Row views exist only after layout, so the list is measured and laid out before its
        // children are read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("淄博市社会保险事业中心", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("张店区社保所", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());

        // in ziBo a row opens nothing
        list.getChildAt(1).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
