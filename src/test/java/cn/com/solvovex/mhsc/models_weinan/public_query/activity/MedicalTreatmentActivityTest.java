/*
 * Checks that the Weinan medical items screen, opened with a "title" and an "mllb" category code,
 * shows the title in its toolbar and lists only the items of that category. The stubbed
 * queryMediItems answer holds two items of category 001 and one of 002, so a correct filter leaves
 * two rows. Because the pull-to-refresh list may wrap its adapter, the items helper unwraps it
 * before counting or building rows.
 */
package cn.com.solvovex.mhsc.models_weinan.public_query.activity;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;

/**
 * Weinan medical items: the items of the "mllb" category from queryMediItems; a short page ends
 * the pulling.
 */
@RunWith(RobolectricTestRunner.class)
public class MedicalTreatmentActivityTest {

    @Test
    public void listsTheItemsOfTheCategory() throws Exception {
        TestServer.serve("{\"common/businessQuery/queryMediItems\":["
                + "{\"mllb\":\"001\",\"xmmc\":\"阿莫西林胶囊\"},{\"mllb\":\"001\",\"xmmc\":\"布洛芬缓释胶囊\"},"
                + "{\"mllb\":\"002\",\"xmmc\":\"血常规\"}]}");
        // The "mllb" value 001 should keep the first two stubbed items and drop the 002 one.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MedicalTreatmentActivity.class)
                .putExtra("title", "药品目录").putExtra("mllb", "001");
        MedicalTreatmentActivity page = Robolectric.buildActivity(MedicalTreatmentActivity.class, intent).setup().get();
        assertEquals("药品目录", ((TextView) page.findViewById(R.id.label_toolbar_center)).getText().toString());
        PullToRefreshListView pull = page.findViewById(R.id.lv_medical_org);
        ListView list = pull.getRefreshableView();
        // The adapter is only set once loading is done, so its null check comes before the count.
        TestServer.waitFor(() -> list.getAdapter() != null && items(list).getCount() == 2);
        // getView with a null convertView builds a fresh row, so titles can be read without laying
        // out the list.
        assertEquals("阿莫西林胶囊", ((TextView) items(list).getView(0, null, list).findViewById(R.id.tv_item_title)).getText().toString());
        assertEquals("布洛芬缓释胶囊", ((TextView) items(list).getView(1, null, list).findViewById(R.id.tv_item_title)).getText().toString());
        // Two items fill less than a page, so pulling for more is switched off.
        assertEquals(PullToRefreshBase.Mode.DISABLED, pull.getMode());
    }

    /**
     * A ListView with header or footer views returns a HeaderViewListAdapter; unwrapping it means
     * the count and positions cover only the data items, and any other adapter is returned as is.
     */
    private static ListAdapter items(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof android.widget.HeaderViewListAdapter
                ? ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }
}
