/*
 * Checks the medical treatment item query from end to end. Stub answers are registered, the
 * function with id 3703F00011 is tapped on a set-up home activity, and the intent it returns is
 * used to build the item page. The test waits for the pull-to-refresh list to hold both items and
 * checks how the second row's fields are formatted. It then runs a keyword search that must narrow
 * the same list to one row.
 */
package cn.com.solvovex.mhsc.models_zibo.medical_treatment.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models_zibo.ZiboHome;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;

/**
 * "医保诊疗项目" from the ziBo function register: the treatment items from the server, then those
 * matching a keyword.
 */
@RunWith(RobolectricTestRunner.class)
public class MedicalTreatmentActivityTest {

    @Test
    public void listsTheItemsAndSearchesByKeyword() throws Exception {
        // Two answers for the item query: with an empty keyword both items come back, and with
        // keyword CT only the CT item does. The search step below depends on this split, and the
        // second item's empty zfbl drives the "-" check.
        TestServer.serve("{\"common/businessQuery/queryMediItems\":["
                + "{\"mllb\":\"002\",\"keyword\":\"\",\"ds\":["
                + "{\"xmbm\":\"110200001\",\"xmmc\":\"普通门诊诊查费\",\"sflb\":\"诊查费\",\"jjdw\":\"次\",\"zfbl\":\"0\"},"
                + "{\"xmbm\":\"210300001\",\"xmmc\":\"CT平扫\",\"sflb\":\"检查费\",\"jjdw\":\"部位\",\"zfbl\":\"\"}]},"
                + "{\"mllb\":\"002\",\"keyword\":\"CT\",\"ds\":["
                + "{\"xmbm\":\"210300001\",\"xmmc\":\"CT平扫\",\"sflb\":\"检查费\",\"jjdw\":\"部位\",\"zfbl\":\"\"}]}]}");
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        Intent started = ZiboHome.tap("3703F00011", home);
        assertEquals(MedicalTreatmentActivity.class.getName(), started.getComponent().getClassName());

        MedicalTreatmentActivity page = Robolectric.buildActivity(MedicalTreatmentActivity.class, started).setup().get();
        ListView list = ((PullToRefreshListView) page.findViewById(R.id.lv_medical_org)).getRefreshableView();
        // The wrapped ListView counts its header views in the adapter, so the data count is the
        // adapter count minus the headers. Waiting for 2 means the empty-keyword answer has
        // arrived.
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() == 2);
        // Position headers + 1 is the second data row. Calling getView with no recycled view
        // inflates a fresh row whose text can be read.
        View second = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list);
        assertEquals("CT平扫", ((TextView) second.findViewById(R.id.tv_item_title)).getText().toString());
        // The content line joins code, category, unit and zfbl with two spaces between the pairs,
        // and the empty zfbl is shown as "-".
        assertEquals("编码：210300001  类别：检查费  单位：部位  自付比例：-",
                ((TextView) second.findViewById(R.id.tv_item_content)).getText().toString());

        ((EditText) page.findViewById(R.id.et_medical_org)).setText("CT");
        page.findViewById(R.id.iv_medical_org).performClick();
        // One data row left means the CT answer replaced the full list rather than being added to
        // it.
        TestServer.waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() == 1);
        View only = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("CT平扫", ((TextView) only.findViewById(R.id.tv_item_title)).getText().toString());
    }
}
