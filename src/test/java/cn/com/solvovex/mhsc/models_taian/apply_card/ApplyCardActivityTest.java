/*
 * Opens the card application form after a login, passing the applicant's data as extras, and
 * checks what the page derives from them before any request. wcnbz 1 marks a minor, which shows
 * the guardian section, and xb 2 is shown as the female label. The submit checks then run in field
 * order, and each click stops at the first empty guardian field.
 */
package cn.com.solvovex.mhsc.models_taian.apply_card;

import android.content.Intent;
import android.view.View;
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
import cn.com.solvovex.mhsc.models_taian.apply_card.activity.ApplyCardActivity;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;

/**
 * The card application form: the applicant's own data from the login and the extras, the guardian
 * section for a minor, and the form's checks before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyCardActivityTest {

    @Test
    public void aMinorsApplicationAsksForTheGuardianFirst() throws Exception {
        // An empty reply map is enough, because the test only exercises checks made before
        // anything is sent.
        TestServer.serve("{}");
        CardsLogin.login(Robolectric.buildActivity(LoginActivity.class).setup().get());
        Intent intent = new Intent().putExtra("wcnbz", "1").putExtra("sfyzp", "1")
                .putExtra("csrq", "2012-05-01").putExtra("xb", "2").putExtra("tsxx", "请如实填写");
        ApplyCardActivity page = Robolectric.buildActivity(ApplyCardActivity.class, intent).setup().get();

        assertEquals("制卡申请", ((TextView) page.findViewById(R.id.label_toolbar_center)).getText().toString());
        assertEquals("女", ((TextView) page.findViewById(R.id.tv_xb)).getText().toString());
        assertEquals("2012-05-01", ((TextView) page.findViewById(R.id.tv_csrq)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_jhr).getVisibility());

        // With every guardian field empty, the first check to fail is the guardian's name.
        CardsUi.click(page.findViewById(R.id.btn_submit));
        assertEquals("请输入监护人姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.et_jhrxm)).setText("赵六");
        // With the name filled, the same click stops one check further on, at the guardian's ID
        // number.
        CardsUi.click(page.findViewById(R.id.btn_submit));
        assertEquals("请输入监护人身份证号", ShadowToast.getTextOfLatestToast());
    }
}
