/*
 * Tests the inspection-notice screens: an entry menu leading to three lists, each list's add form,
 * and the detail screen that fetches a notice's PDF by id and type. Each test that talks to the
 * server logs in with ZqGov.login and waits for rows with ZqGov.rows. It then checks what a row
 * click puts in the detail intent and what a save sends, read back as the last request recorded
 * for the save path. Forms stop at the first empty field with a toast, and a full form asks for
 * confirmation before saving.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_government.notice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models_zhangqiu_government.ZqGov;
import cn.com.solvovex.mhsc.models_zhangqiu_government.view.notice.MedicalNoticeAddActivity;
import cn.com.solvovex.mhsc.models_zhangqiu_government.view.notice.MedicalNoticeListActivity;
import cn.com.solvovex.mhsc.models_zhangqiu_government.view.notice.NoticeDetailActivity;
import cn.com.solvovex.mhsc.models_zhangqiu_government.view.notice.NoticeEntranceActivity;
import cn.com.solvovex.mhsc.models_zhangqiu_government.view.notice.OutPatientNoticeListActivity;
import cn.com.solvovex.mhsc.models_zhangqiu_government.view.notice.OutpatientNoticeAddActivity;
import cn.com.solvovex.mhsc.models_zhangqiu_government.view.notice.RecordNoticeAddActivity;
import cn.com.solvovex.mhsc.models_zhangqiu_government.view.notice.RecordNoticeListActivity;
import cn.com.solvovex.mhsc_zibo.R;
import stubserver.MhssStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Inspection notices: the entry menu, the pharmacy and outpatient notice lists and forms
 * (queryydjcgzs / saveydjcgzs, querymzjcgzs / savemzjcgzs), the inspection records
 * (queryjcbl / savejcbl), and a notice's PDF (printPreview by id and type).
 */
@RunWith(RobolectricTestRunner.class)
public class InspectionNoticeTest {

