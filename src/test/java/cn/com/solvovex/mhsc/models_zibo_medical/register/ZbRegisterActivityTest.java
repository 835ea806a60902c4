/*
 * Walks account registration through three activities with a stubbed server. The identity screen
 * fills its choice fields from the getCode tables, saves the identity through saveRegSfzhmXm and
 * passes the returned piid on. The materials screen blocks saving until the required row has an
 * upload result, then passes the certificate number to the password screen. There an SMS code is
 * requested and sent back with the password to register. Each screen is built from the intent the
 * previous one started, so the extras carried between them are what the assertions check.
 */
package cn.com.solvovex.mhsc.models_zibo_medical.register;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models_zibo.ZiboHome;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;
import stubserver.MhssStubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Registration, opened by its launcher: identity details from the server's code tables, the
 * materials of the returned piid, then phone, SMS code and password create the account.
 */
@RunWith(RobolectricTestRunner.class)
public class ZbRegisterActivityTest {

    @Test
    public void theThreeStepsCreateTheAccount() throws Exception {
        // The getCode reply holds one table per dmbh. The pick indices below select from these
        // lists, so index 1 on the XB table takes its second entry.
        TestServer.serve("{\"common/businessQuery/getCode\":[{\"dmbh\":\"YXZJLX\",\"ds\":[{\"code\":\"01\",\"content\":\"居民身份证\"}]},"
                + "{\"dmbh\":\"XB\",\"ds\":[{\"code\":\"1\",\"content\":\"男\"},{\"code\":\"2\",\"content\":\"女\"}]},"
                + "{\"dmbh\":\"MZ\",\"ds\":[{\"code\":\"01\",\"content\":\"汉族\"}]}],"
                + "\"common/commonReg/saveRegSfzhmXm\":[{\"piid\":\"ZC9001\",\"spbh\":\"SP5\",\"pdid\":\"PD5\"}],"
                + "\"common/businessQuery/queryPdPubBmdds\":[{\"piid\":\"ZC9001\",\"bmdds\":["
                + "{\"bmiid\":\"B1\",\"bmdmc\":\"身份证正面\",\"sm\":\"\",\"sfbx\":\"1\"},{\"bmiid\":\"B2\",\"bmdmc\":\"户口本\",\"sm\":\"\",\"sfbx\":\"0\"}]}]}");
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ZbRegisterActivity.start(home);
        ZbRegisterActivity identity = Robolectric.buildActivity(ZbRegisterActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();

        // nothing chosen: the code's own message
        CardsUi.click(identity.findViewById(R.id.btn_next));
        assertEquals("请选择证件类型", ShadowToast.getTextOfLatestToast());
        // ZiboHome.pick chooses the given index in the picker behind a field; index 0 on YXZJLX
        // takes its only entry.
        ZiboHome.pick(identity.findViewById(R.id.tv_certificate_type), 0);
        ((EditText) identity.findViewById(R.id.et_certificate_no)).setText("370302199505051234");
        ((EditText) identity.findViewById(R.id.et_name)).setText("孙七");
        ZiboHome.pick(identity.findViewById(R.id.tv_gender), 1);
        ZiboHome.pick(identity.findViewById(R.id.tv_nation), 0);
        CardsUi.click(identity.findViewById(R.id.tv_birth));
        // The birth field opens a DatePickerDialog. Its month argument is zero-based, so 4 stands
        // for the fifth month.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(1995, 4, 5);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's callback runs through the main looper, so the looper is drained
        // before moving on.
        shadowOf(Looper.getMainLooper()).idle();
        ((CheckBox) identity.findViewById(R.id.cb_yszc)).setChecked(true);
        // With every field and the checkbox set, next sends the identity save, and the wait covers
        // its asynchronous reply.
        CardsUi.click(identity.findViewById(R.id.btn_next));
        TestServer.waitFor(() -> shadowOf(identity).peekNextStartedActivity() != null);

        Intent toMaterials = shadowOf(identity).getNextStartedActivity();
        assertEquals("ZC9001", toMaterials.getStringExtra("piid"));
        ZbRegisterMaterialActivity materials = Robolectric.buildActivity(ZbRegisterMaterialActivity.class, toMaterials).setup().get();
        RecyclerView rows = (RecyclerView) materials.findViewById(R.id.rv_cl);
        // Waiting for both rows makes the refused save below a check of the upload rule, not of a
        // still-empty list.
        TestServer.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        CardsUi.click(materials.findViewById(R.id.btn_save));
        assertEquals("请先上传所有必需材料", ShadowToast.getTextOfLatestToast());
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // Row 0 is B1, whose sfbx is "1"; an upload for it alone lets the next save pass.
        rows.getChildAt(0).performClick();
        Intent pics = shadowOf(materials).getNextStartedActivityForResult().intent;
        shadowOf(materials).receiveResult(pics, Activity.RESULT_OK, new Intent());
        CardsUi.click(materials.findViewById(R.id.btn_save));

        // The certificate number typed on the first screen reaches the password screen through the
        // intents.
        Intent toPassword = shadowOf(materials).getNextStartedActivity();
        assertEquals("370302199505051234", toPassword.getStringExtra("certificateNo"));
        SetPwdActivity password = Robolectric.buildActivity(SetPwdActivity.class, toPassword).setup().get();
        ((EditText) password.findViewById(R.id.et_phone)).setText("13900007777");
        CardsUi.click(password.findViewById(R.id.btn_register_sendcode));
        // The stub server keeps the SMS code it issues for each phone. The wait ends once the code
        // exists, and that code is then typed in.
        TestServer.waitFor(() -> MhssStubServer.smsCode("13900007777") != null);
        ((EditText) password.findViewById(R.id.et_pwd)).setText("abc12345");
        ((EditText) password.findViewById(R.id.et_repwd)).setText("abc12345");
        ((EditText) password.findViewById(R.id.et_register_code)).setText(MhssStubServer.smsCode("13900007777"));
        CardsUi.click(password.findViewById(R.id.btn_register_register));
        // Success shows only as a toast, so the wait polls until that toast has been shown.
        TestServer.waitFor(() -> ShadowToast.showedToast("注册成功"));
    }
}
