/*
 * Checks that the trade detail screen lists only the items of the record named by the intent's
 * jshid extra. Two records are served, JS01 with two items and JS02 with one. An item count of 2
 * therefore shows that the JS01 row was used.
 */
package cn.com.solvovex.mhsc.models_zibo.traderecord.activity;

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
 * The ziBo trade detail screen, started by intent with a record's jshid: that record's items.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeDetailActivityTest {

    @Test
    public void listsTheItemsOfTheRecord() throws Exception {
        TestServer.serve("{\"secure/businessQuery/queryCardScriptItem\":["
                + "{\"jshid\":\"JS01\",\"ds\":[{\"xmmc\":\"阿莫西林胶囊\",\"sl\":\"2\",\"je\":\"23.60\"},{\"xmmc\":\"血常规\",\"sl\":\"1\",\"je\":\"15.00\"}]},"
                + "{\"jshid\":\"JS02\",\"ds\":[{\"xmmc\":\"挂号费\",\"sl\":\"1\",\"je\":\"5.00\"}]}]}");
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // A plain BaseActivity hosts the login and serves as the context for the detail intent.
        CardsLogin.login(home);
        Intent intent = new Intent(home, TradeDetailActivity.class).putExtra("jshid", "JS01");

        TradeDetailActivity page = Robolectric.buildActivity(TradeDetailActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rv);
        // Items load asynchronously. A count of 2 rules out JS02, which has only one item.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // RecyclerView creates child views only after measure and layout. The 1080 by 1920 bounds
        // leave room for both rows, so getChildAt(0) and getChildAt(1) exist.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("阿莫西林胶囊", ((TextView) list.getChildAt(0).findViewById(R.id.tv_item_name)).getText().toString());
        // The second row's amount is the je of the second JS01 item, 15.00.
        assertEquals("15.00", ((TextView) list.getChildAt(1).findViewById(R.id.tv_item_amount)).getText().toString());
    }
}
