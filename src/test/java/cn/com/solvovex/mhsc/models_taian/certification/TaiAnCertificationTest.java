/*
 * Drives two qualification screens under Robolectric, each opened by an Intent carrying id and
 * name extras. The ICBC test logs in, clicks btn_next and answers the started capture with a
 * bas_result_success flag. False leaves the page offering a retry; true marks success, finishes
 * the page and leaves a savePhotoAuth record holding the id as sfzhm. The union-pay test grants
 * camera and storage permissions before its click, then expects BhFaceAliveActivity to start and
 * the button to stop being clickable.
 */
package cn.com.solvovex.mhsc.models_taian.certification;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models_taian.certification.activity.CertificationActivity;
import cn.com.solvovex.mhsc.models_taian.certification.activity.TaiAnGhCertificationActivity;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc_zibo.R;
import stubserver.MhssStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The taiAn qualification checks by face: the ICBC capture (a failed capture says so, a taken one
 * saves the result with savePhotoAuth and closes) and the union-pay face check.
 */
@RunWith(RobolectricTestRunner.class)
public class TaiAnCertificationTest {

    @Test
    public void icbcCheckFailsOnAFailedCaptureAndSavesAGoodOne() throws Exception {
        // TestServer is given an empty JSON object, so no endpoint has a prepared reply here; the
        // checks read only the screen and the requests the server records.
        TestServer.serve("{}");
        CardsLogin.login(Robolectric.buildActivity(LoginActivity.class).setup().get());
        Intent intent = new Intent().putExtra("id", "370902195001011234").putExtra("name", "周八");
        TaiAnGhCertificationActivity page = Robolectric.buildActivity(TaiAnGhCertificationActivity.class, intent).setup().get();
        assertEquals("工行认证", ((TextView) page.findViewById(R.id.label_toolbar_center)).getText().toString());

        CardsUi.click(page.findViewById(R.id.btn_next));
        Intent capture = shadowOf(page).getNextStartedActivity();
        // The capture Intent read from getNextStartedActivity is handed back with RESULT_OK, so
        // the page's result path runs; a false flag gives the failure title and relabels the
        // button for a retry.
        shadowOf(page).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("bas_result_success", false));
        assertEquals("认证失败", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("重新认证", ((TextView) page.findViewById(R.id.btn_next)).getText().toString());

        // The relabelled button starts a second capture, which is read again with
        // getNextStartedActivity because that call consumed the first Intent.
        CardsUi.click(page.findViewById(R.id.btn_next));
        capture = shadowOf(page).getNextStartedActivity();
        shadowOf(page).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("bas_result_success", true));
        assertEquals("认证成功", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // The save finishes after the result is delivered, so the test waits for the page to
        // finish before reading the recorded request.
        TestServer.waitFor(page::isFinishing);
        // get(0) takes the first savePhotoAuth request recorded, which here is the one from the
        // successful capture.
        assertEquals("370902195001011234", MhssStubServer.records("secure/auth/savePhotoAuth").get(0).get("sfzhm"));
    }

    @Test
    public void unionPayCheckStartsTheFaceCapture() throws Exception {
        TestServer.serve("{}");
        Intent intent = new Intent().putExtra("id", "370902195001011234").putExtra("name", "周八");
        CertificationActivity page = Robolectric.buildActivity(CertificationActivity.class, intent).setup().get();
        assertEquals("银联认证", ((TextView) page.findViewById(R.id.label_toolbar_center)).getText().toString());
        // Permissions are granted after setup and before the click, so the click can go on to
        // start the face capture.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CardsUi.click(page.findViewById(R.id.btn_next));
        // peekNextStartedActivity checks without consuming, leaving the Intent for
        // getNextStartedActivity in the assertion below.
        TestServer.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals("com.solvovex.bhidentify.activity.BhFaceAliveActivity",
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // After starting the capture the page is expected to make btn_next non-clickable.
        assertTrue(!page.findViewById(R.id.btn_next).isClickable());
    }
}
