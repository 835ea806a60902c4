/*
 * Checks that NewSocialCardRecordActivity shows the balance and transactions from the canned
 * getCardTrans reply. Its "data" is itself JSON text inside the JSON reply. After logging on, the
 * test waits for the RecyclerView's adapter to hold both entries. It binds item holders by hand to
 * read their fields, and checks that the month bar is hidden.
 */
package cn.com.solvovex.mhsc.models.new_social_card_record.activity;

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
 * The card's transactions and balance (NewSocialCardRecordActivity, started by intent) from
 * secure/businessQuery/getCardTrans, whose "data" is the list as JSON text.
 */
@RunWith(RobolectricTestRunner.class)
public class NewSocialCardRecordActivityTest {

    @Test
    public void showsTheBalanceAndTheTransactions() throws Exception {
        // The list is JSON text inside a JSON string, so each quote is escaped twice: \\\" in the
        // source becomes \" in the served JSON, which decodes to " within data.
        String list = "[{\\\"jylb\\\":\\\"消费\\\",\\\"jydd\\\":\\\"仁和药店\\\",\\\"jysj\\\":\\\"2026-05-01\\\",\\\"jye\\\":\\\"-20.00\\\"},"
                + "{\\\"jylb\\\":\\\"存入\\\",\\\"jydd\\\":\\\"社保中心\\\",\\\"jysj\\\":\\\"2026-04-01\\\",\\\"jye\\\":\\\"300.00\\\"}]";
        TestServer.serve("{\"secure/businessQuery/getCardTrans\":[{\"ye\":\"516.80\",\"data\":\"" + list + "\"}]}");
        // The request path is under secure/, and the activity is opened only after logging on.
        CardsLogin.login(Robolectric.buildActivity(LoginActivity.class).setup().get());

        NewSocialCardRecordActivity activity = Robolectric.buildActivity(NewSocialCardRecordActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv);
        // Entries arrive asynchronously; the wait ends once both are in the adapter.
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 2);

        // The balance comes from "ye", not from the list.
        assertEquals("516.80", ((TextView) activity.findViewById(R.id.tv_amount)).getText().toString());
        // Holders are created and bound by hand, so item views can be read without relying on the
        // RecyclerView having laid out its children.
        RecyclerView.ViewHolder first = rv.getAdapter().createViewHolder(rv, 0);
        rv.getAdapter().bindViewHolder(first, 0);
        assertEquals("仁和药店", ((TextView) first.itemView.findViewById(R.id.tv_trade_site)).getText().toString());
        RecyclerView.ViewHolder second = rv.getAdapter().createViewHolder(rv, 0);
        rv.getAdapter().bindViewHolder(second, 1);
        // The second entry, a deposit, shows its amount exactly as sent, with no sign added.
        assertEquals("300.00", ((TextView) second.itemView.findViewById(R.id.tv_trade_amount)).getText().toString());
        // year browsing (the ziBo flavor): the month bar is hidden
        assertEquals(View.GONE, activity.findViewById(R.id.layout_bottom2).getVisibility());
    }
}
