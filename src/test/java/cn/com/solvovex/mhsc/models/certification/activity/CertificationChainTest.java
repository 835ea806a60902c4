/*
 * Follows injury qualification certification across three screens. The check screen validates its
 * fields, calls checkGsZgrzForBz, offers a camera choice, and starts the face capture for result.
 * A faked capture result leads to the upload screen, with the face cached through CacheUtils. The
 * upload screen sends the cached face to savePhotoAuth and either shows the refusal or reports
 * success and opens the details screen. The details screen loads getPerNatl, requires a phone, and
 * the test reads the stub's recorded savePersonModify request.
 */
package cn.com.solvovex.mhsc.models.certification.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.utils.CacheUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;
import stubserver.MhssStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Injury qualification certification from check to saved details: the server check, the camera
 * choice and the face capture (the capture's answer is the test's own), the face upload with its
 * result, and the details page that wants address and phone.
 */
@RunWith(RobolectricTestRunner.class)
public class CertificationChainTest {

    @Test
    public void aCheckedPersonsCapturedFaceGoesToTheUploadScreen() throws Exception {
        // The check answers with the same ID number that the test later expects as the "id" extra
        // of the upload intent.
        TestServer.serve("{\"secure/auth/checkGsZgrzForBz\":[{\"sfzhm\":\"371602195001011234\"}]}");
        CardsLogin.login(Robolectric.buildActivity(BaseActivity.class).setup().get());
        // Camera and storage permissions are granted up front, so the camera choice can proceed
        // without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        BinZhouInjuryCertificationActivity page = Robolectric.buildActivity(BinZhouInjuryCertificationActivity.class).setup().get();
        CardsUi.click(page.findViewById(R.id.bt_certification));
        assertEquals("请输入认证信息", ShadowToast.getTextOfLatestToast());

        ((EditText) page.findViewById(R.id.et_name)).setText("张三");
        ((EditText) page.findViewById(R.id.et_id)).setText("371602195001011234");
        CardsUi.click(page.findViewById(R.id.bt_certification));
        // The wait requires a showing dialog that contains tv_front, so an unrelated dialog, such
        // as a progress dialog, does not satisfy it.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_front) != null);
        Dialog cameras = ShadowDialog.getLatestDialog();
        cameras.findViewById(R.id.tv_front).performClick();
        TestServer.waitFor(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        Intent capture = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals("com.sgyt.facelibrary.SGFaceActivity", capture.getComponent().getClassName());
        // Choosing the front camera starts the capture with cameraId 1.
        assertEquals(1, capture.getIntExtra("cameraId", -1));

        // The fake result reports code 1 and a base64 face that ends with a newline.
        shadowOf(page).receiveResult(capture, Activity.RESULT_OK,
                new Intent().putExtra("code", 1).putExtra("CropedFaceOut", "RkFDRQ==\n"));
        Intent upload = shadowOf(page).getNextStartedActivity();
        assertEquals(CertificationUploadActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals("371602195001011234", upload.getStringExtra("id"));
        // The cached face lacks the trailing newline of the capture result, so the newline is
        // removed before caching.
        assertEquals("RkFDRQ==", CacheUtils.getPhotoBase64());
        assertTrue(page.isFinishing());
    }

    /**
     * The served record carries the face it answers for (photobase64), so the stub gives this
     * refusal only to an upload of that face.
     */
    @Test
    public void theUploadShowsTheServersVerdict() throws Exception {
        // the record answers only the face it was made for
        TestServer.serve("{\"secure/auth/savePhotoAuth\":[{\"sfzhm\":\"371602195001011234\",\"photobase64\":\"QkFE\","
                + "\"errorcode\":\"1\",\"errortext\":\"人脸比对不通过\"}]}");
        CardsLogin.login(Robolectric.buildActivity(BaseActivity.class).setup().get());

        // The face has to be cached before the screen is built, because the upload screen takes it
        // from the cache.
        CacheUtils.saveFaceImage("QkFE");
        CertificationUploadActivity refused = Robolectric.buildActivity(CertificationUploadActivity.class,
                new Intent().putExtra("id", "371602195001011234").putExtra("name", "张三")).setup().get();
        TextView verdict = refused.findViewById(R.id.tv_remind);
        TestServer.waitFor(() -> "人脸比对不通过".contentEquals(verdict.getText()));
        assertEquals(View.VISIBLE, refused.findViewById(R.id.ll_check).getVisibility());

        // With a face the record does not name, the test expects the upload to succeed and move
        // on.
        CacheUtils.saveFaceImage("R09PRA==");
        CertificationUploadActivity passed = Robolectric.buildActivity(CertificationUploadActivity.class,
                new Intent().putExtra("id", "371602195001011234").putExtra("name", "张三")).setup().get();
        TextView passedVerdict = passed.findViewById(R.id.tv_remind);
        TestServer.waitFor(() -> passedVerdict.getText().toString().startsWith("认证成功"));
        // The details screen starts after the verdict text is set, so its start is awaited
        // separately.
        TestServer.waitFor(() -> shadowOf(passed).peekNextStartedActivity() != null);
        Intent next = shadowOf(passed).getNextStartedActivity();
        assertEquals(CertificationSaveInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("张三", next.getStringExtra("name"));
    }

    @Test
    public void theDetailsNeedAPhoneBeforeTheyAreSaved() throws Exception {
        // lxrdh is empty, so the phone check blocks the first save. tsxx fills the tip, and txdz
        // fills the address field.
        TestServer.serve("{\"secure/businessQuery/getPerNatl\":[{\"sfzhm\":\"371602195001011234\",\"tsxx\":\"请核对您的信息\","
                + "\"data\":{\"sfzhm\":\"371602195001011234\",\"ryid\":\"R001\",\"xm\":\"张三\",\"xbmc\":\"男\",\"mzmc\":\"汉族\","
                + "\"csrq\":\"19500101\",\"yzbm\":\"256600\",\"txdz\":\"滨州市黄河五路1号\",\"lxrdh\":\"\"}}]}");
        CardsLogin.login(Robolectric.buildActivity(BaseActivity.class).setup().get());

        CertificationSaveInfoActivity page = Robolectric.buildActivity(CertificationSaveInfoActivity.class,
                new Intent().putExtra("id", "371602195001011234").putExtra("name", "张三")).setup().get();
        TextView name = page.findViewById(R.id.tv_name);
        // A filled name field is the sign that getPerNatl has answered.
        TestServer.waitFor(() -> name.getText().length() > 0);
        assertEquals("请核对您的信息", ((TextView) page.findViewById(R.id.tv_tip)).getText().toString());
        assertEquals("汉族", ((TextView) page.findViewById(R.id.tv_nation)).getText().toString());
        assertEquals("滨州市黄河五路1号", ((EditText) page.findViewById(R.id.et_address)).getText().toString());

        CardsUi.click(page.findViewById(R.id.bt_save));
        assertEquals("请填写联系电话！", ShadowToast.getTextOfLatestToast());

        ((EditText) page.findViewById(R.id.et_phone)).setText("13900001111");
        CardsUi.click(page.findViewById(R.id.bt_save));
        TestServer.waitFor(page::isFinishing);
        assertEquals("信息保存成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> saved = null;
        // records() yields the requests the stub received on that path. The loop keeps the last
        // one, so the checks apply to the latest save, and saved stays null if there was none.
        for (Map<String, Object> row : MhssStubServer.records("secure/businessHandle/savePersonModify")) {
            saved = row;
        }
        assertNotNull(saved);
        assertEquals("13900001111", saved.get("lxrdh"));
        // The ryid sent comes from the getPerNatl answer, not from the intent or the form.
        assertEquals("R001", saved.get("ryid"));
    }
}
