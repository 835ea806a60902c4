/*
 * Drives several Jining screens against served endpoint records and checks what each shows or
 * starts: card details, the payment and insured certificates with their month checks, the
 * batch-card login and community list, and the qualification check in its face and e-card modes.
 * Screens that call secure/ endpoints are preceded by CardsLogin.login on a plain BaseActivity.
 * The certificate month check and the certification tests reach only common/ endpoints or none,
 * and skip it. Activities a page starts are read from Robolectric's shadow of that page, and
 * asynchronous answers are awaited with TestServer.waitFor before any assertion.
 */
package cn.com.solvovex.mhsc.models_jining;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models.web.WebViewActivity;
import cn.com.solvovex.mhsc.models_jining.activity.BatchManageCardActivity;
import cn.com.solvovex.mhsc.models_jining.activity.BatchManageCardLogin;
import cn.com.solvovex.mhsc.models_jining.activity.CardInfoActivity;
import cn.com.solvovex.mhsc.models_jining.activity.JiningCertificationActivity;
import cn.com.solvovex.mhsc.models_jining.socialSecurityCoverage.JnEndownmentInsuranceActivity;
import cn.com.solvovex.mhsc.models_jining.socialSecurityCoverage.SocialSecurityCoverageActivity;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jining screens: card details, the certificate queries, batch card handling for a community from
 * the worker's login, and the yearly qualification check by WeChat face verification.
 */
@RunWith(RobolectricTestRunner.class)
public class JiningPartTest {

