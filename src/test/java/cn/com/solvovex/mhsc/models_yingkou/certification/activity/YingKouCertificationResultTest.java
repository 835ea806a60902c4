package cn.com.solvovex.mhsc.models_yingkou.certification.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;

/**
 * Yingkou certification upload (YingKouCertificationResultActivity, opened by the face preview's upload
 * button): the photo goes to common/auth/savePhotoAuth, and the answer's tips show on the success page.
 * A recreated screen keeps its result page and does not send the photo again.
 */
@RunWith(RobolectricTestRunner.class)
public class YingKouCertificationResultTest {

    @Test
    public void uploadsThePhotoAndShowsTheResult() throws Exception {
        TestServer.serve("{\"common/auth/savePhotoAuth\":[{\"tsxx\":\"认证成功\"}]}");
        Intent intent = photoIntent("face.jpg");
        YingKouCertificationResultActivity page = Robolectric.buildActivity(YingKouCertificationResultActivity.class, intent).setup().get();
        TestServer.waitFor(() -> page.findViewById(R.id.tv_tips) != null);
        assertEquals("温馨提示：认证成功", ((TextView) page.findViewById(R.id.tv_tips)).getText().toString());
        assertEquals("认证结果", ((TextView) page.findViewById(R.id.label_toolbar_center)).getText().toString());
    }

    @Test
    public void aRefusedPhotoShowsTheFailurePageAndRetries() throws Exception {
        // a refusal carries its tips in the same answer as the error code
        TestServer.serve("{\"common/auth/savePhotoAuth\":[{\"errorcode\":\"1\",\"errortext\":\"认证未通过\",\"tsxx\":\"照片不清晰\"}]}");
        Intent intent = photoIntent("face2.jpg");
        YingKouCertificationResultActivity page = Robolectric.buildActivity(YingKouCertificationResultActivity.class, intent).setup().get();
        TestServer.waitFor(() -> page.findViewById(R.id.btn_retry) != null);
        assertEquals("温馨提示：照片不清晰", ((TextView) page.findViewById(R.id.tv_tips)).getText().toString());

        CardsUi.click(page.findViewById(R.id.btn_retry));
        Intent again = org.robolectric.Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(YingKouCertificationActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("210803195001011234", again.getStringExtra("sfzhm"));
    }

    @Test
    public void aRecreatedFailurePageKeepsItsTipsAndRetriesWithoutUploadingAgain() throws Exception {
        TestServer.serve("{\"common/auth/savePhotoAuth\":[{\"errorcode\":\"1\",\"errortext\":\"认证未通过\",\"tsxx\":\"照片不清晰\"}]}");
        Intent intent = photoIntent("face3.jpg");
        ActivityController<YingKouCertificationResultActivity> controller = Robolectric.buildActivity(YingKouCertificationResultActivity.class, intent).setup();
        TestServer.waitFor(() -> controller.get().findViewById(R.id.btn_retry) != null);

        // a rotation: the restored failure page stays, and no new upload (whose answer would differ) replaces it
        TestServer.serve("{\"common/auth/savePhotoAuth\":[{\"errorcode\":\"1\",\"errortext\":\"认证未通过\",\"tsxx\":\"第二次上传\"}]}");
        YingKouCertificationResultActivity page = controller.recreate().get();
        assertEquals("认证结果", ((TextView) page.findViewById(R.id.label_toolbar_center)).getText().toString());
        assertEquals("温馨提示：照片不清晰", ((TextView) page.findViewById(R.id.tv_tips)).getText().toString());
        CardsUi.click(page.findViewById(R.id.btn_retry));
        assertEquals("210803195001011234", org.robolectric.Shadows.shadowOf(page).getNextStartedActivity().getStringExtra("sfzhm"));
    }

    /** The intent the photo step hands on: the id number and a small photo written under the given name. */
    private static Intent photoIntent(String name) throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return new Intent().putExtra("sfzhm", "210803195001011234").putExtra("picPath", photo.getAbsolutePath());
    }
}
