/*
 * Drives the ID card scan screen without a real camera or recognizer. The test fixes the OcrEngine
 * result and waits for the capture view to attach its recognizer callback. showFrame then uses
 * reflection to start the recognizer, plant a blank JPEG frame and trigger the decode handler. The
 * recognized name and ID go to the scan result screen, and an OK result from that screen finishes
 * the scan with OK.
 */
package cn.com.solvovex.mhsc.models.certification.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;

import com.ym.idcard.reg.bean.IDCard;
import com.ym.idcard.reg.engine.OcrEngine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;

import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models.idcard_capture.widget.IdCardCaptureView;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Scanning the ID card for certification: the card read from the camera frame (the reading is the
 * test's own) goes to the result screen, and that screen's OK closes the scan with OK.
 */
@RunWith(RobolectricTestRunner.class)
public class CertificationIdCardScanTest {

    /**
     * The recognizer result is set through a static call, so it is cleared after each test to keep
     * this card out of later tests.
     */
    @After
    public void forgetTheCard() {
        OcrEngine.setResult(null);
    }

    @Test
    public void theReadCardGoesToTheResultScreen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        IDCard card = new IDCard();
        card.setRecogStatus(1);
        card.setName("孙七");
        card.setCardNo("371602195001011234");
        OcrEngine.setResult(card);

        CertificationIdCardActivity scan = Robolectric.buildActivity(CertificationIdCardActivity.class).setup().get();
        IdCardCaptureView camera = scan.findViewById(R.id.camera_view);
        // The recognizer callback is attached asynchronously. showFrame needs it, so the test
        // waits until the field is set.
        TestServer.waitFor(() -> field(camera, "lifeCycleCallback") != null);
        showFrame(camera);
        TestServer.waitFor(() -> shadowOf(scan).peekNextStartedActivityForResult() != null);
        Intent result = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals(CertificationScanResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("孙七", result.getStringExtra("name"));
        assertEquals("371602195001011234", result.getStringExtra("id"));

        // Returning OK from the result screen should finish the scan and pass RESULT_OK back.
        shadowOf(scan).receiveResult(result, Activity.RESULT_OK, null);
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
    }

    /**
     * Robolectric has no camera preview, so the frame goes in as the JPEG the recognizer makes of
     * it, and the recognizer is told a frame waits, as its preview callback does.
     */
    private static void showFrame(IdCardCaptureView camera) throws Exception {
        // onStart runs before the frame is planted and the handler is triggered, which matches the
        // order the preview callback is described as following.
        Object recognizer = field(camera, "lifeCycleCallback");
        ((IdCardCaptureView.LifeCycleCallback) recognizer).onStart();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // The bitmap is blank. The recognition result comes from OcrEngine.setResult, not from the
        // image content.
        Bitmap.createBitmap(428, 270, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Field frame = recognizer.getClass().getDeclaredField("capturedJpeg");
        frame.setAccessible(true);
        frame.set(recognizer, jpeg.toByteArray());
        // decodeHandler must already exist; the assertion makes its absence fail clearly instead
        // of with a NullPointerException.
        Object decode = field(recognizer, "decodeHandler");
        assertNotNull(decode);
        ((Handler) decode).sendEmptyMessage(0);
    }

    /**
     * Reads a field declared on the object's runtime class itself; inherited fields are not found.
     * Reflection failures become an AssertionError, so callers, including the wait lambdas, need
     * no checked exceptions.
     */
    private static Object field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
