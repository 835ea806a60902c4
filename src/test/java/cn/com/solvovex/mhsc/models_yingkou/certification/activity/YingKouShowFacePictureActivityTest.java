/*
 * Checks the Yingkou face preview with and without a photo. The first test writes a small JPEG to
 * the cache directory, passes its path and an id number, and expects the toolbar title and a
 * drawable in the face view. Clicking upload must then start the result screen, carrying the id
 * number and the same file path. The second test leaves out "path" and expects only the failure
 * toast.
 */
package cn.com.solvovex.mhsc.models_yingkou.certification.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Yingkou face preview (YingKouShowFacePictureActivity, opened by the capture screen with "path" and
 * "sfzhm"): shows the photo; upload opens the result screen with the same id number and photo; without a
 * photo it says the picture was not saved.
 */
@RunWith(RobolectricTestRunner.class)
public class YingKouShowFacePictureActivityTest {

    @Test
    public void previewsAndUploadsThePhoto() throws Exception {
        // A real encoded 8×8 JPEG is written rather than an empty file, so the screen has image
        // data to show.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "preview.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent intent = new Intent().putExtra("path", photo.getAbsolutePath()).putExtra("sfzhm", "210803195001011234");
        YingKouShowFacePictureActivity page = Robolectric.buildActivity(YingKouShowFacePictureActivity.class, intent).setup().get();
        assertEquals("资格认证", ((TextView) page.findViewById(R.id.label_toolbar_center)).getText().toString());
        // A drawable on the face view shows the file was loaded from the "path" extra.
        assertNotNull(((ImageView) page.findViewById(R.id.face)).getDrawable());

        CardsUi.click(page.findViewById(R.id.pic_upload));
        // Robolectric records the intent started by the upload click, and taking it here reads
        // where the click leads.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(YingKouCertificationResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("210803195001011234", next.getStringExtra("sfzhm"));
        // The path goes in as "path" but must come out under "picPath", the key the result screen
        // reads.
        assertEquals(photo.getAbsolutePath(), next.getStringExtra("picPath"));
    }

    @Test
    public void saysSoWhenThereIsNoPhoto() {
        // Only "sfzhm" is given, so the screen has no file to show.
        Robolectric.buildActivity(YingKouShowFacePictureActivity.class, new Intent().putExtra("sfzhm", "2108")).setup();
        // The toast is the only sign of the missing photo that the test checks.
        assertEquals("图片保存失败!", ShadowToast.getTextOfLatestToast());
    }
}
