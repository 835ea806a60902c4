/*
 * Starts the app from LauncherActivity against served JSON and checks where each launch ends up.
 * launchToMain is the shared path: it waits for whichever comes first (privacy dialog, boot page
 * or a started screen), agrees to the policy and passes the boot page when they show, then builds
 * MainActivity from the launcher's intent and prints its visible texts. The tests add login state,
 * leaving early, push broadcasts and notification intents, and a refused or missing init answer.
 * texts and collect gather the visible TextView texts for assertions, and print and printTexts
 * write each screen to standard output. With methods run in name order,
 * anUnansweredInitShowsTheRetryLayout runs first and refusingConsentClosesTheApp last.
 */
package cn.com.solvovex.mhsc.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.login_reg.LoginAccounts;
import cn.com.solvovex.mhsc.models.push.activity.PushMessageActivity;
import cn.com.solvovex.mhsc_zibo.R;
import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start: LauncherActivity under Robolectric, with the backend stand-in serving.
 * `mvn test -Dtest=StartTest` is the start command: it prints each screen that shows and its texts.
 */
// The app keeps singletons across launches of one process; a refused consent, which ends the
// launch, runs last.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** The init config, the city's customer state and the function list the main screen shows as tiles. */
    private static final String INIT = "{\"common/system/getInitConfig\":[{\"lastbbh\":\"1.0.0\",\"zdjrbbh\":\"1.0.0\",\"yszcversion\":\"2.0\"}],"
            + "\"common/system/getCustomerState\":[{\"data\":{\"customerstate\":\"match\",\"customerid\":\"c1\"}}],"
            + "\"common/system/getFunctionList\":[{\"allfunlist\":[{\"segid\":\"S001\",\"segname\":\"社保服务\",\"sxh\":\"1\",\"segment\":["
            + "{\"fnid\":\"3703F00001\",\"fnname\":\"参保信息\",\"sxh\":\"2\",\"editable\":\"1\"},"
            + "{\"fnid\":\"3703F00004\",\"fnname\":\"岗位搜索\",\"sxh\":\"1\",\"editable\":\"1\"}]}],"
            + "\"commonfunlist\":[{\"fnid\":\"3703F00004\",\"fnname\":\"岗位搜索\",\"sxh\":\"1\"}]}]}";

    /**
     * The user is not logged in here, so the main screen offers 去登录.
     */
    @Test
    public void consentThenBootPagesLeadToTheMainScreen() throws Exception {
        TestServer.serve(INIT);
        Activity main = launchToMain(true);
        assertTrue(texts(main).contains("去登录"));
    }

    /**
     * Registers on a throwaway activity, then logs in through LoginActivity's own screen and takes
     * that screen through to destroy before the launch.
     */
    @Test
    public void loggedInTheMainScreenAsksNoLogin() throws Exception {
        TestServer.serve(INIT);
        String phone = LoginAccounts.newPhone();
        LoginAccounts.register(Robolectric.buildActivity(BaseActivity.class).setup().get(), phone, "钱一", "370303199001011234");
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginAccounts.loginOnScreen(login.get(), "370303199001011234", LoginAccounts.PASSWORD);
        login.pause().stop().destroy();
        // the user stays logged in: the next start opens the main screen without asking
        Activity main = launchToMain(false);
        assertFalse(texts(main).contains("去登录"));
        // 岗位搜索 is the tile from INIT's commonfunlist; on failure the assertion message shows all
        // the gathered texts.
        assertTrue(texts(main), texts(main).contains("岗位搜索"));
    }

    @Test
    public void leavingTheLaunchPageAtOnceOpensNothing() throws Exception {
        TestServer.serve(INIT);
        // The flag is written with commit, which stores it at once, before the launcher is built.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("LauncherFile", 0);
        prefs.edit().putBoolean("showBooter", true).commit();
        ActivityController<LauncherActivity> start = Robolectric.buildActivity(LauncherActivity.class).setup();
        AppCompatActivity launcher = start.get();
        // Either the privacy dialog shows, or lastbbh from INIT has been stored in the same
        // preferences file: both mean the init answer has been handled.
        TestServer.waitFor(() -> launcher.getSupportFragmentManager().findFragmentByTag("privacy") != null
                || prefs.getString("lastbbh", null) != null);
        DialogFragment privacy = (DialogFragment) launcher.getSupportFragmentManager().findFragmentByTag("privacy");
        // Consent may already have been given by an earlier test in the same process, in which
        // case no dialog shows.
        if (privacy != null) {
            privacy.getView().findViewById(R.id.agree_checkbox).performClick();
            privacy.getView().findViewById(R.id.tv_confirm).performClick();
        }
        // the user leaves before the launch page moves on: no main screen opens after that
        start.pause().stop().destroy();
        // Polls until 1.5 s of wall time have passed, which gives any delayed step of the
        // destroyed launcher time to run before the check.
        long end = System.currentTimeMillis() + 1500;
        TestServer.waitFor(() -> System.currentTimeMillis() > end);
        assertNull(shadowOf(launcher).peekNextStartedActivity());
    }

    @Test
    public void pushBroadcastFromOutsideTheAppOpensNoScreen() throws Exception {
        TestServer.serve(INIT);
        Activity main = launchToMain(false);
        // Empties the queue of screens started during launch, so the checks below see only what
        // the push starts.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        Intent push = new Intent("ACTION_NEW_PUSH").putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"messageid\":\"m7\"}");
        // Sent as an ordinary system-wide broadcast, unlike the local broadcast sent below.
        main.sendBroadcast(push);
        TestServer.waitFor(() -> true);
        assertNull(shadowOf(main).peekNextStartedActivity());
        // the same push sent inside the app opens its screen
        LocalBroadcastManager.getInstance(main).sendBroadcast(push);
        TestServer.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(PushMessageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void notificationTappedWhileRunningOpensItsMessage() throws Exception {
        TestServer.serve(INIT);
        // The screens started during launch are taken off the queue first, so the wait below sees
        // only the message screen.
        MainActivity main = (MainActivity) launchToMain(false);
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        // the app runs; the tapped notification brings the main screen back with its push
        main.onNewIntent(new Intent(main, MainActivity.class).putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 8)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"messageid\":\"m8\"}"));
        TestServer.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(PushMessageActivity.class.getName(), opened.getComponent().getClassName());
        // The push's extra JSON reaches the message screen unchanged.
        assertEquals("{\"messageid\":\"m8\"}", opened.getStringExtra(JPushInterface.EXTRA_EXTRA));
    }

    @Test
    public void pushAfterTheMainScreenCameBackOpensOneScreen() throws Exception {
        TestServer.serve(INIT);
        MainActivity main = (MainActivity) launchToMain(false);
        // Brings the main screen back once without a push before the push arrives.
        main.onNewIntent(new Intent(main, MainActivity.class));
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("ACTION_NEW_PUSH")
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 9).putExtra(JPushInterface.EXTRA_EXTRA, "{\"messageid\":\"m9\"}"));
        TestServer.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(PushMessageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // After the one message screen, nothing else is queued: one push opens exactly one screen.
        assertNull(shadowOf(main).peekNextStartedActivity());
    }

    @Test
    public void mainScreenKeepsTheCityTagAfterItResumes() throws Exception {
        TestServer.serve(INIT);
        launchToMain(false);
        // the push stand-in reports each tag set the app asks for; the last one, after onResume, still names the city
        String lastTags = null;
        // Every message logged under Debug_ plus the main screen's class name that ends in "]" is
        // taken as a tag set, and the loop keeps the last one.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Debug_" + MainActivity.class.getSimpleName())) {
            if (item.msg.endsWith("]")) {
                lastTags = item.msg;
            }
        }
        // The message shows the last tag set, or "null" if none was logged.
        assertTrue(String.valueOf(lastTags), lastTags != null && lastTags.endsWith("[淄博]"));
    }

    /** Launches the app, gives consent and passes the boot pages where they show, and opens the main screen. */
    private static Activity launchToMain(boolean firstRun) {
        // Each call builds a new launcher, so launches share only the process's state and the
        // served data.
        AppCompatActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Any of three states ends the wait: the privacy dialog, the boot page's enter button, or
        // a screen already started.
        TestServer.waitFor(() -> launcher.getSupportFragmentManager().findFragmentByTag("privacy") != null
                || launcher.findViewById(R.id.btn_enter) != null || shadowOf(launcher).peekNextStartedActivity() != null);
        // the launch page names the app's version
        assertEquals("版本号:1.0", ((TextView) launcher.findViewById(R.id.tv_version)).getText().toString());
        DialogFragment privacy = (DialogFragment) launcher.getSupportFragmentManager().findFragmentByTag("privacy");
        if (privacy != null) {
            print("privacy", privacy.getView());
            // The agree box is ticked before confirm is pressed.
            privacy.getView().findViewById(R.id.agree_checkbox).performClick();
            privacy.getView().findViewById(R.id.tv_confirm).performClick();
        }
        // After consent, the launcher either shows the boot page or moves straight on.
        TestServer.waitFor(() -> launcher.findViewById(R.id.btn_enter) != null || shadowOf(launcher).peekNextStartedActivity() != null);
        if (launcher.findViewById(R.id.btn_enter) != null) {
            print("boot", launcher.getWindow().getDecorView());
            launcher.findViewById(R.id.btn_enter).performClick();
        }
        // Takes the intent off the queue; MainActivity is built from it so that it gets the
        // launcher's extras.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TestServer.waitFor(() -> true);
        // firstRun only picks the label of the printed screen.
        print(firstRun ? "main" : "main, logged in", main.getWindow().getDecorView());
        return main;
    }

    /**
     * Returns each visible text followed by a newline, in view-tree order.
     */
    private static String texts(Activity activity) {
        StringBuilder all = new StringBuilder();
        collect(activity.getWindow().getDecorView(), all);
        return all.toString();
    }

    private static void collect(View view, StringBuilder all) {
        // A hidden view is skipped together with all its children, so texts inside a hidden
        // container never count.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // Empty texts still add a newline, unlike printTexts.
            all.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), all);
            }
        }
    }

    @Test
    public void refusingConsentClosesTheApp() throws Exception {
        // a new policy version asks again, even after an earlier consent
        TestServer.serve(INIT.replace("2.0", "3.0"));
        AppCompatActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        waitForFragment(launcher, "privacy").getView().findViewById(R.id.tv_cancel).performClick();
        // Cancelling the policy finishes the launcher at once, without waiting.
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void anUnansweredInitShowsTheRetryLayout() throws Exception {
        // the init config request is refused: the launcher offers retry and exit
        TestServer.serve("{}");
        // Stops the server after serving, so the init request gets no answer.
        stubserver.MhssStubServer.stop();
        try {
            AppCompatActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
            TestServer.waitFor(() -> launcher.findViewById(R.id.llayout_cer).getVisibility() == View.VISIBLE);
            print("retry", launcher.findViewById(R.id.llayout_cer));
        } finally {
            // Restarts the server even if the wait fails, so the tests that follow still get
            // answers.
            TestServer.restart();
        }
    }

    private static DialogFragment waitForFragment(AppCompatActivity activity, String tag) {
        // Polls until the fragment is added, then reads it again and casts it, since waitFor does
        // not return the fragment.
        TestServer.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return (DialogFragment) fragment;
    }

    /**
     * Prints a "== " heading with the screen's name, then the screen's visible texts.
     */
    static void print(String screen, View view) {
        System.out.println("== " + screen);
        printTexts(view);
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only non-empty texts are printed, each indented by two spaces; hidden views and their
        // children are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
