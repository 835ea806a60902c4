/*
 * Checks FourElementsActivity after login: the bank card number from getYmxx fills a disabled
 * field, an empty phone is refused with a toast, a phone whose check reply has sysrzbz 0 leaves
 * the page open with result code -100, and one with sysrzbz 1 finishes it with RESULT_OK. One page
 * serves all three commits, so each step starts from the state the previous one left.
 */
package cn.com.solvovex.mhsc.models_taian.ecard_entrance.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Four-element check before the e-card (the step ECardStartFlow opens as "四要素认证"): the bank card
 * number comes from secure/sbkCheck/getYmxx, the user types the bank phone number, and
 * secure/sbkCheck/unionPayAuthentication says whether the four agree (sysrzbz "1").
 */
@RunWith(RobolectricTestRunner.class)
public class FourElementsActivityTest {

    @Test
    public void onlyTheBankPhoneNumberPassesTheCheck() throws Exception {
        // unionPayAuthentication has one reply per phone number: the test expects 13900001111 to
        // pass with sysrzbz 1 and 13900002222 to fail with 0.
        TestServer.serve("{\"secure/sbkCheck/getYmxx\":[{\"yhkh\":\"6222020200112233\",\"sjhmtsxx\":\"请输入银行预留手机号\",\"jrzhtsxx\":\"金融账户已开通\"}],"
                + "\"secure/sbkCheck/unionPayAuthentication\":[{\"sjhm\":\"13900001111\",\"sysrzbz\":\"1\"},{\"sjhm\":\"13900002222\",\"sysrzbz\":\"0\"}]}");
        CardsLogin.login(Robolectric.buildActivity(LoginActivity.class).setup().get());

        FourElementsActivity page = Robolectric.buildActivity(FourElementsActivity.class,
                new Intent().putExtra("title", "四要素认证")).setup().get();
        TextView bankNo = page.findViewById(R.id.tv_bank_no);
        // The card number arrives after a request, so the test waits for it before checking the
        // other fields.
        TestServer.waitFor(() -> "6222020200112233".equals(bankNo.getText().toString()));
        assertEquals("四要素认证", ((TextView) page.findViewById(R.id.label_toolbar_center)).getText().toString());
        // The card number field is expected disabled, leaving only the phone for the user to type.
        assertFalse(bankNo.isEnabled());

        CardsUi.click(page.findViewById(R.id.btn_commit));
        // With the phone empty the commit is refused and the toast is read at once, with no wait.
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());

        EditText phone = page.findViewById(R.id.tv_phone);
        phone.setText("13900002222");
        CardsUi.click(page.findViewById(R.id.btn_commit));
        // The failed check is awaited through result code -100, which the page sets while staying
        // open.
        TestServer.waitFor(() -> shadowOf(page).getResultCode() == -100);
        assertFalse(page.isFinishing());

        phone.setText("13900001111");
        CardsUi.click(page.findViewById(R.id.btn_commit));
        // A passing check ends with the page finishing and its result set to RESULT_OK.
        TestServer.waitFor(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }
}
