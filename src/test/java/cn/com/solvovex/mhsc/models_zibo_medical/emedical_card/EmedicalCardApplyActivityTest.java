/*
 * Covers the e-medical card application. The PerInfo in the intent fills the header. With the
 * agreement ticked, identity recognition returns an issue number, and the same page moves to a
 * password step. A mismatched password is refused, and a matching one leads to the card page. The
 * second test closes the page while the password save is in flight and checks that no page is
 * started afterwards.
 */
package cn.com.solvovex.mhsc.models_zibo_medical.emedical_card;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models_zibo_medical.entity.PerInfo;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The e-medical card application, started by intent: agreement and identity check, then the
 * password, then the card page with the server's card data.
 */
@RunWith(RobolectricTestRunner.class)
public class EmedicalCardApplyActivityTest {

    @Test
    public void applyingSetsThePasswordAndShowsTheCard() throws Exception {
        // identityRecognition returns EM0001, and queryMcardInfo serves the card with that issue
        // number for the page shown at the end.
        TestServer.serve("{\"secure/mcard/identityRecognition\":[{\"e_medi_card_issue_no\":\"EM0001\"}],"
                + "\"secure/mcard/queryMcardInfo\":["
                + "{\"e_medi_card_issue_no\":\"EM0001\",\"xm\":\"张三\",\"medi_card_no\":\"370300123\",\"sfzhm\":\"370302199001011234\"}]}");
        EmedicalCardApplyActivity apply = Robolectric.buildActivity(EmedicalCardApplyActivity.class, applyIntent()).setup().get();
        CardsLogin.login(apply);
        // The name and region come from the PerInfo extra built by applyIntent, not from the
        // server.
        assertEquals("张三", ((TextView) apply.findViewById(R.id.tv_xm)).getText().toString());
        assertEquals("淄博", ((TextView) apply.findViewById(R.id.tv_dq)).getText().toString());

        // without the agreement ticked nothing is sent
        apply.findViewById(R.id.btn_next).performClick();
        // Tapping next without the tick shows this toast and sends nothing.
        assertEquals("请阅读并同意《电子医保凭证用户协议》", ShadowToast.getTextOfLatestToast());
        ((CheckBox) apply.findViewById(R.id.cb_agree)).setChecked(true);
        apply.findViewById(R.id.btn_next).performClick();
        // et_pwd exists only after the step switches, so its appearance means the identity
        // response was handled.
        TestServer.waitFor(() -> apply.findViewById(R.id.et_pwd) != null);
        // The issue number from identityRecognition is kept on the page for the password step.
        assertEquals("EM0001", apply.getIssueNo());

        // an empty password is refused with the code's own message
        apply.findViewById(R.id.btn_next).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        ((EditText) apply.findViewById(R.id.et_pwd)).setText("246810");
        ((EditText) apply.findViewById(R.id.et_repwd)).setText("135790");
        apply.findViewById(R.id.btn_next).performClick();
        // Both passwords have six digits but different content, so the refusal comes from
        // comparing the values.
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        ((EditText) apply.findViewById(R.id.et_repwd)).setText("246810");
        apply.findViewById(R.id.btn_next).performClick();
        // The page finishes once the password is saved and hands over to the card page.
        TestServer.waitFor(apply::isFinishing);

        Intent next = shadowOf(apply).getNextStartedActivity();
        assertEquals(EmedicalCardActivity.class.getName(), next.getComponent().getClassName());
        EmedicalCardActivity card = Robolectric.buildActivity(EmedicalCardActivity.class, next).setup().get();
        TestServer.waitFor(() -> ((TextView) card.findViewById(R.id.tv_card_no)).getText().length() > 0);
        assertEquals("张三", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("370300123", ((TextView) card.findViewById(R.id.tv_card_no)).getText().toString());
        // Only the prefix of the ID number is checked.
        assertTrue(((TextView) card.findViewById(R.id.tv_sfzhm)).getText().toString().startsWith("3703"));
    }

    @Test
    public void closingThePageWhileThePasswordIsSavedDoesNotCrash() throws Exception {
        // An empty JSON object serves rows for no path.
        TestServer.serve("{}");
        ActivityController<EmedicalCardApplyActivity> controller = Robolectric.buildActivity(EmedicalCardApplyActivity.class, applyIntent()).setup();
        EmedicalCardApplyActivity apply = controller.get();
        CardsLogin.login(apply);
        // goToNextStep is called directly to reach the password step without the agreement tick or
        // the identity request.
        apply.goToNextStep();
        // Idling applies the step switch, so the password fields exist before they are filled.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) apply.findViewById(R.id.et_pwd)).setText("246810");
        ((EditText) apply.findViewById(R.id.et_repwd)).setText("246810");
        apply.findViewById(R.id.btn_next).performClick();
        // The page runs through pause, stop and destroy while the save request is still pending.
        controller.pause().stop().destroy();
        // The sleep gives the pending response time to come back after destroy, so its handling
        // runs against a destroyed page.
        Thread.sleep(500);
        TestServer.waitFor(() -> true);
        // No card page may be started from the destroyed page, and the test would also fail if the
        // late handling threw.
        assertTrue(shadowOf(apply).peekNextStartedActivity() == null);
    }

    /**
     * Builds PerInfo through its Parcelable CREATOR by writing four strings in the order
     * createFromParcel reads them. The first string shows as tv_xm and the fourth as tv_dq.
     */
    private static Intent applyIntent() {
        Parcel parcel = Parcel.obtain();
        parcel.writeString("张三");
        parcel.writeString("370302199001011234");
        parcel.writeString("13900001111");
        parcel.writeString("淄博");
        // Rewinds the parcel so reading starts at the first string. Without this, reading would
        // start at the end of the written data.
        parcel.setDataPosition(0);
        PerInfo info = PerInfo.CREATOR.createFromParcel(parcel);
        Intent intent = new Intent();
        intent.putExtra("info", info);
        // Setting the package and class name gives buildActivity an explicit component.
        intent.setClassName("cn.com.solvovex.mhsc_zibo", EmedicalCardApplyActivity.class.getName());
        return intent;
    }
}
