/*
 * Opens ApplyCardActivity after CardsLogin.login on a LoginActivity, with TestServer answering the
 * base-info lookup, and checks how each served code is turned into display text. Save is pressed
 * twice: first with the served empty yzbm, then after a postcode is typed. MhssStubServer.records
 * shows what that save request sent. The intent the save starts is then built into
 * UploadSiPhotoActivity to finish the application. The second test serves an error reply instead
 * and shows that the form neither saves nor navigates.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.applycard.activity;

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
import cn.com.solvovex.mhsc_zibo.R;
import stubserver.MhssStubServer;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models_zaozhuang.upload_si_photo.activity.UploadSiPhotoActivity;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 社保卡申领 (zaoZhuang): the form fills from the holder's base info, a missing postcode is refused,
 * and a complete form is saved and goes on to the photo screen, where the application is confirmed.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyCardActivityTest {

    /**
     * Codes are shown through the lists served with them: mz 02 appears as the content of mzds
     * code 02, and hyzk 10 and hkxz 1 work the same way. xb 1 shows as 男, and the eight-digit csrq
     * is split by hyphens into year, month and day. yzbm is empty, so the first save is refused.
     */
    private static final String DATA = "{\"secure/businessQuery/getBaseInfo\":[{\"xm\":\"张三\",\"xb\":\"1\","
            + "\"csrq\":\"19900105\",\"sfzhm\":\"370402199001051234\",\"mz\":\"02\",\"hyzk\":\"10\",\"hkxz\":\"1\","
            + "\"whcd\":\"21\",\"txdz\":\"枣庄市市中区光明路 1 号\",\"lxdh\":\"0632-3312345\",\"yzbm\":\"\","
            + "\"sjhm\":\"13906320000\",\"yhbh\":\"102\","
            + "\"mzds\":[{\"code\":\"01\",\"content\":\"汉族\"},{\"code\":\"02\",\"content\":\"蒙古族\"}],"
            + "\"hyzkds\":[{\"code\":\"10\",\"content\":\"未婚\"},{\"code\":\"20\",\"content\":\"已婚\"}],"
            + "\"hkxzds\":[{\"code\":\"1\",\"content\":\"农业户口\"},{\"code\":\"2\",\"content\":\"非农业户口\"}],"
            + "\"whcdds\":[{\"code\":\"21\",\"content\":\"大学本科\"}]}],"
            + "\"secure/businessQuery/queryPhotoInfo\":[{\"photo\":\"\"}]}";

    @Test
    public void fillsSavesAndAppliesWithThePhoto() throws Exception {
        TestServer.serve(DATA);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        CardsLogin.login(login);

        Intent intent = new Intent().putExtra("title", "社保卡申领");
        ApplyCardActivity page = Robolectric.buildActivity(ApplyCardActivity.class, intent).setup().get();
        TextView name = page.findViewById(R.id.tv_info_name);
        // Base info arrives asynchronously; the checks below assume the whole reply has been
        // applied once the name is shown.
        TestServer.waitFor(() -> "张三".contentEquals(name.getText()));
        assertEquals("社保卡申领", text(page, R.id.label_toolbar_center));
        assertEquals("男", text(page, R.id.tv_info_sex));
        assertEquals("1990-01-05", text(page, R.id.tv_info_birthday));
        assertEquals("蒙古族", text(page, R.id.tv_info_nation));
        assertEquals("农业户口", text(page, R.id.tv_info_residence));
        assertEquals("未婚", text(page, R.id.tv_hyzk));
        assertEquals("枣庄市市中区光明路 1 号", text(page, R.id.et_mes_address));

        // the server holds no postcode: the form asks for it and sends nothing
        CardsUi.click(page.findViewById(R.id.bt_save));
        assertEquals("请输入邮政编码！", ShadowToast.getTextOfLatestToast());
        // Nothing is started, so the refusal comes before any navigation.
        assertNull(shadowOf(page).getNextStartedActivity());

        ((EditText) page.findViewById(R.id.et_info_code)).setText("277100");
        CardsUi.click(page.findViewById(R.id.bt_save));
        // getNextStartedActivity removes the intent it returns, so the lambda stores it in this
        // one-slot array the moment it appears.
        Intent[] next = new Intent[1];
        TestServer.waitFor(() -> (next[0] = shadowOf(page).getNextStartedActivity()) != null);
        assertEquals(UploadSiPhotoActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(next[0].getBooleanExtra("applyMode", false));
        // The stub records each request body by path; the first saveSBKApply record carries the
        // typed postcode.
        assertEquals("277100", MhssStubServer.records("secure/businessHandle/saveSBKApply").get(0).get("yzbm"));

        UploadSiPhotoActivity photo = Robolectric.buildActivity(UploadSiPhotoActivity.class, next[0]).setup().get();
        // The photo screen keeps the title passed to ApplyCardActivity and shows btn_apply in this
        // flow.
        assertEquals("社保卡申领", text(photo, R.id.label_toolbar_center));
        View apply = photo.findViewById(R.id.btn_apply);
        assertEquals(View.VISIBLE, apply.getVisibility());
        CardsUi.click(apply);
        TestServer.waitFor(() -> "申请成功，请持身份证到附近即时制卡网点制卡".equals(CardsUi.dialogMessage()));
        CardsUi.clickPositive();
        assertTrue(photo.isFinishing());
    }

    @Test
    public void withoutBaseInfoSaveSendsNothing() throws Exception {
        TestServer.serve("{\"secure/businessQuery/getBaseInfo\":[{\"errorcode\":\"1\",\"errortext\":\"查询失败\"}]}");
        CardsLogin.login(Robolectric.buildActivity(LoginActivity.class).setup().get());
        ApplyCardActivity page = Robolectric.buildActivity(ApplyCardActivity.class, new Intent()).setup().get();
        // The errortext of the failed reply is shown as a toast, and the save below runs on a form
        // that was never filled.
        TestServer.waitFor(() -> "查询失败".equals(ShadowToast.getTextOfLatestToast()));
        CardsUi.click(page.findViewById(R.id.bt_save));
        assertNull(shadowOf(page).getNextStartedActivity());
        assertTrue(MhssStubServer.records("secure/businessHandle/saveSBKApply").isEmpty());
    }

    private static String text(android.app.Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
