/*
 * Runs three card screens against the stub server. The card info page opened with type "whjg"
 * shows the card from getCardWhJg. Opened with BUSINESS_TYPE 200, it loads through getCard, and
 * its unlock button leads through a confirmation to RevokeLossActivity, which reports success.
 * RevokeLossActivity started on its own with a refusal shows the server's errortext. Each test
 * serves its answers before it logs in or builds a page, and message() walks the state layout to
 * read the text it shows.
 */
package cn.com.solvovex.mhsc.models.card.api;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.solvovex.library.android.views.multistatelayout.MultiStateLayout;
import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models.si_card.activity.RevokeLossActivity;
import cn.com.solvovex.mhsc.models.si_card.activity.SiCardInfoActivity;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The card business requests behind the card screens: the card with its maintenance-office query,
 * and lifting a reported loss, which the server may refuse.
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessQueryApiTest {

    /**
     * One lost-card record shared by two tests. Its kztmc is what the status field shows, and its
     * kzt "2" is what the unlock step passes on as KZT.
     */
    private static final String LOST = "{\"data\":{\"xm\":\"张三\",\"sfzhm\":\"370303199001011234\",\"kh\":\"A1234567\","
            + "\"kzt\":\"2\",\"kztmc\":\"挂失\",\"kplxmc\":\"第三代社保卡\",\"ffdmc\":\"工商银行\",\"tsxx\":\"请到银行网点办理\"}}";

    @Test
    public void theCardIsShownFromTheMaintenanceOfficeQuery() throws Exception {
        TestServer.serve("{\"secure/businessQuery/getCardWhJg\":[" + LOST + "]}");
        CardsLogin.login(Robolectric.buildActivity(BaseActivity.class).setup().get());
        // Only getCardWhJg is served, so a filled page shows that the "whjg" type loads from that
        // endpoint.
        SiCardInfoActivity page = Robolectric.buildActivity(SiCardInfoActivity.class, new Intent().putExtra("type", "whjg")).setup().get();
        MultiStateLayout state = page.findViewById(R.id.layout_state);
        // Waits for both the content state and a non-empty card number, so the assertions do not
        // run between the state change and the binding of the data.
        TestServer.waitFor(() -> state.getState() == MultiStateLayout.STATE_CONTENT
                && ((TextView) page.findViewById(R.id.txt_si_card_number)).getText().length() > 0);
        assertEquals("A1234567", ((TextView) page.findViewById(R.id.txt_si_card_number)).getText().toString());
        assertEquals("挂失", ((TextView) page.findViewById(R.id.txt_card_status)).getText().toString());
    }

    @Test
    public void aLostCardIsUnlockedAfterConfirmation() throws Exception {
        // Two endpoints: getCard loads the lost card, and cancelReportLoss answers the unlock with
        // kzt "2".
        TestServer.serve("{\"secure/businessQuery/getCard\":[" + LOST + "],\"secure/businessHandle/cancelReportLoss\":[{\"kzt\":\"2\"}]}");
        CardsLogin.login(Robolectric.buildActivity(BaseActivity.class).setup().get());
        SiCardInfoActivity page = Robolectric.buildActivity(SiCardInfoActivity.class,
                new Intent().putExtra("BUSINESS_TYPE", 200)).setup().get();
        Button unlock = page.findViewById(R.id.btn_revoke_loss);
        // The button's enabled state is the test's sign that the card has arrived.
        TestServer.waitFor(unlock::isEnabled);
        unlock.performClick();
        // The click only asks for confirmation; the revoke screen starts only after the positive
        // answer.
        assertEquals("您确定要解除挂失吗？", CardsUi.dialogMessage());
        CardsUi.clickPositive();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(RevokeLossActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("KZT"));
        assertTrue(page.isFinishing());

        // The revoke screen is built from the very intent the info page started, so it gets the
        // same extras.
        RevokeLossActivity revoke = Robolectric.buildActivity(RevokeLossActivity.class, next).setup().get();
        MultiStateLayout state = revoke.findViewById(R.id.layout_state);
        TestServer.waitFor(() -> state.getState() == MultiStateLayout.STATE_SUCCESS);
        assertEquals("解挂成功！", message(state));
    }

    @Test
    public void aRefusedUnlockShowsTheReason() throws Exception {
        // The refusal carries errorcode "1". The test expects the errortext to appear word for
        // word on the error state page.
        TestServer.serve("{\"secure/businessHandle/cancelReportLoss\":[{\"kzt\":\"B\",\"errorcode\":\"1\",\"errortext\":\"该卡已注销，不能解挂\"}]}");
        CardsLogin.login(Robolectric.buildActivity(BaseActivity.class).setup().get());
        // Built directly with the KZT and TYPE extras that the info page would pass.
        RevokeLossActivity revoke = Robolectric.buildActivity(RevokeLossActivity.class,
                new Intent().putExtra("KZT", "B").putExtra("TYPE", 200)).setup().get();
        MultiStateLayout state = revoke.findViewById(R.id.layout_state);
        TestServer.waitFor(() -> state.getState() == MultiStateLayout.STATE_ERROR);
        assertEquals("该卡已注销，不能解挂", message(state));
    }

    /** The text the state page shows (its first visible text that is not a button). */
    private static String message(View view) {
        // Depth-first and pre-order: it returns the first visible, non-empty TextView that is not
        // a Button. Buttons are excluded explicitly because Button extends TextView.
        if (view instanceof TextView && !(view instanceof Button) && view.getVisibility() == View.VISIBLE
                && ((TextView) view).getText().length() > 0) {
            return ((TextView) view).getText().toString();
        }
        // A hidden ViewGroup is skipped together with all its children, so text on hidden state
        // pages is never returned. The method returns null when nothing qualifies.
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            // Children are searched in index order, so an earlier visible text, such as a title
            // above the message, wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String found = message(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
