/*
 * Drives the pay-for-another-person chooser against served replies. queryDjrxx lists two persons
 * with a tip, doNewProcess starts process cp1 at step s01, and getCurrentTpid names
 * TrusteeBankActivity as that step's class. The test logs in, opens the chooser with type 26 and
 * waits for both rows. It then moves the pick from the first row to the second, presses next, and
 * checks that the chooser finishes and starts the trustee host for cp1.
 */
package cn.com.solvovex.mhsc.models.bank.activity;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Paying for someone else: the persons the server lists for the user show, the picked one's
 * payment process starts, its first step opens and the chooser closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ChosePersonPaymentTest {

    /**
     * Clears the login flag so that a later test does not begin logged in.
     */
    @After
    public void logout() {
        UserManager.getInstance().setLogin(false);
    }

    @Test
    public void thePickedPersonsPaymentStarts() throws Exception {
        // The getCurrentTpid row carries piid cp1, the same piid that the doNewProcess reply
        // returns for the new process.
        TestServer.serve("{\"secure/businessHandle/queryDjrxx\":[{\"tsxx\":\"可为家人代缴\",\"ds\":["
                + "{\"djrxm\":\"张三\",\"djrsfzhm\":\"370303199001011234\"},{\"djrxm\":\"李四\",\"djrsfzhm\":\"370303199202021234\"}]}],"
                + "\"secure/businessHandle/doNewProcess\":[{\"pdid\":\"zbtgryjf\",\"data\":{\"piid\":\"cp1\",\"tpid\":\"s01\"}}],"
                + "\"secure/businessHandle/getCurrentTpid\":[{\"piid\":\"cp1\",\"data\":{\"piid\":\"cp1\",\"tpid\":\"s01\",\"type\":\"ut\","
                + "\"androiduiclass\":\"" + TrusteeBankActivity.class.getName() + "\"}}]}");
        CardsLogin.login(Robolectric.buildActivity(BaseActivity.class).setup().get());

        ChosePersonActivity chooser = Robolectric.buildActivity(ChosePersonActivity.class,
                new Intent().putExtra("type", 26)).setup().get();
        ListView list = chooser.findViewById(R.id.list_view);
        TestServer.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("可为家人代缴", ((TextView) chooser.findViewById(R.id.tv_tsxx)).getText().toString());
        // Measure and layout give the ListView its child rows, so getChildAt(1) below returns a
        // row instead of null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        TextView current = chooser.findViewById(R.id.txt_current_person);
        // The first listed person shows as current before any click, so the check after the click
        // proves that the click changed it.
        TestServer.waitFor(() -> "张三".contentEquals(current.getText()));

        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("李四", current.getText().toString());
        CardsUi.click(chooser.findViewById(R.id.btn_next));
        TestServer.waitFor(chooser::isFinishing);
        // The started intent is awaited with peek, which leaves it queued for
        // getNextStartedActivity to take below.
        TestServer.waitFor(() -> shadowOf(chooser).peekNextStartedActivity() != null);
        Intent step = shadowOf(chooser).getNextStartedActivity();
        assertEquals(TrusteeBankActivity.class.getName(), step.getComponent().getClassName());
        assertEquals("cp1", step.getStringExtra("piid"));
    }
}
