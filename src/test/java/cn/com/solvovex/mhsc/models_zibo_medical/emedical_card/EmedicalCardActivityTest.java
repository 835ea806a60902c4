/*
 * Opens the e-medical card through EmedicalCardActivity.start with issue number EM0002. The page
 * must show the matching row of the two served cards. The test then opens the code page and checks
 * its title, the holder's name and both code images. The images are real PNG bytes made by png()
 * and served as Base64 in ywm and ewm, so the page gets data it can decode into drawables.
 */
package cn.com.solvovex.mhsc.models_zibo_medical.emedical_card;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The e-medical card page, started by its launcher with an issue number: the card's data, and the
 * code page with the holder's bar and QR codes from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class EmedicalCardActivityTest {

    @Test
    public void showsTheCardAndItsCodes() throws Exception {
        // One black image is used for both codes, since the test checks only that each drawable is
        // present.
        String png = png(Color.BLACK);
        TestServer.serve("{\"secure/mcard/queryMcardInfo\":["
                + "{\"e_medi_card_issue_no\":\"EM0002\",\"xm\":\"李四\",\"medi_card_no\":\"370300456\",\"sfzhm\":\"370302198002021234\"},"
                + "{\"e_medi_card_issue_no\":\"EM0003\",\"xm\":\"王五\",\"medi_card_no\":\"370300789\",\"sfzhm\":\"370302197003031234\"}],"
                + "\"secure/mcard/queryMcardZfImg\":[{\"e_medi_card_issue_no\":\"EM0002\",\"xm\":\"李四\",\"ywm\":\"" + png + "\",\"ewm\":\"" + png + "\"}]}");
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        CardsLogin.login(home);
        // Under Robolectric, start only records the intent on home's shadow, and the next line
        // reads it.
        EmedicalCardActivity.start(home, "EM0002");
        Intent started = shadowOf(home).getNextStartedActivity();

        EmedicalCardActivity card = Robolectric.buildActivity(EmedicalCardActivity.class, started).setup().get();
        TextView cardNo = (TextView) card.findViewById(R.id.tv_card_no);
        // Card data loads asynchronously. Waiting for a non-empty card number avoids reading the
        // blank layout.
        TestServer.waitFor(() -> cardNo.getText().length() > 0);
        // The EM0003 row has a different number and name, so this value shows the issue number
        // chose the row.
        assertEquals("370300456", cardNo.getText().toString());
        assertEquals("李四", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());

        CardsUi.click(card.findViewById(R.id.btn_code));
        Intent codeIntent = shadowOf(card).getNextStartedActivity();
        // The controller is kept so the code page can be destroyed at the end.
        ActivityController<EmedicalCodeActivity> controller = Robolectric.buildActivity(EmedicalCodeActivity.class, codeIntent).setup();
        EmedicalCodeActivity code = controller.get();
        assertEquals("身份码", ((TextView) code.findViewById(R.id.label_toolbar_center)).getText().toString());
        TextView name = (TextView) code.findViewById(R.id.tv_name);
        // The code page loads queryMcardZfImg asynchronously, and its name field fills when that
        // response arrives.
        TestServer.waitFor(() -> name.getText().length() > 0);
        assertEquals("李四", name.getText().toString());
        assertNotNull(((ImageView) code.findViewById(R.id.iv_qrcode)).getDrawable());
        assertNotNull(((ImageView) code.findViewById(R.id.iv_barcode)).getDrawable());
        // Runs the code page through destroy before the test ends.
        controller.destroy();
    }

    /**
     * Makes a 4 by 4 ARGB_8888 bitmap of one colour and compresses it to PNG. PNG is lossless, so
     * the quality of 100 has no effect. The bytes are Base64 with NO_WRAP, so the string has no
     * line breaks to split the JSON string literal it is placed in.
     */
    private static String png(int color) {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
