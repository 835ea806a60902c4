/*
 * Covers three screens of the add flow separately. readsBothSidesOfTheCard grants permissions and
 * opens IdCardRecognizeActivity. For each side it sets the IDCard that OcrEngine hands back,
 * clicks that side's image and feeds one preview frame through showFrame; finish then starts
 * IdCardInfoActivity with both sides merged. checksTheCardWithPostcodeAndNature opens
 * IdCardInfoActivity from card() and walks its validation order. uploadsThePhotoForTheRecord
 * starts UploadPhotoActivity with a record id and checks the uploaded photo. OcrEngine's result is
 * set statically, so forgetTheCard clears it after every test.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.base_info_add;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ym.idcard.reg.bean.IDCard;
import com.ym.idcard.reg.engine.OcrEngine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models.idcard_capture.widget.IdCardCaptureView;
import cn.com.solvovex.mhsc.models_zaozhuang.CardPhotos;
import cn.com.solvovex.mhsc.models_zaozhuang.base_info_add.entity.IdCardInfo;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;
import stubserver.MhssStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Adding a person's base information (zaoZhuang): both sides of the ID card are read, the fields
 * are checked with the postcode and household nature the user gives, and the card photo is uploaded
 * against the record the check created.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseInfoAddTest {

    @After
    public void forgetTheCard() {
        OcrEngine.setResult(null);
    }

    @Test
    public void readsBothSidesOfTheCard() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        IdCardRecognizeActivity page = Robolectric.buildActivity(IdCardRecognizeActivity.class).setup().get();
        View finish = page.findViewById(R.id.btn_finish);
        // Finish starts disabled, stays disabled after one side, and is enabled only once both
        // sides are read.
        assertFalse(finish.isEnabled());

        IDCard front = new IDCard();
        front.setRecogStatus(1);
        front.setName("赵六");
        front.setSex("女");
        front.setEthnicity("汉");
        front.setBirth("1995年07月08日");
        front.setAddress("山东省枣庄市薛城区临城街道");
        front.setCardNo("370403199507081226");
        OcrEngine.setResult(front);
        // Clicking a side's image shows camera_view, and a completed read sets it back to GONE,
        // which the wait below watches.
        CardsUi.click(page.findViewById(R.id.img_front));
        assertEquals(View.VISIBLE, page.findViewById(R.id.camera_view).getVisibility());
        showFrame(page);
        TestServer.waitFor(() -> page.findViewById(R.id.camera_view).getVisibility() == View.GONE);
        assertFalse(finish.isEnabled());

        IDCard back = new IDCard();
        back.setRecogStatus(1);
        back.setAuthority("枣庄市公安局薛城分局");
        back.setPeriod("2015.01.02-2035.01.02");
        OcrEngine.setResult(back);
        CardsUi.click(page.findViewById(R.id.img_back));
        showFrame(page);
        TestServer.waitFor(finish::isEnabled);

        CardsUi.click(finish);
        // The parcel under mInfo combines both reads: name and number come from the front,
        // authority and period from the back.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(IdCardInfoActivity.class.getName(), next.getComponent().getClassName());
        IdCardInfo card = next.getParcelableExtra("mInfo");
        assertEquals("赵六", card.getYmName());
        assertEquals("370403199507081226", card.getYmCardNo());
        assertEquals("枣庄市公安局薛城分局", card.getYmAuthority());
        assertEquals("2015.01.02-2035.01.02", card.getYmPeriod());
    }

    @Test
    public void checksTheCardWithPostcodeAndNature() throws Exception {
        // getCode answers the household-nature dictionary (HKXZBH, two entries), and
        // checkPerBaseInfo answers with the yhinfo_id the upload screen must receive.
        TestServer.serve("{\"common/businessQuery/getCode\":[{\"dmbh\":\"HKXZBH\",\"ds\":["
                + "{\"code\":\"1\",\"content\":\"农业户口\"},{\"code\":\"2\",\"content\":\"非农业户口\"}]}],"
                + "\"common/businessQuery/checkPerBaseInfo\":[{\"zjhm\":\"370403199507081226\",\"yhinfo_id\":\"YH0001\"}]}");
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        IdCardInfoActivity.launch(home, card());
        IdCardInfoActivity page = Robolectric.buildActivity(IdCardInfoActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("赵六", text(page, R.id.tv_name));
        assertEquals("枣庄市公安局薛城分局", text(page, R.id.tv_authority));

        // Validation runs in a fixed order: an empty postcode is reported first, and nature is
        // checked only once a postcode is present, so the second toast proves the postcode passed.
        CardsUi.click(page.findViewById(R.id.btn_submit));
        assertEquals("请输入邮政编码", ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.et_postcode)).setText("277000");
        CardsUi.click(page.findViewById(R.id.btn_submit));
        assertEquals("请选择户口性质", ShadowToast.getTextOfLatestToast());

        CardsUi.click(page.findViewById(R.id.tv_nature));
        // the loading dialog of the request is an AlertDialog too; the picker is the one with a list
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = picker.getListView();
        assertEquals("非农业户口", items.getAdapter().getItem(1));
        // performItemClick needs a row view; getView(1, null, items) makes one for position 1, the
        // second entry, with id 1.
        items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work the dialog posted before tv_nature is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("非农业户口", text(page, R.id.tv_nature));

        CardsUi.click(page.findViewById(R.id.btn_submit));
        // A valid form is not sent at once: a confirmation dialog comes first, and only its
        // positive button leads to the check request and the upload screen.
        assertEquals("请核对身份证信息准确无误后再提交", CardsUi.dialogMessage());
        CardsUi.clickPositive();
        Intent[] next = new Intent[1];
        TestServer.waitFor(() -> (next[0] = shadowOf(page).getNextStartedActivity()) != null);
        assertEquals(UploadPhotoActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("YH0001", next[0].getStringExtra("id"));
    }

    @Test
    public void uploadsThePhotoForTheRecord() throws Exception {
        // No path is served, yet the upload below is recorded and reported as successful.
        TestServer.serve("{}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        UploadPhotoActivity.start(home, "YH0001");
        UploadPhotoActivity page = Robolectric.buildActivity(UploadPhotoActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("社保卡照片上传", text(page, R.id.label_toolbar_center));

        // Tapping the photo opens a dialog whose positive button starts the gallery pick, which
        // CardPhotos.pick answers with a 358x441 JPEG.
        CardsUi.click(page.findViewById(R.id.img_photo));
        CardsUi.clickPositive();
        CardPhotos.pick(page, CardPhotos.jpeg(358, 441));
        CardsUi.click(page.findViewById(R.id.btn_upload));
        TestServer.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(page.isFinishing());
        Map<String, Object> sent = MhssStubServer.records("common/businessQuery/addBasePerInfo").get(0);
        assertEquals("YH0001", sent.get("yhinfo_id"));
        // The photo travels as Base64 in sbkzp, and the MIME decoder also accepts encoded text
        // split into lines. The limit applies after decoding: 40 * 1000 = 40,000 bytes of JPEG.
        byte[] jpeg = java.util.Base64.getMimeDecoder().decode((String) sent.get("sbkzp"));
        assertTrue("at most 40,000 bytes: " + jpeg.length, jpeg.length <= 40 * 1000);
    }

    /**
     * Holds the same values the recognize test reads from both sides, so the info screen can be
     * opened without running recognition.
     */
    private static IdCardInfo card() {
        IdCardInfo card = new IdCardInfo();
        card.setYmName("赵六");
        card.setYmSex("女");
        card.setYmEthnicity("汉");
        card.setYmBirth("1995年07月08日");
        card.setYmAddress("山东省枣庄市薛城区临城街道");
        card.setYmCardNo("370403199507081226");
        card.setYmAuthority("枣庄市公安局薛城分局");
        card.setYmPeriod("2015.01.02-2035.01.02");
        return card;
    }

    /**
     * The camera's preview frame for the recognizer the capture started. Robolectric has no camera
     * and its YuvImage cannot encode preview frames, so the frame goes in as the JPEG the recognizer
     * would have made from it, and the recognizer is told a frame is waiting, as its preview callback does.
     */
    private static void showFrame(IdCardRecognizeActivity page) throws Exception {
        // onStart is called before decodeHandler is read, and field() fails with the field's name
        // if a value is still null.
        IdCardCaptureView camera = page.findViewById(R.id.camera_view);
        Object recognizer = field(camera, "lifeCycleCallback");
        ((IdCardCaptureView.LifeCycleCallback) recognizer).onStart();
        // getDeclaredField sees only fields declared on the runtime class itself, not inherited
        // ones; a 428x270 JPEG is placed in capturedJpeg as the frame.
        Field jpeg = recognizer.getClass().getDeclaredField("capturedJpeg");
        jpeg.setAccessible(true);
        jpeg.set(recognizer, Files.readAllBytes(CardPhotos.jpeg(428, 270).toPath()));
        ((Handler) field(recognizer, "decodeHandler")).sendEmptyMessage(0);
    }

    /**
     * Reads a private field by reflection on the owner's runtime class and asserts it is non-null,
     * so a missing object fails here with the field's name rather than later with a
     * NullPointerException.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        Object value = field.get(owner);
        assertNotNull(name, value);
        return value;
    }

    private static String text(android.app.Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
