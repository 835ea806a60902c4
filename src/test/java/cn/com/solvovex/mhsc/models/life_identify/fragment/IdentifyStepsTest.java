/*
 * Runs the certification steps as fragments through BankSteps.open, which takes a step class, an
 * id, a code and extra canned server replies. The same id is then used to wait for the flow action
 * the step reports and to read back the request it saved. The address test fills every field but
 * the phone, expects the completeness toast, then adds the phone and checks what reached
 * saveRzryInfo. The photo tests first write two PNGs and record their paths in preferences. They
 * then open the upload step with a scripted submitRzPhotos reply: workflag 0 shows the reply text
 * and a confirm button, and workflag 1 moves the flow on.
 */
package cn.com.solvovex.mhsc.models.life_identify.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models.bank.BankSteps;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps of the qualification certification flow: the addresses and phone are filled (areas from
 * the area picker) and saved before the flow moves on; the kept photos are uploaded, and the
 * server's refusal shows its reason with a retry.
 */
@RunWith(RobolectricTestRunner.class)
public class IdentifyStepsTest {

    @Test
    public void theAddressesNeedAllFieldsThenAreSaved() throws Exception {
        Fragment step = BankSteps.open(FillInfoFragment.class, "fi1", "s01", "");
        View page = step.getView();
        // Confirming a picker without moving it takes its default area, which the next assertion
        // reads as 山东省  济南市  历下区.
        pickArea(page, R.id.txt_reg_select_area);
        pickArea(page, R.id.txt_live_select_area);
        assertEquals("山东省  济南市  历下区", ((TextView) page.findViewById(R.id.txt_reg_select_area)).getText().toString());
        type(page, R.id.txt_reg_street, "泉城路街道");
        type(page, R.id.txt_reg_road, "泉城路");
        type(page, R.id.txt_reg_house, "1号");
        type(page, R.id.txt_live_street, "解放路街道");
        type(page, R.id.txt_live_road, "解放路");
        type(page, R.id.txt_live_house, "2号");

        // Every field but the phone is set at this point, so this click shows that the phone alone
        // blocks the step.
        CardsUi.click(page.findViewById(R.id.btn_next));
        assertEquals("请填写完整信息！", ShadowToast.getTextOfLatestToast());

        type(page, R.id.txt_phone_number, "13900002222");
        CardsUi.click(page.findViewById(R.id.btn_next));
        // Waiting for gonext makes sure the save request was sent before it is read back below.
        BankSteps.waitForAction("fi1", "gonext");
        Map<String, Object> saved = BankSteps.saved("secure/businessHandle/saveRzryInfo", "fi1");
        assertNotNull(saved);
        // hj_town holds the district from the area picker, jzd_road holds the road typed for the
        // live address, and lxdh holds the phone. Together they show that both addresses and the
        // phone reach the request.
        assertEquals("历下区", saved.get("hj_town"));
        assertEquals("解放路", saved.get("jzd_road"));
        assertEquals("13900002222", saved.get("lxdh"));
    }

    @Test
    public void aRefusedUploadShowsTheReasonAndARetry() throws Exception {
        // The photos are in place before the step opens, because no click follows and the step
        // uploads them on its own.
        keepPhotos();
        // The piid in the reply matches the step id sp1, and workflag 0 with a reporttext is the
        // refusal case.
        Fragment step = BankSteps.open(SavePhotoFragment.class, "sp1", "s02",
                "\"secure/businessHandle/submitRzPhotos\":[{\"piid\":\"sp1\",\"workflag\":\"0\",\"reporttext\":\"照片不清晰，请重拍\"}]");
        View page = step.getView();
        TextView desc = page.findViewById(R.id.txt_desc);
        // The description is empty until the upload returns. It is then replaced by the reply's
        // reporttext, with confirm shown to offer the retry.
        TestServer.waitFor(() -> "照片不清晰，请重拍".contentEquals(desc.getText()));
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_confirm).getVisibility());
    }

    @Test
    public void anAcceptedUploadMovesTheFlowOn() throws Exception {
        keepPhotos();
        Fragment step = BankSteps.open(SavePhotoFragment.class, "sp2", "s02",
                "\"secure/businessHandle/submitRzPhotos\":[{\"piid\":\"sp2\",\"workflag\":\"1\"}]");
        // The toolbar title is checked right after opening, before the flow action is awaited.
        assertEquals("资格认证", ((TextView) step.getView().findViewById(R.id.label_toolbar_center)).getText().toString());
        // workflag 1 with no reporttext is the accepted case, and it ends in the same gonext
        // action as the address step.
        BankSteps.waitForAction("sp2", "gonext");
    }

    /** The person and ID card photos the photo step kept, as the capture screens keep them. */
    private static void keepPhotos() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Both files go in the app's files folder. Their names only matter through the paths
        // stored below.
        File person = new File(app.getFilesDir(), "person.png");
        File idCard = new File(app.getFilesDir(), "idcard.png");
        for (File file : new File[]{person, idCard}) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // The paths are stored under the person and idcard keys of the scrzWeihaiPhotoKey
        // preferences. commit writes synchronously, so the paths are readable before the step
        // opens.
        app.getSharedPreferences(BaseApplication.scrzWeihaiPhotoKey, Context.MODE_PRIVATE).edit()
                .putString(BaseApplication.scrzWeihaiPersonKey, person.getAbsolutePath())
                .putString(BaseApplication.scrzWeihaiIdcardKey, idCard.getAbsolutePath()).commit();
    }

    private static void pickArea(View page, int opener) {
        CardsUi.click(page.findViewById(opener));
        // The picker is taken as the latest popup the application showed, so the opener click must
        // show it synchronously.
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        CardsUi.click(picker.getContentView().findViewById(R.id.btn_confirm));
    }

    private static void type(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }
}
