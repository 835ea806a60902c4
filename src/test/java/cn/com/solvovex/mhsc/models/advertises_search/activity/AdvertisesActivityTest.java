/*
 * Robolectric tests of the job search screen, its industry picker and the result list. The canned
 * conditions reply fills the pickers, and the canned job reply feeds AdvertisesListActivity. Each
 * screen is built from the intent the one before started. The picker's result is handed back by
 * hand with receiveResult, because separately built activities do not pass results to each other
 * under Robolectric.
 */
package cn.com.solvovex.mhsc.models.advertises_search.activity;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ziBo job search (FunctionRouter opens it by intent): the industry picker lists the server's
 * industries in xh order, the picked one's code is searched, and the result list shows its jobs.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvertisesActivityTest {

    /**
     * ds_hylb lists 制造业 before 信息技术 but gives them xh 2 and 1, so ordering by xh puts 信息技术 first.
     * The reply has no list for the publish date condition, which the second test relies on.
     */
    private static final String DATA = "{\"common/businessQuery/queryZpxxcxtj\":[{"
            + "\"ds_hylb\":[{\"content\":\"制造业\",\"code\":\"C\",\"xh\":2},{\"content\":\"信息技术\",\"code\":\"I\",\"xh\":1}],"
            + "\"ds_cyns\":[{\"content\":\"三年以上\",\"code\":\"3\",\"xh\":1}]}],"
            + "\"common/businessQuery/queryZpxx\":["
            + "{\"hylb\":\"I\",\"gwds\":[{\"acb217\":\"软件工程师\",\"aab004\":\"齐鲁软件公司\",\"xzfw\":\"8000-12000\"},"
            + "{\"acb217\":\"网络管理员\",\"aab004\":\"淄博数据中心\",\"xzfw\":\"5000-7000\"}]},"
            + "{\"hylb\":\"C\",\"gwds\":[{\"acb217\":\"车工\",\"aab004\":\"机床厂\"}]}]}";

    private AdvertisesActivity open() throws Exception {
        TestServer.serve(DATA);
        AdvertisesActivity activity = Robolectric.buildActivity(AdvertisesActivity.class).setup().get();
        // The test treats the latest dialog existing and no longer showing as the sign that the
        // conditions reply has been handled.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        return activity;
    }

    @Test
    public void picksAnIndustryAndListsItsJobs() throws Exception {
        AdvertisesActivity activity = open();
        assertEquals("岗位搜索", ((TextView) activity.findViewById(R.id.label_toolbar_center)).getText().toString());

        activity.findViewById(R.id.llayout_work_type).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("行业类别", pick.getStringExtra("title"));
        ArrayList<String> names = pick.getStringArrayListExtra("list");
        // Index 0 holds the xh 1 entry although the reply lists it second.
        assertEquals("信息技术", names.get(0));
        assertEquals("制造业", names.get(1));

        // the picker answers with the tapped row
        ActivityController<AdertisesLevelSelectActivity> picker = Robolectric.buildActivity(AdertisesLevelSelectActivity.class, pick).setup();
        ListView rows = picker.get().findViewById(R.id.lv_level);
        // A null view with position 0 taps the first row, 信息技术.
        rows.performItemClick(null, 0, 0);
        assertEquals(1, shadowOf(picker.get()).getResultCode());
        // The picker's result code 1 and its result intent are passed to the search screen as
        // onActivityResult would receive them.
        shadowOf(activity).receiveResult(pick, 1, shadowOf(picker.get()).getResultIntent());
        assertEquals("信息技术", ((TextView) activity.findViewById(R.id.et_type)).getText().toString());

        activity.findViewById(R.id.btn_search).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        // The picked entry's code I, not its name, goes out as the hylb extra.
        assertEquals("I", search.getStringExtra("hylb"));
        AdvertisesListActivity list = Robolectric.buildActivity(AdvertisesListActivity.class, search).setup().get();
        ListView jobs = list.findViewById(R.id.lv_advertises);
        TestServer.waitFor(() -> jobs.getAdapter().getCount() == 2);
        // getView builds row 1 straight from the adapter, so no layout pass is needed.
        TextView title = jobs.getAdapter().getView(1, null, jobs).findViewById(R.id.tv_gwmc);
        assertEquals("网络管理员", title.getText().toString());
        assertEquals("招聘信息", ((TextView) list.findViewById(R.id.label_toolbar_center)).getText().toString());
    }

    @Test
    public void aConditionTheServerSentNoneOfSaysSo() throws Exception {
        AdvertisesActivity activity = open();
        activity.findViewById(R.id.llayout_info_data).performClick();
        // With no date list in the reply, the tap only toasts and starts no activity.
        assertEquals("获取发布日期失败", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
