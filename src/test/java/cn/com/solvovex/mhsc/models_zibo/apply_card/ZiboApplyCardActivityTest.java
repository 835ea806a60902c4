/*
 * Drives the card application screen end to end under Robolectric. Replies for the notice, card
 * info, authorisation and reissue paths are registered with TestServer, a logged-in home activity
 * taps function 3703F03014, and ZiboApplyCardActivity is built from the intent it starts. The test
 * then walks through the notice fragment, the bank confirmation dialog, the address and phone
 * form, the consent dialog and the closing message. It waits with TestServer.waitFor wherever a
 * reply must arrive first. Each step relies on the one before it, so the steps must keep this
 * order.
 */
package cn.com.solvovex.mhsc.models_zibo.apply_card;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models_zibo.ZiboHome;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * "社保卡申领" from the ziBo function register: the notice must be agreed to, the cancelled card
 * is confirmed, and after the consent the application is sent with the address and phone.
 */
@RunWith(RobolectricTestRunner.class)
public class ZiboApplyCardActivityTest {

    /**
     * Runs after each test so the login made through ZiboHome.login does not leak into the next
     * test. UserManager is reached through getInstance, so its state outlives the activity.
     */
    @After
    public void logout() {
        ZiboHome.logout();
    }

    @Test
    public void anAgreedApplicationIsSent() throws Exception {
        // Each key is a backend path and its array holds that path's replies. queryTsxx gets two
        // entries that differ by mbbh: the notice shows the ZYSX text and the consent dialog shows
        // the sbksq text.
        TestServer.serve("{\"common/businessQuery/queryTsxx\":[{\"mbbh\":\"ZYSX\",\"tsxx\":\"申领须知：<br/>原卡须已注销\"},"
                + "{\"mbbh\":\"sbksq\",\"tsxx\":\"本人同意授权银行制卡\"}],"
                + "\"secure/businessQuery/querySicardInfo\":[{\"data\":{\"kzt\":\"4\"}}],"
                + "\"secure/businessHandle/checkAuthorizeInfo\":[{\"sqzt\":\"0\"}],"
                + "\"secure/businessHandle/makeAuthorizeInfo\":[{\"sqzt\":\"1\"}],"
                + "\"secure/businessQuery/chkForCardReissue\":[{\"yjdz\":\"张店区人民路1号\",\"lxdh\":\"13900001111\"}]}");
        // setup() runs the home activity through its lifecycle, because the function's click
        // handler starts the next activity from it.
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ZiboHome.login(home);
        // tap waits until the home activity records a started intent, so started is not null here.
        Intent started = ZiboHome.tap("3703F03014", home);
        ZiboApplyCardActivity page = Robolectric.buildActivity(ZiboApplyCardActivity.class, started).setup().get();
        assertEquals("社保卡申领", ((TextView) page.findViewById(R.id.label_toolbar_center)).getText().toString());

        DialogFragment notice = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("noticeFragment");
        TextView noticeText = (TextView) notice.getView().findViewById(R.id.tv_content);
        // The notice text is filled only after the queryTsxx reply is handled, so the wait comes
        // before the exact check. The reply's <br/> is expected to show as a newline.
        TestServer.waitFor(() -> noticeText.getText().toString().startsWith("申领须知"));
        assertEquals("申领须知：\n原卡须已注销", noticeText.getText().toString());
        // confirming without the tick is refused with the code's own message
        CardsUi.click(notice.getView().findViewById(R.id.tv_confirm));
        assertEquals("使用功能前请先勾选并同意《用户协议》!", ShadowToast.getTextOfLatestToast());
        ((CheckBox) notice.getView().findViewById(R.id.checkbox_yszc)).setChecked(true);
        // With the box ticked, the same confirm goes on, and the next wait expects the bank
        // confirmation dialog.
        CardsUi.click(notice.getView().findViewById(R.id.tv_confirm));
        TestServer.waitFor(() -> "您将办理农业银行社保卡，请确认！".equals(CardsUi.dialogMessage()));
        CardsUi.clickPositive();
        // Agreeing keeps the page open, and the address and phone form below is used on this same
        // page.
        assertFalse(page.isFinishing());

        CardsUi.click(page.findViewById(R.id.btn_apply));
        // No wait precedes this check, so the refusal of an empty address must show its toast as
        // soon as the click returns.
        assertEquals("请输入邮寄地址", ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.et_address)).setText("张店区人民路1号");
        ((EditText) page.findViewById(R.id.et_phone)).setText("13900001111");
        CardsUi.click(page.findViewById(R.id.btn_apply));
        // The consent dialog is told apart from other dialogs by its tv_submit view. On a dialog
        // without that view, findViewById returns null, so the wait keeps polling.
        TestServer.waitFor(() -> {
            View agree = ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit);
            return agree != null && ShadowDialog.getLatestDialog().isShowing();
        });
        assertEquals("本人同意授权银行制卡",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        // After consent, the closing message dialog opens with a greeting. Its positive button is
        // what finishes the page, so finishing is polled rather than asserted at once.
        TestServer.waitFor(() -> CardsUi.dialogMessage() != null && CardsUi.dialogMessage().startsWith("尊敬的参保人"));
        CardsUi.clickPositive();
        TestServer.waitFor(page::isFinishing);
    }
}
