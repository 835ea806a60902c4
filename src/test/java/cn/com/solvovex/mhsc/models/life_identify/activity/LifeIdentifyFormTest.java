package cn.com.solvovex.mhsc.models.life_identify.activity;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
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
        FillInfoActivity page = Robolectric.buildActivity(FillInfoActivity.class,
                new Intent().putExtra("sfzhm", "370303195001011234")).setup().get();
        ((EditText) page.findViewById(R.id.txt_reg_street)).setText("人民路");
        ((EditText) page.findViewById(R.id.txt_reg_road)).setText("8号");
        ((EditText) page.findViewById(R.id.txt_phone_number)).setText("13900000003");
        page.findViewById(R.id.btn_next).performClick();
        assertEquals("请填写完整信息！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void thePhotoStepWantsBothPhotos() {
        TakePhotoActivity page = Robolectric.buildActivity(TakePhotoActivity.class).setup().get();
        page.findViewById(R.id.btn_identify).performClick();
        assertEquals("请先拍摄照片！", ShadowToast.getTextOfLatestToast());
    }
}
