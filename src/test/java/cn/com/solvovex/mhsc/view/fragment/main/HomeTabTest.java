/*
 * Tests the home tab as the app reaches it. launchToMain runs LauncherActivity past its privacy
 * dialog and boot page to the MainActivity intent. homeContainer waits for ModuleHomeFragment to
 * add its modules, and texts gathers every visible text, list rows included, so checks can look
 * for the server's values. The canned replies cover the launcher's requests in turn: init config,
 * customer state, function list, home data and banners. Logged-in tests reset UserManager's login
 * flag in finally so later tests start as guests, and the last test hosts HomeFragment alone in a
 * BaseActivity.
 */
package cn.com.solvovex.mhsc.view.fragment.main;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youth.banner.Banner;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.login_reg.LoginAccounts;
import cn.com.solvovex.mhsc.utils.CacheUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.activity.EasyPeopleActivity;
import cn.com.solvovex.mhsc.view.activity.LauncherActivity;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc.view.activity.MainActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab of the main screen (ModuleHomeFragment), reached through the launcher as the app
 * starts: the launcher loads the home data (HomeModuleLoader2) and the tab builds its modules from
 * it, the banner module then asks for the server's banners. Logging in on the login screen loads the
 * logged-in home data the same way before the main screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    /**
     * The init config reply every test serves; the launcher asks for it as it starts.
     */
    private static final String INIT = "\"common/system/getInitConfig\":[{\"lastbbh\":\"1.0.0\",\"zdjrbbh\":\"1.0.0\",\"yszcversion\":\"2.0\"}]";

    /** The logged-in start asks the customer state of the city, then the function list, then the home data. */
    private static final String CUSTOMER = "\"common/system/getCustomerState\":[{\"data\":{\"customerstate\":\"match\",\"customerid\":\"c1\"}}]";
    /**
     * One segment with two functions; commonfunlist names one of them, which is what the tab shows
     * under 我的功能.
     */
    private static final String FUNCTIONS = "\"common/system/getFunctionList\":[{\"allfunlist\":[{\"segid\":\"S001\",\"segname\":\"社保服务\",\"sxh\":\"1\",\"segment\":["
            + "{\"fnid\":\"3703F00001\",\"fnname\":\"参保信息查询\",\"sxh\":\"2\",\"editable\":\"1\"},"
            + "{\"fnid\":\"3703F00004\",\"fnname\":\"岗位搜索\",\"sxh\":\"1\",\"editable\":\"1\"}]}],"
            + "\"commonfunlist\":[{\"fnid\":\"3703F00004\",\"fnname\":\"岗位搜索\",\"sxh\":\"1\"}]}]";

    @Test
    public void loggedInTheHomeTabShowsTheServersInsuranceCardsAndBanners() throws Exception {
        // Two insurance entries, one card, and two banners listed out of order: xh 2 comes before
        // xh 1 in the reply.
        TestServer.serve("{" + INIT + "," + CUSTOMER + "," + FUNCTIONS + ",\"common/system/getHomeInfo\":[{"
                + "\"cbxxds\":[{\"cbxz\":\"110\",\"cbxzmc\":\"企业职工养老保险\",\"sbgk\":\"正常参保\",\"sj\":\"20260301\"},"
                + "{\"cbxz\":\"310\",\"cbxzmc\":\"职工基本医疗保险\",\"sbgk\":\"暂停参保\",\"sj\":\"20260401\"}],"
                + "\"sbkds\":[{\"kh\":\"A12345678\",\"ye\":\"88.50\",\"cwbz\":\"0\",\"sbksjxx\":\"社保卡状态正常\"}]}],"
                + "\"common/articale/getShufflingFigureList\":[{\"figureurl\":\"http://127.0.0.1/b2.png\",\"xh\":\"2\",\"clicktag\":\"1\",\"clicktype\":\"url\",\"weburl\":\"http://127.0.0.1/second.html\"},"
                + "{\"figureurl\":\"http://127.0.0.1/b1.png\",\"xh\":\"1\",\"clicktag\":\"1\",\"clicktype\":\"url\",\"weburl\":\"http://127.0.0.1/first.html\"}]}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // CardsLogin.login logs on from this screen, and onRegisterFinish then runs the screen's
        // own ending to the login.
        CardsLogin.login(login);
        login.onRegisterFinish();
        // the login screen opens the main screen itself; the test starts the app afresh instead
        while (shadowOf(login).getNextStartedActivity() != null) {
        }
        try {
            // the launcher keeps the home data it loaded for the logged-in user
            MainActivity main = launchToMain(() -> CacheUtils.getCachedHomeInfo() != null);
            View home = homeContainer(main);
            String texts = texts(home);
            assertTrue(texts, texts.contains("企业职工养老保险") && texts.contains("暂停参保"));
            assertTrue(texts, texts.contains("A12345678") && texts.contains("88.50") && texts.contains("社保卡状态正常"));
            assertTrue(texts, texts.contains("已经到底了"));
            // the function list the launcher loaded fills "我的功能"
            assertTrue(texts, texts.contains("岗位搜索"));

            // the banner module swaps its bundled image for the server banners, first by number (xh):
            // a tap on the one showing opens its page
            Banner banner = home.findViewById(R.id.banner);
            // The banner shows the server images only after they load, so each check of the wait
            // taps the banner showing until a tap starts an activity.
            TestServer.waitFor(() -> {
                banner.getChildAt(0).performClick();
                return shadowOf(main).peekNextStartedActivity() != null;
            });
            Intent detail = shadowOf(main).getNextStartedActivity();
            assertEquals(BannerDetailActivity.class.getName(), detail.getComponent().getClassName());
            // first.html belongs to xh 1, listed second in the reply, so the banner put them in xh
            // order.
            assertEquals("http://127.0.0.1/first.html", detail.getStringExtra("url"));
        } finally {
            UserManager.getInstance().setLogin(false);
        }
    }

    @Test
    public void loggedInAHomeDataErrorShowsTheLaunchersRetryLayout() throws Exception {
        TestServer.serve("{" + INIT + "," + CUSTOMER + "," + FUNCTIONS
                + ",\"common/system/getHomeInfo\":[{\"errorcode\":\"1\",\"errortext\":\"首页数据有误\"}]}");
        CardsLogin.login(Robolectric.buildActivity(LoginActivity.class).setup().get());
        try {
            AppCompatActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
            View retry = launcher.findViewById(R.id.llayout_city_fail);
            // The privacy dialog does not show on every start, so the wait accepts either it or
            // the retry layout.
            TestServer.waitFor(() -> launcher.getSupportFragmentManager().findFragmentByTag("privacy") != null
                    || retry.getVisibility() == View.VISIBLE);
            DialogFragment privacy = (DialogFragment) launcher.getSupportFragmentManager().findFragmentByTag("privacy");
            if (privacy != null) {
                CardsUi.click(privacy.getView().findViewById(R.id.agree_checkbox));
                CardsUi.click(privacy.getView().findViewById(R.id.tv_confirm));
            }
            TestServer.waitFor(() -> retry.getVisibility() == View.VISIBLE);
        } finally {
            UserManager.getInstance().setLogin(false);
        }
    }

    @Test
    public void rightAfterLoginTheHomeTabShowsTheLoggedInModules() throws Exception {
        TestServer.serve("{" + INIT + "," + CUSTOMER + "," + FUNCTIONS + ",\"common/system/getHomeInfo\":[{"
                + "\"cbxxds\":[{\"cbxz\":\"110\",\"cbxzmc\":\"企业职工养老保险\",\"sbgk\":\"正常参保\",\"sj\":\"20260301\"}],"
                + "\"sbkds\":[{\"kh\":\"A12345678\",\"ye\":\"88.50\",\"cwbz\":\"0\",\"sbksjxx\":\"社保卡状态正常\"}]}]}");
        UserManager.getInstance().setLogin(false);
        String phone = LoginAccounts.newPhone();
        LoginAccounts.register(Robolectric.buildActivity(BaseActivity.class).setup().get(), phone, "冯三", "370303199202021234");
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        try {
            // loginOnScreen logs on through the login screen and returns the intent it started;
            // the main screen is built from it directly, without the launcher.
            Intent next = LoginAccounts.loginOnScreen(screen.get(), "u" + phone, LoginAccounts.PASSWORD);
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            String texts = texts(homeContainer(main));
            assertTrue(texts, texts.contains("企业职工养老保险") && texts.contains("正常参保"));
            assertTrue(texts, texts.contains("A12345678") && texts.contains("社保卡状态正常"));
            // The guest prompt is gone once the user is logged in.
            assertTrue(texts, !texts.contains("登录即可查看社保信息"));
        } finally {
            screen.pause().stop().destroy();
            UserManager.getInstance().setLogin(false);
        }
    }

    @Test
    public void aGuestSeesTheLoginPromptInsteadOfTheInsurance() throws Exception {
        TestServer.serve("{" + INIT + "," + CUSTOMER + "," + FUNCTIONS + ",\"common/system/getHomeInfo\":[{"
                + "\"cbxxds\":[{\"cbxz\":\"110\",\"cbxzmc\":\"企业职工养老保险\",\"sbgk\":\"正常参保\",\"sj\":\"20260301\"}]}]}");
        UserManager.getInstance().setLogin(false);
        // The guest start has no extra data to wait for, so the condition is always true.
        MainActivity main = launchToMain(() -> true);
        String texts = texts(homeContainer(main));
        assertTrue(texts, texts.contains("登录即可查看社保信息"));
        assertTrue(texts, !texts.contains("企业职工养老保险"));
    }

    /**
     * HomeFragment, the home tab of the flavors with fixed shortcut tiles (MainActivity refreshes it
     * when present): a guest's tap on 基本信息 asks for login, 便民服务 opens its page.
     */
    @Test
    public void theShortcutTilesOfTheFixedHomeTabOpenTheirPages() throws Exception {
        TestServer.serve("{}");
        UserManager.getInstance().setLogin(false);
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        android.widget.FrameLayout frame = new android.widget.FrameLayout(host);
        frame.setId(View.generateViewId());
        host.setContentView(frame);
        // commitNow adds the fragment at once, so its tiles can be found on the host before the
        // clicks.
        host.getSupportFragmentManager().beginTransaction().add(frame.getId(), HomeFragment.newInstance()).commitNow();

        host.findViewById(R.id.llayout_jbxx).performClick();
        // A guest's tap on the basic info tile starts the login screen, not the info page.
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        host.findViewById(R.id.rlayout_bmfw).performClick();
        assertEquals(EasyPeopleActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Finds the ModuleHomeFragment among the main screen's fragments and waits until its container
     * holds a module view; the test fails when no such fragment exists.
     */
    private static View homeContainer(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ModuleHomeFragment) {
                View container = fragment.getView().findViewById(R.id.layout_container);
                TestServer.waitFor(() -> ((ViewGroup) container).getChildCount() > 0);
                return container;
            }
        }
        throw new AssertionError("no home tab");
    }

    /** Launches the app, passes consent and boot pages where they show, and opens the main screen. */
    private static MainActivity launchToMain(BooleanSupplier loaded) {
        AppCompatActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Waits for whatever the launcher reaches first: the privacy dialog, the boot page's enter
        // button, or an already started activity.
        TestServer.waitFor(() -> launcher.getSupportFragmentManager().findFragmentByTag("privacy") != null
                || launcher.findViewById(R.id.btn_enter) != null || shadowOf(launcher).peekNextStartedActivity() != null);
        DialogFragment privacy = (DialogFragment) launcher.getSupportFragmentManager().findFragmentByTag("privacy");
        if (privacy != null) {
            CardsUi.click(privacy.getView().findViewById(R.id.agree_checkbox));
            CardsUi.click(privacy.getView().findViewById(R.id.tv_confirm));
        }
        // the launcher checks the city's customer state (and, logged in, loads the functions and the
        // home data) before it hides its launch layer over the boot pages or opens the main screen
        TestServer.waitFor(() -> loaded.getAsBoolean() && launcher.findViewById(R.id.layout_launcher).getVisibility() == View.GONE
                || shadowOf(launcher).peekNextStartedActivity() != null);
        // On the boot page the enter button leads on; without it the launcher has started the main
        // screen itself.
        if (launcher.findViewById(R.id.btn_enter) != null) {
            CardsUi.click(launcher.findViewById(R.id.btn_enter));
        }
        // Either way, the next started activity must be MainActivity, which is then built from
        // that intent.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TestServer.waitFor(() -> true);
        return main;
    }

    /** The texts of the visible views, with the rows of nested lists laid out. */
    static String texts(View view) {
        StringBuilder all = new StringBuilder();
        collect(view, all);
        return all.toString();
    }

    private static void collect(View view, StringBuilder all) {
        // An invisible view is skipped with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their texts are included.
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            // every row of a nested list, laid out or not
            RecyclerView.Adapter adapter = ((RecyclerView) view).getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                // Each row gets a new holder bound to its position, so off-screen rows count too.
                // The method returns after the rows so the list's own laid-out children are not
                // read twice.
                RecyclerView.ViewHolder holder = adapter.createViewHolder((ViewGroup) view, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
                collect(holder.itemView, all);
            }
            return;
        }
        if (view instanceof ViewGroup) {
            // Other containers are walked child by child in index order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), all);
            }
        }
    }
}
