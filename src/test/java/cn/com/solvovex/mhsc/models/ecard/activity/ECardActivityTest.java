package cn.com.solvovex.mhsc.models.ecard.activity;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The e-card screen asks secure/ecard/getLongHttpTicket for its ticket. Error code "1" means the card is
 * not set up yet: the server's text is offered as the activation prompt, which starts the preparation
 * steps (an already active card goes straight to the payment password) or, declined, closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ECardActivityTest {

    private static final String NOT_SET_UP = "{\"secure/ecard/getLongHttpTicket\":[{\"errorcode\":\"1\","
            + "\"errortext\":\"您尚未开通电子社保卡\",\"sicard_is_active\":\"1\"}]}";

    private ECardActivity open() throws Exception {
        TestServer.serve(NOT_SET_UP);
        CardsLogin.login(Robolectric.buildActivity(LoginActivity.class).setup().get());
        ECardActivity page = Robolectric.buildActivity(ECardActivity.class, new Intent().putExtra("title", "电子社保卡")).setup().get();
        assertEquals("电子社保卡", ((TextView) page.findViewById(R.id.label_toolbar_center)).getText().toString());
        TestServer.waitFor(() -> CardsUi.dialogMessage() != null);
        assertEquals("您尚未开通电子社保卡", CardsUi.dialogMessage());
        return page;
    }

    @Test
    public void activationStartsWithThePaymentPasswordForAnActiveCard() throws Exception {
        ECardActivity page = open();
        CardsUi.clickPositive();
        Intent step = shadowOf(page).getNextStartedActivity();
        assertEquals(ECardSetPasswordActivity.class.getName(), step.getComponent().getClassName());
        assertFalse(step.getBooleanExtra("isResetPassword", true));
        assertFalse(page.isFinishing());
    }

    @Test
    public void decliningTheActivationClosesTheScreen() throws Exception {
        ECardActivity page = open();
        CardsUi.clickNegative();
        assertTrue(page.isFinishing());
    }
}
