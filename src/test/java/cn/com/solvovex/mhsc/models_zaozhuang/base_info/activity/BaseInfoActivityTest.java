/*
 * Logs in through CardsLogin, opens base-info maintenance through PersonalInfoLauncher.open on a
 * bare BaseActivity, and builds BaseInfoActivity from the intent that call starts. Once the served
 * record has filled the form, one field is edited and saved, and the request body is read back
 * from MhssStubServer. The login is undone in finally because UserManager is a shared singleton
 * that later tests would otherwise see as logged in.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.base_info.activity;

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
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.models_zaozhuang.personinfo.PersonalInfoLauncher;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc_zibo.R;
import stubserver.MhssStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 基本信息维护 (zaoZhuang base information): opened for a logged-in user, the record from the server
 * fills the form, and an edited phone number is saved with the rest of the record.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseInfoActivityTest {

    @Test
    public void showsAndSavesTheRecord() throws Exception {
        // Display values are derived from codes: xb 2 shows as 女, mz 1 as the content of mzds code
        // 01, hkxz 2 as the second hkxzds entry, and the all-nines zjdqrq as 长期. hyzkds is served
        // empty.
        TestServer.serve("{\"secure/businessQuery/getBaseInfo\":[{\"xm\":\"孙七\",\"xb\":\"2\",\"csrq\":\"19851230\","
                + "\"sfzhm\":\"370404198512301228\",\"mz\":\"1\",\"hkxz\":\"2\",\"whcd\":\"31\",\"txdz\":\"峄城区坛山路 6 号\","
                + "\"lxdh\":\"0632-7712345\",\"yzbm\":\"277300\",\"sjhm\":\"13906321111\",\"scid\":\"S01\",\"jhrbz\":\"0\","
                + "\"fzjg\":\"枣庄市公安局峄城分局\",\"zjqsrq\":\"20150101\",\"zjdqrq\":\"99991231\","
                + "\"mzds\":[{\"code\":\"01\",\"content\":\"汉族\"}],\"hyzkds\":[],"
                + "\"hkxzds\":[{\"code\":\"1\",\"content\":\"农业户口\"},{\"code\":\"2\",\"content\":\"非农业户口\"}],"
                + "\"whcdds\":[{\"code\":\"31\",\"content\":\"大学专科\"}]}]}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        CardsLogin.login(login);
        try {
            BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
            // The launcher picks the screen by its title string, and the assertion below checks
            // which activity it chose.
            new PersonalInfoLauncher(home).open("基本信息维护");
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(BaseInfoActivity.class.getName(), started.getComponent().getClassName());

            BaseInfoActivity page = Robolectric.buildActivity(BaseInfoActivity.class, started).setup().get();
            TextView name = page.findViewById(R.id.tv_info_name);
            // The form fills after the asynchronous reply, and waiting on the name keeps the
            // checks below from racing it.
            TestServer.waitFor(() -> "孙七".contentEquals(name.getText()));
            assertEquals("女", text(page, R.id.tv_info_sex));
            assertEquals("1985-12-30", text(page, R.id.tv_info_birthday));
            assertEquals("汉族", text(page, R.id.tv_info_nation));
            assertEquals("非农业户口", text(page, R.id.tv_info_residence));
            assertEquals("长期", text(page, R.id.tv_zzrq));

            ((EditText) page.findViewById(R.id.et_info_help_phone)).setText("13906322222");
            CardsUi.click(page.findViewById(R.id.bt_save));
            TestServer.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
            // A successful save both shows the toast and finishes the page; the recorded sjhm is
            // the edited number, not the served one.
            assertTrue(page.isFinishing());
            assertEquals("13906322222", MhssStubServer.records("secure/businessHandle/saveBaseInfo").get(0).get("sjhm"));
        } finally {
            UserManager.getInstance().setLogin(false);
        }
    }

    private static String text(BaseInfoActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
