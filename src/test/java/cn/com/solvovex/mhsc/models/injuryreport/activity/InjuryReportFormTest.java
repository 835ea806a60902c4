/*
 * Fills a new injury report across its three pages, starting each page from the intent the one
 * before it started. Fields typed on the staff, accident and reporter pages must all reach the
 * single submitHarmReport4Person request. A "提交成功" toast marks success, since no further screen is
 * opened.
 */
package cn.com.solvovex.mhsc.models.injuryreport.activity;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.utils.CacheUtils;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc_zibo.R;
import stubserver.MhssStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A new injury report, as the list's add button starts it: the staff page, the accident page and the
 * reporter page each keep their fields in the draft caches, and submitting sends all of them as one
 * report to secure/harm/submitHarmReport4Person.
 */
@RunWith(RobolectricTestRunner.class)
public class InjuryReportFormTest {

    @Test
    public void fillsTheThreePagesAndSubmits() throws Exception {
        // The returned hrid matches the one in the start intent.
        TestServer.serve("{\"secure/harm/submitHarmReport4Person\":[{\"hrid\":\"H100\"}]}");
        CardsLogin.login(Robolectric.buildActivity(LoginActivity.class).setup().get());
        // The three draft caches are set to null so values from an earlier test cannot prefill the
        // pages or the request.
        CacheUtils.setReporterInfo(null);
        CacheUtils.setAccidentInfo(null);
        CacheUtils.setStaffInfo(null);

        // Type 1 is new-report mode. The hrid, sbkh and dwid extras are carried from page to page
        // through the replayed intents.
        Intent start = new Intent().putExtra("type", 1).putExtra("hrid", "H100").putExtra("sbkh", "K100").putExtra("dwid", "D1");
        AddIndustrialStaffInfoActivity staff = Robolectric.buildActivity(AddIndustrialStaffInfoActivity.class, start).setup().get();
        ((EditText) staff.findViewById(R.id.et_call)).setText("13900000001");
        ((EditText) staff.findViewById(R.id.et_position)).setText("焊工");
        // The next intent is read right after the click with no wait, so this page move is
        // synchronous.
        staff.findViewById(R.id.btn_next).performClick();
        Intent toAccident = shadowOf(staff).getNextStartedActivity();
        assertEquals(AddIndustrialAccidentInfoActivity.class.getName(), toAccident.getComponent().getClassName());

        AddIndustrialAccidentInfoActivity accident = Robolectric.buildActivity(AddIndustrialAccidentInfoActivity.class, toAccident).setup().get();
        ((EditText) accident.findViewById(R.id.et_accident_address)).setText("三号车间");
        ((EditText) accident.findViewById(R.id.et_accident_reason)).setText("设备故障");
        accident.findViewById(R.id.btn_next).performClick();
        Intent toReport = shadowOf(accident).getNextStartedActivity();
        assertEquals(AddIndustrialReportInfoActivity.class.getName(), toReport.getComponent().getClassName());

        AddIndustrialReportInfoActivity report = Robolectric.buildActivity(AddIndustrialReportInfoActivity.class, toReport).setup().get();
        ((EditText) report.findViewById(R.id.et_phone)).setText("13900000002");
        // On this page the submit control is the tv_person_submit view, not a btn_next.
        report.findViewById(R.id.tv_person_submit).performClick();
        // The request is asynchronous, so the test waits for the success toast before reading what
        // was sent.
        TestServer.waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));

        List<Map<String, Object>> sent = MhssStubServer.records("secure/harm/submitHarmReport4Person");
        // Only the latest recorded call is read, so other submissions in the run do not interfere.
        String paras = String.valueOf(sent.get(sent.size() - 1).get("paras"));
        assertTrue(paras, paras.contains("焊工") && paras.contains("13900000001"));
        assertTrue(paras, paras.contains("三号车间") && paras.contains("设备故障"));
        // The reporter phone comes from the last page, and the request carries a type of submit.
        assertTrue(paras, paras.contains("13900000002") && paras.contains("\"type\":\"submit\""));
        // submitting closes the three form pages
        assertTrue(staff.isFinishing() && accident.isFinishing() && report.isFinishing());
    }
}
