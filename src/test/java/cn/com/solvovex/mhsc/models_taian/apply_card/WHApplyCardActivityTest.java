/*
 * Opens the second card application form with the adult flag wcnbz 0 and a phone in the extras. It
 * checks the toolbar, the preset nationality and the prefilled phone, then waits for the notice
 * dialog built from the queryTsxx reply and closes it. Only then is the phone cleared and the
 * send-code button clicked, so the toast read is the form's own phone check.
 */
package cn.com.solvovex.mhsc.models_taian.apply_card;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models_taian.apply_card.activity.WHApplyCardActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;

/**
 * The weiHai-style card application: the notice (queryTsxx TBSLGZS) shows first, the phone from the
 * extras is filled in, and the SMS code needs a phone number.
 */
@RunWith(RobolectricTestRunner.class)
public class WHApplyCardActivityTest {

    @Test
    public void showsTheNoticeAndNeedsAPhoneForTheCode() throws Exception {
        // The notice comes as HTML, and the message compared below has no tags, so the dialog
        // shows the rendered text.
        TestServer.serve("{\"common/businessQuery/queryTsxx\":[{\"mbbh\":\"TBSLGZS\",\"tsxx\":\"<b>告知承诺书</b>\"}]}");
        Intent intent = new Intent().putExtra("wcnbz", "0").putExtra("sfyzp", "1").putExtra("sjhm", "13800000004");
        WHApplyCardActivity page = Robolectric.buildActivity(WHApplyCardActivity.class, intent).setup().get();
        assertEquals("制卡申请", ((TextView) page.findViewById(R.id.label_toolbar_center)).getText().toString());
        assertEquals("中国", ((TextView) page.findViewById(R.id.tv_gj)).getText().toString());
        EditText phone = page.findViewById(R.id.et_sjhm);
        assertEquals("13800000004", phone.getText().toString());
        TestServer.waitFor(() -> "告知承诺书".equals(CardsUi.dialogMessage()));
        CardsUi.clickPositive();

        phone.setText("");
        CardsUi.click(page.findViewById(R.id.btn_send));
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
    }
}
