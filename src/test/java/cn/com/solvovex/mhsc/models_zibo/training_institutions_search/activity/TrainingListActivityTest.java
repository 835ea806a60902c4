/*
 * Exercises the training institution list. The title and region code come by intent, and the
 * institutions of region 370302 are served. Rows are built through the adapter directly, a reused
 * row is checked for fields left over from an earlier row, and a pull-up without network is shown
 * to stop refreshing. The list sits inside a PullToRefreshListView, so every position is offset by
 * the header views of the wrapped ListView.
 */
package cn.com.solvovex.mhsc.models_zibo.training_institutions_search.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The training institutions of one region, started by intent with the region code: the first page
 * from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainingListActivityTest {

    @Test
    public void listsTheInstitutionsOfTheRegion() throws Exception {
        TestServer.serve("{\"common/businessQuery/queryDdPxJg\":[{\"xzqh\":\"370302\",\"vds\":["
                + "{\"id\":\"1\",\"bm\":\"PX01\",\"mc\":\"淄博技师学院\",\"xzqh\":\"370302\",\"dz\":\"张店区新村西路\",\"pxzy\":\"焊工\",\"lxr\":\"王老师\",\"lxdh\":\"0533-1111111\"},"
                + "{\"id\":\"2\",\"bm\":\"PX02\",\"mc\":\"张店职业培训学校\",\"xzqh\":\"370302\",\"dz\":\"张店区人民路\",\"pxzy\":\"育婴员\",\"lxr\":\"赵老师\",\"lxdh\":\"0533-2222222\"}]}]}");
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        Intent intent = new Intent(home, TrainingListActivity.class);
        intent.putExtra("title", "定点培训机构");
        intent.putExtra("code", "370302");

        TrainingListActivity page = Robolectric.buildActivity(TrainingListActivity.class, intent).setup().get();
        // The toolbar takes its text from the title extra.
        assertEquals("定点培训机构", ((TextView) page.findViewById(R.id.label_toolbar_center)).getText().toString());
        ListView list = ((PullToRefreshListView) page.findViewById(R.id.pullToRef)).getRefreshableView();
        // The adapter count includes header views, so subtracting getHeaderViewsCount leaves only
        // data rows. The null check covers the time before the adapter is set.
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() == 2);
        // A null convertView makes the adapter inflate a fresh row. The first data row sits at
        // position header count, and the second one follows it.
        View first = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        View second = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list);
        assertEquals("淄博技师学院", ((TextView) first.findViewById(R.id.txt_jgmc)).getText().toString());
        assertEquals("育婴员", ((TextView) second.findViewById(R.id.txt_pxzy)).getText().toString());
        assertEquals("0533-2222222", ((TextView) second.findViewById(R.id.txt_lxdh)).getText().toString());
    }

    @Test
    public void aRecycledRowKeepsNoPhoneOfTheRowBefore() throws Exception {
        // The second institution has no lxdh field at all, while the first one has a phone.
        TestServer.serve("{\"common/businessQuery/queryDdPxJg\":[{\"xzqh\":\"370302\",\"vds\":["
                + "{\"id\":\"1\",\"mc\":\"淄博技师学院\",\"lxdh\":\"0533-1111111\"},{\"id\":\"2\",\"mc\":\"张店职业培训学校\"}]}]}");
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        TrainingListActivity page = Robolectric.buildActivity(TrainingListActivity.class,
                new Intent(home, TrainingListActivity.class).putExtra("code", "370302")).setup().get();
        ListView list = ((PullToRefreshListView) page.findViewById(R.id.pullToRef)).getRefreshableView();
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() == 2);
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        // Passing the first row back as convertView makes the adapter reuse it, the way ListView
        // does while scrolling.
        row = list.getAdapter().getView(list.getHeaderViewsCount() + 1, row, list);
        assertEquals("张店职业培训学校", ((TextView) row.findViewById(R.id.txt_jgmc)).getText().toString());
        // An empty phone shows that binding the second institution cleared the phone set for the
        // first one rather than leaving it in place.
        assertEquals("", ((TextView) row.findViewById(R.id.txt_lxdh)).getText().toString());
    }

    @Test
    public void aPullUpWithoutNetworkEndsTheRefresh() throws Exception {
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // With the active network info set to null, the ConnectivityManager reports no connection
        // for the page built next.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        TrainingListActivity page = Robolectric.buildActivity(TrainingListActivity.class,
                new Intent(home, TrainingListActivity.class).putExtra("code", "370302")).setup().get();
        PullToRefreshListView pull = (PullToRefreshListView) page.findViewById(R.id.pullToRef);
        // This test sends no title extra and serves nothing, so only the refresh state is checked.
        CardsUi.pullUp(pull);
        // Right after the pull, the list is in its refreshing state.
        assertTrue(pull.isRefreshing());
        // Idling the main looper runs the work posted to end the refresh. Before this,
        // isRefreshing would still be true.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(pull.isRefreshing());
    }
}
