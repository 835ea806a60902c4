/*
 * Checks the blood donation record page. A single served row carries the donor's fields, a tsxx
 * note with a br mark and a vds list of two donations. The header text fields are filled from that
 * row, the note turns the mark into a line break, and the list shows the donations in the served
 * order.
 */
package cn.com.solvovex.mhsc.models_zibo_medical.account_transfer.view;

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
 * The blood donation record, started by intent: the donor's details and donations from the server,
 * the notes split at the server's line marks.
 */
@RunWith(RobolectricTestRunner.class)
public class DonationBloodRecordActivityTest {

    @Test
    public void showsTheDonorAndTheDonations() throws Exception {
        TestServer.serve("{\"secure/businessQuery/queryDonateBloodOrder\":[{\"xm\":\"李四\",\"xx\":\"A\",\"yxzjlx\":\"居民身份证\","
                + "\"sfzhm\":\"370303198502021234\",\"xxcs\":\"2\",\"zl\":\"600\",\"tsxx\":\"第一条<br/>第二条\",\"vds\":["
                + "{\"xxrq\":\"2025-03-01\",\"xxl\":\"300\",\"xxdd\":\"淄博市中心血站\"},"
                + "{\"xxrq\":\"2026-03-01\",\"xxl\":\"300\",\"xxdd\":\"张店献血屋\"}]}]}");
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // Login comes before the page is built, since its request is on a secure path.
        CardsLogin.login(home);

        DonationBloodRecordActivity page = Robolectric.buildActivity(DonationBloodRecordActivity.class,
                new Intent(home, DonationBloodRecordActivity.class)).setup().get();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rv_list);
        // The adapter may be set only once the response arrives, so the poll checks for null
        // first.
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("李四", ((TextView) page.findViewById(R.id.tv_xm)).getText().toString());
        // tv_xxzl shows zl as served, 600, which is the sum of the two 300 donations in this data.
        assertEquals("600", ((TextView) page.findViewById(R.id.tv_xxzl)).getText().toString());
        // The br mark becomes a newline, so the note reads as two lines.
        assertEquals("第一条\n第二条", ((TextView) page.findViewById(R.id.tv_tsxx)).getText().toString());
        // Measure and layout create the rows that getChildAt reads below.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("淄博市中心血站", ((TextView) list.getChildAt(0).findViewById(R.id.tv_xxdd)).getText().toString());
        assertEquals("2026-03-01", ((TextView) list.getChildAt(1).findViewById(R.id.tv_xxrq)).getText().toString());
    }
}
