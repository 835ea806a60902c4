/*
 * Exercises the job search form and its result list. The first test taps function 3703F00004 and
 * waits for the form's lists to load. It then checks the name suggestions and the refusals, picks
 * a region and a salary through ZiboHome.pick, and follows the search intent into
 * JobSearchListActivity. The other three tests build the list activity directly with jobCode,
 * qyCode and fwCode extras. They check that a failed page keeps earlier rows and is asked for
 * again, that a tap on the loading header opens nothing, and that a pull-up with no network still
 * ends its refresh. Row counts subtract getHeaderViewsCount because the pull-to-refresh list adds
 * header rows to its adapter.
 */
package cn.com.solvovex.mhsc.models_zibo.job_search.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models_zibo.ZiboHome;
import cn.com.solvovex.mhsc.models_zibo.job_search.bean.JobDetailData;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * "岗位搜索" from the ziBo function register: the form's lists come from the server, a job name
 * not among them is refused, and the search lists the postings for the picked job and region.
 */
@RunWith(RobolectricTestRunner.class)
public class JobSearchActivityTest {

    @Test
    public void searchingListsThePostingsOfThePickedJobAndRegion() throws Exception {
        // One queryGwcxtj reply fills the region, job and salary lists, each as code and content
        // pairs. The queryZbGwInfo reply carries gz G01 and xzqh 370303, the codes the search
        // below sends.
        TestServer.serve("{\"common/businessQuery/queryGwcxtj\":[{"
                + "\"dsqydy\":[{\"code\":\"370303\",\"content\":\"张店区\"},{\"code\":\"370302\",\"content\":\"淄川区\"}],"
                + "\"dsgz\":[{\"code\":\"G01\",\"content\":\"焊工\"},{\"code\":\"G02\",\"content\":\"电工\"}],"
                + "\"dsxzfw\":[{\"code\":\"1\",\"content\":\"3000-5000\"}]}],"
                + "\"common/businessQuery/queryZbGwInfo\":[{\"gz\":\"G01\",\"xzqh\":\"370303\",\"gwds\":["
                + "{\"acb217\":\"焊工学徒\",\"xzfw\":\"3000-5000\",\"aab004\":\"淄博重工\",\"aae397\":\"2026-12-01\",\"xzqhmc\":\"张店区\",\"aac011\":\"高中\",\"aab020\":\"A\",\"aae006\":\"人民路\"},"
                + "{\"acb217\":\"电焊工\",\"xzfw\":\"5000-8000\",\"aab004\":\"齐鲁石化\",\"aae397\":\"2026-12-05\",\"xzqhmc\":\"张店区\",\"aac011\":\"\",\"aab020\":\"B\",\"aae006\":\"华光路\"}]}]}");
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        Intent started = ZiboHome.tap("3703F00004", home);
        JobSearchActivity form = Robolectric.buildActivity(JobSearchActivity.class, started).setup().get();
        assertEquals("岗位搜索", ((TextView) form.findViewById(R.id.label_toolbar_center)).getText().toString());
        // jobCodeMap is read straight from the form and is awaited to be non-empty before the form
        // is used, so the job names are there when filtered and checked below.
        TestServer.waitFor(() -> !form.jobCodeMap.isEmpty());

        // the job names the server gave are offered as the user types
        android.widget.Filterable names = (android.widget.Filterable) ((AutoCompleteTextView) form.findViewById(R.id.autotext_job)).getAdapter();
        // Android filters run on a worker thread and publish on the main thread, so the count is
        // awaited. Of 焊工 and 电工, only 电工 contains 电.
        names.getFilter().filter("电");
        TestServer.waitFor(() -> ((android.widget.Adapter) names).getCount() == 1);
        assertEquals("电工", ((android.widget.Adapter) names).getItem(0));

        // an empty job is refused with the code's own message, and so is one not in the list
        form.findViewById(R.id.btn_search).performClick();
        assertEquals("请选择工种", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.autotext_job)).setText("木工");
        form.findViewById(R.id.btn_search).performClick();
        // 木工 is not among the dsgz contents, so it is refused even though the field is not empty.
        assertEquals("工种信息不正确，请重新选择工种", ShadowToast.getTextOfLatestToast());

        // Row 0 of the region picker is 张店区, the first dsqydy entry, and its code 370303 becomes
        // qyCode.
        ZiboHome.pick(form.findViewById(R.id.txt_gzdq), 0);
        assertEquals("张店区", ((TextView) form.findViewById(R.id.txt_gzdq)).getText().toString());
        // The salary picker has one row, 3000-5000 with code 1, which becomes fwCode.
        ZiboHome.pick(form.findViewById(R.id.txt_salary), 0);
        ((EditText) form.findViewById(R.id.autotext_job)).setText("焊工");
        form.findViewById(R.id.btn_search).performClick();
        // The typed 焊工 maps to G01 through the job list. Together with 370303 and 1 from the
        // pickers, these are the three extras the list screen is started with.
        Intent search = shadowOf(form).getNextStartedActivity();
        assertEquals("G01", search.getStringExtra("jobCode"));
        assertEquals("370303", search.getStringExtra("qyCode"));
        assertEquals("1", search.getStringExtra("fwCode"));

