/*
 * Covers two ways into DyTGPayActivity after a login. With deal -1 and a piid, the screen asks
 * getCurrentTpid and starts the class named by androiduiclass, passing piid and tpid on. With only
 * an idNumber it asks doNewProcess and, given an errorcode of 1, finishes with a toast.
 */
package cn.com.solvovex.mhsc.models_dongying.bank.tg_pay.activity;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models.bank.activity.TrusteeBankActivity;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Dongying trustee payment host: resuming a process opens the step the server names; a new
 * process the server refuses closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DyTGPayActivityTest {

    @Test
    public void resumingOpensTheCurrentStep() throws Exception {
        // androiduiclass is filled with a real class name so the started Intent's component can be
        // compared with it.
        TestServer.serve("{\"secure/businessHandle/getCurrentTpid\":[{\"piid\":\"dy1\",\"data\":{\"piid\":\"dy1\",\"tpid\":\"s02\","
                + "\"type\":\"ut\",\"androiduiclass\":\"" + TrusteeBankActivity.class.getName() + "\"}}]}");
        CardsLogin.login(Robolectric.buildActivity(BaseActivity.class).setup().get());
        Intent intent = new Intent().putExtra("deal", -1).putExtra("piid", "dy1");
        DyTGPayActivity pay = Robolectric.buildActivity(DyTGPayActivity.class, intent).setup().get();
        // The step starts only after the server answers, so the test polls the shadow with peek
        // before taking the Intent.
        TestServer.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent step = shadowOf(pay).getNextStartedActivity();
        assertEquals(TrusteeBankActivity.class.getName(), step.getComponent().getClassName());
        assertEquals("dy1", step.getStringExtra("piid"));
        assertEquals("s02", step.getStringExtra("tpid"));
    }

    @Test
    public void aNewTrusteeProcessTheServerRefusesClosesTheScreen() throws Exception {
        // the record answers only a request for the trustee process key the ziBo build sends
        TestServer.serve("{\"secure/businessHandle/doNewProcess\":[{\"pdid\":\"dytgryjf\",\"errorcode\":\"1\",\"errortext\":\"不在缴费期\"}]}");
        CardsLogin.login(Robolectric.buildActivity(BaseActivity.class).setup().get());
        Intent intent = new Intent().putExtra("idNumber", "370502199001011234");
        DyTGPayActivity pay = Robolectric.buildActivity(DyTGPayActivity.class, intent).setup().get();
        // The refusal closes the screen; its toast is checked once the screen is finishing.
        TestServer.waitFor(pay::isFinishing);
        assertEquals("缴费开启失败", ShadowToast.getTextOfLatestToast());
    }
}
