/*
 * Drives the qualification check screen through its validation states. The first click with empty
 * fields only toasts. A second click with name and ID reaches the served checkCbrZgrzForBz answer,
 * which reveals the card-number row and locks the name and ID fields. A third click then toasts
 * about the missing card number. A second test delivers a cancelled capture result straight to
 * onActivityResult and expects the button to offer a retry.
 */
package cn.com.solvovex.mhsc.models.certification.activity;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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
import static org.junit.Assert.assertTrue;

/**
 * Qualification check before face capture (BinZhouCertificationActivity): name and ID are required;
 * when secure/auth/checkCbrZgrzForBz answers that the card is not issued (sfqf "0"), name and ID lock and
 * the card number becomes required too.
 */
@RunWith(RobolectricTestRunner.class)
public class BinZhouCertificationActivityTest {

    @Test
    public void asksForTheCardNumberWhenTheServerWantsIt() throws Exception {
        TestServer.serve("{\"secure/auth/checkCbrZgrzForBz\":[{\"sfqf\":\"0\"}]}");
        CardsLogin.login(Robolectric.buildActivity(LoginActivity.class).setup().get());

        BinZhouCertificationActivity page = Robolectric.buildActivity(BinZhouCertificationActivity.class).setup().get();
        // Both fields are still empty, so only the toast is expected.
        CardsUi.click(page.findViewById(R.id.bt_certification));
        assertEquals("请输入认证信息", ShadowToast.getTextOfLatestToast());

        ((EditText) page.findViewById(R.id.et_name)).setText("张三");
        ((EditText) page.findViewById(R.id.et_id)).setText("37030319500101123x");
        CardsUi.click(page.findViewById(R.id.bt_certification));
        // The card-number row becoming visible is the sign that the server's sfqf "0" answer has
        // been applied.
        TestServer.waitFor(() -> page.findViewById(R.id.ll_sbkh).getVisibility() == View.VISIBLE);
        assertFalse(page.findViewById(R.id.et_name).isEnabled());
        assertFalse(page.findViewById(R.id.et_id).isEnabled());

        // The card number is still empty, so this click stops at the new required field.
        CardsUi.click(page.findViewById(R.id.bt_certification));
        assertEquals("请输入社保卡号", ShadowToast.getTextOfLatestToast());
    }

    /** Backing out of the face capture (no result) offers the capture again. */
    @Test
    public void aCaptureLeftWithBackOffersARetry() throws Exception {
        // An empty map serves no endpoints; this test never reaches the server.
        TestServer.serve("{}");
        CardsLogin.login(Robolectric.buildActivity(LoginActivity.class).setup().get());

        BinZhouCertificationActivity page = Robolectric.buildActivity(BinZhouCertificationActivity.class).setup().get();
        // Request code 100 with RESULT_CANCELED and no data stands for leaving the capture with
        // back. The method is called directly because no capture activity runs under Robolectric.
        page.onActivityResult(100, Activity.RESULT_CANCELED, null);
        Button button = page.findViewById(R.id.bt_certification);
        assertEquals("重新检测", button.getText().toString());
        assertTrue(button.isEnabled());
    }
}
