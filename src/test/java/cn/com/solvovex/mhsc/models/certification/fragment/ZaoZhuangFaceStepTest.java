/*
 * Runs the Zaozhuang pension certification step fragment, opened through BankSteps, with faked
 * face capture results. A result with code 0 brings up a failure dialog. After that dialog is
 * dismissed, the front camera can be tried again, and a result with code 1 caches the face with
 * its newlines removed and sends the flow the "gonext" action.
 */
package cn.com.solvovex.mhsc.models.certification.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.models.bank.BankSteps;
import cn.com.solvovex.mhsc.utils.CacheUtils;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Zaozhuang pension certification step: the face capture (its answer is the test's own) is tried
 * again after a failure, and a captured face is kept and moves the flow on.
 */
@RunWith(RobolectricTestRunner.class)
public class ZaoZhuangFaceStepTest {

    @Test
    public void aCapturedFaceIsKeptAndTheFlowMovesOn() throws Exception {
        // The test uses only the returned fragment's view and its host activity, which records the
        // started capture intents.
        Fragment step = BankSteps.open(CertificationRuningZaoZhuangFragment.class, "zr1", "s01", "");
        View page = step.getView();
        assertEquals("养老资格认证", ((TextView) page.findViewById(R.id.label_toolbar_center)).getText().toString());
        Activity host = step.getActivity();

        CardsUi.click(page.findViewById(R.id.front_camera));
        Intent capture = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals("com.sgyt.facelibrary.SGFaceActivity", capture.getComponent().getClassName());
        assertEquals(1, capture.getIntExtra("cameraId", -1));
        // A result with code 0 counts as a failed capture and shows the retry dialog.
        shadowOf(host).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("code", 0));
        assertEquals("认证失败，请重试", CardsUi.dialogMessage());
        CardsUi.clickPositive();

        CardsUi.click(page.findViewById(R.id.front_camera));
        capture = shadowOf(host).getNextStartedActivityForResult().intent;
        // This face string has a newline in the middle, not only at the end.
        shadowOf(host).receiveResult(capture, Activity.RESULT_OK,
                new Intent().putExtra("code", 1).putExtra("CropedFaceOut", "RkFD\nRQ=="));
        // The cache is read only after the "gonext" action on "zr1" is seen. The cached value
        // without the inner newline shows that newlines anywhere are stripped.
        BankSteps.waitForAction("zr1", "gonext");
        assertEquals("RkFDRQ==", CacheUtils.getPhotoBase64());
    }
}
