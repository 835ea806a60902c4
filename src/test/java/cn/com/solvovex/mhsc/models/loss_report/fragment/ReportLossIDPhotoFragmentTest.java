/*
 * Drives the ID photo step inside a bare host activity. Each side is captured by tapping its image
 * and feeding one frame into the capture view, and OcrEngine returns the IDCard prepared by the
 * test. The finish button stays disabled until both sides are read; after the confirmation dialog
 * the listener receives both images. The front and back fields collect what onLossReport hands
 * over, and the After hook clears the engine's prepared result.
 */
package cn.com.solvovex.mhsc.models.loss_report.fragment;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;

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

import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models.idcard_capture.widget.IdCardCaptureView;
import cn.com.solvovex.mhsc.models.loss.listener.LossReportListener;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ID photo step of the card loss flow (the Binzhou build's step before the loss is sent): both
 * sides are read from the camera (the readings are the test's own), finish opens only then, and
 * after confirmation both images go to the host.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportLossIDPhotoFragmentTest {

    /**
     * front and back are set only inside onLossReport and stay null until the step hands its
     * images over.
     */
    private String front;
    private String back;

    @After
    public void forgetTheCard() {
        // setResult is called on the class itself, so a reading left behind here would be returned
        // to any later recognition in the same run.
        OcrEngine.setResult(null);
    }

    @Test
    public void bothSidesAreNeededThenGoToTheHost() throws Exception {
        // Camera and storage are granted before the step is added, so the capture is not
        // interrupted by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ReportLossIDPhotoFragment step = new ReportLossIDPhotoFragment();
        // Only onLossReport records anything. The other callbacks are left empty because the test
        // checks only the images.
        step.setOnLossReportListener(new LossReportListener() {
            @Override
            public void lossWithParams(String name, String idCard) {
            }

            @Override
            public void lossByCardNo(String cardNo) {
            }

            @Override
            public void startLoss() {
            }

            @Override
            public void onLossReport(String frontImage, String backImage) {
                front = frontImage;
                back = backImage;
            }
        });
        // commitNow attaches the fragment synchronously, so its view exists on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, step).commitNow();
        View page = step.getView();
        View finish = page.findViewById(R.id.btn_finish);
        // Finish must start disabled, before either side is read.
        assertFalse(finish.isEnabled());

        IDCard frontSide = new IDCard();
        // The front reading is prepared before the tap, so the recognizer returns it for the next
        // frame.
        frontSide.setRecogStatus(1);
        frontSide.setName("张三");
        frontSide.setCardNo("370303199001011234");
        OcrEngine.setResult(frontSide);
        CardsUi.click(page.findViewById(R.id.img_front));
        showFrame(page.findViewById(R.id.camera_view));
        // The capture view goes GONE once a side is read, which marks the end of that capture.
        // With only the front read, finish stays off.
        TestServer.waitFor(() -> page.findViewById(R.id.camera_view).getVisibility() == View.GONE);
        assertFalse(finish.isEnabled());

        IDCard backSide = new IDCard();
        backSide.setRecogStatus(1);
        backSide.setAuthority("淄博市公安局张店分局");
        backSide.setPeriod("2015.01.02-2035.01.02");
        // The back reading replaces the front one in the engine before the second capture.
        OcrEngine.setResult(backSide);
        CardsUi.click(page.findViewById(R.id.img_back));
        showFrame(page.findViewById(R.id.camera_view));
        // finish becomes enabled only after the back side is read as well.
        TestServer.waitFor(finish::isEnabled);

        CardsUi.click(finish);
        // Finish asks for confirmation first, and the images reach the listener only on the
        // positive button.
        assertEquals("挂失操作无法撤销，请确认", CardsUi.dialogMessage());
        CardsUi.clickPositive();
        assertNotNull(front);
        assertNotNull(back);
        // Non-empty strings show that both sides were encoded and passed on, not just that the
        // callback ran.
        assertTrue(front.length() > 0 && back.length() > 0);
    }

    /**
     * Robolectric has no camera preview, so the frame goes in as the JPEG the recognizer makes of
     * it, and the recognizer is told a frame waits, as its preview callback does.
     */
    public static void showFrame(IdCardCaptureView camera) throws Exception {
        // The capture view keeps its recognizer in the private field lifeCycleCallback, typed as
        // its LifeCycleCallback. onStart is called on it before a frame is put in.
        Object recognizer = field(camera, "lifeCycleCallback");
        ((IdCardCaptureView.LifeCycleCallback) recognizer).onStart();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A blank 428x270 bitmap is enough, because the reading comes from OcrEngine.setResult and
        // not from the image.
        Bitmap.createBitmap(428, 270, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // The bytes go into capturedJpeg, the field the recognizer decodes. Message 0 on its
        // decodeHandler then starts that decode.
        Field frame = recognizer.getClass().getDeclaredField("capturedJpeg");
        frame.setAccessible(true);
        frame.set(recognizer, jpeg.toByteArray());
        ((Handler) field(recognizer, "decodeHandler")).sendEmptyMessage(0);
    }

    /**
     * getDeclaredField looks only at the object's own class, so a field declared on a parent class
     * would throw NoSuchFieldException here.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
