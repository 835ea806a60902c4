package cn.com.solvovex.mhsc.models.loss_report.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models_zibo.ZiboHome;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;

/**
 * The card loss flow (LossReportActivity) from the ziBo 社保卡临时挂失 tile: the commit page shows the
 * card from secure/businessQuery/getCard (without its loss tip, as a temporary loss) and offers the
 * loss only for a normal card; once confirmed, the temporary loss (tInterimReportLoss) is sent and the
 * result page says so.
 */
@RunWith(RobolectricTestRunner.class)
public class LossReportActivityTest {

    @Test
    public void theTileReportsANormalCardLostForNowAfterConfirmation() throws Exception {
        // a plain loss would be refused: only the temporary one goes through
        TestServer.serve("{\"secure/businessQuery/getCard\":[{\"data\":{\"xm\":\"张三\",\"sfzhm\":\"370303199001011234\","
                + "\"kh\":\"A1234567\",\"kzt\":\"1\",\"kztmc\":\"正常\",\"ye\":\"10.00\",\"lsgstsxx\":\"挂失后请到银行补卡\"}}],"
                + "\"secure/businessHandle/interimReportLoss\":[{\"errorcode\":\"1\",\"errortext\":\"不是临时挂失\"}]}");
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ZiboHome.login(home);
        Intent tile = ZiboHome.tap("3703F00008", home);
        assertEquals(LossReportActivity.class.getName(), tile.getComponent().getClassName());

        LossReportActivity page = Robolectric.buildActivity(LossReportActivity.class, tile).setup().get();
        TestServer.waitFor(() -> page.findViewById(R.id.txt_si_card_number) != null
                && "A1234567".equals(((TextView) page.findViewById(R.id.txt_si_card_number)).getText().toString()));
        assertEquals("社保卡临时挂失", ((TextView) page.findViewById(R.id.label_toolbar_center)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_commit_loss).getVisibility());
        assertEquals("正常", ((TextView) page.findViewById(R.id.txt_card_status)).getText().toString());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.txt_desc).getVisibility());

        page.findViewById(R.id.btn_commit_loss).performClick();
        assertEquals("挂失操作无法撤销，请确认", CardsUi.dialogMessage());
        CardsUi.clickPositive();
        TestServer.waitFor(() -> page.findViewById(R.id.txt_loss_report_result) != null
                && ((TextView) page.findViewById(R.id.txt_loss_report_result)).getText().length() > 0);
        assertEquals("挂失成功", ((TextView) page.findViewById(R.id.txt_loss_report_result)).getText().toString());
    }
}
