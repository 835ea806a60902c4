/*
 * Walks the validation order of AlaerRegisterActivity for the unit role. The role must be picked
 * first, and picking it changes the field labels. Next, a password mismatch is refused, then the
 * unticked agreement, in that order. Only then is the full form submitted, after which the page
 * finishes with a success toast. The server is given an empty reply set.
 */
package cn.com.solvovex.mhsc.models_alaer.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models.baidu.MapTestSupport;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Alaer registration: the role decides the labels and checks; a unit with a full form is sent to
 * saveRegistInfo under its unit number and name.
 */
@RunWith(RobolectricTestRunner.class)
public class AlaerRegisterActivityTest {

    /**
     * Only sets the text and sends no key events, so every check is reached through the register
     * button.
     */
    private static void type(AlaerRegisterActivity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    @Test
    public void registersAUnit() throws Exception {
        TestServer.serve("{}");
        MapTestSupport.forgetToastContext();
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // The activity's own start helper is used, and the page is built from the intent it
        // started, so any extras it adds are kept.
        AlaerRegisterActivity.start(home);
        AlaerRegisterActivity page = Robolectric.buildActivity(AlaerRegisterActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();

        CardsUi.click(page.findViewById(R.id.send_register));
        assertEquals("请选择人员类别", ShadowToast.getTextOfLatestToast());

        page.findViewById(R.id.tv_role).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // clickOnItem only selects item 1, and the positive button applies it. The waits below
        // show that it is the unit role, since the labels switch to unit and account wording.
        shadowOf(picker).clickOnItem(1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitFor(() -> "单位".equals(((TextView) page.findViewById(R.id.tv_role)).getText().toString()));
        assertEquals("单位名称：", ((TextView) page.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("登录账号：", ((TextView) page.findViewById(R.id.tv_id_card)).getText().toString());

        type(page, R.id.et_id_card, "DW652900001");
        type(page, R.id.et_name, "阿拉尔市某公司");
        type(page, R.id.et_pwd, "abc12345");
        // The repeat password differs from et_pwd only in its last character, which is enough to
        // trigger the mismatch toast.
        type(page, R.id.et_repwd, "abc12346");
        type(page, R.id.et_email, "hr@example.com");
        CardsUi.click(page.findViewById(R.id.send_register));
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());

        type(page, R.id.et_repwd, "abc12345");
        CardsUi.click(page.findViewById(R.id.send_register));
        assertEquals("请阅读并同意用户协议及隐私政策", ShadowToast.getTextOfLatestToast());

        ((CheckBox) page.findViewById(R.id.cb_yszc)).setChecked(true);
        CardsUi.click(page.findViewById(R.id.send_register));
        // The page finishes only after the asynchronous registration reply, so the test waits for
        // isFinishing before it reads the success toast.
        TestServer.waitFor(page::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
    }
}
