/*
 * Drives the card replacement bank page through its checks and its apply step. The test serves a
 * bank code table, a branch list for one bank and a reissue check row. It then checks the messages
 * for an empty pick, picks a bank and a branch by index, and shows that changing the bank drops
 * the branch. Last, it applies and waits for the success dialog and for the page to finish.
 */
package cn.com.solvovex.mhsc.models_zibo.social_security_card_replacement;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models_zibo.ZiboHome;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;

/**
 * The card replacement bank page, opened after the notice: a bank and one of its branches are
 * picked from the server's lists and the replacement is applied for.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialSecurityCardBankActivityTest {

    @Test
    public void aPickedBankAndBranchApplyForTheNewCard() throws Exception {
        // The zkyh table lists ABC at index 0 and ICBC at index 1. Branches are served only for
        // ICBC, and W02 at branch index 1 matches the yhbh and yhwdbh of the chkForCardReissue
        // row.
        TestServer.serve("{\"common/businessQuery/getCode\":[{\"dmbh\":\"zkyh\",\"ds\":["
                + "{\"code\":\"ABC\",\"content\":\"农业银行\"},{\"code\":\"ICBC\",\"content\":\"工商银行\"}]}],"
                + "\"secure/businessQuery/getPerOpenbankInfo\":[{\"yhbh\":\"ICBC\",\"branchds\":["
                + "{\"wdbh\":\"W01\",\"wdmc\":\"张店支行\"},{\"wdbh\":\"W02\",\"wdmc\":\"淄川支行\"}]}],"
                + "\"secure/businessQuery/chkForCardReissue\":[{\"yhbh\":\"ICBC\",\"yhwdbh\":\"W02\"}]}");
        SocialSecurityCardBankActivity page = Robolectric.buildActivity(SocialSecurityCardBankActivity.class).setup().get();
        CardsLogin.login(page);
        assertEquals("社保卡补卡银行", ((TextView) page.findViewById(R.id.label_toolbar_center)).getText().toString());

        // nothing picked: the code's own messages
        page.findViewById(R.id.btn_sure).performClick();
        assertEquals("请选择银行", CardsUi.dialogMessage());
        // Each dialog is dismissed before the next click, so the next dialogMessage check reads
        // the newer dialog.
        CardsUi.clickPositive();
        // The branch field is tapped before any bank is chosen, because the branch list depends on
        // a chosen bank.
        page.findViewById(R.id.tv_branches_name).performClick();
        assertEquals("请先选择银行，再进行网点选择", CardsUi.dialogMessage());
        CardsUi.clickPositive();

        ZiboHome.pick(page.findViewById(R.id.tv_bank_name), 1);
        assertEquals("工商银行", ((TextView) page.findViewById(R.id.tv_bank_name)).getText().toString());
        ZiboHome.pick(page.findViewById(R.id.tv_branches_name), 1);
        assertEquals("淄川支行", ((TextView) page.findViewById(R.id.tv_branches_name)).getText().toString());
        // another bank drops the branch picked for the first one
        ZiboHome.pick(page.findViewById(R.id.tv_bank_name), 0);
        // Bank index 0 (ABC) is now chosen and has no branch picked, so the confirm is refused for
        // the branch rather than the bank.
        page.findViewById(R.id.btn_sure).performClick();
        assertEquals("请选择网点", CardsUi.dialogMessage());
        CardsUi.clickPositive();
        // ICBC and W02 are picked again so the apply request lines up with the served check row.
        ZiboHome.pick(page.findViewById(R.id.tv_bank_name), 1);
        ZiboHome.pick(page.findViewById(R.id.tv_branches_name), 1);

        page.findViewById(R.id.btn_sure).performClick();
        // The success message comes back asynchronously, so the test polls rather than asserting
        // right after the click.
        TestServer.waitFor(() -> "补卡申请成功".equals(CardsUi.dialogMessage()));
        CardsUi.clickPositive();
        // Dismissing the success dialog must close the page.
        TestServer.waitFor(page::isFinishing);
    }
}
