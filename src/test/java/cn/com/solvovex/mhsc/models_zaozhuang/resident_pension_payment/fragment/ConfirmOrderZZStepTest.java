/*
 * Checks the order step of the resident pension payment flow. BankSteps opens
 * ConfirmOrderZZFragment for flow zz1 at step s04, with the stub's order answer. The step shows
 * the payer and one row per order line, and the pay button sends the flow's gonext action.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.resident_pension_payment.fragment;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models.bank.BankSteps;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;

/**
 * Zaozhuang resident pension payment: the order step lists the order lines and the pay button
 * moves the flow on.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderZZStepTest {

    @Test
    public void theOrderLinesShowAndPayMovesTheFlowOn() throws Exception {
        // The ds array holds two order lines, which gives the two adapter items checked below.
        Fragment step = BankSteps.open(ConfirmOrderZZFragment.class, "zz1", "s04",
                "\"secure/businessHandle/rgjfCkyj\":[{\"piid\":\"zz1\",\"data\":{\"xm\":\"郑十\",\"sfzhm\":\"370403199001011234\","
                        + "\"ds\":[{\"jfnd\":\"2026\",\"dcmc\":\"二档\",\"grjnje\":\"500\"},{\"jfnd\":\"2027\",\"dcmc\":\"三档\",\"grjnje\":\"700\"}]}}]");
        View page = step.getView();
        TextView name = page.findViewById(R.id.tv_name);
        // The order is loaded in the background, so the name is awaited before anything else is
        // read.
        TestServer.waitFor(() -> name.getText().length() > 0);
        assertEquals("郑十", name.getText().toString());
        assertEquals("370403199001011234", ((TextView) page.findViewById(R.id.tv_idcard)).getText().toString());
        assertEquals(2, ((RecyclerView) page.findViewById(R.id.rv_order)).getAdapter().getItemCount());

        CardsUi.click(page.findViewById(R.id.btn_center));
        // Waits until the stub has recorded the gonext action for flow zz1.
        BankSteps.waitForAction("zz1", "gonext");
    }
}
