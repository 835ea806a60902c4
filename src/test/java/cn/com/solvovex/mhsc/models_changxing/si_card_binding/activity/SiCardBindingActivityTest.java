/*
 * Logs in, opens the binding screen with a title extra, and waits for the two accounts served
 * under queryPerAccreditBind to fill the list. It then taps the second row, confirms the question
 * dialog, and expects the list to shrink to one row that still holds the first account, so the
 * removed row is the one tapped.
 */
package cn.com.solvovex.mhsc.models_changxing.si_card_binding.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;

/**
 * Changxing card binding: the bound accounts from queryPerAccreditBind; unbinding one after the
 * question removes its row.
 */
@RunWith(RobolectricTestRunner.class)
public class SiCardBindingActivityTest {

    @Test
    public void listsTheBoundAccountsAndUnbindsOne() throws Exception {
        TestServer.serve("{\"secure/businessQuery/queryPerAccreditBind\":["
                + "{\"sjid\":\"S1\",\"xm\":\"吴九\",\"sfzhm\":\"330522198501011234\",\"kh\":\"K001\"},"
                + "{\"sjid\":\"S2\",\"xm\":\"郑十\",\"sfzhm\":\"330522198602025678\",\"kh\":\"K002\"}]}");
        CardsLogin.login(Robolectric.buildActivity(BaseActivity.class).setup().get());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SiCardBindingActivity.class).putExtra("title", "医保账户绑定");
        SiCardBindingActivity page = Robolectric.buildActivity(SiCardBindingActivity.class, intent).setup().get();
        assertEquals("医保账户绑定", ((TextView) page.findViewById(R.id.label_toolbar_center)).getText().toString());
        RecyclerView list = page.findViewById(R.id.rv);
        // Loading is asynchronous, so the count is polled; the list is then laid out by hand so
        // its children exist.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("吴九", ((TextView) list.getChildAt(0).findViewById(R.id.tv_bind_name)).getText().toString());
        assertEquals("K002", ((TextView) list.getChildAt(1).findViewById(R.id.tv_bind_card_no)).getText().toString());

        // The tap only raises the question; the row is removed after the positive button is
        // clicked.
        list.getChildAt(1).performClick();
        assertEquals("解除绑定?", CardsUi.dialogMessage());
        CardsUi.clickPositive();
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The layout is repeated after the change, so child 0 is rebound from the shrunk data
        // before it is read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("吴九", ((TextView) list.getChildAt(0).findViewById(R.id.tv_bind_name)).getText().toString());
    }
}
