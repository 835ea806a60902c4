package cn.com.solvovex.mhsc.view.fragment.main;

import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc.view.activity.MainActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The other tabs of the main screen: "医保" (BacchusMedFragment) shows the medical web page whose
 * address the server gives, or a login prompt; "我的" checks for a new version (AppUpdateChecker).
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @Test
    public void aGuestIsAskedToLogInOnTheMedicalTab() throws Exception {
        TestServer.serve("{}");
        UserManager.getInstance().setLogin(false);
        MainActivity main = open();
        tab(main, 1);
        View notLogin = main.findViewById(R.id.layout_not_login);
        assertEquals(View.VISIBLE, notLogin.getVisibility());
        CardsUi.click(main.findViewById(R.id.btn_login));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void loggedInTheMedicalTabLoadsTheServersPageAndMeChecksTheVersion() throws Exception {
        TestServer.serve("{\"secure/businessHandle/getYYTUrl\":[{\"url\":\"http://127.0.0.1/med/index.html\",\"hiddenurl\":\"http://127.0.0.1/med/hidden.html\"}],"
                + "\"common/system/getMaxCompatVerInfo\":[{\"lastbbh\":\"1.0.0\",\"updateflag\":\"UPDATE_NO\"}]}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        CardsLogin.login(login);
        login.onRegisterSuccess2();
        UserManager.getInstance().setIdcard("370302199001011234");
        try {
            MainActivity main = open();
            tab(main, 1);
            WebView web = main.findViewById(R.id.web_view);
            TestServer.waitFor(() -> "http://127.0.0.1/med/index.html".equals(shadowOf(web).getLastLoadedUrl()));
            assertEquals(View.GONE, main.findViewById(R.id.layout_not_login).getVisibility());

            // "我的": the server's newest version is no update
            tab(main, 2);
            main.findViewById(R.id.rlayout_update).performClick();
            TestServer.waitFor(() -> "您的应用已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            UserManager.getInstance().setLogin(false);
        }
    }

    private static MainActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        TestServer.waitFor(() -> true);
        return main;
    }

    private static void tab(MainActivity main, int index) {
        RadioGroup tabs = main.findViewById(R.id.rg_tabs);
        tabs.getChildAt(index).performClick();
        TestServer.waitFor(() -> true);
    }
}
