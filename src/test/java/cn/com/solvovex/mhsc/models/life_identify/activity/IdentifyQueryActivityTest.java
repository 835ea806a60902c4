/*
 * Checks that the certification results screen turns each record the server returns into one list
 * row. The test installs a canned reply and logs in, then builds the screen and polls its adapter
 * until both records are in. Binding is checked on the second record, whose state and payment
 * fields must show the served values.
 */
package cn.com.solvovex.mhsc.models.life_identify.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;

/**
 * Certification results (IdentifyQueryActivity, the router's query entry): one row per record of
 * secure/businessQuery/queryRzResult.
 */
@RunWith(RobolectricTestRunner.class)
public class IdentifyQueryActivityTest {

    @Test
    public void listsTheResults() throws Exception {
        // The two records differ in both rzzt and dyffzt. Binding position 1 can only pass if the
        // adapter reads the second record and not the first.
        TestServer.serve("{\"secure/businessQuery/queryRzResult\":["
                + "{\"dyzgrzlb\":\"养老资格认证\",\"dyffzt\":\"正常发放\",\"rzzt\":\"已认证\",\"rzsj\":\"2026-03-01\",\"rznd\":\"2026\"},"
                + "{\"dyzgrzlb\":\"养老资格认证\",\"dyffzt\":\"暂停发放\",\"rzzt\":\"未认证\",\"rzsj\":\"2025-03-01\",\"rznd\":\"2025\"}]}");
        // The login happens before the screen is built, because building it is what sends the
        // query.
        CardsLogin.login(Robolectric.buildActivity(LoginActivity.class).setup().get());

        IdentifyQueryActivity page = Robolectric.buildActivity(IdentifyQueryActivity.class).setup().get();
        RecyclerView rv = page.findViewById(R.id.rv_identify_result);
        // The reply arrives after setup returns, so the row count is polled instead of read once.
        // Checking the toolbar or the no-data view earlier could still see the empty state.
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("资格认证查询", ((TextView) page.findViewById(R.id.label_toolbar_center)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.txt_nodata).getVisibility());
        // View type 0 is passed as is, so this relies on the adapter using one row layout for
        // these records.
        RecyclerView.ViewHolder holder = rv.getAdapter().createViewHolder(rv, 0);
        rv.getAdapter().bindViewHolder(holder, 1);
        assertEquals("未认证", ((TextView) holder.itemView.findViewById(R.id.tv_state)).getText().toString());
        assertEquals("暂停发放", ((TextView) holder.itemView.findViewById(R.id.tv_dyff_state)).getText().toString());
    }
}
