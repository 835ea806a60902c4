/*
 * Logs in, clears the bound-card flag on the UserManager singleton, and drives BindCardActivity
 * through an empty card number and then a padded one; finally clears the flag again so other tests
 * start unbound.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.bindcard.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc_zibo.R;
import stubserver.MhssStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 社保卡绑定 (zaoZhuang): an empty card number is refused; a number is saved as the e-card and the
 * user is marked as holding a bound card.
 */
@RunWith(RobolectricTestRunner.class)
public class BindCardActivityTest {

    @Test
    public void bindsTheTypedCard() throws Exception {
        // saveECard is not listed, yet the bind is reported successful and the stub records it.
        TestServer.serve("{}");
        CardsLogin.login(Robolectric.buildActivity(LoginActivity.class).setup().get());
        UserManager.getInstance().setBindCard(false);

        try {
            BindCardActivity page = Robolectric.buildActivity(BindCardActivity.class, new Intent()).setup().get();
            assertEquals("社保卡绑定", ((TextView) page.findViewById(R.id.label_toolbar_center)).getText().toString());

            // An empty field is answered with a dialog, which is dismissed before the number is
            // typed.
            CardsUi.click(page.findViewById(R.id.btn_bind));
            assertEquals("请输入您的社保卡号", CardsUi.dialogMessage());
            CardsUi.clickPositive();

            ((EditText) page.findViewById(R.id.et_card)).setText(" D37040200123 ");
            CardsUi.click(page.findViewById(R.id.btn_bind));
            TestServer.waitFor(() -> "您的社保卡绑定成功！".equals(CardsUi.dialogMessage()));
            assertTrue(UserManager.getInstance().isBindCard());
            // The number was typed with a space on each side, and the recorded kh is D37040200123,
            // so the page trims it before sending.
            assertEquals("D37040200123", MhssStubServer.records("secure/businessHandle/saveECard").get(0).get("kh"));
            CardsUi.clickPositive();
            assertTrue(page.isFinishing());
        } finally {
            UserManager.getInstance().setBindCard(false);
        }
    }
}
