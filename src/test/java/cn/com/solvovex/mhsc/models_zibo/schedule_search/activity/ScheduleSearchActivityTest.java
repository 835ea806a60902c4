/*
 * Checks the reimbursement progress query. Function 3703F05001 is looked up in FunctionRegister
 * and clicked on a logged-in home, and the intent it starts must open ScheduleSearchActivity with
 * its title. A blank receipt number is refused with a toast. A real number is then searched, and
 * the two steps from the stub must be listed with their names and opinions, the last row showing
 * the end state, and the no-data view hidden.
 */
package cn.com.solvovex.mhsc.models_zibo.schedule_search.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.base.function.AbsFunction;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;
import cn.com.solvovex.mhsc_zibo.base.function.register.function.FunctionRegister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * "报销进度查询" from the ziBo function register: the steps of one receipt number, the last one with
 * the end state.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleSearchActivityTest {

    @Test
    public void theFunctionShowsTheStepsOfAReceipt() throws Exception {
        // The answer for one receipt number has endstate 1 and two steps in dplist, each with a
        // name, a time and an opinion.
        TestServer.serve("{\"common/businessQuery/queryBxjd\":[{\"piid\":\"BX2026001\",\"endstate\":\"1\",\"dplist\":["
                + "{\"hjmc\":\"受理\",\"blsj\":\"2026-11-02\",\"blyj\":\"材料齐全\"},"
                + "{\"hjmc\":\"审核\",\"blsj\":\"2026-11-09\",\"blyj\":\"同意报销\"}]}]}");
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        CardsLogin.login(home);
        AbsFunction schedule = null;
        // The loop keeps the last function with that id, and the assertNotNull below fails the
        // test if none is found.
        for (AbsFunction function : new FunctionRegister().getAllFunctionList()) {
            if ("3703F05001".equals(function.getFunId())) {
                schedule = function;
            }
        }
        assertNotNull(schedule);
        schedule.onClick(null, home);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(ScheduleSearchActivity.class.getName(), started.getComponent().getClassName());

        ScheduleSearchActivity page = Robolectric.buildActivity(ScheduleSearchActivity.class, started).setup().get();
        assertEquals("报销进度查询", ((TextView) page.findViewById(R.id.label_toolbar_center)).getText().toString());

        // an empty receipt number is refused with the code's own message
        ((EditText) page.findViewById(R.id.et_result)).setText("   ");
        // Spaces alone count as empty, so the number is checked after trimming and the search is
        // refused with a toast.
        page.findViewById(R.id.btn_search).performClick();
        assertEquals("请输入单据单号", ShadowToast.getTextOfLatestToast());

        // Butterknife's click listener takes the next click once the main looper has run
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) page.findViewById(R.id.et_result)).setText("BX2026001");
        // The second click carries the real number, and the list below must fill from the answer.
        page.findViewById(R.id.btn_search).performClick();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rv_result);
        // Two items means both dplist steps from the answer are in the adapter.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Rows exist only after layout, so the list is measured and laid out before getChildAt is
        // used.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("受理", ((TextView) list.getChildAt(0).findViewById(R.id.tv_schedule_name)).getText().toString());
        assertEquals("同意报销", ((TextView) list.getChildAt(1).findViewById(R.id.tv_schedule_opinion)).getText().toString());
        // The last row shows the end state: endstate 1 reads 已办结.
        assertEquals("已办结", ((TextView) list.getChildAt(1).findViewById(R.id.tv_schedule_state)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.ll_no_data).getVisibility());
    }
}
