/*
 * Checks that the credit card spending page fills its pull-to-refresh list from the getCardTrans
 * replies and shows the title from its intent. It also checks what happens when a later page
 * fails. Each test first queues canned replies on TestServer, logs in through a LoginActivity,
 * then builds the page and polls until the rows arrive. The second test swaps the replies halfway,
 * so the order of serve, login and pull-up matters. loading() lets a test wait until no request
 * dialog is left showing before it pulls.
 */
package cn.com.solvovex.mhsc.models.credit_card_record.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc_zibo.R;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import static org.junit.Assert.assertEquals;

/**
 * The social security credit card's spending (CreditCardRecordActivity, started by intent with its title):
 * the records of secure/businessQuery/getCardTrans, one row each with merchant, time and amount.
 */
@RunWith(RobolectricTestRunner.class)
public class CreditCardRecordActivityTest {

    @Test
    public void listsTheSpending() throws Exception {
        // Queues one reply for the path holding two records, X1 and X2, so the list should end
        // with exactly two rows.
        TestServer.serve("{\"secure/businessQuery/getCardTrans\":[{\"data\":{\"data\":["
                + "{\"xflsh\":\"X1\",\"shmc\":\"仁和药店\",\"xfsj\":\"2026-06-01 10:00\",\"xfje\":\"18.00\"},"
                + "{\"xflsh\":\"X2\",\"shmc\":\"第一医院\",\"xfsj\":\"2026-06-02 09:30\",\"xfje\":\"56.40\"}]}}]}");
        // The session must exist before the page is built, because the page's query runs during
        // setup.
        CardsLogin.login(Robolectric.buildActivity(LoginActivity.class).setup().get());

        CreditCardRecordActivity page = Robolectric.buildActivity(CreditCardRecordActivity.class,
                new Intent().putExtra("title", "社保信用卡消费记录")).setup().get();
        // Rows live in the ListView inside the PullToRefreshListView, not in the wrapper itself.
        ListView list = ((PullToRefreshListView) page.findViewById(R.id.pullToRef)).getRefreshableView();
        // The query answers asynchronously, so the test polls until both rows are in before
        // reading any of them.
        TestServer.waitFor(() -> CardsUi.rows(list).getCount() == 2);
        assertEquals("社保信用卡消费记录", ((TextView) page.findViewById(R.id.label_toolbar_center)).getText().toString());
        // Passing a null convertView builds row 1 from scratch, so the check reads the second
        // record, X2, and not a recycled view.
        View second = CardsUi.rows(list).getView(1, null, list);
        assertEquals("第一医院", ((TextView) second.findViewById(R.id.tv_merchant)).getText().toString());
        assertEquals("56.40", ((TextView) second.findViewById(R.id.tv_amount)).getText().toString());
    }

    @Test
    public void aPageThatFailedIsAskedForAgainOnTheNextPullUp() throws Exception {
        // Page 1 carries one record and page 2 carries an error code, so the first pull-up fails
        // and the list keeps one row.
        TestServer.serve("{\"secure/businessQuery/getCardTrans\":["
                + "{\"page\":\"1\",\"data\":{\"data\":[{\"xflsh\":\"X1\",\"shmc\":\"仁和药店\",\"xfje\":\"18.00\"}]}},"
                + "{\"page\":\"2\",\"errorcode\":\"1\",\"errortext\":\"系统繁忙\"}]}");
        CardsLogin.login(Robolectric.buildActivity(LoginActivity.class).setup().get());

        CreditCardRecordActivity page = Robolectric.buildActivity(CreditCardRecordActivity.class,
                new Intent().putExtra("title", "社保信用卡消费记录")).setup().get();
        PullToRefreshListView pull = page.findViewById(R.id.pullToRef);
        ListView list = pull.getRefreshableView();
        // Waiting for the progress dialog to close as well makes sure page 1's request has fully
        // ended before the pull-up asks for the next page.
        TestServer.waitFor(() -> CardsUi.rows(list).getCount() == 1 && !loading());
        CardsUi.pullUp(pull);
        // The failed page 2 request must finish before the replies are swapped, or it could read
        // the new replies.
        TestServer.waitFor(() -> !pull.isRefreshing());

        // Offers page 2 again and page 3. If the page number had moved on after the failure, the
        // second row would be 中心医院 instead of 第一医院.
        TestServer.serve("{\"secure/businessQuery/getCardTrans\":["
                + "{\"page\":\"2\",\"data\":{\"data\":[{\"xflsh\":\"X2\",\"shmc\":\"第一医院\",\"xfje\":\"56.40\"}]}},"
                + "{\"page\":\"3\",\"data\":{\"data\":[{\"xflsh\":\"X3\",\"shmc\":\"中心医院\",\"xfje\":\"9.90\"}]}}]}");
        // Login runs again on the open page after the new replies are queued and before the next
        // pull.
        CardsLogin.login(page);
        CardsUi.pullUp(pull);
        // Trace: one row from page 1, then page 2 asked for again adds X2, giving two rows.
        TestServer.waitFor(() -> CardsUi.rows(list).getCount() == 2);
        View second = CardsUi.rows(list).getView(1, null, list);
        assertEquals("第一医院", ((TextView) second.findViewById(R.id.tv_merchant)).getText().toString());
    }

    /** Whether a request's loading dialog still shows. */
    private static boolean loading() {
        // Scans every dialog Robolectric recorded as shown. Only a ProgressDialog that is still
        // showing counts as loading, so a dismissed one returns false.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }
}