    @Test
    public void entryMenuOpensTheThreeLists() {
        // The title extra sets the toolbar; the intent names its component in the app's package.
        Intent start = new Intent().putExtra("title", "稽查告知")
                .setClassName("cn.com.solvovex.mhsc_zibo", NoticeEntranceActivity.class.getName());
        NoticeEntranceActivity menu = Robolectric.buildActivity(NoticeEntranceActivity.class, start).setup().get();
        assertEquals("稽查告知", ZqGov.text(menu, R.id.label_toolbar_center));
        // Card ids and lists do not pair by name: cv_pharmacy opens the pharmacy notices,
        // cv_agency the inspection records and cv_person the outpatient notices.
        CardsUi.click(menu.findViewById(R.id.cv_pharmacy));
        assertEquals(MedicalNoticeListActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        CardsUi.click(menu.findViewById(R.id.cv_agency));
        assertEquals(RecordNoticeListActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        CardsUi.click(menu.findViewById(R.id.cv_person));
        assertEquals(OutPatientNoticeListActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pharmacyNoticesListAddAndShowThePdf() throws Exception {
        String pdf = Base64.encodeToString("%PDF-1.4 yd N2".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        // The only printPreview answer is for id N2 with type yd, the second list row, so only
        // that notice has a PDF to show.
        TestServer.serve("{\"secure/audit/queryydjcgzs\":["
                + "{\"id\":\"N1\",\"ydmc\":\"明水大药房\",\"jcry\":\"王芳\",\"jcsj\":\"2026-12-01\"},"
                + "{\"id\":\"N2\",\"ydmc\":\"百姓药店\",\"jcry\":\"李强\",\"jcsj\":\"2026-12-03\"}],"
                + "\"secure/audit/printPreview\":[{\"id\":\"N2\",\"type\":\"yd\",\"pdfdata\":\"" + pdf + "\"}]}");
        ZqGov.login();
        MedicalNoticeListActivity list = Robolectric.buildActivity(MedicalNoticeListActivity.class).setup().get();
        RecyclerView rows = ZqGov.rows(list, 2);
        assertEquals("李强", ZqGov.text(rows.getChildAt(1), R.id.tv_person));

        // The row click starts the detail screen with the notice's type, yd for pharmacy notices.
        rows.getChildAt(1).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals("yd", opened.getStringExtra("type"));
        NoticeDetailActivity detail = Robolectric.buildActivity(NoticeDetailActivity.class, opened).setup().get();
        assertEquals("药店稽查问题告知书", ZqGov.text(detail, R.id.label_toolbar_center));
        // The PDF arrives and decodes asynchronously, so each poll clicks the print action again
        // until a showing dialog with btn_print appears.
        TestServer.waitFor(() -> {
            CardsUi.click(detail.findViewById(R.id.tv_toolbar_right));
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest != null && latest.isShowing() && latest.findViewById(R.id.btn_print) != null;
        });

        // The add form is started from the list, not from the detail screen built above.
        CardsUi.click(list.findViewById(R.id.btn_add));
        MedicalNoticeAddActivity form = Robolectric.buildActivity(MedicalNoticeAddActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        type(form, R.id.et_ydmc, "仁和药店");
        CardsUi.click(form.findViewById(R.id.btn_save));
        // With only the pharmacy name filled, the first failing check is the person in charge.
        assertEquals("请输入药店负责人", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_fzrxm, "孙丽");
        type(form, R.id.et_jcry, "王芳");
        ((TextView) form.findViewById(R.id.tv_jcsj)).setText("2026-12-12");
        type(form, R.id.et_wt, "串换药品");
        CardsUi.click(form.findViewById(R.id.btn_save));
        CardsUi.clickPositive();
        TestServer.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // Field ids and request keys differ: et_ydmc is sent as ydmc and et_fzrxm as ydfzr.
        List<Map<String, Object>> saved = MhssStubServer.records("secure/audit/saveydjcgzs");
        assertEquals("仁和药店", saved.get(saved.size() - 1).get("ydmc"));
        assertEquals("孙丽", saved.get(saved.size() - 1).get("ydfzr"));
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
    }

    @Test
    public void outpatientNoticesListAndAdd() throws Exception {
        TestServer.serve("{\"secure/audit/querymzjcgzs\":["
                + "{\"id\":\"M1\",\"mzmc\":\"绣惠门诊\",\"jcry\":\"王芳\",\"jcsj\":\"2026-12-01\"},"
                + "{\"id\":\"M2\",\"mzmc\":\"明水门诊\",\"jcry\":\"李强\",\"jcsj\":\"2026-12-03\"}]}");
        ZqGov.login();
        OutPatientNoticeListActivity list = Robolectric.buildActivity(OutPatientNoticeListActivity.class).setup().get();
        RecyclerView rows = ZqGov.rows(list, 2);
        assertEquals("明水门诊", ZqGov.text(rows.getChildAt(1), R.id.tv_name));
        rows.getChildAt(0).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals("M1", opened.getStringExtra("id"));
        // Outpatient notices open the detail with the row's id and type mz.
        assertEquals("mz", opened.getStringExtra("type"));

        CardsUi.click(list.findViewById(R.id.btn_add));
        OutpatientNoticeAddActivity form = Robolectric.buildActivity(OutpatientNoticeAddActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        // The outpatient form reuses the et_ydmc and et_fzrxm ids, but the request names them mzmc
        // and mzfzr.
        type(form, R.id.et_ydmc, "枣园门诊");
        type(form, R.id.et_fzrxm, "周涛");
        type(form, R.id.et_jcry, "李强");
        ((TextView) form.findViewById(R.id.tv_jcsj)).setText("2026-12-13");
        type(form, R.id.et_wt, "挂床住院");
        CardsUi.click(form.findViewById(R.id.btn_save));
        CardsUi.clickPositive();
        TestServer.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        List<Map<String, Object>> saved = MhssStubServer.records("secure/audit/savemzjcgzs");
        assertEquals("枣园门诊", saved.get(saved.size() - 1).get("mzmc"));
        assertEquals("周涛", saved.get(saved.size() - 1).get("mzfzr"));
    }

    @Test
    public void inspectionRecordsListAndAdd() throws Exception {
        TestServer.serve("{\"secure/audit/queryjcbl\":["
                + "{\"id\":\"B1\",\"bjcrxm\":\"明水大药房\",\"jcdd\":\"明水街道\",\"qsjcsj\":\"2026-12-01\"},"
                + "{\"id\":\"B2\",\"bjcrxm\":\"埠村卫生院\",\"jcdd\":\"埠村街道\",\"qsjcsj\":\"2026-12-02\"}]}");
        ZqGov.login();
        RecordNoticeListActivity list = Robolectric.buildActivity(RecordNoticeListActivity.class).setup().get();
        // The list shows jcdd as the address; the second row is the second record.
        RecyclerView rows = ZqGov.rows(list, 2);
        assertEquals("埠村街道", ZqGov.text(rows.getChildAt(1), R.id.tv_address));
        rows.getChildAt(1).performClick();
        // Inspection records open the detail with type bl.
        assertEquals("bl", shadowOf(list).getNextStartedActivity().getStringExtra("type"));

        // Here the add action is the toolbar's right button rather than a btn_add.
        CardsUi.click(list.findViewById(R.id.btn_toolbar_right));
        RecordNoticeAddActivity form = Robolectric.buildActivity(RecordNoticeAddActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        // On an empty form the first check is the inspection place, jcdd.
        CardsUi.click(form.findViewById(R.id.btn_save));
        assertEquals("请输入检查地点", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_jcdd, "绣惠街道");
        ((TextView) form.findViewById(R.id.tv_qssj)).setText("2026-12-14");
        ((TextView) form.findViewById(R.id.tv_zzsj)).setText("2026-12-14");
        // ids and values are parallel arrays of eleven; value i goes into field i, so their order
        // must match. et_mc is sent as bjcrxm and et_jcqk as jcqk.
        int[] ids = {R.id.et_mc, R.id.et_xb, R.id.et_address, R.id.et_gzdw, R.id.et_lxdh, R.id.et_sfzh,
                R.id.et_zfry, R.id.et_jrr, R.id.et_zfdw, R.id.et_jcdx, R.id.et_jcqk};
        String[] values = {"绣惠药店", "个体", "绣惠街道1号", "张伟", "13800000006", "91370181MA00000000",
                "王芳、李强", "李强", "章丘区医疗保障局", "药店", "账实相符"};
        for (int i = 0; i < ids.length; i++) {
            type(form, ids[i], values[i]);
        }
        CardsUi.click(form.findViewById(R.id.btn_save));
        CardsUi.clickPositive();
        TestServer.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        List<Map<String, Object>> saved = MhssStubServer.records("secure/audit/savejcbl");
        // The last recorded savejcbl request is the one this save sent.
        Map<String, Object> record = saved.get(saved.size() - 1);
        assertEquals("绣惠街道", record.get("jcdd"));
        assertEquals("绣惠药店", record.get("bjcrxm"));
        assertEquals("账实相符", record.get("jcqk"));
        // After the confirmed save the form finishes itself.
        assertTrue(form.isFinishing());
    }

    /**
     * Fills an EditText by id; an id of any other view fails the cast.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }
}
