/*
 * Drives the main screen's tabs in Robolectric, with TestServer answering the app's requests and
 * UserManager's login flag set per test. Accounts come from helpers. Either CardsLogin logs in on
 * a login screen, or LoginAccounts registers a fresh phone and returns the intent for
 * MainActivity. Tabs are switched by index or by label, and tiles are found by searching the view
 * tree for a clickable cell with a matching label. Every test resets the login flag in finally,
 * because UserManager's shared instance would otherwise carry a login into the next test.
 */
package cn.com.solvovex.mhsc.view.fragment.main;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.base.function.adapter.ZBSiFunctionAdapter;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.login_reg.LoginAccounts;
import cn.com.solvovex.mhsc.models.web.WebViewActivity;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc.view.activity.MainActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The other tabs of the main screen: "医保" (BacchusMedFragment) shows the medical web page whose
 * address the server gives, or a login prompt; "我的" checks for a new version (AppUpdateChecker);
 * after logging out there, a "社保" tile whose function needs login opens the login screen. Logged in,
 * "社保" lists the served functions (ZBSiFunctionAdapter), badges 数字保险箱 with the account's asset count
 * and opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @Test
    public void aGuestIsAskedToLogInOnTheMedicalTab() throws Exception {
        // No routes are served, because the guest path is expected to show the prompt without any
        // server data.
        TestServer.serve("{}");
        UserManager.getInstance().setLogin(false);
        MainActivity main = open();
        // Index 1 of the tab group is the medical tab.
        tab(main, 1);
        View notLogin = main.findViewById(R.id.layout_not_login);
        assertEquals(View.VISIBLE, notLogin.getVisibility());
        CardsUi.click(main.findViewById(R.id.btn_login));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void loggedInTheMedicalTabLoadsTheServersPageAndMeChecksTheVersion() throws Exception {
        // The medical page route gives both a url and a hiddenurl, and the wait below expects the
        // plain url to be loaded. UPDATE_NO in the version answer leads to the "already newest"
        // toast.
        TestServer.serve("{\"secure/businessHandle/getYYTUrl\":[{\"url\":\"http://127.0.0.1/med/index.html\",\"hiddenurl\":\"http://127.0.0.1/med/hidden.html\"}],"
                + "\"common/system/getMaxCompatVerInfo\":[{\"lastbbh\":\"1.0.0\",\"updateflag\":\"UPDATE_NO\"}]}");
        // Logs in through the login screen and finishes registration. The id card is then set
        // straight on UserManager.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        CardsLogin.login(login);
        login.onRegisterFinish();
        UserManager.getInstance().setIdcard("370302199001011234");
        try {
            MainActivity main = open();
            tab(main, 1);
            WebView web = main.findViewById(R.id.web_view);
            // The page loads after a server answer, so the test polls the web view's last loaded
            // URL rather than reading it once.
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

    @Test
    public void afterLogoutASocialInsuranceTileThatNeedsLoginOpensTheLoginScreen() throws Exception {
        // The customer state is "match", and one segment has two functions. Of these, 参保信息 is the
        // one expected to need login.
        TestServer.serve("{\"common/system/getCustomerState\":[{\"data\":{\"customerstate\":\"match\",\"customerid\":\"c1\"}}],"
                + "\"common/system/getFunctionList\":[{\"commonfunlist\":[],\"allfunlist\":[{\"segid\":\"S001\",\"segname\":\"社保服务\",\"sxh\":\"1\",\"segment\":["
                + "{\"fnid\":\"3703F00001\",\"fnname\":\"参保信息\",\"sxh\":\"1\"},{\"fnid\":\"3703F00002\",\"fnname\":\"12333\",\"sxh\":\"2\"}]}]}]}");
        UserManager.getInstance().setLogin(false);
        String phone = LoginAccounts.newPhone();
        LoginAccounts.register(Robolectric.buildActivity(BaseActivity.class).setup().get(), phone, "孙四", "370303199303031234");
        // The controller is kept so the login screen can be paused, stopped and destroyed in
        // finally.
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        try {
            // loginOnScreen logs in as "u" plus the phone and returns the intent MainActivity
            // starts with.
            MainActivity main = Robolectric.buildActivity(MainActivity.class,
                    LoginAccounts.loginOnScreen(screen.get(), "u" + phone, LoginAccounts.PASSWORD)).setup().get();
            // "我的": log out
            tab(main, "我的");
            CardsUi.click(main.findViewById(R.id.rlayout_quitaccpunt));
            CardsUi.clickPositive();
            // Logout finishes after the confirm dialog's positive button, so the test waits on the
            // flag.
            TestServer.waitFor(() -> !UserManager.getInstance().isLogin());

            // "社保" still lists the functions; one that needs login asks for it, the others open
            tab(main, "社保");
            View si = main.findViewById(R.id.ll_si_segments);
            // Drains every intent started so far, so the next getNextStartedActivity belongs to
            // the tile click alone.
            while (shadowOf(main).getNextStartedActivity() != null) {
            }
            tile(si, "参保信息").performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            tile(si, "12333").performClick();
            Intent open = shadowOf(main).getNextStartedActivity();
            // Any activity other than the login screen counts, because the test checks only that
            // 12333 does not ask for login.
            assertTrue(open != null && !LoginActivity.class.getName().equals(open.getComponent().getClassName()));
        } finally {
            screen.pause().stop().destroy();
            UserManager.getInstance().setLogin(false);
        }
    }

    @Test
    public void loggedInTheSocialInsuranceTabBadgesAndOpensTheServedBox() throws Exception {
        // Adds two blockChain routes: the user lookup (userid U7 with the box url) and the asset
        // count for U7, num "3", which drives the badge.
        TestServer.serve("{\"common/system/getCustomerState\":[{\"data\":{\"customerstate\":\"match\",\"customerid\":\"c1\"}}],"
                + "\"common/system/getFunctionList\":[{\"commonfunlist\":[],\"allfunlist\":[{\"segid\":\"S001\",\"segname\":\"社保服务\",\"sxh\":\"1\",\"segment\":["
                + "{\"fnid\":\"3703F10001\",\"fnname\":\"数字保险箱\",\"sxh\":\"1\"},{\"fnid\":\"3703F00002\",\"fnname\":\"12333\",\"sxh\":\"2\"}]}]}],"
                + "\"secure/blockChain/queryUserInfoByIdnumber\":[{\"isnullflag\":false,\"userid\":\"U7\",\"url\":\"https://box.example.cn/home\"}],"
                + "\"secure/blockChain/queryAccountAssetsNumByUserId\":[{\"userid\":\"U7\",\"num\":\"3\"}]}");
        UserManager.getInstance().setLogin(false);
        String phone = LoginAccounts.newPhone();
        LoginAccounts.register(Robolectric.buildActivity(BaseActivity.class).setup().get(), phone, "孙五", "370303199303035678");
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class,
                    LoginAccounts.loginOnScreen(screen.get(), "u" + phone, LoginAccounts.PASSWORD)).setup().get();
            tab(main, "社保");
            ViewGroup si = main.findViewById(R.id.ll_si_segments);
            // Child 1 of the segments container must be the function list, built by
            // ZBSiFunctionAdapter.
            assertTrue(((RecyclerView) si.getChildAt(1)).getAdapter() instanceof ZBSiFunctionAdapter);
            View box = tile(si, "数字保险箱");
            // The asset count arrives after the tiles are shown, so the badge is polled.
            TestServer.waitFor(() -> badged(box));
            assertFalse(badged(tile(si, "12333")));

            while (shadowOf(main).getNextStartedActivity() != null) {
            }
            box.performClick();
            // The box opens only after a further request, so the test peeks until an intent is
            // pending before taking it.
            TestServer.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
            Intent open = shadowOf(main).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), open.getComponent().getClassName());
            assertEquals("https://box.example.cn/home", open.getStringExtra("url"));
        } finally {
            screen.pause().stop().destroy();
            UserManager.getInstance().setLogin(false);
        }
    }

    /** Whether a badge is drawn over the tile's icon (the icon's overlay holds it). */
    private static boolean badged(View tile) {
        // Calls isEmpty on the icon's ViewOverlay through Robolectric's ReflectionHelpers and
        // negates the unboxed result. A badge therefore counts as anything added to the overlay.
        return !(Boolean) ReflectionHelpers.callInstanceMethod(tile.findViewById(R.id.iv_icon).getOverlay(), "isEmpty");
    }

    /**
     * Starts MainActivity with an explicit intent and runs it to resumed. It then calls waitFor
     * with a condition already true, as the tab helper does, so both go through the same
     * TestServer wait step before the caller reads the screen.
     */
    private static MainActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        TestServer.waitFor(() -> true);
        return main;
    }

    /**
     * Compares each tab's text with contentEquals, so a CharSequence label matches a String. It
     * clicks the first match by index and fails with an AssertionError if no tab has that label.
     */
    private static void tab(MainActivity main, String name) {
        RadioGroup tabs = main.findViewById(R.id.rg_tabs);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (name.contentEquals(((TextView) tabs.getChildAt(i)).getText())) {
                tab(main, i);
                return;
            }
        }
        throw new AssertionError("no tab " + name);
    }

    /** The cell of the 社保 tab whose name is the given text. */
    private static View tile(View view, String name) {
        // findViewById searches the view and its descendants, so a view matches when the first
        // tv_name in its subtree has the text and the view itself has a click listener. Without
        // the listener check, the label or a plain layout could be returned. The search is
        // depth-first and returns the first match, or null when nothing matches.
        TextView label = view.findViewById(R.id.tv_name);
        if (label != null && name.contentEquals(label.getText()) && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = tile(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Clicking a child of the RadioGroup checks that tab. The true-condition wait then gives
     * queued work the same wait step as open().
     */
    private static void tab(MainActivity main, int index) {
        RadioGroup tabs = main.findViewById(R.id.rg_tabs);
        tabs.getChildAt(index).performClick();
        TestServer.waitFor(() -> true);
    }
}
