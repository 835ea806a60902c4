/*
 * Builds the loss screen through one helper. The helper serves a getCard reply chosen by each test
 * beside a fixed interimReportLoss refusal, logs in, and opens LossReportActivity titled 社保卡挂失.
 * Each test polls the screen until the reply shows, then checks one outcome. A card with status 挂失
 * gets no visible loss button, an error reply gives a toast, and a normal card whose loss is sent
 * ends with the refusal on the result page.
 */
package cn.com.solvovex.mhsc.models.loss_report.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models.loss_report.Activity.LossReportActivity;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;

/**
 * Card loss outcomes besides a plain loss: a card already lost offers no loss button, a person
 * without a card is told so, and a loss the server refuses shows its reason on the result page.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportLossOutcomesTest {

    /**
     * The refusal reply is served in every case, but only the last test confirms a loss and
     * reaches it.
     */
    private static LossReportActivity open(String card) throws Exception {
        TestServer.serve("{\"secure/businessQuery/getCard\":[" + card + "],"
                + "\"secure/businessHandle/interimReportLoss\":[{\"errorcode\":\"1\",\"errortext\":\"卡片正在制卡中\"}]}");
        // The login follows serve, because serving again forgets any earlier login.
        CardsLogin.login(Robolectric.buildActivity(BaseActivity.class).setup().get());
        return Robolectric.buildActivity(LossReportActivity.class, new Intent().putExtra("title", "社保卡挂失")).setup().get();
    }

    @Test
    public void aCardAlreadyLostOffersNoLossButton() throws Exception {
        LossReportActivity page = open("{\"data\":{\"xm\":\"张三\",\"sfzhm\":\"370303199001011234\",\"kh\":\"A7654321\","
                + "\"kzt\":\"2\",\"kztmc\":\"挂失\",\"ye\":\"0.00\"}}");
        // The view may be absent until the card reply arrives, so it is null-checked before its
        // text is read.
        TestServer.waitFor(() -> page.findViewById(R.id.txt_card_status) != null
                && "挂失".contentEquals(((TextView) page.findViewById(R.id.txt_card_status)).getText()));
        assertEquals("A7654321", ((TextView) page.findViewById(R.id.txt_si_card_number)).getText().toString());
        // This only checks that the button is not VISIBLE, so either GONE or INVISIBLE passes.
        assertEquals(false, page.findViewById(R.id.btn_commit_loss).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aPersonWithoutACardIsToldSo() throws Exception {
        // Earlier toasts are cleared so that the poll below waits for a toast from this screen.
        ShadowToast.reset();
        open("{\"errorcode\":\"410\",\"errortext\":\"无卡\",\"data\":{}}");
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast is the screen's own text, not the server's errortext 无卡.
        assertEquals("未查询到社保卡信息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedLossShowsTheReason() throws Exception {
        LossReportActivity page = open("{\"data\":{\"xm\":\"张三\",\"sfzhm\":\"370303199001011234\",\"kh\":\"A1234567\","
                + "\"kzt\":\"1\",\"kztmc\":\"正常\",\"ye\":\"10.00\"}}");
        // The test waits until the normal status has made the loss button visible before clicking
        // it.
        TestServer.waitFor(() -> page.findViewById(R.id.btn_commit_loss) != null
                && page.findViewById(R.id.btn_commit_loss).getVisibility() == View.VISIBLE);
        page.findViewById(R.id.btn_commit_loss).performClick();
        // Confirming the dialog sends the loss, which gets the fixed errortext 卡片正在制卡中.
        CardsUi.clickPositive();
        TestServer.waitFor(() -> page.findViewById(R.id.txt_loss_report_result) != null
                && ((TextView) page.findViewById(R.id.txt_loss_report_result)).getText().length() > 0);
        // The result text joins the screen's 挂失失败！ prefix with the server's errortext.
        assertEquals("挂失失败！卡片正在制卡中", ((TextView) page.findViewById(R.id.txt_loss_report_result)).getText().toString());
    }
}
