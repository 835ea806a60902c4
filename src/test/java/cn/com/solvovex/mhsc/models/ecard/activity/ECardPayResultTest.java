/*
 * Checks the two pay result pages, which read a PayResultBody from the result extra. Both show the
 * amount with a ￥ prefix and the payee; the fail page also shows the reason. The fail page shows
 * ￥0.00 when it gets no extra at all. result() builds each body with Gson from JSON, the same
 * shape the pushed message has.
 */
package cn.com.solvovex.mhsc.models.ecard.activity;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.models.ecard.bean.PayResultWrapper;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The pay result pages the e-card screen opens with the pushed result body ("result"): amount and payee,
 * and on failure the reason; the close button (the id the code names by number) ends the page.
 */
@RunWith(RobolectricTestRunner.class)
public class ECardPayResultTest {

    /**
     * Gson fills the body fields from the JSON keys: jyje is the amount, shmc is the payee and
     * errortext is the reason.
     */
    private static PayResultWrapper.PayResultBody result(String json) {
        return new Gson().fromJson(json, PayResultWrapper.PayResultBody.class);
    }

    @Test
    public void successShowsAmountAndPayee() {
        Intent intent = new Intent().putExtra("result", result("{\"errorcode\":0,\"ddh\":\"D1\",\"shmc\":\"仁和药店\",\"jyje\":\"35.60\"}"));
        ECardPaySuccessActivity page = Robolectric.buildActivity(ECardPaySuccessActivity.class, intent).setup().get();
        // The amount text is shown exactly as given, with ￥ in front.
        assertEquals("￥35.60", ((TextView) page.findViewById(R.id.tv_amount)).getText().toString());
        assertEquals("仁和药店", ((TextView) page.findViewById(R.id.tv_payee)).getText().toString());
        // The button is looked up by its raw number, so this only works while that number equals
        // the close button's generated id.
        CardsUi.click(page.findViewById(2131296471));
        assertTrue(page.isFinishing());
    }

    @Test
    public void failureShowsTheReason() {
        // A nonzero errorcode together with errortext gives the reason checked on the fail page.
        Intent intent = new Intent().putExtra("result", result("{\"errorcode\":3,\"errortext\":\"余额不足\",\"ddh\":\"D2\",\"shmc\":\"第一医院\",\"jyje\":\"120.00\"}"));
        ECardPayFailActivity page = Robolectric.buildActivity(ECardPayFailActivity.class, intent).setup().get();
        assertEquals("￥120.00", ((TextView) page.findViewById(R.id.tv_amount)).getText().toString());
        assertEquals("第一医院", ((TextView) page.findViewById(R.id.tv_payee)).getText().toString());
        assertEquals("余额不足", ((TextView) page.findViewById(R.id.tv_fail_reason)).getText().toString());

        // without a result the page shows nothing owed
        ECardPayFailActivity empty = Robolectric.buildActivity(ECardPayFailActivity.class).setup().get();
        // A page built without the extra falls back to a zero amount instead of failing.
        assertEquals("￥0.00", ((TextView) empty.findViewById(R.id.tv_amount)).getText().toString());
    }
}
