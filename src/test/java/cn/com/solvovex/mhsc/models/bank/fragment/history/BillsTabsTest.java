/*
 * Opens the orders activity against served bill replies and reads each tab's list through the
 * fragment manager. page finds the tab fragment of a given class that already has a view. rows
 * unwraps the pull-to-refresh list's adapter from any header wrapper, so counts and positions
 * cover bill rows only. One test checks that the finished and aborted tabs list their served bills
 * with a state text. The other, on every tab, serves a failing page 2, pulls up, then serves a
 * good page 2 and checks that the next pull asks for page 2 again.
 */
package cn.com.solvovex.mhsc.models.bank.fragment.history;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models.bank.activity.ResidentPersonHisActivity;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;

/**
 * "My orders": the finished and the aborted tabs list the bills the server holds for each.
 */
@RunWith(RobolectricTestRunner.class)
public class BillsTabsTest {

    @Test
    public void finishedAndAbortedTabsListTheirBills() throws Exception {
        // Finished bills come under a data key and aborted bills under ds; the helper below
        // receives the same difference as key.
        TestServer.serve("{\"secure/businessHandle/getFinishedBills\":[{\"data\":["
                + "{\"xm\":\"张三\",\"jfrylbmc\":\"城乡居民养老\",\"jfnd\":\"2023\"},"
                + "{\"xm\":\"李四\",\"jfrylbmc\":\"城乡居民医疗\",\"jfnd\":\"2024\"}]}],"
                + "\"secure/businessHandle/getAbortedBills\":[{\"ds\":["
                + "{\"xm\":\"王五\",\"jfrylbmc\":\"灵活就业养老\",\"jfnd\":\"2022\"}]}]}");
        CardsLogin.login(Robolectric.buildActivity(BaseActivity.class).setup().get());

        ResidentPersonHisActivity orders = Robolectric.buildActivity(ResidentPersonHisActivity.class).setup().get();
        ViewPager pager = orders.findViewById(R.id.vp_pages);
        // Tab 1 is the finished tab and tab 2 the aborted one, as the fragment class awaited after
        // each switch shows.
        pager.setCurrentItem(1);
        // The page fragment may appear later than the switch, so both its presence and its row
        // count are awaited.
        TestServer.waitFor(() -> page(orders, FinishedBillsFragment.class) != null
                && rows(page(orders, FinishedBillsFragment.class)).getCount() == 2);
        ListAdapter finished = rows(page(orders, FinishedBillsFragment.class));
        View row = finished.getView(1, null, null);
        assertEquals("李四", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // The served rows have no state field, so the state text comes from the tab the row is
        // listed in.
        assertEquals("已完成", ((TextView) row.findViewById(R.id.tv_state)).getText().toString());

        pager.setCurrentItem(2);
        TestServer.waitFor(() -> page(orders, FailBillsFragment.class) != null
                && rows(page(orders, FailBillsFragment.class)).getCount() == 1);
        View aborted = rows(page(orders, FailBillsFragment.class)).getView(0, null, null);
        assertEquals("王五", ((TextView) aborted.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("2022", ((TextView) aborted.findViewById(R.id.tv_year)).getText().toString());
        assertEquals("已终止", ((TextView) aborted.findViewById(R.id.tv_state)).getText().toString());
    }

    @Test
    public void aPageThatFailedIsAskedForAgainOnTheNextPullUp() throws Exception {
        failedPageIsAskedForAgain(0, RuningBillsFragment.class, "getRunningBills", "data");
        failedPageIsAskedForAgain(1, FinishedBillsFragment.class, "getFinishedBills", "data");
        failedPageIsAskedForAgain(2, FailBillsFragment.class, "getAbortedBills", "ds");
    }

    /**
     * tab is the pager index, type the page's fragment class, path the query path and key the list
     * field of a reply.
     */
    private static void failedPageIsAskedForAgain(int tab, Class<?> type, String path, String key) throws Exception {
        String query = "{\"secure/businessHandle/" + path + "\":[";
        // Page 1 succeeds with one bill; page 2 answers with errorcode 1, so the first pull-up
        // fails.
        TestServer.serve(query + "{\"page\":\"1\",\"" + key + "\":[{\"xm\":\"张三\",\"jfrylbmc\":\"城乡居民养老\",\"jfnd\":\"2023\"}]},"
                + "{\"page\":\"2\",\"errorcode\":\"1\",\"errortext\":\"系统繁忙\"}]}");
        CardsLogin.login(Robolectric.buildActivity(BaseActivity.class).setup().get());

        ResidentPersonHisActivity orders = Robolectric.buildActivity(ResidentPersonHisActivity.class).setup().get();
        ((ViewPager) orders.findViewById(R.id.vp_pages)).setCurrentItem(tab);
        TestServer.waitFor(() -> page(orders, type) != null && rows(page(orders, type)).getCount() == 1);
        PullToRefreshListView pull = page(orders, type).getView().findViewById(R.id.lv_listview);
        CardsUi.pullUp(pull);
        // Waiting for the refresh to end makes sure the failed page 2 reply was handled before the
        // served replies change.
        TestServer.waitFor(() -> !pull.isRefreshing());

        // The new replies hold pages 2 and 3; had the failed page counted as loaded, the next pull
        // would fetch page 3 and row 1 would be the page 3 bill.
        TestServer.serve(query + "{\"page\":\"2\",\"" + key + "\":[{\"xm\":\"李四\",\"jfrylbmc\":\"城乡居民医疗\",\"jfnd\":\"2024\"}]},"
                + "{\"page\":\"3\",\"" + key + "\":[{\"xm\":\"王五\",\"jfrylbmc\":\"灵活就业养老\",\"jfnd\":\"2022\"}]}]}");
        CardsLogin.login(orders);
        CardsUi.pullUp(pull);
        TestServer.waitFor(() -> rows(page(orders, type)).getCount() == 2);
        // Row 1 being the page 2 bill proves that page 2 was asked for again.
        View row = rows(page(orders, type)).getView(1, null, null);
        assertEquals("李四", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
    }

    private static Fragment page(ResidentPersonHisActivity activity, Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The manager may hold a fragment without a view; such fragments are skipped, so
            // callers can read getView at once.
            if (type.isInstance(f) && f.getView() != null) {
                return f;
            }
        }
        return null;
    }

    private static ListAdapter rows(Fragment page) {
        ListAdapter adapter = ((PullToRefreshListView) page.getView().findViewById(R.id.lv_listview)).getRefreshableView().getAdapter();
        // When the list has header or footer views its adapter is a HeaderViewListAdapter;
        // unwrapping it keeps counts and positions to bill rows.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }
}
