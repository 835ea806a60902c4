/*
 * Opens the income list page through its launcher and checks it against stubbed queryCardTrans
 * replies, each matched by its qsrq start date. The first test shows a spending row with negative
 * jye left out while the top-up and transfer rows are shown. As the list is laid out and its
 * footer bound, the page asks for the next, older window. The second test checks that rows of a
 * year already shown are not added again when an older window overlaps it.
 */
package cn.com.solvovex.mhsc.models_zibo_medical.sicard_records.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models_zibo_medical.sicard_records.adapter.SicardRecordAdapter;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The card's income records, opened by their launcher (the 累计收入 link): only the income rows of
 * the last two years' trades.
 */
@RunWith(RobolectricTestRunner.class)
public class SiCardRecordsListActivityTest {

    @Test
    public void listsOnlyTheIncome() throws Exception {
        // Dates are built from the current year, so the served windows match the ones the page
        // asks for at run time.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // This reply is matched by a qsrq of the first of January two years back. Its three rows
        // include one spending entry with a negative jye.
        TestServer.serve("{\"secure/businessQuery/queryCardTrans\":[{\"qsrq\":\"" + (year - 2) + "0101\",\"ds\":["
                + "{\"jylb\":\"消费\",\"jydd\":\"淄博市中心医院\",\"jysj\":\"" + year + "-03-03\",\"jye\":\"-42.00\"},"
                + "{\"jylb\":\"充值\",\"jydd\":\"淄博银行\",\"jysj\":\"" + year + "-03-01\",\"jye\":\"100.00\"},"
                + "{\"jylb\":\"划入\",\"jydd\":\"医保中心\",\"jysj\":\"" + (year - 1) + "-01-05\",\"jye\":\"88.80\"}]}]}");
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        CardsLogin.login(home);
        // Argument 1 opens the view whose title is asserted below.
        SiCardRecordsListActivity.start(home, 1);

        SiCardRecordsListActivity page = Robolectric.buildActivity(SiCardRecordsListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("社保卡累计收入", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rv_records);
        // The wait asks for at least two items, since a later window may add more; only the first
        // two rows are checked.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() >= 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("淄博银行", ((TextView) list.getChildAt(0).findViewById(R.id.tv_jydd)).getText().toString());
        // The previous year's transfer follows this year's top-up, and the spending row is absent.
        assertEquals("88.80", ((TextView) list.getChildAt(1).findViewById(R.id.tv_jye)).getText().toString());
    }

    @Test
    public void olderWindowsDoNotRepeatAYear() throws Exception {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // each window answers the rows of its three years, as the server does
        String y2 = "{\"jylb\":\"充值\",\"jydd\":\"淄博银行\",\"jysj\":\"" + (year - 2) + "-06-01\",\"jye\":\"50.00\"}";
        // y2 is served in the first and second windows, and y3 in the second and third. Any row
        // added per window would therefore show up twice.
        String y3 = "{\"jylb\":\"充值\",\"jydd\":\"淄博银行\",\"jysj\":\"" + (year - 3) + "-06-01\",\"jye\":\"20.00\"}";
        // Three windows, keyed by start date: two, four and five years back.
        TestServer.serve("{\"secure/businessQuery/queryCardTrans\":[{\"qsrq\":\"" + (year - 2) + "0101\",\"ds\":[" + y2 + "]},"
                + "{\"qsrq\":\"" + (year - 4) + "0101\",\"ds\":[" + y2 + "," + y3 + "]},"
                + "{\"qsrq\":\"" + (year - 5) + "0101\",\"ds\":[" + y3 + "]}]}");
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        CardsLogin.login(home);
        SiCardRecordsListActivity.start(home, 1);
        SiCardRecordsListActivity page = Robolectric.buildActivity(SiCardRecordsListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rv_records);
        // laying out the list binds its footer, which asks for the next window
        TestServer.waitFor(() -> {
            // The layout is repeated on each poll, so a newly bound footer can ask for the next
            // window.
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            return list.getAdapter().getItemCount() >= 3;
        });
        // The fixed sleep and the trivial wait let any further window requests settle before the
        // count is read.
        Thread.sleep(500);
        TestServer.waitFor(() -> true);
        // getData holds one y2 and one y3 row, although the three windows returned four rows in
        // total.
        assertEquals(2, ((SicardRecordAdapter) list.getAdapter()).getData().size());
    }
}
