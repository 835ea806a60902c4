/*
 * Checks the yearly trade list and its drill-down to trade detail. It reuses the transaction rows
 * of TransactionRecordListActivityTest, with a flow number put on the expense row. One response
 * holds both the transaction and the detail-line endpoints. The first row's amount is clicked, and
 * the started intent is used to build the detail screen.
 */
package cn.com.solvovex.mhsc.models.trade_record.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc_zibo.R;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Trade records by year (TradeListActivity, started by intent with its title): two rows of this year show;
 * an amount with a flow number opens the trade detail, which lists the lines of that flow number.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeListActivityTest {

    @Test
    public void showsTheTradesAndOpensTheDetailOfAFlowNumber() throws Exception {
        // Only the expense row has an empty xflsh and the income row has none, so exactly one row
        // gains LS001.
        String trades = TransactionRecordListActivityTest.rows().replace("\"xflsh\":\"\"", "\"xflsh\":\"LS001\"");
        // Dropping the last character removes the closing brace of the rows JSON, so the detail
        // endpoint joins the same object. Of its three lines, two carry LS001, and only those two
        // are expected on the detail screen.
        TestServer.serve(trades.substring(0, trades.length() - 1) + ",\"secure/businessQuery/queryCardScriptItem\":["
                + "{\"xflsh\":\"LS001\",\"xm\":\"阿莫西林胶囊\",\"sl\":\"2\",\"dj\":\"4.9\",\"zje\":\"9.80\"},"
                + "{\"xflsh\":\"LS001\",\"xm\":\"挂号费\",\"sl\":\"1\",\"dj\":\"2.5\",\"zje\":\"2.50\"},"
                + "{\"xflsh\":\"LS999\",\"xm\":\"其他\",\"sl\":\"1\",\"dj\":\"1\",\"zje\":\"1.00\"}]}");
        CardsLogin.login(Robolectric.buildActivity(LoginActivity.class).setup().get());

        Intent intent = new Intent().putExtra("title", "交易记录");
        TradeListActivity activity = Robolectric.buildActivity(TradeListActivity.class, intent).setup().get();
        // The pull-to-refresh wrapper holds the actual ListView.
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.list_view)).getRefreshableView();
        TestServer.waitFor(() -> CardsUi.rows(list).getCount() == 2);

        assertEquals("交易记录", ((TextView) activity.findViewById(R.id.label_toolbar_center)).getText().toString());
        assertEquals(TransactionRecordListActivityTest.YEAR + "年", ((TextView) activity.findViewById(R.id.txt_year)).getText().toString());
        View first = CardsUi.rows(list).getView(0, null, list);
        assertEquals("医疗支出", ((TextView) first.findViewById(R.id.txt_3)).getText().toString());
        View second = CardsUi.rows(list).getView(1, null, list);
        assertEquals("100.00", ((TextView) second.findViewById(R.id.txt_2)).getText().toString());
        assertEquals("社保中心", ((TextView) second.findViewById(R.id.txt_4)).getText().toString());

        // The amount of the first row, the one carrying LS001, is what opens the detail.
        first.findViewById(R.id.txt_2).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(TradeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("LS001", detail.getStringExtra("xflsh"));

        // the detail lines of that flow number
        TradeDetailActivity lines = Robolectric.buildActivity(TradeDetailActivity.class, detail).setup().get();
        ListView rows = ((PullToRefreshListView) lines.findViewById(R.id.list_view)).getRefreshableView();
        // The adapter may still be unset when the screen opens, hence the null check before the
        // count.
        TestServer.waitFor(() -> CardsUi.rows(rows) != null && CardsUi.rows(rows).getCount() == 2);
        View drug = CardsUi.rows(rows).getView(0, null, rows);
        assertEquals("阿莫西林胶囊", ((TextView) drug.findViewById(R.id.txt_1)).getText().toString());
        // zje is served as 9.80 and is expected to show as 9.8, without the trailing zero.
        assertEquals("9.8", ((TextView) drug.findViewById(R.id.txt_4)).getText().toString());
    }
}
