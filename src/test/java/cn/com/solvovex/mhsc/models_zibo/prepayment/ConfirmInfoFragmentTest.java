/*
 * Checks the employee medical prepayment step. ZiboHome.tapPayment is given the function id, a
 * flow name and piid YJ1, and the intent it returns must target TrusteeBankActivity and carry that
 * piid. The stub answers the current-step query with ConfirmInfoFragment as the UI class, and the
 * payment item query with the person, range and item. After login the host is built, and the test
 * waits until the fragment is in the container and filled. It checks three fields, then clicks
 * next and expects a recorded completeTask with flowpath gonext.
 */
package cn.com.solvovex.mhsc.models_zibo.prepayment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models.bank.activity.TrusteeBankActivity;
import cn.com.solvovex.mhsc.models_zibo.ZiboHome;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;
import stubserver.MhssStubServer;

import static org.junit.Assert.assertEquals;

/**
 * "职工医疗预缴费" from the ziBo function register: its flow opens the payment host, whose step shows
 * the person's payment item from the server and moves the flow on.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfirmInfoFragmentTest {

    @After
    public void logout() {
        ZiboHome.logout();
    }

    @Test
    public void theStepShowsThePaymentItemAndMovesOn() throws Exception {
        Intent started = ZiboHome.tapPayment("3703F00021", "zbytgryjf", "YJ1");
        assertEquals(TrusteeBankActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("YJ1", started.getStringExtra("piid"));

        // The androiduiclass field names the fragment class the host places for step s01. Using
        // ConfirmInfoFragment.class.getName() keeps it matching if the class is moved or renamed.
        TestServer.serve("{\"secure/businessHandle/getCurrentTpid\":[{\"piid\":\"YJ1\",\"data\":{\"piid\":\"YJ1\",\"tpid\":\"s01\",\"type\":\"ut\","
                + "\"androiduiclass\":\"" + ConfirmInfoFragment.class.getName() + "\"}}],"
                + "\"secure/businessHandle/getJfxmTgryjf\":[{\"piid\":\"YJ1\",\"xm\":\"张三\",\"jfsjfw\":\"202701-202712\","
                + "\"jfxm\":\"职工基本医疗保险\",\"tsxx\":\"预缴后不可退费\"}]}");
        // Login comes before the host is built, so the host starts with a logged-in user.
        ZiboHome.login(Robolectric.buildActivity(BaseActivity.class).setup().get());
        TrusteeBankActivity host = Robolectric.buildActivity(TrusteeBankActivity.class, started).setup().get();
        // The fragment appears only after the step answer arrives. The wait therefore checks both
        // the class in the container and that its view exists before any findViewById.
        TestServer.waitFor(() -> step(host) instanceof ConfirmInfoFragment && step(host).getView() != null);
        View page = step(host).getView();
        TextView name = (TextView) page.findViewById(R.id.tv_name);
        // A filled name marks that the payment item answer has been applied; the other fields are
        // read only after this.
        TestServer.waitFor(() -> name.getText().length() > 0);
        assertEquals("张三", name.getText().toString());
        assertEquals("202701-202712", ((TextView) page.findViewById(R.id.tv_range)).getText().toString());
        assertEquals("职工基本医疗保险", ((TextView) page.findViewById(R.id.tv_project)).getText().toString());

        CardsUi.click(page.findViewById(R.id.bt_next));
        // Success is judged from the requests the stub recorded: any completeTask row for YJ1
        // whose flowpath is gonext.
        TestServer.waitFor(() -> {
            for (Map<String, Object> row : MhssStubServer.records("secure/businessHandle/completeTask")) {
                if ("YJ1".equals(row.get("piid")) && "gonext".equals(row.get("flowpath"))) {
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * Returns the fragment that currently occupies R.id.llayout_container, or null before one has
     * been added.
     */
    private static Fragment step(TrusteeBankActivity host) {
        return host.getSupportFragmentManager().findFragmentById(R.id.llayout_container);
    }
}
