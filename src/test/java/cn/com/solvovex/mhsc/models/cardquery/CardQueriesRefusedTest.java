/*
 * Checks the trade list screen when the stub refuses queryCardTrans with errorcode "1". The
 * failure layout and its image become visible and the list view is gone. Clicking the failure
 * layout hides it immediately, and the test then waits for it to appear again, which shows the
 * query was sent and refused a second time.
 */
package cn.com.solvovex.mhsc.models.cardquery;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models.trade_record.activity.TradeListActivity;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;

/**
 * The card transaction query when the server refuses it: the trade list shows its failure page
 * instead of the list, and tapping that page asks again.
 */
@RunWith(RobolectricTestRunner.class)
public class CardQueriesRefusedTest {

    @Test
    public void aRefusedQueryShowsTheFailurePageWhichAsksAgain() throws Exception {
        TestServer.serve("{\"secure/businessQuery/queryCardTrans\":[{\"errorcode\":\"1\",\"errortext\":\"卡服务暂不可用\"}]}");
        CardsLogin.login(Robolectric.buildActivity(BaseActivity.class).setup().get());
        TradeListActivity page = Robolectric.buildActivity(TradeListActivity.class,
                new Intent().putExtra("title", "交易记录")).setup().get();
        View failed = page.findViewById(R.id.layout_load_fail);
        TestServer.waitFor(() -> failed.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.list_view).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_load_fail).getVisibility());

        // The GONE check runs synchronously right after the click, before any answer to the new
        // query can arrive.
        failed.performClick();
        assertEquals(View.GONE, failed.getVisibility());
        // Reappearance can only follow a new answer, so this wait shows that the click asked the
        // server again.
        TestServer.waitFor(() -> failed.getVisibility() == View.VISIBLE);
    }
}
