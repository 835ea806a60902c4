/*
 * Checks the photo upload screen, which opens with the apply button hidden once the user is logged
 * in and storage permission is granted. An upload with nothing picked is refused, and a picked
 * photo that is not 358x441 pixels is refused with the size found. A right-sized photo is then
 * uploaded as base64 JPEG within 30,000 bytes, and the screen closes after the success dialog.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.upload_si_photo.activity;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Base64;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models_zaozhuang.CardPhotos;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc_zibo.R;
import stubserver.MhssStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 社保卡照片上传 (zaoZhuang): nothing picked is refused, a photo of the wrong size is refused with its
 * size, and a 358x441 photo is compressed to the size limit and uploaded as base64.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadSiPhotoActivityTest {

    @Test
    public void uploadsAPhotoOfTheRightSize() throws Exception {
        // The stored photo is served empty, so the screen starts with no photo of its own.
        TestServer.serve("{\"secure/businessQuery/queryPhotoInfo\":[{\"photo\":\"\"}]}");
        CardsLogin.login(Robolectric.buildActivity(LoginActivity.class).setup().get());
        // Write-storage permission is granted up front so that picking does not stop at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        UploadSiPhotoActivity page = Robolectric.buildActivity(UploadSiPhotoActivity.class, new Intent()).setup().get();
        // Idling the main looper lets the work posted on opening finish before the first checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("社保卡照片上传", ((TextView) page.findViewById(R.id.label_toolbar_center)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.btn_apply).getVisibility());

        page.findViewById(R.id.btn_upload).performClick();
        assertEquals("请选择要上传的照片", CardsUi.dialogMessage());
        CardsUi.clickPositive();

        page.findViewById(R.id.img_photo).performClick();
        assertEquals("请选择上传方式", CardsUi.dialogMessage());
        // Confirming the upload-way dialog goes on to the picker, which CardPhotos answers with a
        // generated JPEG.
        CardsUi.clickPositive();
        CardPhotos.pick(page, CardPhotos.jpeg(200, 300));
        // The message names the required 358x441 and the 200x300 size that was picked.
        assertEquals("您当前选择的照片大小不符合要求，请选择分辨率为:358x441的照片\n当前选择为:200x300\n请重新选择",
                CardsUi.dialogMessage());
        CardsUi.clickPositive();

        page.findViewById(R.id.img_photo).performClick();
        CardsUi.clickPositive();
        CardPhotos.pick(page, CardPhotos.jpeg(358, 441));
        assertNotNull(((ImageView) page.findViewById(R.id.img_photo)).getDrawable());
        page.findViewById(R.id.btn_upload).performClick();
        TestServer.waitFor(() -> "您的社保卡照片已成功上传".equals(CardsUi.dialogMessage()));
        String photo = (String) MhssStubServer.records("secure/businessHandle/saveCardPhoto").get(0).get("photostr");
        // The MIME decoder accepts the line breaks that a base64 encoder may insert.
        byte[] jpeg = Base64.getMimeDecoder().decode(photo);
        // 30 * 1000 is 30,000 bytes, the limit the upload must fit within after compression.
        assertTrue("at most 30,000 bytes: " + jpeg.length, jpeg.length <= 30 * 1000);
        // 0xFF followed by 0xD8 is the JPEG start-of-image marker, so the decoded bytes are still
        // a JPEG.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        CardsUi.clickPositive();
        assertTrue(page.isFinishing());
    }
}
