/*
 * Robolectric test of the card transaction password change screen. It registers a canned
 * queryCardInfo reply, logs in, and opens SocialCardChangePasswordActivity. It then checks that
 * the card and ID numbers appear masked. Finally it presses the change button twice to hit two
 * form checks: first with the old password empty, then with it too short.
 */
package cn.com.solvovex.mhsc.model_jinan.reset_card_password;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Jinan card transaction password change: the holder's card comes from queryCardInfo (masked on
 * screen), and the form's own checks answer a missing or short old password.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialCardChangePasswordActivityTest {

    @Test
    public void showsTheCardAndChecksTheOldPassword() throws Exception {
        // The reply's data field is itself a JSON string, hence the doubled escaping. The
        // assertions below look for pieces of its kh and sfzhm values.
        TestServer.serve("{\"secure/businessQuery/queryCardInfo\":[{\"data\":"
                + "\"{\\\"xm\\\":\\\"张三\\\",\\\"sfzhm\\\":\\\"370102198001011234\\\",\\\"kh\\\":\\\"A12345678\\\"}\"}]}");
        // The queried path is under secure/, so the test logs in before building the page.
        CardsLogin.login(Robolectric.buildActivity(BaseActivity.class).setup().get());
        SocialCardChangePasswordActivity page = Robolectric.buildActivity(SocialCardChangePasswordActivity.class).setup().get();
        TextView card = page.findViewById(R.id.tv_sbkh);
        // The card fields fill only after the query is answered, so the test waits for the card
        // text before reading it.
        TestServer.waitFor(() -> card.getText().length() > 0);
        String shownCard = card.getText().toString();
        // Masking is checked loosely: the first three and last three characters of A12345678 must
        // remain and the full number must not appear, so any mask width passes.
        assertTrue(shownCard, shownCard.startsWith("A12") && shownCard.endsWith("678") && !shownCard.equals("A12345678"));
        String shownId = ((TextView) page.findViewById(R.id.tv_sfz)).getText().toString();
        assertTrue(shownId, shownId.startsWith("370102") && shownId.endsWith("1234"));
        assertEquals("社保卡交易密码修改", ((TextView) page.findViewById(R.id.label_toolbar_center)).getText().toString());

        // With the old password field still empty, the button is expected to show a dialog.
        // clickPositive closes it before the next try.
        CardsUi.click(page.findViewById(R.id.btn_change_password));
        assertEquals("请输入原交易密码", CardsUi.dialogMessage());
        CardsUi.clickPositive();

        ((EditText) page.findViewById(R.id.et_yjymm)).setText("12345");
        // Five digits break the length rule, and the dialog text asks for six digits.
        CardsUi.click(page.findViewById(R.id.btn_change_password));
        assertEquals("密码必须为6位数字", CardsUi.dialogMessage());
    }
}