        JobSearchListActivity list = Robolectric.buildActivity(JobSearchListActivity.class, search).setup().get();
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.pullToRef)).getRefreshableView();
        TestServer.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() - rows.getHeaderViewsCount() == 2);
        // getView is called on the adapter with positions offset by the header count, so no layout
        // pass is needed to read the rows.
        View first = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
        View second = rows.getAdapter().getView(rows.getHeaderViewsCount() + 1, null, rows);
        assertEquals("焊工学徒", ((TextView) first.findViewById(R.id.tv_gwmc)).getText().toString());
        assertEquals("齐鲁石化", ((TextView) second.findViewById(R.id.tv_dwmc)).getText().toString());
        // The second posting's aac011 is an empty string, and its row is expected to show a dash.
        assertEquals("-", ((TextView) second.findViewById(R.id.tv_xlyq)).getText().toString());
    }

    @Test
    public void aRefusedNextPageKeepsTheLoadedPostingsAndIsAskedForAgain() throws Exception {
        // The two replies differ by page: page 1 returns one posting and page 2 an errorcode, so
        // the first pull-up gets the failure.
        TestServer.serve("{\"common/businessQuery/queryZbGwInfo\":["
                + "{\"page\":\"1\",\"gwds\":[{\"acb217\":\"焊工学徒\",\"aab004\":\"淄博重工\",\"aab020\":\"A\",\"aae006\":\"人民路\",\"aae397\":\"2026-12-01\"}]},"
                + "{\"page\":\"2\",\"errorcode\":\"1\",\"errortext\":\"查询失败\"}]}");
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // The list screen is built straight from an intent carrying the three extras, without
        // going through the form.
        JobSearchListActivity list = Robolectric.buildActivity(JobSearchListActivity.class,
                new Intent(home, JobSearchListActivity.class).putExtra("jobCode", "G01").putExtra("qyCode", "370303").putExtra("fwCode", "1")).setup().get();
        PullToRefreshListView pull = (PullToRefreshListView) list.findViewById(R.id.pullToRef);
        ListView rows = pull.getRefreshableView();
        TestServer.waitFor(() -> rows.getAdapter().getCount() - rows.getHeaderViewsCount() == 1);
        // The pull-up must put the list into refreshing at once; the wait then lasts until the
        // failed reply ends it.
        CardsUi.pullUp(pull);
        assertTrue(pull.isRefreshing());
        TestServer.waitFor(() -> !pull.isRefreshing());
        // The failed page adds no rows, and the no-data text stays hidden because the first
        // posting is still listed.
        assertEquals(1, rows.getAdapter().getCount() - rows.getHeaderViewsCount());
        assertEquals(View.GONE, list.findViewById(R.id.txt_nodata).getVisibility());

        // the refused page is asked for again on the next pull-up
        TestServer.serve("{\"common/businessQuery/queryZbGwInfo\":["
                + "{\"page\":\"2\",\"gwds\":[{\"acb217\":\"电焊工\",\"aab004\":\"齐鲁石化\",\"aab020\":\"B\",\"aae006\":\"华光路\",\"aae397\":\"2026-12-05\"}]}]}");
        // Only a page 2 reply is registered now, so the second row appears only if this pull-up
        // asks for page 2 again.
        CardsUi.pullUp(pull);
        TestServer.waitFor(() -> !pull.isRefreshing());
        assertEquals(2, rows.getAdapter().getCount() - rows.getHeaderViewsCount());
        View second = rows.getAdapter().getView(rows.getHeaderViewsCount() + 1, null, rows);
        assertEquals("齐鲁石化", ((TextView) second.findViewById(R.id.tv_dwmc)).getText().toString());
    }

    @Test
    public void aTapOnTheLoadingHeaderOpensNothingAndAPostingOpensItself() throws Exception {
        TestServer.serve("{\"common/businessQuery/queryZbGwInfo\":[{\"gwds\":["
                + "{\"acb217\":\"焊工学徒\",\"aab004\":\"淄博重工\",\"aab020\":\"A\",\"aae006\":\"人民路\",\"aae397\":\"2026-12-01\"}]}]}");
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        JobSearchListActivity list = Robolectric.buildActivity(JobSearchListActivity.class,
                new Intent(home, JobSearchListActivity.class).putExtra("jobCode", "G01").putExtra("qyCode", "370303").putExtra("fwCode", "1")).create().get();
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.pullToRef)).getRefreshableView();
        // no reply is read yet: the row under the pull indicator is the loading header
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        // The tap on the header row must start no activity, so nothing is recorded.
        assertNull(shadowOf(list).getNextStartedActivity());
        TestServer.waitFor(() -> rows.getAdapter().getCount() - rows.getHeaderViewsCount() == 1);
        // The click passes null for the view and 0 for the id, so only the position, the first row
        // after the headers, selects the posting.
        rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
        Intent company = shadowOf(list).getNextStartedActivity();
        // The posting is passed as a serializable GwdsBean extra, and its acb217 is the posting's
        // name.
        assertEquals("焊工学徒", ((JobDetailData.GwdsBean) company.getSerializableExtra("GwdsBean")).getAcb217());
    }

    @Test
    public void aPullUpWithoutNetworkEndsTheRefresh() throws Exception {
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // The active network is cleared before the list is built, so its loads find no connection.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        JobSearchListActivity list = Robolectric.buildActivity(JobSearchListActivity.class,
                new Intent(home, JobSearchListActivity.class).putExtra("jobCode", "G01").putExtra("qyCode", "370303").putExtra("fwCode", "1")).setup().get();
        PullToRefreshListView pull = (PullToRefreshListView) list.findViewById(R.id.pullToRef);
        CardsUi.pullUp(pull);
        assertTrue(pull.isRefreshing());
        // Idling the main looper runs the work the pull-up posted; the refresh must then have
        // ended with no reply registered.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(pull.isRefreshing());
    }
}
