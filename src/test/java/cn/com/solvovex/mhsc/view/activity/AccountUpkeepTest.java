package cn.com.solvovex.mhsc.view.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.constents.ConstantRuningFunction;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.login_reg.LoginAccounts;
import cn.com.solvovex.mhsc.utils.store.CityStore;
import cn.com.solvovex.mhsc_zibo.R;
import stubserver.MhssStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account upkeep screens of the login part: account cancellation (UnregisterActivity, opened from
 * the settings by intent) and the city choice (ChosecityActivity), each against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountUpkeepTest {

    /**
     * The two segments are listed with sxh 2 first, so the sorted order asserted later differs
     * from the served order; customerid c7 is what the city store should keep after cancellation.
     */
    private static final String STATE_AND_FUNCTIONS = "{"
            + "\"common/system/getCustomerState\":[{\"data\":{\"customerstate\":\"ptyh\",\"customerid\":\"c7\",\"tsxx\":\"\"}}],"
            + "\"common/system/getFunctionList\":[{\"commonfunlist\":[{\"fnid\":\"f1\",\"sxh\":1,\"fnname\":\"参保查询\"}],"
            + "\"allfunlist\":[{\"segid\":\"s2\",\"sxh\":2,\"segname\":\"待遇\",\"sm\":\"\",\"segment\":[{\"fnid\":\"f2\",\"sxh\":1,\"fnname\":\"养老待遇\"}]},"
            + "{\"segid\":\"s1\",\"sxh\":1,\"segname\":\"社保卡\",\"sm\":\"\",\"segment\":[{\"fnid\":\"f1\",\"sxh\":1,\"fnname\":\"参保查询\"}]}]}]"
            + "}";

    /**
     * Logging out after each test keeps one test's session out of the next.
     */
    @After
    public void logout() {
        LoginAccounts.logout();
    }

    @Test
    public void cancellingTheAccountNeedsTheSmsCodeThenLogsOut() throws Exception {
        TestServer.serve(STATE_AND_FUNCTIONS);
        BaseActivity settings = Robolectric.buildActivity(BaseActivity.class).setup().get();
        String phone = LoginAccounts.newPhone();
        LoginAccounts.login(settings, phone, "张三", "370303199001011234");

        UnregisterActivity page = Robolectric.buildActivity(UnregisterActivity.class,
                new Intent(settings, UnregisterActivity.class)).setup().get();
        assertEquals("张三", ((EditText) page.findViewById(R.id.et_name)).getText().toString());
        // The first three and the last four digits stay visible for an 11-digit number, so
        // 13812345678 shows as 138****5678.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7),
                ((EditText) page.findViewById(R.id.et_phone)).getText().toString());

        // no code typed: the screen's own message, nothing sent
        CardsUi.click(page.findViewById(R.id.btn_unregister));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        CardsUi.click(page.findViewById(R.id.btn_sendcode));
        TestServer.waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) page.findViewById(R.id.et_register_code)).setText(MhssStubServer.smsCode(phone));
        CardsUi.click(page.findViewById(R.id.btn_unregister));

        // confirmed: the session is gone and the main screen is opened again for the guest
        TestServer.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertFalse(UserManager.getInstance().isLogin());
        // The customer id from getCustomerState stays in the city store after logout.
        assertEquals("c7", CityStore.getInstance(page).getCustomerId());
    }

    @Test
    public void aCityPickSticksOnceItsFunctionsLoaded() throws Exception {
        TestServer.serve(STATE_AND_FUNCTIONS);
        CityStore.getInstance(org.robolectric.RuntimeEnvironment.application).setCityId("");
        ChosecityActivity page = Robolectric.buildActivity(ChosecityActivity.class).setup().get();
        assertEquals("城市选择", ((TextView) page.findViewById(R.id.label_toolbar_center)).getText().toString());

        // no city yet: leaving is refused
        page.findViewById(R.id.iv_back).performClick();
        assertEquals("请选择当前地市", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());

        ListView list = page.findViewById(R.id.list);
        // Robolectric does not create the list's rows by itself; populating them makes
        // getChildAt(0) return the first row.
        shadowOf(list).populateItems();
        String city = ((TextView) list.getChildAt(0).findViewById(R.id.tv_city_name)).getText().toString();
        assertEquals(cn.com.solvovex.mhsc.global.Flavor.current().getCityName(), city);
        shadowOf(list).performItemClick(0);

        // The screen finishes only after the picked city's functions have loaded, so waiting for
        // it also waits for both function lists.
        TestServer.waitFor(page::isFinishing);
        assertEquals(cn.com.solvovex.mhsc.global.Flavor.current().getCityId(), CityStore.getInstance(page).getCityId());
        assertEquals("ptyh", CityStore.getInstance(page).getCustomerState());
        // the segments come sorted by sxh
        assertEquals("社保卡", ConstantRuningFunction.allfunctionList.get(0).getSegname());
        assertEquals("待遇", ConstantRuningFunction.allfunctionList.get(1).getSegname());
        // The common list is only required to be non-empty.
        assertTrue(ConstantRuningFunction.commonfunctionList.size() >= 1);
    }
}
