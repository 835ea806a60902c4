/*
 * Checks the Laiwu pay base step, where each insured period in the server's list shows its bases
 * as clickable children. Pressing next with any period still unpicked only shows a toast. Once
 * every period has a pick, the chosen bases go to saveJfjsTgryjf and the flow moves on. BankSteps
 * opens the fragment for process lw1 and later reads what it recorded.
 */
package cn.com.solvovex.mhsc.models.deposit.fragment;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models.bank.BankSteps;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Laiwu trustee payment: one pay base per period is picked from the server's list, saved, and the
 * flow moves on.
 */
@RunWith(RobolectricTestRunner.class)
public class LaiWuRadixStepTest {

    @Test
    public void eachPeriodNeedsABaseThenTheBasesAreSaved() throws Exception {
        // Serves two periods: 养老 offers bases 3000 and 5000, and 医疗 offers only 4000. That is why
        // the adapter should hold two rows.
        Fragment step = BankSteps.open(LaiWuSelectPayRadixFragment.class, "lw1", "s02",
                "\"secure/businessHandle/jfjsTgryjf\":[{\"piid\":\"lw1\",\"data\":{\"xm\":\"钱一\",\"sfzhm\":\"371202199001011234\","
                        + "\"dsjfjs\":[{\"xzbz\":\"110\",\"xzmc\":\"养老\",\"jfqsny\":\"202601\",\"jfzzny\":\"202606\","
                        + "\"jfjsarr\":[{\"jfjs\":\"3000\"},{\"jfjs\":\"5000\"}]},"
                        + "{\"xzbz\":\"310\",\"xzmc\":\"医疗\",\"jfqsny\":\"202601\",\"jfzzny\":\"202612\",\"jfjsarr\":[{\"jfjs\":\"4000\"}]}]}}]");
        View page = step.getView();
        RecyclerView rv = page.findViewById(R.id.rv_root);
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        // RecyclerView creates no view holders until it is measured and laid out, so
        // findViewHolderForAdapterPosition would return null without these two calls.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        View first = rv.findViewHolderForAdapterPosition(0).itemView;
        // The title is the period name, two spaces, then the start and end months joined by a
        // dash.
        assertEquals("养老  202601-202606", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        ViewGroup bases = first.findViewById(R.id.ll_radix);
        assertEquals(2, bases.getChildCount());
        // Child 1 of the first period is its second base, 5000, which is the one picked below.
        assertEquals("5000", ((TextView) bases.getChildAt(1)).getText().toString());

        // only the first period picked: the step's own message
        bases.getChildAt(1).performClick();
        // At this point only period 0 has a pick, so next is refused with the step's own message.
        CardsUi.click(page.findViewById(R.id.bt_next));
        assertEquals("请先选择缴费基数", ShadowToast.getTextOfLatestToast());

        // The layout is run again before reaching the holder at position 1.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        ((ViewGroup) rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_radix)).getChildAt(0).performClick();
        CardsUi.click(page.findViewById(R.id.bt_next));
        // The flow moves on only after the save succeeds, so this waits for the gonext action on
        // lw1.
        BankSteps.waitForAction("lw1", "gonext");
        Map<String, Object> saved = BankSteps.saved("secure/businessHandle/saveJfjsTgryjf", "lw1");
        assertNotNull(saved);
        String bases2 = String.valueOf(saved.get("jfjs"));
        // The saved jfjs value is read as a string. It must carry 5000 from period 0 and 4000 from
        // period 1, one pick per period.
        assertEquals(true, bases2.contains("\"jfjs\":\"5000\"") && bases2.contains("\"jfjs\":\"4000\""));
    }
}
