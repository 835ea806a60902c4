/*
 * Drives two steps of the life certification form through clicks and checks that each refuses to
 * continue with incomplete input. It then follows the camera path of the photo step. The address
 * test fills the street, road and phone but never opens an area picker, and the first photo test
 * presses send with no shots taken. The last test writes a real JPEG to the path the screen handed
 * the camera, then destroys the screen and checks that the app's files folder is empty again.
 */
package cn.com.solvovex.mhsc.models.life_identify.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import cn.com.solvovex.mhsc.models_zibo.ZiboHome;
import cn.com.solvovex.mhsc.utils.file.FileUtils;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Life certification form steps: the address form (FillInfoActivity) will not go on without the areas
 * picked, and the photo step (TakePhotoActivity) will not send without both photos.
 */
@RunWith(RobolectricTestRunner.class)
public class LifeIdentifyFormTest {

    @Test
    public void theAddressFormWantsEveryField() {
        // The screen is built with an sfzhm extra, as its caller passes one.
        FillInfoActivity page = Robolectric.buildActivity(FillInfoActivity.class,
                new Intent().putExtra("sfzhm", "370303195001011234")).setup().get();
        ((EditText) page.findViewById(R.id.txt_reg_street)).setText("人民路");
        ((EditText) page.findViewById(R.id.txt_reg_road)).setText("8号");
        ((EditText) page.findViewById(R.id.txt_phone_number)).setText("13900000003");
        // Both area pickers are left untouched, so the form counts as incomplete even though every
        // typed field has a value.
        page.findViewById(R.id.btn_next).performClick();
        assertEquals("请填写完整信息！", ShadowToast.getTextOfLatestToast());
        // The toast alone would not prove the flow stopped, so no next screen may have been
        // started either.
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void thePhotoStepWantsBothPhotos() {
        TakePhotoActivity page = Robolectric.buildActivity(TakePhotoActivity.class).setup().get();
        page.findViewById(R.id.btn_identify).performClick();
        assertEquals("请先拍摄照片！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePhotoStepLeavesNoPhotoBehind() throws Exception {
        // The permission is granted up front so the tap goes straight to the camera request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ZiboHome.forgetSharedFolders();
        ActivityController<TakePhotoActivity> controller = Robolectric.buildActivity(TakePhotoActivity.class).setup();
        TakePhotoActivity page = controller.get();
        page.findViewById(R.id.layout_take_person_photo).performClick();
        // Pending main-looper work is run so the camera request has been issued before it is read
        // back.
        shadowOf(Looper.getMainLooper()).idle();
        Intent camera = shadowOf(page).getNextStartedActivityForResult().intent;
        // the camera is handed a file in the app's own folder, and writes its shot there
        File shot = new File(FileUtils.getDirPath("files"), "photo.jpg");
        // The output URI must be the FileProvider URI for files/photo.jpg under the package name
        // plus .fileprovider. The test then writes its own image to that same file, as a camera
        // would.
        assertEquals(FileProvider.getUriForFile(page, page.getPackageName() + ".fileprovider", shot),
                camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        try (OutputStream out = new FileOutputStream(shot)) {
            // A blank 80x60 JPEG is enough for the screen to decode and show as a drawable.
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK comes with null data, so the screen has to read the shot from the file it
        // named, not from the result intent.
        shadowOf(page).receiveResult(camera, Activity.RESULT_OK, null);
        assertNotNull(((ImageView) page.findViewById(R.id.img_person_photo)).getDrawable());

        page.finish();
        // The full pause, stop and destroy run after finish, so any cleanup in those callbacks has
        // happened before the folder is listed.
        controller.pause().stop().destroy();
        // Zero entries means photo.jpg, and anything else the step wrote there, is gone.
        assertEquals(0, new File(FileUtils.getDirPath("files")).list().length);
    }
}
