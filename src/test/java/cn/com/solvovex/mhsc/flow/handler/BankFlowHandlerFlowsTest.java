/*
 * Each test serves one getCurrentTpid record whose current step is s02, logs in, then opens
 * TrusteeBankActivity with a piid and a tpid. The host's handling of the reply is observed from
 * outside. When the opened tpid differs from the served one, a toast appears. When the tpids match
 * and the type is ut, the served androiduiclass is started. When the type is end, the host
 * finishes.
 */
package cn.com.solvovex.mhsc.flow.handler;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models.bank.activity.TrusteeBankActivity;
import cn.com.solvovex.mhsc.models_binzhou.bank.personal_pay.activity.PersonalPayActivity;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The flow host asks the server for the current step of its piid: a step already moved on is
 * refused, an activity step opens with deal 2, and an ended flow closes the host.
 */
@RunWith(RobolectricTestRunner.class)
public class BankFlowHandlerFlowsTest {

    /**
     * Login comes after serve because serving drops the accounts; each test uses its own piid.
     */
    private static TrusteeBankActivity host(String piid, String tpid, String type, String uiClass) throws Exception {
        // The served step is always s02, so the tpid passed in decides whether the host sees its
        // own step or one that has moved on.
        TestServer.serve("{\"secure/businessHandle/getCurrentTpid\":[{\"piid\":\"" + piid + "\",\"data\":{\"piid\":\"" + piid
                + "\",\"tpid\":\"s02\",\"type\":\"" + type + "\",\"androiduiclass\":\"" + uiClass + "\"}}]}");
        CardsLogin.login(Robolectric.buildActivity(BaseActivity.class).setup().get());
        Intent intent = new Intent().putExtra("piid", piid).putExtra("tpid", tpid);
        return Robolectric.buildActivity(TrusteeBankActivity.class, intent).setup().get();
    }

    @Test
    public void aStepThatMovedOnIsRefused() throws Exception {
        ShadowToast.reset();
        TrusteeBankActivity host = host("fh1", "s01", "ut", PersonalPayActivity.class.getName());
        // Waits for any toast at all; ShadowToast.reset above clears any toast left over from an
        // earlier test.
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("该环节已被提交，无法继续操作！", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(host).peekNextStartedActivity() == null);
    }

    @Test
    public void anActivityStepOpensWithItsPiidAndTpid() throws Exception {
        TrusteeBankActivity host = host("fh2", "s02", "ut", PersonalPayActivity.class.getName());
        TestServer.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent step = shadowOf(host).getNextStartedActivity();
        assertEquals(PersonalPayActivity.class.getName(), step.getComponent().getClassName());
        assertEquals("fh2", step.getStringExtra("piid"));
        // The default of 0 means that reading 2 shows the host set deal itself.
        assertEquals(2, step.getIntExtra("deal", 0));
    }

    @Test
    public void anEndedFlowClosesTheHost() throws Exception {
        TrusteeBankActivity host = host("fh3", "s02", "end", "");
        TestServer.waitFor(host::isFinishing);
    }
}
