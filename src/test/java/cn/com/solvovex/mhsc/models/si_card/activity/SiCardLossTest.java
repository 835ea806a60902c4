/*
 * Checks the loss-report path of the card screen for two card states built by one response helper.
 * open registers the card response and logs in. It then starts the screen in mode 300, waits for
 * its content and checks the title, owner and number. Each test then looks at the report button.
 * For a normal card the confirmation dialog leads to RevokeLossActivity, which is built from the
 * started intent and must reach its success state.
 */
package cn.com.solvovex.mhsc.models.si_card.activity;

import android.content.Intent;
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
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The card screen (SiCardInfoActivity) for a loss report (BUSINESS_TYPE 300), on the card that
 * secure/businessQuery/getCard serves: a normal card may be reported lost, which RevokeLossActivity does at
 * once; a card that is not normal only says why not.
 */
@RunWith(RobolectricTestRunner.class)
public class SiCardLossTest {

    /**
     * kzt is the status code and kztmc its label; the tests pass 1 for a normal card and 2 for one
     * already lost.
     */
    private static String card(String kzt, String kztmc) {
        return "{\"secure/businessQuery/getCard\":[{\"data\":{\"xm\":\"张三\",\"sfzhm\":\"370303199001011234\","
                + "\"kh\":\"A1234567\",\"kzt\":\"" + kzt + "\",\"kztmc\":\"" + kztmc + "\",\"ye\":\"10.00\",\"kplxmc\":\"社保卡\"}}]}";
    }

    private SiCardInfoActivity open(String data) throws Exception {
        TestServer.serve(data);
        CardsLogin.login(Robolectric.buildActivity(LoginActivity.class).setup().get());
        // 300 selects the loss mode; it comes back as the TYPE extra of the started intent.
        Intent intent = new Intent().putExtra("BUSINESS_TYPE", 300);
        SiCardInfoActivity page = Robolectric.buildActivity(SiCardInfoActivity.class, intent).setup().get();
        MultiStateLayout state = page.findViewById(R.id.layout_state);
        // The card loads after setup returns, so the checks wait until the layout shows its
        // content.
        TestServer.waitFor(() -> state.getState() == MultiStateLayout.STATE_CONTENT);
        assertEquals("临时挂失", ((TextView) page.findViewById(R.id.label_toolbar_center)).getText().toString());
        assertEquals("张三", ((TextView) page.findViewById(R.id.txt_card_owner)).getText().toString());
        assertEquals("A1234567", ((TextView) page.findViewById(R.id.txt_si_card_number)).getText().toString());
        return page;
    }

    @Test
    public void aNormalCardIsReportedLost() throws Exception {
        SiCardInfoActivity page = open(card("1", "正常"));
        Button report = page.findViewById(R.id.btn_revoke_loss);
        assertTrue(report.isEnabled());
        report.performClick();
        assertEquals("您确定要挂失吗？", CardsUi.dialogMessage());
        CardsUi.clickPositive();
        // Read without waiting: the start is expected to happen within the positive click.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(RevokeLossActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("A1234567", next.getStringExtra("KH"));
        assertEquals(300, next.getIntExtra("TYPE", 0));

        RevokeLossActivity loss = Robolectric.buildActivity(RevokeLossActivity.class, next).setup().get();
        MultiStateLayout state = loss.findViewById(R.id.layout_state);
        // RevokeLossActivity sends the report on opening, with no further tap, and shows its
        // success state when done.
        TestServer.waitFor(() -> state.getState() == MultiStateLayout.STATE_SUCCESS);
        assertEquals("社保卡挂失", ((TextView) loss.findViewById(R.id.label_toolbar_center)).getText().toString());
    }

    @Test
    public void aCardAlreadyLostCannotBeReportedAgain() throws Exception {
        SiCardInfoActivity page = open(card("2", "挂失"));
        Button report = page.findViewById(R.id.btn_revoke_loss);
        // A card that is not normal gets a disabled button whose text gives the reason instead of
        // the action.
        assertFalse(report.isEnabled());
        assertEquals("您的卡不是正常状态，无法挂失！", report.getText().toString());
    }
}
