/*
 * Runs the card screen and then the form screen in sequence, building the form from the intent the
 * card screen started rather than from a new one. The card is a SicardInfoBean parsed by JsonUtils
 * from literal JSON and put in the intent as "sicardBean". Its kh, xm and kztmc must appear in the
 * card views. The form is tried first empty and then filled, and each confirm dialog is accepted
 * before the outcome is read.
 */
package cn.com.solvovex.mhsc.models_taian.sicard_loss_replace.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.models_taian.sicard_loss_replace.bean.SicardInfoBean;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Card loss and replacement (taiAn): the card screen shows the card handed in as "sicardBean" and hands it
 * on to the mailing form; the form checks its fields (an empty name shows the code's message) and submits.
 */
@RunWith(RobolectricTestRunner.class)
public class SiCardReplaceTest {

    @Test
    public void showsTheCardThenSubmitsTheMailingDetails() throws Exception {
        TestServer.serve("{}");
        CardsLogin.login(Robolectric.buildActivity(LoginActivity.class).setup().get());
        // The JSON keys must match SicardInfoBean's fields for the screen to show them. tsxx is
        // served as HTML markup.
        SicardInfoBean card = JsonUtils.fromJson("{\"kh\":\"A1234567\",\"xm\":\"张三\",\"sfzhm\":\"370303199001011234\","
                + "\"ye\":\"12.5\",\"kztmc\":\"正常\",\"sbkzt\":\"1\",\"kplxmc\":\"金融社保卡\",\"ffdmc\":\"工商银行\",\"tsxx\":\"<p>提示</p>\"}", SicardInfoBean.class);

        Intent intent = new Intent().putExtra("title", "社保卡补换").putExtra("sicardBean", card);
        SiCardInfoActivity info = Robolectric.buildActivity(SiCardInfoActivity.class, intent).setup().get();
        assertEquals("A1234567", ((TextView) info.findViewById(R.id.tv_sicard)).getText().toString());
        assertEquals("张三", ((TextView) info.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("正常", ((TextView) info.findViewById(R.id.tv_cardstate)).getText().toString());
        // btn_next must both start ReplaceCommitActivity and finish the card screen; lines below
        // check each of these.
        CardsUi.click(info.findViewById(R.id.btn_next));
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(ReplaceCommitActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(info.isFinishing());

        // Building the form from next gives it whatever extras the card screen put on that intent.
        ReplaceCommitActivity form = Robolectric.buildActivity(ReplaceCommitActivity.class, next).setup().get();
        // btn_ok asks for confirmation first. The empty-name toast appears only after the dialog's
        // positive button is clicked.
        CardsUi.click(form.findViewById(R.id.btn_ok));
        CardsUi.clickPositive();
        assertEquals("请输入领卡人姓名", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.et_name)).setText("李四");
        ((EditText) form.findViewById(R.id.et_idcard)).setText("370303198502025678");
        ((EditText) form.findViewById(R.id.et_phone)).setText("13900001111");
        ((EditText) form.findViewById(R.id.et_postcode)).setText("255000");
        ((EditText) form.findViewById(R.id.et_address)).setText("淄博市张店区人民路1号");
        // With every field filled, the same press and confirm lead to the submission instead of a
        // toast.
        CardsUi.click(form.findViewById(R.id.btn_ok));
        CardsUi.clickPositive();
        // the stand-in answers the submission; the screen closes once the success notice is confirmed
        TestServer.waitFor(() -> "您的社保卡补/换申请提交成功".equals(CardsUi.dialogMessage()));
        CardsUi.clickPositive();
        assertTrue(form.isFinishing());
    }
}
