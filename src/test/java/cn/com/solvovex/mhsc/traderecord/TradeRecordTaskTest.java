/*
 * Runs the trade record task against the test server and follows it into the trade list and then
 * into one trade's detail lines. A second test checks that stepping the year back twice in a row
 * leaves the later year empty. The server answers are built from the trade rows another test
 * provides, edited so that each case sees the data it needs. Each test logs in first, because the
 * detail endpoint sits under the secure paths.
 */
package cn.com.solvovex.mhsc.traderecord;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models.trade_record.activity.TradeDetailActivity;
import cn.com.solvovex.mhsc.models.trade_record.activity.TransactionRecordListActivityTest;
import cn.com.solvovex.mhsc.models_zibo.traderecord.activity.TradeRecordActivity;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc_zibo.R;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The trade record task the ziBo function register and the social card module run: it opens the ziBo
 * trade record screen with the function's name, which lists this year's trades and the card balance;
 * a trade opens its details, the lines of its settlement number.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeRecordTaskTest {

    @Test
    public void opensTheTradeRecordsOfThisYearAndTheDetailsOfATrade() throws Exception {
        // Replacing the empty xflsh with a settlement number JS01 links this trade to the first
        // detail line served below.
        String trades = TransactionRecordListActivityTest.rows().replace("\"xflsh\":\"\"", "\"jshid\":\"JS01\"");
        // Dropping the last character removes the closing brace of the served object, so the
        // detail endpoint can be appended as one more key. The JS02 line belongs to another
        // settlement and must not be listed.
        TestServer.serve(trades.substring(0, trades.length() - 1) + ",\"secure/businessQuery/queryCardScriptItem\":["
                + "{\"xflsh\":\"JS01\",\"xm\":\"阿莫西林胶囊\",\"sl\":\"2\",\"dj\":\"4.9\",\"zje\":\"9.8\"},"
                + "{\"xflsh\":\"JS02\",\"xm\":\"挂号费\",\"sl\":\"1\",\"dj\":\"5\",\"zje\":\"5\"}]}");
        LoginActivity host = Robolectric.buildActivity(LoginActivity.class).setup().get();
        CardsLogin.login(host);

        new TradeRecordTask(host).launch("交易记录");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(TradeRecordActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("交易记录", intent.getStringExtra("title"));

        TradeRecordActivity page = Robolectric.buildActivity(TradeRecordActivity.class, intent).setup().get();
        RecyclerView rv = page.findViewById(R.id.rv);
        TestServer.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        assertEquals("88.5", ((TextView) page.findViewById(R.id.tv_amount)).getText().toString());

        // The RecyclerView has no child views until it is measured and laid out, so without these
        // two calls getChildAt(0) would return null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        rv.getChildAt(0).performClick();
        TradeDetailActivity detail = Robolectric.buildActivity(TradeDetailActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        ListView lines = ((PullToRefreshListView) detail.findViewById(R.id.list_view)).getRefreshableView();
        // Only the line whose xflsh matches the trade's settlement number is expected, so the
        // count is 1 out of the two lines served.
        TestServer.waitFor(() -> CardsUi.rows(lines) != null && CardsUi.rows(lines).getCount() == 1);
        View line = CardsUi.rows(lines).getView(0, null, lines);
        assertEquals("阿莫西林胶囊", ((TextView) line.findViewById(R.id.txt_1)).getText().toString());
        assertEquals("2", ((TextView) line.findViewById(R.id.txt_2)).getText().toString());
        assertEquals("4.9", ((TextView) line.findViewById(R.id.txt_3)).getText().toString());
        assertEquals("9.8", ((TextView) line.findViewById(R.id.txt_4)).getText().toString());
    }

    @Test
    public void aYearSteppedOverWhileItLoadsLeavesNoTradesOnTheNext() throws Exception {
        int year = TransactionRecordListActivityTest.YEAR;
        // the trades are of last year; the year before it has none
        TestServer.serve(TransactionRecordListActivityTest.rows().replace("\"qsrq\":\"" + year, "\"qsrq\":\"" + (year - 1)));
        CardsLogin.login(Robolectric.buildActivity(LoginActivity.class).setup().get());
        TradeRecordActivity page = Robolectric.buildActivity(TradeRecordActivity.class).setup().get();
        // two taps at once (the arrow's own listener lets one tap through per frame)
        page.onLeftClick();
        // The second tap moves to the year before last while last year's load may still be
        // running, and that load's trades must not land on the new year.
        page.onLeftClick();
        Thread.sleep(500);
        TestServer.waitFor(() -> true);
        // Two steps back from YEAR, so the label shows YEAR minus two followed by 年.
        assertEquals((year - 2) + "年", ((TextView) page.findViewById(R.id.tv_year)).getText().toString());
        assertEquals(0, ((RecyclerView) page.findViewById(R.id.rv)).getAdapter().getItemCount());
    }
}
