/*
 * Checks that the in-progress page of the business progress screen lists only the in-progress
 * records the stub server returns. The test serves canned answers first, then logs in and builds
 * the activity, and checks the toolbar title. It then picks the progress fragment whose useBjList
 * flag is false and waits for its pull-to-refresh list to fill. Rows are read through the adapter,
 * with positions shifted past any header views, so the assertions see data rows only.
 */
package cn.com.solvovex.mhsc.models.business_progress.fragment;

import android.support.v4.app.Fragment;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models.business_progress.activity.BusinessProgressActivity;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;

/**
 * Business progress (the progress query opens BusinessProgressActivity): the "在办" page lists the
 * businesses the server reports in progress.
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessProgressFragmentTest {

    @Test
    public void listsTheBusinessesInProgress() throws Exception {
        // The stub maps each endpoint path to an array of answers. Here there are two: one with
        // bjbz "0" carrying two ds_zb rows, and one with bjbz "1" carrying a single ds_bj row. The
        // in-progress page is expected to show exactly the two ds_zb rows.
        TestServer.serve("{\"secure/businessQuery/getBusinessProgressList\":["
                + "{\"bjbz\":\"0\",\"data\":{\"ds_zb\":["
                + "{\"piid\":\"p1\",\"ywmc\":\"社保卡补换\",\"sqsj\":\"2026-03-01\",\"blztmc\":\"制卡中\"},"
                + "{\"piid\":\"p2\",\"ywmc\":\"养老保险关系转移\",\"sqsj\":\"2026-02-20\",\"blztmc\":\"审核中\"}]}},"
                + "{\"bjbz\":\"1\",\"data\":{\"ds_bj\":[{\"piid\":\"p0\",\"ywmc\":\"失业登记\",\"bjsj\":\"2026-01-05\",\"blztmc\":\"已办结\"}]}}]}");
        CardsLogin.login(Robolectric.buildActivity(LoginActivity.class).setup().get());
        BusinessProgressActivity activity = Robolectric.buildActivity(BusinessProgressActivity.class).setup().get();
        assertEquals("办事进度", ((TextView) activity.findViewById(R.id.label_toolbar_center)).getText().toString());

        Fragment inProgress = null;
        // The loop keeps the last matching fragment. If none matches, inProgress stays null and
        // the view lookup below fails with a NullPointerException.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof BusinessProgressFragment && !((BusinessProgressFragment) f).useBjList) {
                inProgress = f;
            }
        }
        ListView list = ((PullToRefreshListView) inProgress.getView().findViewById(R.id.lv_listview)).getRefreshableView();
        // The list fills asynchronously, so the test polls. rows() leaves out header and footer
        // views, so the count of 2 matches the two ds_zb records and not the extra views of the
        // refresh list.
        TestServer.waitFor(() -> list.getAdapter() != null && rows(list) == 2);
        ListAdapter adapter = list.getAdapter();
        // Adapter positions count header views first. With one header, first is 1, the first
        // record sits at 1 and the second at 2.
        int first = list.getHeaderViewsCount();
        assertEquals("养老保险关系转移", ((TextView) adapter.getView(first + 1, null, list).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("制卡中", ((TextView) adapter.getView(first, null, list).findViewById(R.id.tv_status)).getText().toString());
    }

    /**
     * Returns the data rows only. For example, an adapter count of 4 with one header and one
     * footer gives 2.
     */
    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
