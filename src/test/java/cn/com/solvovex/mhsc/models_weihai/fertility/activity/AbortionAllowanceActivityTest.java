/*
 * Checks that the Weihai abortion allowance screen, once a card login has run, fills its recycler
 * list from the stubbed queryBirthShareApply answer. The test stubs the server, logs in through a
 * plain BaseActivity and opens the page with an explicit intent. It then waits until the adapter
 * holds both records and forces a layout, so the rows exist as child views before their date and
 * status fields are read.
 */
package cn.com.solvovex.mhsc.models_weihai.fertility.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;

/**
 * Weihai fertility allowance, started by intent: the user's applications are listed from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class AbortionAllowanceActivityTest {

    @Test
    public void listsTheApplications() throws Exception {
        // The two records sit in the "baxxds" array of the answer, and the list is expected to
        // show exactly these two, in this order.
        TestServer.serve("{\"secure/businessQuery/queryBirthShareApply\":[{\"baxxds\":["
                + "{\"xm\":\"张三\",\"sqsj\":\"2026-11-02\",\"blzt\":\"已受理\"},"
                + "{\"xm\":\"张三\",\"sqsj\":\"2026-12-05\",\"blzt\":\"审核中\"}]}]}");
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // The login runs before the page is built, so the page's secure query is sent after login.
        CardsLogin.login(home);

        AbortionAllowanceActivity page = Robolectric.buildActivity(AbortionAllowanceActivity.class,
                new Intent(home, AbortionAllowanceActivity.class)).setup().get();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recycler_view);
        // The records arrive after setup returns, so the test waits on the adapter count instead
        // of asserting at once.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // A RecyclerView that is never measured and laid out has no child views, so getChildAt
        // would return null; the 1080×1920 bounds leave room for both rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Row 0 must be the first record (2026-11-02) and row 1 the second (审核中), so the answer's
        // order is kept.
        assertEquals("2026-11-02", ((TextView) list.getChildAt(0).findViewById(R.id.tv_date)).getText().toString());
        assertEquals("审核中", ((TextView) list.getChildAt(1).findViewById(R.id.tv_status)).getText().toString());
    }
}
