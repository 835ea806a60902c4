/*
 * Logs in with CardsLogin, opens ApplyCardActivity and follows it from the holder details served
 * by queryPerJszkInfo, through the bank picker built from JSZKYH codes, to the consent dialog
 * whose text comes from queryTsxx. The served perJszkApply answer is an error tied to the holder's
 * original bank code 01. The page finishing therefore shows that the request carried the newly
 * picked bank.
 */
package cn.com.solvovex.mhsc.model_jinan.applyecard.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jinan instant card application: the holder's details from queryPerJszkInfo, another bank picked
 * from the JSZKYH codes, and the notice, consent and status check before perJszkApply.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyCardActivityTest {

    private static String text(ApplyCardActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheHolderPicksABankAndApplies() throws Exception {
        TestServer.serve("{\"secure/businessQuery/queryPerJszkInfo\":[{\"xm\":\"钱一\",\"sfzhm\":\"370102199202021234\","
                + "\"sjhm\":\"13700000001\",\"yh\":\"01\",\"yhmc\":\"工商银行\",\"base64\":\"\"}],"
                + "\"common/businessQuery/getCode\":[{\"dmbh\":\"JSZKYH\",\"code\":\"01\",\"content\":\"工商银行\"},"
                + "{\"dmbh\":\"JSZKYH\",\"code\":\"02\",\"content\":\"农业银行\"}],"
                + "\"common/businessQuery/queryTsxx\":[{\"mbbh\":\"sbksq\",\"tsxx\":\"申领前请确认照片\"}],"
                // the server refuses an application that does not carry the picked bank under yh
                + "\"secure/businessHandle/perJszkApply\":[{\"sjhm\":\"13700000001\",\"yh\":\"01\","
                + "\"errorcode\":\"1\",\"errortext\":\"银行不符\"}]}");
        // The holder query is on a secure path, so the login has to happen before the page is
        // built and sends it.
        CardsLogin.login(Robolectric.buildActivity(BaseActivity.class).setup().get());
        ApplyCardActivity page = Robolectric.buildActivity(ApplyCardActivity.class).setup().get();
        assertEquals("社保卡申领", text(page, R.id.label_toolbar_center));
        // The name field stays empty until the asynchronous holder query answers, so a non-empty
        // name is the signal to go on.
        TestServer.waitFor(() -> text(page, R.id.tv_name).length() > 0);
        assertEquals("钱一", text(page, R.id.tv_name));
        assertEquals("工商银行", text(page, R.id.tv_bank));
        assertEquals("370102199202021234", text(page, R.id.tv_sfzh));

        page.findViewById(R.id.tv_bank).performClick();
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 is the second JSZKYH code, 02; the choice only takes effect once the positive
        // button is pressed, which the wait on tv_bank then confirms.
        shadowOf(picker).clickOnItem(1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitFor(() -> "农业银行".equals(text(page, R.id.tv_bank)));

        page.findViewById(R.id.bt_sqzk).performClick();
        // The bank picker stays the latest dialog until the consent dialog opens, so the wait also
        // requires tv_content, which only the consent dialog has.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null);
        Dialog consent = ShadowDialog.getLatestDialog();
        assertEquals("申领前请确认照片", ((TextView) consent.findViewById(R.id.tv_content)).getText().toString());
        consent.findViewById(R.id.tv_submit).performClick();
        TestServer.waitFor(page::isFinishing);
    }
}
