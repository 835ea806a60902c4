/*
 * Checks the three e-card set-up screens, all driven through the app's own on-screen keyboards
 * using CardsUi.type and press. The password screen takes six digits, then six more to confirm,
 * and saves only when the two entries match. The phone screen enables finish only at eleven
 * digits. The card screen refuses an empty number. Each screen finishes with RESULT_OK once its
 * save call returns, so every test polls for finishing.
 */
package cn.com.solvovex.mhsc.models.ecard.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc_zibo.R;
import stubserver.MhssStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The e-card set-up screens, on the app's own keyboards: the payment password (entered twice, a mismatch
 * is refused), the bank phone number and the bank card that activates the social security card.
 */
@RunWith(RobolectricTestRunner.class)
public class ECardPasswordAndBindingTest {

    @Before
    public void setUp() throws Exception {
        // No path-specific replies are queued; each test needs only a logged-in session before it
        // builds its screen.
        TestServer.serve("{}");
        CardsLogin.login(Robolectric.buildActivity(LoginActivity.class).setup().get());
    }

    @Test
    public void passwordIsSavedWhenBothEntriesAgree() {
        // isResetPassword false selects the first-time wording checked on the title and the tip.
        Intent intent = new Intent().putExtra("isResetPassword", false);
        ECardSetPasswordActivity page = Robolectric.buildActivity(ECardSetPasswordActivity.class, intent).setup().get();
        View keys = page.findViewById(R.id.layout_container);
        TextView tip = page.findViewById(R.id.tv_tip);
        assertEquals("设置支付密码", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("您是第一次使用本功能，请设置支付密码", tip.getText().toString());

        CardsUi.type(keys, "123");
        // Each typed digit shows one dot: after three digits, dots 0 to 2 are visible and dot 3 is
        // not.
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_pw2).getVisibility());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.iv_pw3).getVisibility());
        CardsUi.type(keys, "456");
        // The sixth digit completes the first entry. The tip then asks for confirmation and the
        // dots are cleared, so iv_pw0 is hidden again.
        assertEquals("请确认您的新密码", tip.getText().toString());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.iv_pw0).getVisibility());

        // 654321 does not match 123456, so nothing is saved and a toast is shown.
        CardsUi.type(keys, "654321");
        assertEquals("您输入的两次新密码不一致", ShadowToast.getTextOfLatestToast());
        // Six presses are enough to clear a full six-digit entry, so the retype starts from empty.
        for (int i = 0; i < 6; i++) {
            CardsUi.press(keys, "删除");
        }
        CardsUi.type(keys, "123456");
        // Saving is asynchronous, so the screen only finishes once the reply arrives.
        TestServer.waitFor(page::isFinishing);
        assertEquals("您的密码设置成功，请妥善保管", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        List<Map<String, Object>> saved = MhssStubServer.records("secure/ecard/saveECardPassWord");
        // The last recorded request carries the agreed digits in newpassword.
        assertEquals("123456", saved.get(saved.size() - 1).get("newpassword"));
    }

    @Test
    public void phoneNumberIsSavedOnceElevenDigitsAreIn() {
        BindPhoneActivity page = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        View keys = page.findViewById(R.id.layout_container);
        CardsUi.type(keys, "1390000");
        // Seven digits are not enough, so finish stays disabled.
        assertFalse(page.findViewById(R.id.btn_finish).isEnabled());
        CardsUi.type(keys, "2222");
        assertEquals("13900002222", ((TextView) page.findViewById(R.id.tv_phone_no)).getText().toString());
        // Seven plus four makes eleven digits, which enables finish.
        assertTrue(page.findViewById(R.id.btn_finish).isEnabled());
        // 清空 wipes the whole number at once and disables finish again.
        CardsUi.press(keys, "清空");
        assertFalse(page.findViewById(R.id.btn_finish).isEnabled());

        CardsUi.type(keys, "13900003333");
        CardsUi.click(page.findViewById(R.id.btn_finish));
        TestServer.waitFor(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    @Test
    public void bankCardActivatesTheCardAndAnEmptyNumberIsRefused() {
        ActiveSiCardActivity page = Robolectric.buildActivity(ActiveSiCardActivity.class).setup().get();
        assertEquals("激活社保卡", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // With no digits typed, finish only shows a toast and the screen stays open.
        CardsUi.click(page.findViewById(R.id.btn_finish));
        assertEquals("请输入银行卡号", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());

        CardsUi.type(page.findViewById(R.id.layout_container), "6222020200112233");
        CardsUi.click(page.findViewById(R.id.btn_finish));
        TestServer.waitFor(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }
}
