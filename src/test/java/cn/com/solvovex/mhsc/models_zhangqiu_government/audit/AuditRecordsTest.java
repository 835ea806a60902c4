/*
 * Covers the check-record screens against answers from TestServer.serve: an entry menu that
 * chooses its cards by a type extra, the lists fed by the shared RECORDS answer, the detail screen
 * that loads a sheet and offers printing, and the three add forms. The tests that talk to the
 * server log in first with ZqGov.login and wait for list rows with ZqGov.rows. They poll
 * TestServer.waitFor for asynchronous results on a toast or dialog. Forms are opened for result
 * from a list or built bare; saving a filled form raises a confirmation dialog, answered with
 * CardsUi.clickPositive before the success toast.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_government.audit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models_zhangqiu_government.ZqGov;
import cn.com.solvovex.mhsc.models_zhangqiu_government.view.audit.AgencyAuditAddActivity;
import cn.com.solvovex.mhsc.models_zhangqiu_government.view.audit.AgencyListActivity;
import cn.com.solvovex.mhsc.models_zhangqiu_government.view.audit.AuditDetailActivity;
import cn.com.solvovex.mhsc.models_zhangqiu_government.view.audit.AuditEntranceActivity;
import cn.com.solvovex.mhsc.models_zhangqiu_government.view.audit.PersonalAuditAddActivity;
import cn.com.solvovex.mhsc.models_zhangqiu_government.view.audit.PersonalListActivity;
import cn.com.solvovex.mhsc.models_zhangqiu_government.view.audit.PharmacyAuditAddActivity;
import cn.com.solvovex.mhsc.models_zhangqiu_government.view.audit.PharmacyListActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Check records: the entry menu by "type", the three record lists (jclb by jcdlx), the check sheet
 * shown as a PDF (jcdyyl) with printing offered once it has decoded, and the three forms, which
 * submit only after confirmation and return RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
public class AuditRecordsTest {

    /**
     * Five records over three jcdlx values: two ydjc, two grjc and one yljgjc. Each list is
     * expected to show only its own kind, so the pharmacy and personal lists wait for 2 rows and
     * the agency list for 1; changing the mix changes those counts.
     */
    private static final String RECORDS = "\"secure/audit/jclb\":["
            + "{\"jcdlx\":\"ydjc\",\"jcbh\":\"YD001\",\"ydmc\":\"明水大药房\",\"jcsj\":\"2026-12-01\"},"
            + "{\"jcdlx\":\"ydjc\",\"jcbh\":\"YD002\",\"ydmc\":\"百姓药店\",\"jcsj\":\"2026-12-03\"},"
            + "{\"jcdlx\":\"grjc\",\"jcbh\":\"GR001\",\"yljgmc\":\"章丘区人民医院\",\"cbhzxm\":\"刘洋\",\"jcsj\":\"2026-12-02\"},"
            + "{\"jcdlx\":\"grjc\",\"jcbh\":\"GR002\",\"yljgmc\":\"章丘区中医医院\",\"cbhzxm\":\"陈静\",\"jcsj\":\"2026-12-04\"},"
            + "{\"jcdlx\":\"yljgjc\",\"jcbh\":\"JG001\",\"yljgmc\":\"埠村卫生院\",\"jcsj\":\"2026-11-20\"}]";

    @Test
    public void entryMenuShowsTheCardsOfItsType() {
        // Type 1 shows the pharmacy card and hides the person card; the title extra becomes the
        // toolbar text.
        Intent pharmacyOnly = new Intent().putExtra("title", "稽查记录").putExtra("type", 1);
        AuditEntranceActivity menu = Robolectric.buildActivity(AuditEntranceActivity.class,
                pharmacyOnly.setClassName("cn.com.solvovex.mhsc_zibo", AuditEntranceActivity.class.getName())).setup().get();
        assertEquals("稽查记录", ZqGov.text(menu, R.id.label_toolbar_center));
        assertEquals(View.VISIBLE, menu.findViewById(R.id.cv_pharmacy).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.cv_person).getVisibility());

        // Type 2 flips that: pharmacy hidden, agency shown, and the person card opens
        // PersonalListActivity. No title extra is given here and no toolbar text is checked.
        Intent people = new Intent().putExtra("type", 2)
                .setClassName("cn.com.solvovex.mhsc_zibo", AuditEntranceActivity.class.getName());
        AuditEntranceActivity other = Robolectric.buildActivity(AuditEntranceActivity.class, people).setup().get();
        assertEquals(View.GONE, other.findViewById(R.id.cv_pharmacy).getVisibility());
        assertEquals(View.VISIBLE, other.findViewById(R.id.cv_agency).getVisibility());
        CardsUi.click(other.findViewById(R.id.cv_person));
        assertEquals(PersonalListActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pharmacyListOpensTheCheckSheetAndPrintingWaitsForThePdf() throws Exception {
        // The PDF bytes are Base64-encoded without line breaks so they fit inside the JSON string
        // of the answer.
        String pdf = Base64.encodeToString("%PDF-1.4 ydjc YD002".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        // Two jcdyyl answers told apart by jcdlx and jcbh: YD001's has no pdfdata and YD002's has
        // one, so the two row clicks below reach a sheet without and then with a PDF.
        TestServer.serve("{" + RECORDS + ",\"secure/audit/jcdyyl\":[{\"jcdlx\":\"ydjc\",\"jcbh\":\"YD001\"},{\"jcdlx\":\"ydjc\",\"jcbh\":\"YD002\",\"pdfdata\":\"" + pdf + "\"}]}");
        ZqGov.login();
        PharmacyListActivity list = Robolectric.buildActivity(PharmacyListActivity.class).setup().get();
        RecyclerView rows = ZqGov.rows(list, 2);
        assertEquals("药店检查记录表", ZqGov.text(list, R.id.label_toolbar_center));
        assertEquals("百姓药店", ZqGov.text(rows.getChildAt(1), R.id.tv_name));

        // a sheet whose answer holds no PDF: printing stays off
        rows.getChildAt(0).performClick();
        AuditDetailActivity empty = Robolectric.buildActivity(AuditDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // At this point the latest dialog is the loading one the detail screen shows while it
        // fetches; once it hides, the answer has been handled.
        Dialog loading = ShadowDialog.getLatestDialog();
        TestServer.waitFor(() -> !loading.isShowing());
        CardsUi.click(empty.findViewById(R.id.tv_toolbar_right));
        // On a sheet with no PDF the print action must open nothing, so the latest dialog is still
        // the loading one.
        assertSame(loading, ShadowDialog.getLatestDialog());

        rows.getChildAt(1).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        // The second row's click carries that record's jcbh and jcdlx as extras, and these select
        // which sheet answer comes back.
        assertEquals("YD002", opened.getStringExtra("jcbh"));
        assertEquals("ydjc", opened.getStringExtra("jcdlx"));
        AuditDetailActivity sheet = Robolectric.buildActivity(AuditDetailActivity.class, opened).setup().get();
        Dialog before = ShadowDialog.getLatestDialog();
        // The PDF decodes in the background and the print action does nothing until then, so each
        // poll clicks again and stops only once a new, showing dialog that holds btn_print has
        // appeared.
        TestServer.waitFor(() -> {
            CardsUi.click(sheet.findViewById(R.id.tv_toolbar_right));
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest != before && latest != null && latest.isShowing() && latest.findViewById(R.id.btn_print) != null;
        });
        assertEquals("稽查单详情", ZqGov.text(sheet, R.id.label_toolbar_center));
        // the popup hands the PDF to the system's print service and closes
        Dialog print = ShadowDialog.getLatestDialog();
        // Printing hands the file on and dismisses the popup; idling the main looper lets the
        // dismissal run before the check.
        print.findViewById(R.id.btn_print).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(!print.isShowing());
    }

    @Test
    public void personalFormChecksItsFieldsAndSubmitsAfterConfirming() throws Exception {
        TestServer.serve("{" + RECORDS + "}");
        ZqGov.login();
        PersonalListActivity list = Robolectric.buildActivity(PersonalListActivity.class).setup().get();
        RecyclerView rows = ZqGov.rows(list, 2);
        // The second grjc row, in the order the server lists them.
        assertEquals("陈静", ZqGov.text(rows.getChildAt(1), R.id.tv_person));
        CardsUi.click(list.findViewById(R.id.tv_new_item));
        Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
        PersonalAuditAddActivity form = Robolectric.buildActivity(PersonalAuditAddActivity.class, add).setup().get();

        // Only the first field is filled, so saving must stop at the next check, the department,
        // with its toast and no confirmation dialog.
        type(form, R.id.et_yljgmc, "章丘区人民医院");
        CardsUi.click(form.findViewById(R.id.btn_save));
        assertEquals("请输入科室", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_ks, "内科");
        ((TextView) form.findViewById(R.id.tv_jcsj)).setText("2026-12-10");
        type(form, R.id.et_cbhzxm, "刘洋");
        type(form, R.id.et_age, "56");
        type(form, R.id.et_cblb, "职工");
        ((TextView) form.findViewById(R.id.tv_rysj)).setText("2026-12-05");
        type(form, R.id.et_ryzd, "肺炎");
        type(form, R.id.et_qkjl, "在床");
        CardsUi.click(form.findViewById(R.id.btn_save));
        // With every field filled, saving first asks for confirmation; the submission follows only
        // the positive button.
        assertEquals("请确认填写内容准确无误", CardsUi.dialogMessage());
        CardsUi.clickPositive();
        TestServer.waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // On success the form sets RESULT_OK and finishes itself.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertTrue(form.isFinishing());
    }

    @Test
    public void pharmacyAndAgencyFormsSubmit() throws Exception {
        TestServer.serve("{" + RECORDS + "}");
        ZqGov.login();
        // Built with no intent: here the pharmacy form is not opened from a list.
        PharmacyAuditAddActivity pharmacy = Robolectric.buildActivity(PharmacyAuditAddActivity.class).setup().get();
        type(pharmacy, R.id.et_ydmc, "明水大药房");
        ((TextView) pharmacy.findViewById(R.id.tv_jcsj)).setText("2026-12-10");
        // ids and values are parallel arrays of ten; value i goes into field i, so both must keep
        // the same length and order.
        int[] ids = {R.id.et_fzrxm, R.id.et_lxfs, R.id.et_zczyys, R.id.et_zgzyys, R.id.et_bjpgts, R.id.et_bjpgtsbl,
                R.id.et_bjpje, R.id.et_bjpjebl, R.id.et_nfje, R.id.et_nfbl};
        String[] values = {"孙丽", "13800000005", "2", "1", "3", "5%", "1200", "4%", "800", "2%"};
        for (int i = 0; i < ids.length; i++) {
            type(pharmacy, ids[i], values[i]);
        }
        CardsUi.click(pharmacy.findViewById(R.id.btn_save));
        CardsUi.clickPositive();
        TestServer.waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Activity.RESULT_OK, shadowOf(pharmacy).getResultCode());

        // The agency list holds the single yljgjc record from RECORDS, so it waits for one row.
        AgencyListActivity agencies = Robolectric.buildActivity(AgencyListActivity.class).setup().get();
        RecyclerView rows = ZqGov.rows(agencies, 1);
        assertEquals("埠村卫生院", ZqGov.text(rows.getChildAt(0), R.id.tv_name));
        CardsUi.click(agencies.findViewById(R.id.tv_new_item));
        Intent add = shadowOf(agencies).getNextStartedActivityForResult().intent;
        AgencyAuditAddActivity form = Robolectric.buildActivity(AgencyAuditAddActivity.class, add).setup().get();
        type(form, R.id.et_yljgmc, "埠村卫生院");
        CardsUi.click(form.findViewById(R.id.btn_save));
        // The institution name passes, and the next check is the check date, a picked field, hence
        // the choose wording of its toast.
        assertEquals("请选择稽查时间", ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.tv_jcsj)).setText("2026-12-11");
        type(form, R.id.et_qkjl, "药品账实相符");
        CardsUi.click(form.findViewById(R.id.btn_save));
        // Taken before clickPositive, so it is the confirmation dialog the save raised; the later
        // non-null check shows one was shown.
        Dialog confirm = ShadowDialog.getLatestDialog();
        CardsUi.clickPositive();
        TestServer.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNotSame(null, confirm);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
    }

    @Test
    public void pharmacyFormSubmitsThePickedGoodsAndTheRemark() throws Exception {
        // this server refuses a sheet that names no non-insurance goods or has no remark
        TestServer.serve("{" + RECORDS + ",\"secure/audit/ydjcb\":[{\"fyylsp\":\"\",\"errorcode\":\"1\",\"errortext\":\"请选择非医保商品\"},"
                + "{\"bzgyy\":\"\",\"errorcode\":\"1\",\"errortext\":\"请输入备注\"}]}");
        ZqGov.login();
        PharmacyAuditAddActivity pharmacy = Robolectric.buildActivity(PharmacyAuditAddActivity.class).setup().get();
        type(pharmacy, R.id.et_ydmc, "百姓药店");
        ((TextView) pharmacy.findViewById(R.id.tv_jcsj)).setText("2026-12-12");
        int[] ids = {R.id.et_fzrxm, R.id.et_lxfs, R.id.et_zczyys, R.id.et_zgzyys, R.id.et_bjpgts, R.id.et_bjpgtsbl,
                R.id.et_bjpje, R.id.et_bjpjebl, R.id.et_nfje, R.id.et_nfbl};
        // Each of the ten fields gets "1" so none of the form's own checks stops the save, leaving
        // the goods and the remark as the only things the server's answers test.
        for (int id : ids) {
            type(pharmacy, id, "1");
        }
        // The remark field feeds bzgyy; left empty, the request would match the second refusing
        // answer.
        type(pharmacy, R.id.et_bzgyy, "药师外出培训");
        // Opens the goods dialog; the next line clicks position 2, its third item, and the
        // positive button confirms it, after which the field shows that goods' name.
        CardsUi.click(pharmacy.findViewById(R.id.tv_select_goods));
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        CardsUi.clickPositive();
        assertEquals("无械字号的眼镜", ZqGov.text(pharmacy, R.id.tv_select_goods));
        CardsUi.click(pharmacy.findViewById(R.id.btn_save));
        CardsUi.clickPositive();
        // The wait ends on either the success toast or any dialog message, so a refusal shown in a
        // dialog ends the wait and the next assert fails on it instead of timing out.
        TestServer.waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()) || CardsUi.dialogMessage() != null);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(pharmacy).getResultCode());
    }

    /**
     * Fills an EditText by id; an id of any other view fails the cast.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }
}
