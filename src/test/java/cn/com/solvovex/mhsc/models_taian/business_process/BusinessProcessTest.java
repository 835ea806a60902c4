/*
 * Drives the business handling screens under Robolectric with one canned reply map, DATA, shared
 * by the three tests. Each screen is built from the Intent the previous one started, so a test
 * checks the extras passed on (ywbh, bh, model, busiInfo) and then the next screen's rows. The
 * login flag in UserManager is global state: tests turn it on only around the clicks that need it
 * and reset it to false in a finally, so a failed assertion cannot leave later tests logged in.
 * find walks the view tree for the first view of a class, which reaches the fields the create form
 * builds at runtime.
 */
package cn.com.solvovex.mhsc.models_taian.business_process;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.models_taian.business_process.activity.BusinessDescriptionActivity;
import cn.com.solvovex.mhsc.models_taian.business_process.activity.BusinessHandleActivity;
import cn.com.solvovex.mhsc.models_taian.business_process.activity.BusinessListActivity;
import cn.com.solvovex.mhsc.models_taian.business_process.activity.BusinessProgressActivity;
import cn.com.solvovex.mhsc.models_taian.business_process.activity.BusinessSelectActivity;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc_zibo.R;
import stubserver.MhssStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The taiAn business handling screens: the business list (common/ywbl/getServiceList), a business's
 * progress records, its notice, the option picker and the create form built from the field list.
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessProcessTest {

    /**
     * Canned replies keyed by request path: two businesses, the info for B02, the notice text, two
     * progress records for B01 (one returned, one under review), two options for dwlx and one
     * required string field, dwmc, for B02's form.
     */
    private static final String DATA = "{\"common/ywbl/getServiceList\":[{\"ds\":["
            + "{\"ywbh\":\"B01\",\"ywmc\":\"单位信息变更\"},{\"ywbh\":\"B02\",\"ywmc\":\"人员增员\"}]}],"
            + "\"secure/ywbl/checkYwbl\":[{\"ywbh\":\"B02\",\"fwjj\":\"为新入职人员办理参保\"}],"
            + "\"common/businessQuery/queryWxtsByMbbh\":[{\"mbbh\":\"ywblxz\",\"mbnr\":\"请如实填写\"}],"
            + "\"secure/ywbl/queryProgressList\":[{\"ywbh\":\"B01\",\"ds\":["
            + "{\"ywlsh\":\"L1\",\"sqsj\":\"2026-12-01\",\"state\":\"2\",\"ztmc\":\"已退回\"},"
            + "{\"ywlsh\":\"L2\",\"sqsj\":\"2026-12-10\",\"state\":\"1\",\"ztmc\":\"审核中\"}]}],"
            + "\"secure/ywbl/getInformationList\":[{\"xxbh\":\"dwlx\",\"ds\":[{\"xxiangmc\":\"企业\"},{\"xxiangmc\":\"机关\"}]}],"
            + "\"secure/ywbl/getServiceInfo\":[{\"ywbh\":\"B02\",\"ds\":["
            + "{\"xxbh\":\"dwmc\",\"xxmc\":\"单位名称\",\"xxlx\":\"string\",\"btbz\":\"1\",\"sxh\":1}]}]}";

    @Test
    public void listLeadsToTheProgressAndItsDetail() throws Exception {
        TestServer.serve(DATA);
        CardsLogin.login(Robolectric.buildActivity(LoginActivity.class).setup().get());
        BusinessListActivity list = Robolectric.buildActivity(BusinessListActivity.class).setup().get();
        assertEquals("业务办理", ((TextView) list.findViewById(R.id.label_toolbar_center)).getText().toString());
        RecyclerView rows = list.findViewById(R.id.rv_business_list);
        TestServer.waitFor(() -> rows.getChildCount() == 2);
        assertEquals("人员增员", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_business_name)).getText().toString());

        // not signed in on this device yet: the login screen comes first
        UserManager.getInstance().setLogin(false);
        rows.getChildAt(0).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        UserManager.getInstance().setLogin(true);
        try {
            // Row 0 is B01, whose code is passed to the progress screen as ywbh.
            rows.getChildAt(0).performClick();
        } finally {
            UserManager.getInstance().setLogin(false);
        }
        Intent progressIntent = shadowOf(list).getNextStartedActivity();
        assertEquals("B01", progressIntent.getStringExtra("ywbh"));
        BusinessProgressActivity progress = Robolectric.buildActivity(BusinessProgressActivity.class, progressIntent).setup().get();
        RecyclerView records = progress.findViewById(R.id.rv_busi_progress_list);
        TestServer.waitFor(() -> records.getChildCount() == 2);
        assertEquals("已退回", ((TextView) records.getChildAt(0).findViewById(R.id.tv_progress_state)).getText().toString());

        // The detail link on a record opens BusinessHandleActivity with the record's ywlsh as bh
        // and model 2, and closes the progress screen.
        records.getChildAt(0).findViewById(R.id.tv_progress_detail).performClick();
        Intent detail = shadowOf(progress).getNextStartedActivity();
        assertEquals(BusinessHandleActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("L1", detail.getStringExtra("bh"));
        // getIntExtra returns the default 0 only when model is missing, so reading 2 shows that
        // the extra was set.
        assertEquals(2, detail.getIntExtra("model", 0));
        assertTrue(progress.isFinishing());
    }

    @Test
    public void infoShowsTheNoticeAndAgreeingOpensTheCreateForm() throws Exception {
        TestServer.serve(DATA);
        CardsLogin.login(Robolectric.buildActivity(LoginActivity.class).setup().get());
        BusinessListActivity list = Robolectric.buildActivity(BusinessListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_business_list);
        TestServer.waitFor(() -> rows.getChildCount() == 2);
        UserManager.getInstance().setLogin(true);
        try {
            // The info link of row 1 (B02) waits on the checkYwbl reply before starting the notice
            // screen. peekNextStartedActivity leaves the Intent queued for the
            // getNextStartedActivity call below.
            rows.getChildAt(1).findViewById(R.id.tv_business_info).performClick();
            TestServer.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        } finally {
            UserManager.getInstance().setLogin(false);
        }
        Intent notice = shadowOf(list).getNextStartedActivity();
        assertEquals("为新入职人员办理参保", notice.getStringExtra("busiInfo"));

        BusinessDescriptionActivity description = Robolectric.buildActivity(BusinessDescriptionActivity.class, notice).setup().get();
        TextView text = description.findViewById(R.id.tv_busi_notice);
        TestServer.waitFor(() -> "请如实填写".contentEquals(text.getText()));
        CardsUi.click(description.findViewById(R.id.btn_agree));
        Intent form = shadowOf(description).getNextStartedActivity();
        assertEquals("B02", form.getStringExtra("bh"));

        BusinessHandleActivity handle = Robolectric.buildActivity(BusinessHandleActivity.class, form).setup().get();
        // The form's fields are added in code once the field list arrives, so the test searches
        // from the root view instead of by id.
        ViewGroup fields = (ViewGroup) handle.findViewById(R.id.btn_submit).getRootView();
        // The first EditText appearing means the dwmc field from getServiceInfo has been built.
        TestServer.waitFor(() -> find(fields, EditText.class) != null);
        // the required field left empty: the form's own message
        CardsUi.click(handle.findViewById(R.id.btn_submit));
        // The message contains the field's xxmc from the reply, and it is raised because btbz 1
        // marks the field as required.
        assertEquals("请填写单位名称", ShadowToast.getTextOfLatestToast());

        find(fields, EditText.class).setText("泰安某某有限公司");
        CardsUi.click(handle.findViewById(R.id.btn_submit));
        TestServer.waitFor(() -> "新增业务成功".equals(CardsUi.dialogMessage()));
        // The saved body carries the typed value under the field's xxbh key, next to the business
        // code.
        List<Map<String, Object>> added = MhssStubServer.records("secure/ywbl/saveServiceInfo");
        assertEquals("泰安某某有限公司", added.get(added.size() - 1).get("dwmc"));
        assertEquals("B02", added.get(added.size() - 1).get("ywbh"));
    }

    @Test
    public void selectReturnsThePickedOption() throws Exception {
        TestServer.serve(DATA);
        CardsLogin.login(Robolectric.buildActivity(LoginActivity.class).setup().get());
        Intent intent = new Intent().putExtra("xxbh", "dwlx").putExtra("xxmc", "单位类型");
        BusinessSelectActivity select = Robolectric.buildActivity(BusinessSelectActivity.class, intent).setup().get();
        RecyclerView rows = select.findViewById(R.id.rv_business_selection);
        TestServer.waitFor(() -> rows.getChildCount() == 2);
        // Child 1 is the second option, and its xxiangmc is returned in the result Intent.
        rows.getChildAt(1).performClick();
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertEquals("机关", shadowOf(select).getResultIntent().getStringExtra("xxiangmc"));
    }

    /**
     * Depth-first search that checks the parent before its children and returns the first view
     * that is an instance of type, or null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
