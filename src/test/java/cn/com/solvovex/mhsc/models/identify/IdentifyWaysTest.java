/*
 * Drives the identity-verification flow from start to finish against canned server responses. A
 * user is logged in from a plain BaseActivity, IdentifyActivity is started through its static
 * starter, and the captured intent is replayed to build the real page. The test checks the list of
 * ways, moves to the Alipay step, and registers an app that can take alipays links. It then checks
 * that the link ends with the URL-encoded certify address. A new intent plays the return from that
 * app, which triggers the result query, and the page shows success and finishes with RESULT_OK.
 */
package cn.com.solvovex.mhsc.models.identify;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.login_reg.LoginAccounts;
import cn.com.solvovex.mhsc.models.identify.activity.IdentifyActivity;
import cn.com.solvovex.mhsc.models.identify.fragment.AlipayIdentifyFragment;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Identity verification (IdentifyActivity, started by the certification screens): the ways come
 * from the server in their order, and the Alipay way opens the Alipay app with the server's certify
 * address and, back in the app, asks the server for the result.
 */
@RunWith(RobolectricTestRunner.class)
public class IdentifyWaysTest {

    /**
     * The same number is used for the login and as sfzhm in the certify response, so the certify
     * record belongs to the logged-in person.
     */
    private static final String ID = "370303198001011234";
    /**
     * Each key is an endpoint path and each value the rows it returns. The ways arrive as zmrz
     * with xh 2, then wx with xh 1, so the list order checked below follows xh, while the
     * preselected way is the first row served.
     */
    private static final String DATA = "{"
            + "\"common/commonReg/getRzfs\":[{\"rzfsbh\":\"zmrz\",\"rzfsmc\":\"支付宝认证\",\"xh\":2},"
            + "{\"rzfsbh\":\"wx\",\"rzfsmc\":\"微信认证\",\"xh\":1}],"
            + "\"secure/businessHandle/certifyZhimaCert\":[{\"sfzhm\":\"" + ID + "\",\"biz_no\":\"zm001\",\"url\":\"https://certify.example/zm001\"}],"
            + "\"secure/businessHandle/queryZhimaCert\":[{\"biz_no\":\"zm001\",\"passed\":\"true\"}]"
            + "}";

    /**
     * JUnit runs this after every test, passed or failed, so each test starts with no one logged
     * in.
     */
    @After
    public void logout() {
        LoginAccounts.logout();
    }

    @Test
    public void theAlipayWayOpensAlipayAndThenReadsTheResult() throws Exception {
        // Responses are registered before any activity is built, so requests made during setup
        // already find them.
        TestServer.serve(DATA);
        // The BaseActivity is only a host context for logging in and for the start call.
        BaseActivity certification = Robolectric.buildActivity(BaseActivity.class).setup().get();
        LoginAccounts.login(certification, LoginAccounts.newPhone(), "钱一", ID);
        IdentifyActivity.startIdentify(certification, ID, "钱一");
        // Under Robolectric the start call only records the intent, so it is taken here and fed to
        // buildActivity to give the page exactly the extras startIdentify put.
        Intent started = shadowOf(certification).getNextStartedActivity();
        ActivityController<IdentifyActivity> controller = Robolectric.buildActivity(IdentifyActivity.class, started).setup();
        IdentifyActivity page = controller.get();

        ListView list = page.findViewById(R.id.list_view);
        // The ways load asynchronously, so the test polls until the adapter exists and holds both
        // rows.
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("选择认证方式", ((TextView) page.findViewById(R.id.label_toolbar_center)).getText().toString());
        // A ListView off screen has no child views, so populateItems makes them before getChildAt
        // is used.
        shadowOf(list).populateItems();
        assertEquals("微信认证", ((TextView) list.getChildAt(0).findViewById(R.id.tv_way_name)).getText().toString());
        assertEquals("支付宝认证", ((TextView) list.getChildAt(1).findViewById(R.id.tv_way_name)).getText().toString());

        // the first way the server named is preselected
        CardsUi.click(page.findViewById(R.id.btn_next));
        // The step is swapped in by a fragment transaction, so the test waits for both the
        // fragment type and its inflated view.
        TestServer.waitFor(() -> step(page) instanceof AlipayIdentifyFragment && step(page).getView() != null);
        assertEquals("支付宝认证", ((TextView) step(page).getView().findViewById(R.id.tv_title)).getText().toString());

        // the Alipay app is installed for this test
        ShadowPackageManager packages = shadowOf(page.getPackageManager());
        // Registering an activity with a VIEW filter for the alipays scheme lets the step find an
        // installed app to handle the link it builds.
        ComponentName alipay = new ComponentName("com.eg.android.AlipayGphone", "com.eg.android.AlipayGphone.Main");
        packages.addActivityIfNotPresent(alipay);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("alipays");
        packages.addIntentFilterForActivity(alipay, filter);

        CardsUi.click(step(page).getView().findViewById(R.id.btn_next));
        // The certify request runs before Alipay is started, so the started intent appears only
        // after that response comes back.
        TestServer.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent toAlipay = shadowOf(page).getNextStartedActivity();
        assertEquals("alipays", toAlipay.getData().getScheme());
        // The certify address is the link's last part, URL-encoded in UTF-8, so ':' and '/' show
        // up as %3A and %2F.
        assertTrue(toAlipay.getData().toString().endsWith(java.net.URLEncoder.encode("https://certify.example/zm001", "UTF-8")));

        // back from Alipay
        controller.newIntent(new Intent(page, IdentifyActivity.class));
        // getText returns a CharSequence, so contentEquals compares it without a toString.
        TestServer.waitFor(() -> "认证成功".contentEquals(((TextView) step(page).getView().findViewById(R.id.tv_title)).getText()));
        TestServer.waitFor(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    /**
     * The container's fragment is looked up again on each call because every step replaces the one
     * before.
     */
    private static Fragment step(IdentifyActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.llayout_container);
    }
}
