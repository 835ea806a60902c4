/*
 * Opens the company summary step for piid dw1 through BankSteps, with a served jfhzDwjf reply
 * whose two bill lines arrive with xh 2 before xh 1. The test checks the company fields and that
 * the list shows the lines ordered by xh. Pressing pay must then complete the task with gonext.
 */
package cn.com.solvovex.mhsc.models.bank.fragment.company;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models.bank.BankSteps;
import cn.com.solvovex.mhsc.models.bank.bean.CompanyEntity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;

/**
 * Company payment: the summary step shows the company's bill lines in their order and pays on.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyConfirmStepTest {

    @Test
    public void theSummaryListsTheBillLinesInOrderAndPaysOn() throws Exception {
        Fragment step = BankSteps.open(CompanyConfirmAndPayFragment.class, "dw1", "s02",
                "\"secure/businessHandle/jfhzDwjf\":[{\"piid\":\"dw1\",\"data\":{\"dwbh\":\"37030001\",\"dwmc\":\"淄博某某公司\","
                        + "\"jfzje\":\"12000\",\"dsbillfillinfo\":[{\"xh\":\"2\",\"xmmc\":\"医疗保险\",\"je\":\"4000\"},"
                        + "{\"xh\":\"1\",\"xmmc\":\"养老保险\",\"je\":\"8000\"}]}}]");
        View page = step.getView();
        TextView id = page.findViewById(R.id.txt_company_id);
        // The fields fill only after the jfhzDwjf reply is handled, so the test waits on the id
        // text before it reads anything.
        TestServer.waitFor(() -> id.getText().length() > 0);
        assertEquals("37030001", id.getText().toString());
        assertEquals("淄博某某公司", ((TextView) page.findViewById(R.id.txt_company_name)).getText().toString());
        ListView lines = page.findViewById(R.id.list_view_details);
        assertEquals(2, lines.getAdapter().getCount());
        // The served rows put xh 2 first, so an item 0 named after the xh 1 line shows the list
        // follows xh and not arrival order.
        assertEquals("养老保险", ((CompanyEntity) lines.getAdapter().getItem(0)).getXmmc());
        assertEquals("医疗保险", ((CompanyEntity) lines.getAdapter().getItem(1)).getXmmc());

        page.findViewById(R.id.btn_pay).performClick();
        BankSteps.waitForAction("dw1", "gonext");
    }
}
