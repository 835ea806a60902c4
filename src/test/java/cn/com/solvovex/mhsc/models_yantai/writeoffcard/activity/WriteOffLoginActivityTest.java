/*
 * Walks the Yantai card write-off across two screens. After a card login, the lookup screen
 * enables its query button only once both the ID number and the name hold text, and querying the
 * second stubbed record starts WriteOffCardActivity. Robolectric records that start without
 * launching anything, so the test builds the card screen from the captured intent. There, a phone
 * number alone keeps the write-off button disabled, and asking for the SMS code shows a toast and
 * disables the code button. The stub server's code for that phone is then read back: a wrong code
 * gives an error dialog and keeps the screen open, the right one gives a success dialog and
 * finishes it.
 */
package cn.com.solvovex.mhsc.models_yantai.writeoffcard.activity;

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
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;
import stubserver.MhssStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Yantai card write-off: the card is looked up by ID number and name, the write-off screen shows the
 * card number, ID number and name it was given, and with the SMS code sent to the typed phone the
 * card record is written off.
 */
@RunWith(RobolectricTestRunner.class)
public class WriteOffLoginActivityTest {

    @Test
    public void looksUpTheCardAndWritesItOffWithTheSmsCode() throws Exception {
        // Two records are stubbed, so the lookup must pick the one that matches the typed ID
        // number and name, not simply the first.
        TestServer.serve("{\"secure/businessQuery/queryCardInfo\":["
                + "{\"sfzhm\":\"370602198001011234\",\"xm\":\"李四\",\"kh\":\"A0000001\",\"shbzhm\":\"370602198001011234\"},"
                + "{\"sfzhm\":\"370602199002022345\",\"xm\":\"王五\",\"kh\":\"A0000002\",\"shbzhm\":\"370602199002022345\"}]}");
        CardsLogin.login(Robolectric.buildActivity(BaseActivity.class).setup().get());
        WriteOffLoginActivity page = Robolectric.buildActivity(WriteOffLoginActivity.class).setup().get();
        assertEquals("省厅社保卡信息查询", ((TextView) page.findViewById(R.id.label_toolbar_center)).getText().toString());

        // the query stays off until both fields hold text
        assertFalse(page.findViewById(R.id.btn_card_query).isEnabled());
        ((EditText) page.findViewById(R.id.et_id_card)).setText("370602199002022345");
        // The ID number alone does not enable the query.
        assertFalse(page.findViewById(R.id.btn_card_query).isEnabled());
        ((EditText) page.findViewById(R.id.et_login_name)).setText(" 王五 ");
        // The name is typed with spaces around it, yet the card screen is expected to show "王五"
        // without them.
        assertTrue(page.findViewById(R.id.btn_card_query).isEnabled());

        CardsUi.click(page.findViewById(R.id.btn_card_query));
        // peekNextStartedActivity waits without taking the intent, and the next line then takes
        // it.
        TestServer.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(WriteOffCardActivity.class.getName(), started.getComponent().getClassName());

        WriteOffCardActivity card = Robolectric.buildActivity(WriteOffCardActivity.class, started).setup().get();
        // The card number A0000002 was never typed, so it must come from the matched record.
        assertEquals("A0000002", ((TextView) card.findViewById(R.id.et_si_card)).getText().toString());
        assertEquals("370602199002022345", ((TextView) card.findViewById(R.id.et_id_no)).getText().toString());
        assertEquals("王五", ((TextView) card.findViewById(R.id.et_name)).getText().toString());
        assertEquals("注销省厅制卡记录", ((TextView) card.findViewById(R.id.label_toolbar_center)).getText().toString());

        ((EditText) card.findViewById(R.id.et_phone)).setText("13900005555");
        // With only the phone filled in, the write-off stays disabled until a code is entered.
        assertFalse(card.findViewById(R.id.btn_write_off).isEnabled());
        card.findViewById(R.id.btn_acquire_auth_code).performClick();
        TestServer.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(card.findViewById(R.id.btn_acquire_auth_code).isEnabled());
        // This is the code the stub server issued for that phone number.
        String code = MhssStubServer.smsCode("13900005555");
        // a wrong code is refused and the screen stays open
        ((EditText) card.findViewById(R.id.et_auth_code)).setText(code.equals("000000") ? "111111" : "000000");
        assertTrue(card.findViewById(R.id.btn_write_off).isEnabled());
        card.findViewById(R.id.btn_write_off).performClick();
        TestServer.waitFor(() -> CardsUi.dialogMessage() != null);
        assertEquals("验证码错误", CardsUi.dialogMessage());
        // Dismissing the error dialog must not close the screen.
        CardsUi.clickPositive();
        assertFalse(card.isFinishing());
        ((EditText) card.findViewById(R.id.et_auth_code)).setText(code);
        card.findViewById(R.id.btn_write_off).performClick();
        TestServer.waitFor(() -> CardsUi.dialogMessage() != null);
        assertEquals("您的制卡记录已成功注销", CardsUi.dialogMessage());
        CardsUi.clickPositive();
        // Only dismissing the success dialog finishes the card screen.
        assertTrue(card.isFinishing());
    }
}
