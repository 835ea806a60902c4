/*
 * Checks the resident pension payment level step. tapPayment with function 3703F00006, flow cxrgjf
 * and piid RG1 must start TrusteeBankActivity. The stub answers the current step with
 * SelectLevelZbFragment, and the level query with one year, one category and a single level. After
 * login the host is built, and the test waits for the fragment and its filled name and checks the
 * year and category. It then taps pay and expects a completeTask for RG1 with flowpath gonext. The
 * @After logout keeps the login from reaching later tests.
 */
package cn.com.solvovex.mhsc.models_zibo.resident_pension_payment.fragment;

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
 * "居民养老缴费" from the ziBo function register: its flow opens the payment host, whose level step
 * shows the year and level the server offers and saves that level before moving on.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectLevelZbFragmentTest {

    @After
    public void logout() {
        ZiboHome.logout();
    }

    @Test
    public void theOfferedLevelIsSavedAndTheFlowMovesOn() throws Exception {
        // The piid RG1 given here is the one every stub entry below is keyed by.
        Intent started = ZiboHome.tapPayment("3703F00006", "cxrgjf", "RG1");
        assertEquals(TrusteeBankActivity.class.getName(), started.getComponent().getClassName());

        // The level answer sits under data and offers one level, D5 with grjnje 1000 for jfnd
        // 2027. The save entry matches only those three values; anything else gets the error
        // entry.
        TestServer.serve("{\"secure/businessHandle/getCurrentTpid\":[{\"piid\":\"RG1\",\"data\":{\"piid\":\"RG1\",\"tpid\":\"s01\",\"type\":\"ut\","
                + "\"androiduiclass\":\"" + SelectLevelZbFragment.class.getName() + "\"}}],"
                + "\"secure/businessHandle/rgjfXzjfdc\":[{\"piid\":\"RG1\",\"data\":{\"jfnd\":\"2027\",\"jfrylb\":\"11\",\"jfrylbmc\":\"城乡居民\","
                + "\"xm\":\"李四\",\"dsjfdc\":[{\"dcid\":\"D5\",\"dcmc\":\"五档\",\"grjnje\":\"1000\"}]}}],"
                // the server takes only the offered level's id and amount for that year
                + "\"secure/businessHandle/rgjfSaveJfdc\":[{\"piid\":\"RG1\",\"dcid\":\"D5\",\"grjnje\":\"1000\",\"jfnd\":\"2027\"},"
                + "{\"errorcode\":\"1\",\"errortext\":\"档次不存在\"}]}");
        ZiboHome.login(Robolectric.buildActivity(BaseActivity.class).setup().get());
        TrusteeBankActivity host = Robolectric.buildActivity(TrusteeBankActivity.class, started).setup().get();
        // The fragment appears only after the step answer, so both its class in the container and
        // its view are waited for.
        TestServer.waitFor(() -> step(host) instanceof SelectLevelZbFragment && step(host).getView() != null);
        View page = step(host).getView();
        TextView name = (TextView) page.findViewById(R.id.txt_name);
        // A filled name marks that the level answer has been applied; year and category are read
        // after this.
        TestServer.waitFor(() -> name.getText().length() > 0);
        assertEquals("李四", name.getText().toString());
        assertEquals("2027", ((TextView) page.findViewById(R.id.txt_date)).getText().toString());
        assertEquals("城乡居民", ((TextView) page.findViewById(R.id.txt_type)).getText().toString());

        // Pay is expected to save the offered level, which the stub accepts only as D5, 1000 and
        // 2027, and then to complete the task.
        CardsUi.click(page.findViewById(R.id.btn_pay));
        // Passes once any recorded completeTask row has piid RG1 and flowpath gonext.
        TestServer.waitFor(() -> {
            for (Map<String, Object> row : MhssStubServer.records("secure/businessHandle/completeTask")) {
                if ("RG1".equals(row.get("piid")) && "gonext".equals(row.get("flowpath"))) {
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * Returns the fragment in R.id.llayout_container, or null before the host has placed one.
     */
    private static Fragment step(TrusteeBankActivity host) {
        return host.getSupportFragmentManager().findFragmentById(R.id.llayout_container);
    }
}
