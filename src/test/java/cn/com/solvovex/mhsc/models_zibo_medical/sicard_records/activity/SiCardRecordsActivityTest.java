/*
 * Opens the card spending records page against one stubbed queryCardTrans reply. It checks that
 * the summary fields and the trade rows come from that reply: sbkye shows as the balance, byzc as
 * the month's spending, and each ds entry becomes a row in server order.
 */
package cn.com.solvovex.mhsc.models_zibo_medical.sicard_records.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;

/**
 * The card spending records, started by intent: this month's trades with the balance and the
 * totals from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class SiCardRecordsActivityTest {

    @Test
    public void showsThisMonthsTradesAndTotals() throws Exception {
        // Every total is a distinct value, so each asserted label can be traced to one field. The
        // two trades differ in both place and amount.
        TestServer.serve("{\"secure/businessQuery/queryCardTrans\":[{\"sbkye\":\"320.50\",\"srze\":\"500.00\",\"zcze\":\"179.50\","
                + "\"bysr\":\"100.00\",\"byzc\":\"42.00\",\"ds\":["
                + "{\"jylb\":\"消费\",\"jydd\":\"淄博市中心医院\",\"jysj\":\"2026-12-03 10:12\",\"jye\":\"-42.00\"},"
                + "{\"jylb\":\"充值\",\"jydd\":\"淄博银行\",\"jysj\":\"2026-12-01 09:00\",\"jye\":\"100.00\"}]}]}");
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        CardsLogin.login(home);
        Intent intent = new Intent(home, SiCardRecordsActivity.class);
        intent.putExtra("title", "社保卡消费记录");

        SiCardRecordsActivity page = Robolectric.buildActivity(SiCardRecordsActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rv_records);
        // The header values are checked after the rows arrive, because both come from the same
        // reply.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("320.50", ((TextView) page.findViewById(R.id.tv_remaining)).getText().toString());
        assertEquals("42.00", ((TextView) page.findViewById(R.id.tv_month_pay)).getText().toString());
        // Laying out the list creates the row views read below; a RecyclerView in Robolectric has
        // none until then.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("淄博市中心医院", ((TextView) list.getChildAt(0).findViewById(R.id.tv_jydd)).getText().toString());
        assertEquals("100.00", ((TextView) list.getChildAt(1).findViewById(R.id.tv_jye)).getText().toString());
    }
}
