/*
 * PersonalPayActivity reads pdid from its intent and asks doNewProcess for a new process. The step
 * that comes back is then resolved through getCurrentTpid, which opens the activity that the reply
 * names. A refused process shows a toast and finishes without starting anything. Each test logs in
 * through a throwaway BaseActivity before the screen is built.
 */
package cn.com.solvovex.mhsc.models_binzhou.bank.personal_pay.activity;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Binzhou personal payment: a new process is started for the pdid and its first step opens; a
 * process the server refuses closes the screen with its message.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalPayActivityTest {

    @Test
    public void aNewProcessOpensItsFirstStep() throws Exception {
        // doNewProcess for pdid bzgrjf returns piid bz1 at s01, and getCurrentTpid for bz1 names
        // TrusteeBankActivity as that step's UI.
        TestServer.serve("{\"secure/businessHandle/doNewProcess\":[{\"pdid\":\"bzgrjf\",\"data\":{\"piid\":\"bz1\",\"tpid\":\"s01\"}}],"
                + "\"secure/businessHandle/getCurrentTpid\":[{\"piid\":\"bz1\",\"data\":{\"piid\":\"bz1\",\"tpid\":\"s01\",\"type\":\"ut\","
                + "\"androiduiclass\":\"" + TrusteeBankActivity.class.getName() + "\"}}]}");
        CardsLogin.login(Robolectric.buildActivity(BaseActivity.class).setup().get());
        Intent intent = new Intent().putExtra("pdid", "bzgrjf").putExtra("idNumber", "371602199001011234");
        PersonalPayActivity pay = Robolectric.buildActivity(PersonalPayActivity.class, intent).setup().get();
        TestServer.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent step = shadowOf(pay).getNextStartedActivity();
        assertEquals(TrusteeBankActivity.class.getName(), step.getComponent().getClassName());
        // The step intent carries piid and tpid as string extras taken from the new process reply.
        assertEquals("bz1", step.getStringExtra("piid"));
        assertEquals("s01", step.getStringExtra("tpid"));
    }

    @Test
    public void aRefusedProcessClosesTheScreen() throws Exception {
        // The refusal carries errorcode 1. The toast checked below is the screen's own message,
        // not the server's errortext.
        TestServer.serve("{\"secure/businessHandle/doNewProcess\":[{\"pdid\":\"bzgrjf\",\"errorcode\":\"1\",\"errortext\":\"不在缴费期\"}]}");
        CardsLogin.login(Robolectric.buildActivity(BaseActivity.class).setup().get());
        Intent intent = new Intent().putExtra("pdid", "bzgrjf").putExtra("idNumber", "371602199001011234");
        PersonalPayActivity pay = Robolectric.buildActivity(PersonalPayActivity.class, intent).setup().get();
        TestServer.waitFor(pay::isFinishing);
        assertEquals("缴费开启失败", ShadowToast.getTextOfLatestToast());
        // The test peeks without consuming, so a null here shows that nothing was started at all.
        assertTrue(shadowOf(pay).peekNextStartedActivity() == null);
    }
}
