package cn.com.solvovex.mhsc.view.activity;

import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.login_reg.LoginAccounts;
import cn.com.solvovex.mhsc_zibo.R;
import hc.mhis.paic.com.essclibrary.EsscSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Electronic social-security card login (EsscLoginActivity, from the login page's card entry): the
 * card SDK opens with the server's sign, and the cardholder it hands back is logged on, loaded and
 * taken to the main screen. The card SDK stand-in verifies nobody unless the test hands in its result.
 */
@RunWith(RobolectricTestRunner.class)
public class EsscLoginTest {

    private static final String ID = "370303198707071234";
    private static final String DATA = "{"
            + "\"common/getDzsbkSign\":[{\"urlparams\":\"sign=s01&channelNo=mhsc\"}],"
            + "\"common/dzsbkLogonRecallBackLogonApp\":[{\"data\":\"{\\\"xm\\\":\\\"陈卡\\\",\\\"dzsbkdltsxx\\\":\\\"\\\"}\"}],"
            + "\"common/system/getCustomerState\":[{\"data\":{\"customerstate\":\"ptyh\",\"customerid\":\"c10\"}}],"
            + "\"common/system/getFunctionList\":[{\"commonfunlist\":[],\"allfunlist\":[]}]"
            + "}";

    @After
    public void logout() {
        LoginAccounts.logout();
    }

    @Test
    public void theCardholderTheSdkHandsBackIsLoggedOn() throws Exception {
        TestServer.serve(DATA);
        String phone = LoginAccounts.newPhone();
        BaseActivity login = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // the card logon answer carries no session of its own here: the account's session is the stand-in's
        LoginAccounts.login(login, phone, "陈卡", ID);
        UserManager.getInstance().setLogin(false);

        EsscLoginActivity page = Robolectric.buildActivity(EsscLoginActivity.class).setup().get();
        assertEquals("电子社保卡登录", ((TextView) page.findViewById(R.id.label_toolbar_center)).getText().toString());
        page.findViewById(R.id.btn_next).performClick();
        assertEquals("请稍后...", ((TextView) page.findViewById(R.id.txt_desc)).getText().toString());
        TestServer.waitFor(EsscLoginTest::cardPageOpen);

        EsscSDK.getInstance().deliverResult("{\"userID\":\"" + ID + "\",\"userName\":\"陈卡\"}");
        TestServer.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent main = shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("login", main.getStringExtra("type"));
        assertEquals("正在登录", ((TextView) page.findViewById(R.id.txt_desc)).getText().toString());
        assertTrue(UserManager.getInstance().isLogin());
        assertEquals(phone, UserManager.getInstance().getCellphone());
    }

    private static boolean cardPageOpen() {
        try {
            Field callBack = EsscSDK.class.getDeclaredField("callBack");
            callBack.setAccessible(true);
            return callBack.get(EsscSDK.getInstance()) != null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
