/*
 * Checks the information-edit screen, which receives a whole InformationBean in the info extra and
 * shows it. It posts the edited record to the save endpoint and closes with RESULT_OK once the
 * success dialog is confirmed. A second case shows that the nation code is checked on the screen
 * before anything is sent.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.info_input.activity;

import android.app.Activity;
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
import cn.com.solvovex.mhsc.models_zaozhuang.info_input.bean.InformationBean;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc_zibo.R;
import stubserver.MhssStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 个人信息 (zaoZhuang information entry): the record handed in is shown, an edit is saved and the screen
 * returns RESULT_OK; a record without a nation code is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoInputModifyActivityTest {

    /**
     * Builds the same full record from JSON each time, with only the nation code given by the
     * caller, so a case can differ from the saved one in that field alone; passing an empty string
     * gives a record with no nation.
     */
    private static InformationBean record(String mz) {
        return JsonUtils.fromJson("{\"yhid\":\"U100\",\"xm\":\"王五\",\"gmsfhm\":\"370402200103051234\",\"xb\":\"1\","
                + "\"xbmc\":\"男\",\"mz\":\"" + mz + "\",\"mzmc\":\"汉族\",\"jg\":\"3704\",\"jgmc\":\"山东枣庄\","
                + "\"xjzd\":\"市中区青檀路 8 号\",\"csny\":\"20010305\",\"xl\":\"21\",\"xlmc\":\"大学本科\","
                + "\"byyx\":\"枣庄学院\",\"sxzy\":\"会计\",\"gzdw\":\"枣庄某公司\",\"dwxz\":\"10\",\"dwxzmc\":\"企业\","
                + "\"zw\":\"会计\",\"bgdh\":\"0632-1234567\",\"yddh\":\"13806320001\",\"dzyx\":\"ww@example.com\","
                + "\"wx\":\"ww01\",\"qq\":\"10001\",\"zzqylxfs\":\"王小五 13806320003\",\"bz\":\"\",\"sfkblxcx\":\"1\",\"sfkblxcxmc\":\"是\"}", InformationBean.class);
    }

    @Test
    public void savesTheEditedRecord() throws Exception {
        // An empty stub map is enough here: the save is answered by the stub's default, and its
        // body is read back from the recorded requests.
        TestServer.serve("{}");
        CardsLogin.login(Robolectric.buildActivity(LoginActivity.class).setup().get());
        Intent intent = new Intent().putExtra("info", record("01"));
        InfoInputModifyActivity page = Robolectric.buildActivity(InfoInputModifyActivity.class, intent).setup().get();
        assertEquals("王五", text(page, R.id.tv_name));
        // The eight-digit csny value of the record is shown split by hyphens after the year and
        // after the month.
        assertEquals("2001-03-05", text(page, R.id.tv_birthday));
        assertEquals("山东枣庄", text(page, R.id.tv_native));
        assertEquals("是", text(page, R.id.tv_query));

        ((EditText) page.findViewById(R.id.et_mobile)).setText("13806320002");
        page.findViewById(R.id.btn_save_info).performClick();
        TestServer.waitFor(() -> "信息修改成功".equals(CardsUi.dialogMessage()));
        // The first recorded save request carries the edited mobile number under yddh, so the
        // field is read back from the form and not from the record handed in.
        assertEquals("13806320002", MhssStubServer.records("common/businessQuery/savePerInfoByFsp").get(0).get("yddh"));
        // the contact, not edited, is saved as the record had it
        assertEquals("王小五 13806320003", MhssStubServer.records("common/businessQuery/savePerInfoByFsp").get(0).get("zzqylxfs"));
        // Only confirming the dialog closes the screen, and the result code is RESULT_OK on the
        // way out.
        CardsUi.clickPositive();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    @Test
    public void aRecordWithoutNationIsRefused() throws Exception {
        // No server and no login are set up here, so the refusal has to come before any request;
        // the toast is read right after the click, without waiting.
        Intent intent = new Intent().putExtra("info", record(""));
        InfoInputModifyActivity page = Robolectric.buildActivity(InfoInputModifyActivity.class, intent).setup().get();
        page.findViewById(R.id.btn_save_info).performClick();
        assertEquals("民族不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
    }

    /**
     * Reads the text of a TextView by id as a plain String, for comparing with assertEquals.
     */
    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