    /**
     * Reads a TextView's text by id. It throws a ClassCastException if the id names another kind
     * of view, and a NullPointerException if the page has no view with that id.
     */
    private static String text(android.app.Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void cardInfoShowsTheHolderAndTheCard() throws Exception {
        // One card record under queryCardInfo; each field checked below comes from one key of it.
        TestServer.serve("{\"secure/businessQuery/queryCardInfo\":[{\"xm\":\"李四\",\"sfzhm\":\"370802199001011234\","
                + "\"bdkkh\":\"J87654321\",\"bdklx\":\"第三代社保卡\",\"bdkztmc\":\"正常\"}]}");
        // The login runs on a separate BaseActivity before the card screen is built, so the secure
        // query started during the card screen's setup runs with a logged-in user.
        CardsLogin.login(Robolectric.buildActivity(BaseActivity.class).setup().get());
        CardInfoActivity page = Robolectric.buildActivity(CardInfoActivity.class).setup().get();
        // The query answers asynchronously; waiting for the holder field to fill keeps the asserts
        // below from reading empty views.
        TestServer.waitFor(() -> text(page, R.id.tv_ckr).length() > 0);
        assertEquals("社保卡查询", text(page, R.id.label_toolbar_center));
        assertEquals("李四", text(page, R.id.tv_ckr));
        assertEquals("J87654321", text(page, R.id.tv_sbkh));
        assertEquals("第三代社保卡", text(page, R.id.tv_kplx));
        assertEquals("正常", text(page, R.id.tv_kzt));
    }

    @Test
    public void paymentCertificateAsksForTheStartMonthThenOpensTheFile() throws Exception {
        TestServer.serve("{\"secure/businessQuery/queryPaymentPrint\":[{\"filebase64\":\"JVBERi0xLjQK\"}]}");
        CardsLogin.login(Robolectric.buildActivity(BaseActivity.class).setup().get());
        // type 3 selects the benefit-receipt certificate. It sets the title and hides the
        // end-month row ll_zznyContent, so only a start month is asked for.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SocialSecurityCoverageActivity.class).putExtra("type", "3");
        SocialSecurityCoverageActivity page = Robolectric.buildActivity(SocialSecurityCoverageActivity.class, intent).setup().get();
        assertEquals("待遇领取证明", text(page, R.id.label_toolbar_center));
        assertEquals(View.GONE, page.findViewById(R.id.ll_zznyContent).getVisibility());

        // A query with no start month is stopped by a dialog before any request, and the dialog is
        // dismissed so the page can be used again.
        page.findViewById(R.id.btn_query).performClick();
        assertEquals("请选择起始年月", CardsUi.dialogMessage());
        CardsUi.clickPositive();

        // Opening the month picker and confirming it unchanged sets whatever default it holds.
        // Only the year-month separator is checked, so the test does not depend on today's date.
        CardsUi.click(page.findViewById(R.id.ll_qsny));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitFor(() -> text(page, R.id.tv_qsny).contains("-"));
        page.findViewById(R.id.btn_query).performClick();
        // After the served filebase64 answer the page starts a viewer, which is awaited and then
        // taken off the started-activity queue.
        TestServer.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent viewer = shadowOf(page).getNextStartedActivity();
        assertEquals(JnEndownmentInsuranceActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer receives the same title as the page.
        assertEquals("待遇领取证明", viewer.getStringExtra("title"));
    }

    @Test
    public void insuredCertificateNeedsAnEndMonthToo() {
        // type 2 keeps the end-month row. No records are served and no login is made, since the
        // missing end month must be caught before any request.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SocialSecurityCoverageActivity.class).putExtra("type", "2");
        SocialSecurityCoverageActivity page = Robolectric.buildActivity(SocialSecurityCoverageActivity.class, intent).setup().get();
        assertEquals("社保参保证明", text(page, R.id.label_toolbar_center));
        CardsUi.click(page.findViewById(R.id.ll_qsny));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitFor(() -> text(page, R.id.tv_qsny).contains("-"));
        page.findViewById(R.id.btn_query).performClick();
        assertEquals("请选择终止年月", CardsUi.dialogMessage());
    }

    @Test
    public void batchCardLogsTheWorkerInAndListsTheCommunity() throws Exception {
        // Served records: one worker login matched by phone and password with community SQ01, and
        // three residents, two in SQ01 and one in SQ02.
        TestServer.serve("{\"secure/businessQuery/doEmpnoLogonByPhone\":[{\"sjhm\":\"13800000009\",\"password\":\"pw1234\",\"sqid\":\"SQ01\"}],"
                + "\"secure/businessQuery/getCommunityPerInfo\":["
                + "{\"sqid\":\"SQ01\",\"xm\":\"王五\",\"shbzhm\":\"370802195001011111\",\"sjhm\":\"13800000001\"},"
                + "{\"sqid\":\"SQ01\",\"xm\":\"赵六\",\"shbzhm\":\"370802195202022222\",\"sjhm\":\"\"},"
                + "{\"sqid\":\"SQ02\",\"xm\":\"别社区\",\"shbzhm\":\"370802195303033333\",\"sjhm\":\"\"}]}");
        CardsLogin.login(Robolectric.buildActivity(BaseActivity.class).setup().get());
        BatchManageCardLogin login = Robolectric.buildActivity(BatchManageCardLogin.class).setup().get();
        assertEquals("批量办卡登录", text(login, R.id.label_toolbar_center));
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000009");
        // With only a phone entered, the login is refused by a toast before any request.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_password)).setText("pw1234");
        login.findViewById(R.id.btn_login).performClick();
        TestServer.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(BatchManageCardActivity.class.getName(), intent.getComponent().getClassName());
        // The community id from the login record is handed to the list screen, and the login
        // screen finishes itself.
        assertEquals("SQ01", intent.getStringExtra("sqid"));
        assertTrue(login.isFinishing());

        BatchManageCardActivity page = Robolectric.buildActivity(BatchManageCardActivity.class, intent).setup().get();
        assertEquals("社保卡批量协领", text(page, R.id.label_toolbar_center));
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // Only the two SQ01 residents of the three served are expected in the list.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // RecyclerView creates no child rows until it is measured and laid out, so getChildAt
        // would return null without these two calls.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("王五", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("赵六", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());

        // The second resident has an empty sjhm, so tapping it opens the dialog asking for the
        // phone number to be entered by hand.
        list.getChildAt(1).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("未获取到您的手机号，请手动维护", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
    }

    @Test
    public void wechatCheckOpensTheFacePageAndSavesThePassedResult() throws Exception {
        // The face-URL answer carries the url and orderNo that are passed on to the web page; the
        // second endpoint answers the save of the passed result.
        TestServer.serve("{\"common/businessQuery/getTencentFaceUrl\":[{\"sfzhm\":\"370802195001011111\","
                + "\"url\":\"https://face.example/check\",\"orderNo\":\"ORD778\"}],"
                + "\"common/businessQuery/getRlsbJgAndSaveZgrz\":[{\"orderNo\":\"ORD778\"}]}");
        // Granting the four permissions beforehand lets the start button go straight to the
        // face-URL request without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JiningCertificationActivity.class)
                .putExtra("id", "370802195001011111").putExtra("name", "王五");
        ActivityController<JiningCertificationActivity> controller = Robolectric.buildActivity(JiningCertificationActivity.class, intent).setup();
        JiningCertificationActivity page = controller.get();
        assertEquals("资格认证", text(page, R.id.label_toolbar_center));
        page.findViewById(R.id.btn_start).performClick();
        // The web page is started for a result, so it is looked for in the for-result queue rather
        // than among plain starts.
        TestServer.waitFor(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        Intent face = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(WebViewActivity.class.getName(), face.getComponent().getClassName());
        assertEquals("https://face.example/check", face.getStringExtra("url"));
        assertEquals("ORD778", face.getStringExtra("orderNo"));

        // The result is delivered with result code 9999 and no data intent. The page is expected
        // to show ll_success at once and to finish only later, hence the wait.
        shadowOf(page).receiveResult(face, 9999, null);
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_success).getVisibility());
        TestServer.waitFor(page::isFinishing);
    }

    @Test
    public void wechatCheckWaitsForThePermissionsAskedOnFirstUse() throws Exception {
        TestServer.serve("{\"common/businessQuery/getTencentFaceUrl\":[{\"sfzhm\":\"370802195001011111\","
                + "\"url\":\"https://face.example/check\",\"orderNo\":\"ORD778\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JiningCertificationActivity.class)
                .putExtra("id", "370802195001011111").putExtra("name", "王五");
        JiningCertificationActivity page = Robolectric.buildActivity(JiningCertificationActivity.class, intent).setup().get();
        page.findViewById(R.id.btn_start).performClick();
        // Without granted permissions the click only requests them, with request code 0x0C, which
        // the answer below must repeat.
        assertEquals(0x0C, shadowOf(page).getLastRequestedPermission().requestCode);
        // nothing is sent (no loading dialog) until the user answers
        assertNull(ShadowDialog.getLatestDialog());

        // the system's permission screen is the first screen started for a result
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(page).getNextStartedActivityForResult().intent.getAction());
        // Only the permissions actually asked are granted. The answer array must hold one GRANTED
        // value per asked permission; it holds four, the same four granted in the other
        // certification tests.
        String[] asked = shadowOf(page).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        page.onRequestPermissionsResult(0x0C, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Once the permissions are granted the face-URL request goes out and its url reaches the
        // started page.
        TestServer.waitFor(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        assertEquals("https://face.example/check", shadowOf(page).getNextStartedActivityForResult().intent.getStringExtra("url"));
    }

    @Test
    public void pickedECardCheckRunsTheECardValidation() throws Exception {
        // errorcode 1 with an errortext is the failure answer of the e-card query; the page is
        // expected to show that text in a dialog.
        TestServer.serve("{\"common/businessQuery/queryDzsbkxx\":[{\"errorcode\":\"1\",\"errortext\":\"未查询到电子社保卡信息\"}]}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JiningCertificationActivity.class)
                .putExtra("id", "370802195001011111").putExtra("name", "王五");
        JiningCertificationActivity page = Robolectric.buildActivity(JiningCertificationActivity.class, intent).setup().get();
        // rb_ecard switches the check to the e-card validation before start is pressed.
        page.findViewById(R.id.rb_ecard).performClick();
        page.findViewById(R.id.btn_start).performClick();
        // Waiting for either a dialog or a started page means a wrong branch fails at the
        // assertion instead of leaving the wait unmet.
        TestServer.waitFor(() -> CardsUi.dialogMessage() != null || shadowOf(page).peekNextStartedActivityForResult() != null);
        assertEquals("未查询到电子社保卡信息", CardsUi.dialogMessage());
    }
}
