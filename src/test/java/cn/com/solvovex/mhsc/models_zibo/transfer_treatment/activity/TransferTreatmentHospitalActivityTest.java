/*
 * Reaches the referral hospital list the way the app does, through the function register. The test
 * finds the function with id 3703F00012, clicks it with a BaseActivity host and builds the page
 * from the intent that was recorded. The page must show its title and both served hospitals in the
 * served order, and the second row's content must include that hospital's szdq.
 */
package cn.com.solvovex.mhsc.models_zibo.transfer_treatment.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.base.function.AbsFunction;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;
import cn.com.solvovex.mhsc_zibo.base.function.register.function.FunctionRegister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * "市外转诊医院" from the ziBo function register: the referral hospitals from the server, listed once.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferTreatmentHospitalActivityTest {

    @Test
    public void theFunctionListsTheReferralHospitals() throws Exception {
        // Two hospitals are served. The second one's szdq is what the content check at the end
        // looks for.
        TestServer.serve("{\"common/businessQuery/querySwzzyy\":["
                + "{\"yymc\":\"山东大学齐鲁医院\",\"yydj\":\"三级甲等\",\"szdq\":\"济南市\",\"dz\":\"文化西路107号\"},"
                + "{\"yymc\":\"青岛大学附属医院\",\"yydj\":\"三级甲等\",\"szdq\":\"青岛市\",\"dz\":\"江苏路16号\"}]}");
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        AbsFunction transfer = null;
        // The loop does not break, so if the id appeared twice the last match would be used.
        for (AbsFunction function : new FunctionRegister().getAllFunctionList()) {
            if ("3703F00012".equals(function.getFunId())) {
                transfer = function;
            }
        }
        // The test fails here if the register no longer holds that id.
        assertNotNull(transfer);
        // onClick gets a null view and the home activity. The intent it starts is recorded on
        // home's shadow, which the next line reads.
        transfer.onClick(null, home);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(TransferTreatmentHospitalActivity.class.getName(), started.getComponent().getClassName());

        // Building from the recorded intent keeps any extras the function set.
        TransferTreatmentHospitalActivity page = Robolectric.buildActivity(TransferTreatmentHospitalActivity.class, started).setup().get();
        assertEquals("市外转诊医院", ((TextView) page.findViewById(R.id.label_toolbar_center)).getText().toString());
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rv_hospital);
        // Hospitals load asynchronously, so the test polls for both rows before laying the list
        // out.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("山东大学齐鲁医院", ((TextView) list.getChildAt(0).findViewById(R.id.tv_item_title)).getText().toString());
        assertEquals("青岛大学附属医院", ((TextView) list.getChildAt(1).findViewById(R.id.tv_item_title)).getText().toString());
        String content = ((TextView) list.getChildAt(1).findViewById(R.id.tv_item_content)).getText().toString();
        // The row text is printed to the test output, and the assertion checks only that it
        // contains the city.
        System.out.println("row 2: " + content);
        assertEquals(true, content.contains("青岛市"));
    }
}
