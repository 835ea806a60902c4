/*
 * Checks that BankListActivity lists the vds entries of the JFYH city parameter from getCityPara,
 * showing each csmc as a bank name. It also checks that tapping a row starts WebViewActivity with
 * that row's csz as url and its csmc as title, and that the title extra given to the activity
 * appears in the toolbar.
 */
package cn.com.solvovex.mhsc.model_dezhou.view;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models.web.WebViewActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Dezhou bank list: the JFYH city parameters from getCityPara, a tap opens the bank's page.
 */
@RunWith(RobolectricTestRunner.class)
public class BankListActivityTest {

    @Test
    public void listsTheBanksAndOpensTheTappedOne() throws Exception {
        TestServer.serve("{\"common/businessQuery/getCityPara\":[{\"csbh\":\"JFYH\",\"vds\":["
                + "{\"csmc\":\"农业银行\",\"csz\":\"https://bank.example/abc\"},"
                + "{\"csmc\":\"建设银行\",\"csz\":\"https://bank.example/ccb\"}]}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BankListActivity.class).putExtra("title", "缴费银行");
        BankListActivity page = Robolectric.buildActivity(BankListActivity.class, intent).setup().get();
        assertEquals("缴费银行", ((TextView) page.findViewById(R.id.label_toolbar_center)).getText().toString());
        RecyclerView list = page.findViewById(R.id.rv_list);
        // Waits for both scripted entries to reach the adapter.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // RecyclerView creates no row views until measured and laid out. A 1080 by 1920 layout
        // gives room for both rows, so getChildAt(1) exists.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("农业银行", ((TextView) list.getChildAt(0).findViewById(R.id.tv_bank_name)).getText().toString());
        // The second row's url and name, not the first's, must reach the started intent.
        list.getChildAt(1).performClick();
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://bank.example/ccb", web.getStringExtra("url"));
        assertEquals("建设银行", web.getStringExtra("title"));
    }
}
