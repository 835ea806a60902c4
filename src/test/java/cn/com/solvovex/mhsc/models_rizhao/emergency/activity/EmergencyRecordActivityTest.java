/*
 * Checks the Rizhao emergency filing screens against served records. The first test reads the
 * records list, the tips and the detail intent of a tapped row. The second opens the add screen
 * from the records screen and fills it through a date dialog and two picker screens started for a
 * result, whose results are handed back by hand. It then reads the single saved filing from
 * MhssStubServer's records of saveJzbzBaxx.
 */
package cn.com.solvovex.mhsc.models_rizhao.emergency.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;
import stubserver.MhssStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Rizhao emergency filing records: the filings from the server are listed, the tips show, adding is
 * allowed when xjbz is "1", and a tapped filing opens its details with its two ids. A new filing is
 * added from the records screen: its date, medical type and hospital pickers, then the stored filing.
 */
@RunWith(RobolectricTestRunner.class)
public class EmergencyRecordActivityTest {

    @Test
    public void listsTheFilingsAndOpensOne() throws Exception {
        // One person record whose baxxds holds two filings, plus the tips under a second endpoint;
        // xjbz 1 is what allows adding.
        TestServer.serve("{\"secure/businessQuery/queryJzbzList\":[{\"jbjgid\":\"371101\",\"xb\":\"1\","
                + "\"sfzhm\":\"371102198001011234\",\"xm\":\"赵六\",\"xjbz\":\"1\",\"baxxds\":["
                + "{\"tsid\":\"T1\",\"ywid\":\"Y1\",\"jylbmc\":\"急诊\",\"qsrq\":\"2026-12-01\",\"zryymc\":\"日照市人民医院\"},"
                + "{\"tsid\":\"T2\",\"ywid\":\"Y2\",\"jylbmc\":\"住院\",\"qsrq\":\"2026-12-05\",\"zryymc\":\"日照市中医医院\"}]}],"
                + "\"common/businessQuery/queryWxtsByMbbh\":[{\"mbnr\":\"急诊备案须在就诊后五日内办理\"}]}");
        CardsLogin.login(Robolectric.buildActivity(BaseActivity.class).setup().get());
        EmergencyRecordActivity page = Robolectric.buildActivity(EmergencyRecordActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.rv);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("急诊", ((TextView) list.getChildAt(0).findViewById(R.id.tv_medical_type)).getText().toString());
        assertEquals("日照市中医医院", ((TextView) list.getChildAt(1).findViewById(R.id.tv_hospital_name)).getText().toString());
        // The tips come from a separate request, so they get their own wait.
        TestServer.waitFor(() -> ((TextView) page.findViewById(R.id.tv_message)).getText().length() > 0);
        assertEquals("急诊备案须在就诊后五日内办理", ((TextView) page.findViewById(R.id.tv_message)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_tips).getVisibility());
        assertTrue(page.findViewById(R.id.tv_add).isClickable());

        // Tapping the second row passes that filing's tsid and ywid to the detail screen.
        CardsUi.click(list.getChildAt(1));
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(EmergencyDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("T2", detail.getStringExtra("tsid"));
        assertEquals("Y2", detail.getStringExtra("ywid"));
    }

    @Test
    public void addsAFilingThroughItsPickers() throws Exception {
        // queryJbjgOrYy answers both pickers: the cxbz 0 rows are medical types and the cxbz 1
        // rows are hospitals for the keyword 日照. Each picker below expects only its own two rows.
        TestServer.serve("{\"secure/businessQuery/queryJzbzList\":[{\"jbjgid\":\"371101\",\"xb\":\"1\","
                + "\"sfzhm\":\"371102198001011234\",\"xm\":\"赵六\",\"xjbz\":\"1\",\"baxxds\":["
                + "{\"tsid\":\"T1\",\"ywid\":\"Y1\",\"jylbmc\":\"急诊\",\"qsrq\":\"2026-12-01\",\"zryymc\":\"日照市人民医院\"}]}],"
                + "\"secure/businessQuery/queryJbjgOrYy\":["
                + "{\"cxbz\":\"0\",\"jylb\":\"11\",\"jylbmc\":\"急诊\"},{\"cxbz\":\"0\",\"jylb\":\"21\",\"jylbmc\":\"住院\"},"
                + "{\"cxbz\":\"1\",\"gjz\":\"日照\",\"yybm\":\"H001\",\"yymc\":\"日照市人民医院\"},"
                + "{\"cxbz\":\"1\",\"gjz\":\"日照\",\"yybm\":\"H002\",\"yymc\":\"日照市中医医院\"}]}");
        CardsLogin.login(Robolectric.buildActivity(BaseActivity.class).setup().get());
        EmergencyRecordActivity records = Robolectric.buildActivity(EmergencyRecordActivity.class).setup().get();
        RecyclerView filings = records.findViewById(R.id.rv);
        // BaseQuickAdapter's item count can include header, footer and empty views, so the record
        // count is read from getData instead.
        TestServer.waitFor(() -> ((BaseQuickAdapter<?, ?>) filings.getAdapter()).getData().size() == 1);
        CardsUi.click(records.findViewById(R.id.tv_add));
        // The add screen is started for a result and built from that intent; the name and id it
        // shows come through the intent.
        Intent toAdd = shadowOf(records).getNextStartedActivityForResult().intent;
        AddEmergencyActivity add = Robolectric.buildActivity(AddEmergencyActivity.class, toAdd).setup().get();
        assertEquals("赵六", text(add, R.id.tv_name));
        assertEquals("371102198001011234", text(add, R.id.tv_sfzhm));

        add.findViewById(R.id.btn_submit).performClick();
        // Submitting an empty form reports the missing start date first.
        assertEquals("请选择开始日期", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.tv_start_date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month of updateDate is zero-based, so 11 shows as month 12 in the formatted date.
        date.updateDate(2026, 11, 3);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper lets the date callback update the field before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2026-12-03", text(add, R.id.tv_start_date));

        // the medical types of the office; the tapped one comes back
        add.findViewById(R.id.tv_medical_type).performClick();
        Intent toType = shadowOf(add).getNextStartedActivityForResult().intent;
        MedicalTypeActivity types = Robolectric.buildActivity(MedicalTypeActivity.class, toType).setup().get();
        RecyclerView typeRows = types.findViewById(R.id.rv);
        TestServer.waitFor(() -> ((BaseQuickAdapter<?, ?>) typeRows.getAdapter()).getData().size() == 2);
        layout(typeRows);
        CardsUi.click(typeRows.getChildAt(1));
        // The picker is a separately built activity, so its result code and intent are passed back
        // to the add screen here. The second row, 住院, carries jylb 21.
        shadowOf(add).receiveResult(toType, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        assertEquals("住院", text(add, R.id.tv_medical_type));

        // the hospitals load once a name is searched
        add.findViewById(R.id.tv_hospital_name).performClick();
        Intent toHospital = shadowOf(add).getNextStartedActivityForResult().intent;
        SelectHospitalActivity hospitals = Robolectric.buildActivity(SelectHospitalActivity.class, toHospital).setup().get();
        hospitals.findViewById(R.id.tv_search).performClick();
        // Searching with no name is refused by a toast before any request.
        assertEquals("请输入医院名称", ShadowToast.getTextOfLatestToast());
        ((EditText) hospitals.findViewById(R.id.et_result)).setText("日照");
        hospitals.findViewById(R.id.tv_search).performClick();
        RecyclerView hospitalRows = hospitals.findViewById(R.id.rv);
        TestServer.waitFor(() -> ((BaseQuickAdapter<?, ?>) hospitalRows.getAdapter()).getData().size() == 2);
        layout(hospitalRows);
        hospitalRows.getChildAt(1).performClick();
        // The second hospital row, with yybm H002, is passed back the same way.
        shadowOf(add).receiveResult(toHospital, shadowOf(hospitals).getResultCode(), shadowOf(hospitals).getResultIntent());
        assertEquals("日照市中医医院", text(add, R.id.tv_hospital_name));

        ((EditText) add.findViewById(R.id.et_phone)).setText("13800001111");
        ((EditText) add.findViewById(R.id.et_area)).setText("青岛");
        CardsUi.click(add.findViewById(R.id.btn_submit));
        TestServer.waitFor(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // Exactly one save call must be recorded. Each field below traces to a step: jbjgid from
        // the list record, the formatted date, jylb 21, H002 as zryybm, and the phone and area
        // typed in.
        List<Map<String, Object>> stored = MhssStubServer.records("secure/businessHandle/saveJzbzBaxx");
        assertEquals(1, stored.size());
        Map<String, Object> filing = stored.get(0);
        assertEquals("371101", filing.get("jbjgid"));
        assertEquals("赵六", filing.get("xm"));
        assertEquals("2026-12-03", filing.get("qsrq"));
        assertEquals("21", filing.get("jylb"));
        assertEquals("H002", filing.get("zryybm"));
        assertEquals("13800001111", filing.get("lxdh"));
        assertEquals("青岛", filing.get("zrdqmc"));
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * measure(0, 0) measures with no size limit, and the fixed layout bounds give the RecyclerView
     * room to create the child rows that getChildAt needs.
     */
    private static void layout(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
    }
}
