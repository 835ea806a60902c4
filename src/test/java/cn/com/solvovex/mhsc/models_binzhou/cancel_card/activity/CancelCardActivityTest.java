/*
 * Runs the social security card cancellation page against served answers. A function tap after
 * login opens the page, which loads the user's card from getCard. The test checks the card fields,
 * accepts the confirmation dialog, and then checks both the result view and the cancelCard request
 * the page sent. The @After method pairs with the login made inside the test.
 */
package cn.com.solvovex.mhsc.models_binzhou.cancel_card.activity;

import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models_zibo.ZiboHome;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;
import stubserver.MhssStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * "社保卡注销" from the ziBo function register: the user's card from the server, and after the
 * confirmation the cancellation of that card's process, with the result page.
 */
@RunWith(RobolectricTestRunner.class)
public class CancelCardActivityTest {

    /**
     * Runs after every test so that the login done through ZiboHome.login does not carry over into
     * another test.
     */
    @After
    public void logout() {
        ZiboHome.logout();
    }

    private static String text(BaseActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void theCardShownIsCancelled() throws Exception {
        // Maps the getCard path to one answer; its piid and bmiid are what the cancelCard request
        // is checked for at the end.
        TestServer.serve("{\"secure/businessQuery/getCard\":[{\"data\":{\"piid\":\"ZX3001\",\"bmiid\":\"BM9\",\"xm\":\"王五\","
                + "\"sfzhm\":\"370302198001011234\",\"kh\":\"A12345678\",\"kztmc\":\"正常\",\"ye\":\"\"}}]}");
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ZiboHome.login(home);
        // The page is built from the intent ZiboHome.tap returns for this register code, so it
        // opens the way the home screen would open it.
        CancelCardActivity page = Robolectric.buildActivity(CancelCardActivity.class, ZiboHome.tap("3703F03004", home)).setup().get();
        assertEquals("社保卡注销", text(page, R.id.label_toolbar_center));
        // The card loads asynchronously, so the test polls for the card number before reading the
        // other fields.
        TestServer.waitFor(() -> text(page, R.id.txt_si_card_number).equals("A12345678"));
        assertEquals("王五", text(page, R.id.txt_card_owner));
        assertEquals("正常", text(page, R.id.txt_card_status));
        assertEquals("暂无数据", text(page, R.id.txt_card_remaining));

        CardsUi.click(page.findViewById(R.id.btn_cancel_card));
        assertEquals("注销后社保卡将不能再使用，请确认", CardsUi.dialogMessage());
        CardsUi.clickPositive();
        // The result view only exists once the confirmed cancellation has been answered, so the
        // test waits for the view to appear before reading it.
        TestServer.waitFor(() -> page.findViewById(R.id.txt_cancel_card_result) != null);
        assertEquals("注销成功！", text(page, R.id.txt_cancel_card_result));
        // Any recorded cancelCard request carrying both served ids counts. With |= the flag stays
        // true once one request matches, so extra or earlier requests do not break the check.
        boolean sent = false;
        for (Map<String, Object> row : MhssStubServer.records("secure/businessHandle/cancelCard")) {
            sent |= "ZX3001".equals(row.get("piid")) && "BM9".equals(row.get("bmiid"));
        }
        assertTrue(sent);
    }
}
