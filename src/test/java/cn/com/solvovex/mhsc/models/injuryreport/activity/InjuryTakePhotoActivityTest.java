/*
 * Covers taking and uploading injury material photos. Before any shot is taken, the upload action
 * only shows a prompt. Each shot goes through the way dialog and the camera intent, and the test
 * writes the image to the file the page reads before returning RESULT_OK. After two shots the
 * upload is confirmed, one call per photo is recorded, and the page finishes with RESULT_OK.
 */
package cn.com.solvovex.mhsc.models.injuryreport.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;
import stubserver.MhssStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Injury materials: nothing is sent before a photo is taken; two shots (the camera's answer is the
 * test's own file) are listed and uploaded one after the other, and the screen closes with OK.
 */
@RunWith(RobolectricTestRunner.class)
public class InjuryTakePhotoActivityTest {

    @Test
    public void twoShotsAreUploadedInTurn() throws Exception {
        // No rows are served. The test relies only on the server recording each upload call.
        TestServer.serve("{}");
        CardsLogin.login(Robolectric.buildActivity(BaseActivity.class).setup().get());
        // Permissions are granted up front so the page goes straight to the camera without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // This has to run before the page is built so that the file Uri it creates uses this
        // test's folders.
        forgetSharedFolders();
        Intent intent = new Intent().putExtra("bmiid", "BM01").putExtra("name", "张三").putExtra("code", "zm").putExtra("bsbz", "0");
        InjuryTakePhotoActivity page = Robolectric.buildActivity(InjuryTakePhotoActivity.class, intent).setup().get();

        // With no photos yet, the upload button only shows a prompt dialog and sends nothing.
        CardsUi.click(page.findViewById(R.id.iv_toolbar_news));
        assertEquals("请先拍照再上传材料", CardsUi.dialogMessage());
        CardsUi.clickPositive();

        for (int shot = 0; shot < 2; shot++) {
            CardsUi.click(page.findViewById(R.id.iv_add));
            assertEquals("请选择上传方式", CardsUi.dialogMessage());
            // In the way dialog the negative button is the one that leads to the camera intent
            // checked below.
            CardsUi.clickNegative();
            TestServer.waitFor(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
            Intent camera = shadowOf(page).getNextStartedActivityForResult().intent;
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
            // The image is written to the path the page reads after the camera returns.
            File photo = new File(Environment.getExternalStorageDirectory(), "injury/ziliao.jpg");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                // The widths are 40 and then 41, so the two saved images differ.
                Bitmap.createBitmap(40 + shot, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // The result data is null, so the page has to take the photo from the file rather than
            // from the intent.
            shadowOf(page).receiveResult(camera, Activity.RESULT_OK, null);
        }
        assertEquals(2, ((RecyclerView) page.findViewById(R.id.rv_photo)).getAdapter().getItemCount());

        CardsUi.click(page.findViewById(R.id.iv_toolbar_news));
        assertEquals("确定要上传所拍照片吗？", CardsUi.dialogMessage());
        CardsUi.clickPositive();
        TestServer.waitFor(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        List<Map<String, Object>> sent = MhssStubServer.records("secure/businessHandle/upLoadPhotoByBmiid");
        // Two photos give exactly two upload calls, so each is sent once.
        assertEquals(2, sent.size());
        // The bmiid extra reaches every call, including the second.
        assertEquals("BM01", sent.get(1).get("bmiid"));
        assertTrue(sent.get(0).get("photoname") != null);
    }

    /** FileProvider keeps the folders of an earlier test's app in a static cache. */
    private static void forgetSharedFolders() throws Exception {
        java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        // The field is private and static, so setAccessible is needed and get takes null. Clearing
        // it makes FileProvider read its paths again on the next use.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
