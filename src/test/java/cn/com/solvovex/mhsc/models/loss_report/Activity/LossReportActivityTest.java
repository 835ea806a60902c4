package cn.com.solvovex.mhsc.models.loss_report.Activity;

import android.content.Intent;
import android.view.View;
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

/**
 * The card loss flow (LossReportActivity): the commit page shows the card from secure/businessQuery/getCard
 * and offers the loss only for a normal card; once confirmed, secure/businessHandle/interimReportLoss is
 * sent and the result page says so.
 */
@RunWith(RobolectricTestRunner.class)
public class LossReportActivityTest {

    @Test
    public void aNormalCardIsReportedLostAfterConfirmation() throws Exception {
        TestServer.serve("{\"secure/businessQuery/getCard\":[{\"data\":{\"xm\":\"张三\",\"sfzhm\":\"370303199001011234\","
                + "\"kh\":\"A1234567\",\"kzt\":\"1\",\"kztmc\":\"正常\",\"ye\":\"10.00\"}}]}");
        CardsLogin.login(Robolectric.buildActivity(LoginActivity.class).setup().get());

        LossReportActivity page = Robolectric.buildActivity(LossReportActivity.class,
                new Intent().putExtra("title", "社保卡挂失")).setup().get();
        TestServer.waitFor(() -> page.findViewById(R.id.txt_si_card_number) != null
                && "A1234567".equals(((TextView) page.findViewById(R.id.txt_si_card_number)).getText().toString()));
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_commit_loss).getVisibility());
        assertEquals("正常", ((TextView) page.findViewById(R.id.txt_card_status)).getText().toString());

        page.findViewById(R.id.btn_commit_loss).performClick();
        assertEquals("挂失操作无法撤销，请确认", CardsUi.dialogMessage());
        CardsUi.clickPositive();
        TestServer.waitFor(() -> page.findViewById(R.id.txt_loss_report_result) != null
                && "挂失成功".equals(((TextView) page.findViewById(R.id.txt_loss_report_result)).getText().toString()));
    }
}
