/*
 * Walks the Liaocheng card application from bank to pickup point and through submit, against
 * served code, point and notice records. Each pick depends on the one before: the district list is
 * refused until a bank is chosen, and the street and point lists are narrowed by the district and
 * street already set. The pick helper waits for a real list picker, chooses a row and confirms it.
 */
package cn.com.solvovex.mhsc.models_liaocheng;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Liaocheng card application: bank, district, street and pickup point are picked in turn from the
 * server's lists; submit runs the notice, the consent dialog, the confirmation and the application.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyCardActivity3715Test {

    /**
     * The pickup points are escaped twice because they travel as a JSON string inside the data
     * field of the served record. The three points fall into two districts: 371502 with streets
     * 37150201 and 37150202, and 371521 with street 37152101.
     */
    private static final String POINTS = "{\\\"lkdds\\\":["
            + "{\\\"ssqx\\\":\\\"371502\\\",\\\"ssqxmc\\\":\\\"东昌府区\\\",\\\"ssjd\\\":\\\"37150201\\\",\\\"ssjdmc\\\":\\\"古楼街道\\\",\\\"fkdid\\\":\\\"P01\\\",\\\"fkdmc\\\":\\\"古楼网点\\\"},"
            + "{\\\"ssqx\\\":\\\"371502\\\",\\\"ssqxmc\\\":\\\"东昌府区\\\",\\\"ssjd\\\":\\\"37150202\\\",\\\"ssjdmc\\\":\\\"柳园街道\\\",\\\"fkdid\\\":\\\"P02\\\",\\\"fkdmc\\\":\\\"柳园网点\\\"},"
            + "{\\\"ssqx\\\":\\\"371521\\\",\\\"ssqxmc\\\":\\\"阳谷县\\\",\\\"ssjd\\\":\\\"37152101\\\",\\\"ssjdmc\\\":\\\"博济桥街道\\\",\\\"fkdid\\\":\\\"P03\\\",\\\"fkdmc\\\":\\\"阳谷网点\\\"}]}";

    /** Chooses a row of the latest picker and confirms it. */
    private static void pick(int index) {
        // the loading dialog (a ProgressDialog) may show first
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        // The wait above checks for a list view because a ProgressDialog is itself an AlertDialog
        // and would pass the instanceof check on its own.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(picker).clickOnItem(index);
        // Selecting an item only marks the row; the positive button is what applies it to the
        // page.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitFor(() -> true);
    }

    private static String text(ApplyCardActivity_3715 page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void picksThePointStepByStepAndApplies() throws Exception {
        TestServer.serve("{\"common/businessQuery/getCode\":["
                + "{\"dmbh\":\"JSZKYH\",\"code\":\"01\",\"content\":\"工商银行\"},{\"dmbh\":\"JSZKYH\",\"code\":\"02\",\"content\":\"农业银行\"}],"
                + "\"secure/businessQuery/getSbkLkdInfo\":[{\"data\":\"" + POINTS + "\"}],"
                + "\"common/businessQuery/queryTsxx\":[{\"mbbh\":\"sbksq\",\"tsxx\":\"申领须知：请如实填写\"}]}");
        CardsLogin.login(Robolectric.buildActivity(BaseActivity.class).setup().get());
        ApplyCardActivity_3715 page = Robolectric.buildActivity(ApplyCardActivity_3715.class).setup().get();

        page.findViewById(R.id.tv_lkdqx).performClick();
        // Asking for districts before a bank is chosen is refused with a toast.
        assertEquals("请选择制卡银行！", ShadowToast.getTextOfLatestToast());

        page.findViewById(R.id.tv_zkyh).performClick();
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Index 1 is the second of the two served JSZKYH codes, so the field must show that code's
        // content.
        pick(1);
        assertEquals("农业银行", text(page, R.id.tv_zkyh));

        // The bank picker stays the latest dialog until the district picker opens, so it is kept
        // to tell the two apart in the wait below.
        Dialog bankPicker = ShadowDialog.getLatestDialog();
        page.findViewById(R.id.tv_lkdqx).performClick();
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != bankPicker && ShadowDialog.getLatestDialog().isShowing());
        // Index 0 is district 371502. Its streets are 37150201 and 37150202, so index 1 below
        // picks 37150202, and that street's only point, P02, is index 0 of the last picker.
        pick(0);
        assertEquals("东昌府区", text(page, R.id.tv_lkdqx));
        page.findViewById(R.id.tv_lkdjd).performClick();
        pick(1);
        assertEquals("柳园街道", text(page, R.id.tv_lkdjd));
        page.findViewById(R.id.tv_lkd).performClick();
        pick(0);
        assertEquals("柳园网点", text(page, R.id.tv_lkd));

        Dialog pointPicker = ShadowDialog.getLatestDialog();
        page.findViewById(R.id.btn_submit).performClick();
        // Submit loads the queryTsxx notice for mbbh sbksq into the consent dialog; the wait looks
        // for a showing dialog that has the tv_content view.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null);
        Dialog consent = ShadowDialog.getLatestDialog();
        assertEquals("申领须知：请如实填写", ((TextView) consent.findViewById(R.id.tv_content)).getText().toString());
        consent.findViewById(R.id.tv_submit).performClick();
        // Confirming the consent ends with the page finishing and a success toast.
        TestServer.waitFor(page::isFinishing);
        assertEquals("提交成功,请等待审核", ShadowToast.getTextOfLatestToast());
    }
}
