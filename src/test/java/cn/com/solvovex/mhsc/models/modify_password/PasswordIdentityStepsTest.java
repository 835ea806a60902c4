/*
 * Tests the identity-check step fragments of ModifyPasswordActivity. open() serves a one-step
 * process whose ui class is the given fragment, with extra routes spliced in from `more`. It logs
 * on and returns once that fragment has a view. The authorisation step must start an external app
 * and store the process id for the return. The UnionPay step loads a page in a WebView and takes
 * its result through androidMethod, acting only on reports from pages on the UnionPay site. The
 * face check depends on AEFacePack's result, which one test switches to success and resets in a
 * finally block.
 */
package cn.com.solvovex.mhsc.models.modify_password;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.login_reg.LoginAccounts;
import cn.com.solvovex.mhsc.models.modify_password.activity.ModifyPasswordActivity;
import cn.com.solvovex.mhsc.models.modify_password.fragment.AliIdentityFragment;
import cn.com.solvovex.mhsc.models.modify_password.fragment.ModifyPasswordZBFragment;
import cn.com.solvovex.mhsc.models.modify_password.fragment.UnionPayIdentifyFragment;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;
import com.aeye.face.AEFacePack;
import stubserver.MhssStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Identity steps of the password change run as the server's "xgmm" process: the Alipay
 * authorisation page, the UnionPay page whose script reports the result, and Zibo's face check
 * (the AEye stand-in fails the capture unless the test sets it).
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordIdentityStepsTest {

    @After
    public void logout() {
        LoginAccounts.logout();
    }

    /**
     * `more` is pasted just before the closing brace, so it must be empty or begin with a comma
     * and hold whole JSON members.
     */
    private static ModifyPasswordActivity open(String piid, Class<?> step, String more) throws Exception {
        TestServer.serve("{"
                + "\"secure/businessHandle/doNewProcess\":[{\"data\":{\"piid\":\"" + piid + "\",\"tpid\":\"xg01\"}}],"
                + "\"secure/businessHandle/getCurrentTpid\":[{\"data\":{\"piid\":\"" + piid + "\",\"tpid\":\"xg01\",\"type\":\"ut\","
                + "\"androiduiclass\":\"" + step.getName() + "\"}}]" + more
                + "}");
        BaseActivity me = Robolectric.buildActivity(BaseActivity.class).setup().get();
        LoginAccounts.login(me, LoginAccounts.newPhone(), "严一", "370303199010105678");
        ModifyPasswordActivity page = Robolectric.buildActivity(ModifyPasswordActivity.class,
                new Intent(me, ModifyPasswordActivity.class)).setup().get();
        // Waits until the fragment on show is of the requested class and its view exists.
        TestServer.waitFor(() -> step.isInstance(step(page)) && step(page).getView() != null);
        return page;
    }

    @Test
    public void theAlipayStepKeepsTheProcessAndOpensTheAuthorisationPage() throws Exception {
        ModifyPasswordActivity page = open("xgi1", AliIdentityFragment.class,
                ",\"common/commonReg/getZhiFuBaoAuthUrl\":[{\"url\":\"https://auth.example/xgi1\"}]");
        // The expected launch intent puts the authorisation URL, URL-encoded, into the url
        // parameter.
        Intent alipay = new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startapp?appId=20000067&url="
                + URLEncoder.encode("https://auth.example/xgi1", "UTF-8")));
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.eg.android.AlipayGphone";
        app.activityInfo.name = "AlipayLauncher";
        // Registering a ResolveInfo makes the package manager report an app that can handle this
        // intent, so the fragment has something to start.
        shadowOf(page.getPackageManager()).addResolveInfoForIntent(alipay, app);

        CardsUi.click(step(page).getView().findViewById(R.id.btn_next));
        // peek waits without consuming the intent, leaving it for the get call that follows.
        TestServer.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(alipay.getData(), shadowOf(page).getNextStartedActivity().getData());
        // The piid is stored under regIdentifyAlipayPiidKey; a return link is matched against it
        // when it comes back.
        assertEquals("xgi1", page.getSharedPreferences(BaseApplication.regIdentifyAlipayKey, 0)
                .getString(BaseApplication.regIdentifyAlipayPiidKey, null));
    }

    @Test
    public void theUnionPayPageLoadsAndItsSuccessEndsTheStep() throws Exception {
        ModifyPasswordActivity page = open("xgi2", UnionPayIdentifyFragment.class,
                ",\"secure/xgmm/getYLparas\":[{\"url\":\"https://unionpay.example/xgi2\"}]");
        View root = step(page).getView();
        // The step sets its own toolbar title inside its view.
        assertEquals("银联认证", ((TextView) root.findViewById(R.id.label_toolbar_center)).getText().toString());
        WebView web = root.findViewById(R.id.web_view);
        // The WebView loads the URL returned by getYLparas.
        TestServer.waitFor(() -> "https://unionpay.example/xgi2".equals(shadowOf(web).getLastLoadedUrl()));

        // what the page's script hands to window.android
        ((UnionPayIdentifyFragment) step(page)).androidMethod("{\"successflag\":\"1\"}");
        // A successflag of "1" leads to a completeTask with flowpath "gosuccess", and a saveSjhm
        // for this process is recorded as well.
        TestServer.waitFor(() -> hasRow(MhssStubServer.records("secure/businessHandle/completeTask"), "flowpath", "gosuccess"));
        assertTrue(hasRow(MhssStubServer.records("secure/xgmm/saveSjhm"), "piid", "xgi2"));
    }

    @Test
    public void aPageOffTheUnionPaySiteCannotEndTheStep() throws Exception {
        ModifyPasswordActivity page = open("xgi4", UnionPayIdentifyFragment.class,
                ",\"secure/xgmm/getYLparas\":[{\"url\":\"https://unionpay.example/xgi4\"}]");
        // Same setup as the success case, but with its own piid so the records from the two tests
        // cannot be confused.
        WebView web = step(page).getView().findViewById(R.id.web_view);
        TestServer.waitFor(() -> "https://unionpay.example/xgi4".equals(shadowOf(web).getLastLoadedUrl()));

        // a link leads to another site, whose script reports success
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://other.example/page", null);
        ((UnionPayIdentifyFragment) step(page)).androidMethod("{\"successflag\":\"1\"}");
        // back on the UnionPay site, its page reports the failed check
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://unionpay.example/result", null);
        ((UnionPayIdentifyFragment) step(page)).androidMethod("{\"successflag\":\"0\"}");
        // Only the report made while on the UnionPay site counts. The earlier success from the
        // other site is ignored, so the step fails: "gofail", with no saveSjhm and no "gosuccess".
        TestServer.waitFor(() -> hasRow(MhssStubServer.records("secure/businessHandle/completeTask"), "flowpath", "gofail"));
        assertFalse(hasRow(MhssStubServer.records("secure/xgmm/saveSjhm"), "piid", "xgi4"));
        assertFalse(hasRow(MhssStubServer.records("secure/businessHandle/completeTask"), "flowpath", "gosuccess"));
    }

    @Test
    public void theZiboFaceCheckShowsTheNoticeAndMovesOnOnceRecognised() throws Exception {
        // fwdZgrz returns the notice text with a <br/>, plus the fields the face check uses.
        ModifyPasswordActivity page = open("xgi3", ModifyPasswordZBFragment.class,
                ",\"common/commonReg/fwdZgrz\":[{\"tsxx\":\"请本人<br/>刷脸认证\",\"url\":\"http://127.0.0.1/aeye\",\"syscode\":\"s1\",\"sfzhm\":\"370303199010105678\"}]");
        View root = step(page).getView();
        // The <br/> appears as a line break in tv_content.
        TestServer.waitFor(() -> "请本人\n刷脸认证".equals(((TextView) root.findViewById(R.id.tv_content)).getText().toString()));
        // AEFacePack's default result makes the capture fail, giving a toast and no completeTask.
        CardsUi.click(root.findViewById(R.id.ll_start));
        assertEquals("人脸采集失败，请重试", ShadowToast.getTextOfLatestToast());
        assertFalse(hasRow(MhssStubServer.records("secure/businessHandle/completeTask"), "piid", "xgi3"));

        // A result of 0 lets the capture succeed. The finally block restores -1, so later tests
        // see a failing capture again even if the wait throws.
        AEFacePack.setResult(0, "");
        try {
            CardsUi.click(root.findViewById(R.id.ll_start));
            TestServer.waitFor(() -> hasRow(MhssStubServer.records("secure/businessHandle/completeTask"), "piid", "xgi3"));
        } finally {
            AEFacePack.setResult(-1, "");
        }
        // A recognised face moves the process on with flowpath "gonext".
        assertTrue(hasRow(MhssStubServer.records("secure/businessHandle/completeTask"), "flowpath", "gonext"));
    }

    /**
     * Null until a fragment is placed in llayout_container.
     */
    private static Fragment step(BaseActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.llayout_container);
    }

    /**
     * Matches with value.equals, so rows without the field simply don't match.
     */
    private static boolean hasRow(List<Map<String, Object>> rows, String field, String value) {
        for (Map<String, Object> row : rows) {
            if (value.equals(row.get(field))) {
                return true;
            }
        }
        return false;
    }
}
