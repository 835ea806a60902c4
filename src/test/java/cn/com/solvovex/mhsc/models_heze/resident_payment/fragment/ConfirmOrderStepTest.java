/*
 * Opens the Heze confirm-order fragment on a served rmjfCkyj order and checks two things: that the
 * holder, the tips, the total and the yearly rows reach the page, and that the centre button
 * reports the gonext action for the same piid.
 */
package cn.com.solvovex.mhsc.models_heze.resident_payment.fragment;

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
 * Heze resident medical payment: the order step shows the order the server built and moves the
 * flow on once it has loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderStepTest {

    @Test
    public void theOrderShowsAndThePayButtonMovesTheFlowOn() throws Exception {
        // The served record's piid matches the id passed here and later to waitForAction, which
        // ties the order, the fragment and the reported action to one flow.
        Fragment step = BankSteps.open(ConfirmOrderFragment.class, "hz1", "s03",
                "\"secure/businessHandle/rmjfCkyj\":[{\"piid\":\"hz1\",\"data\":{\"xm\":\"吴九\",\"sfzhm\":\"371702199001011234\","
                        + "\"tsxx\":\"缴费后不可退\",\"grjnje\":\"730\",\"ds\":[{\"jfnd\":\"2026\",\"dcmc\":\"一档\",\"grjnje\":\"380\"},"
                        + "{\"jfnd\":\"2027\",\"dcmc\":\"一档\",\"grjnje\":\"350\"}]}}]");
        View page = step.getView();
        TextView name = page.findViewById(R.id.tv_name);
        TestServer.waitFor(() -> name.getText().length() > 0);
        assertEquals("吴九", name.getText().toString());
        assertEquals("371702199001011234", ((TextView) page.findViewById(R.id.tv_idcard)).getText().toString());
        assertEquals("缴费后不可退", ((TextView) page.findViewById(R.id.tv_tips)).getText().toString());
        // U+FFE5 is the fullwidth currency sign. 730 equals both the top-level grjnje and 380 +
        // 350 from the two ds rows, so this check does not show which of the two the page uses.
        assertEquals("\uFFE5730", ((TextView) page.findViewById(R.id.tv_amount)).getText().toString());
        assertEquals(2, ((RecyclerView) page.findViewById(R.id.rv_order)).getAdapter().getItemCount());

        CardsUi.click(page.findViewById(R.id.btn_center));
        BankSteps.waitForAction("hz1", "gonext");
    }
}
