/*
 * Robolectric tests of the two card transaction password reset screens. Each test registers a
 * canned card reply, logs in, opens a screen and waits for the card field to fill. It checks the
 * masking, then presses the reset button. It declines the confirmation dialog, after which the
 * screen must be finishing. The two screens read different endpoints: querySicardInfo for
 * SocialCardRestPasswordActivity and queryCardInfo for SocialCardRestOrChangePasswordActivity.
 */
package cn.com.solvovex.mhsc.model_jinan.reset_card_password;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jinan card transaction password reset: both reset screens show the holder's card masked, ask
 * before resetting, and a refusal leaves the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialCardResetPasswordTest {

    /**
     * One reply shared by both tests. Its data is a JSON string nested in JSON, carrying the kh
     * and sfzhm values the masking checks look at.
     */
    private static final String CARD = "{\"data\":"
            + "\"{\\\"xm\\\":\\\"张三\\\",\\\"sfzhm\\\":\\\"370102198001011234\\\",\\\"kh\\\":\\\"A12345678\\\"}\"}";

    /**
     * Casts the found view to TextView, so it throws ClassCastException for any other view type.
     */
    private static String text(android.app.Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void resetScreenShowsTheCardAndAsksFirst() throws Exception {
        TestServer.serve("{\"secure/businessQuery/querySicardInfo\":[" + CARD + "]}");
        CardsLogin.login(Robolectric.buildActivity(BaseActivity.class).setup().get());
        SocialCardRestPasswordActivity page = Robolectric.buildActivity(SocialCardRestPasswordActivity.class).setup().get();
        assertEquals("社保卡交易密码重置", text(page, R.id.label_toolbar_center));
        TestServer.waitFor(() -> text(page, R.id.tv_sbkh).length() > 0);
        String card = text(page, R.id.tv_sbkh);
        assertTrue(card, card.startsWith("A12") && card.endsWith("678") && !card.equals("A12345678"));

        page.findViewById(R.id.btn_reset_password).performClick();
        assertEquals("是否重置交易密码?", CardsUi.dialogMessage());
        // Declining the confirmation is expected to finish the activity, not just close the
        // dialog.
        CardsUi.clickNegative();
        assertTrue(page.isFinishing());
    }

    @Test
    public void resetOrChangeScreenShowsTheCardAndAsksFirst() throws Exception {
        TestServer.serve("{\"secure/businessQuery/queryCardInfo\":[" + CARD + "]}");
        CardsLogin.login(Robolectric.buildActivity(BaseActivity.class).setup().get());
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // start only records a launch intent on home. The test takes that intent back from the
        // shadow and builds the screen from it, so whatever extras start put there reach the
        // screen.
        SocialCardRestOrChangePasswordActivity.start(home, "1");
        SocialCardRestOrChangePasswordActivity page = Robolectric.buildActivity(SocialCardRestOrChangePasswordActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("社保卡交易密码重置", text(page, R.id.label_toolbar_center));
        // With mode "1" the test expects the reset title, the change section hidden and a tip
        // mentioning 000000.
        assertEquals(View.GONE, page.findViewById(R.id.ll_change).getVisibility());
        assertTrue(text(page, R.id.tv_tip).contains("000000"));
        TestServer.waitFor(() -> text(page, R.id.tv_sbkh).length() > 0);
        String id = text(page, R.id.tv_sfz);
        // Besides checking both ends of the ID number, the test requires that the middle digits
        // 19800101 do not appear.
        assertTrue(id, id.startsWith("370102") && id.endsWith("1234") && !id.contains("19800101"));
        page.findViewById(R.id.btn_change_password).performClick();
        assertEquals("是否重置交易密码?", CardsUi.dialogMessage());
        CardsUi.clickNegative();
        assertTrue(page.isFinishing());
    }
}
