/*
 * Each test opens one step fragment through BankSteps with its own served reply and waits for the
 * page to fill. It checks the shown fields, presses next with input that must be refused, shown by
 * the toast it asserts, and then presses next with input that must be accepted. Acceptance is
 * proven by a completeTask row with flowpath gonext for the test's piid. Where a save path
 * applies, it is also proven by the first posted row of that path for the same piid.
 */
package cn.com.solvovex.mhsc.models.bank.fragment.custodian;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models.bank.BankSteps;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Trustee payment steps opened by the flow host as the server names them: the base value with a
 * period (Tai'an) and the ziBo rate step.
 */
@RunWith(RobolectricTestRunner.class)
public class CustodianStepsTest {

    /**
     * The served period 202501 to 202512 must come back unchanged in the saved row, though the
     * user types only the base.
     */
    @Test
    public void taiAnBaseValueNeedsABaseThenSavesItWithThePeriod() throws Exception {
        Fragment step = BankSteps.open(TaiAnChoseBaseValueFragment.class, "ta1", "s01",
                "\"secure/businessHandle/jfjsTgryjf\":[{\"piid\":\"ta1\",\"data\":{\"qsny\":\"202501\",\"zzny\":\"202512\","
                        + "\"xm\":\"赵六\",\"hint\":\"基数不得低于3000\",\"jfbl\":\"20%\"}}]");
        View page = step.getView();
        TextView name = page.findViewById(R.id.tv_name);
        TestServer.waitFor(() -> name.getText().length() > 0);
        assertEquals("赵六", name.getText().toString());
        assertEquals("202501", ((TextView) page.findViewById(R.id.tv_start)).getText().toString());
        assertEquals("202512", ((TextView) page.findViewById(R.id.tv_end)).getText().toString());
        assertEquals("20%", ((TextView) page.findViewById(R.id.tv_ratio)).getText().toString());

        // Pressing next before any base is typed must raise the missing-base toast.
        CardsUi.click(page.findViewById(R.id.bt_next));
        assertEquals("请填写缴费基数", ShadowToast.getTextOfLatestToast());

        ((EditText) page.findViewById(R.id.et_base)).setText("4500");
        CardsUi.click(page.findViewById(R.id.bt_next));
        BankSteps.waitForAction("ta1", "gonext");
        // saved skips rows that carry a data key, so it returns the fields the step posted and not
        // a served reply.
        Map<String, Object> saved = BankSteps.saved("secure/businessHandle/saveJfjsTgryjf", "ta1");
        assertNotNull(saved);
        assertEquals("202501", saved.get("qsny"));
        assertEquals("202512", saved.get("zzny"));
    }

    @Test
    public void ziBoRateStepChecksTheRateThenSavesIt() throws Exception {
        // This reply has no data wrapper; the fields sit on the row itself, unlike the other
        // steps' replies.
        Fragment step = BankSteps.open(TrusteeSelectPayZiboFragment.class, "zb1", "s01",
                "\"secure/businessHandle/fwdXzJfxxUTC\":[{\"piid\":\"zb1\",\"xm\":\"孙七\",\"jfqzny\":\"202601-202612\","
                        + "\"jfrylb\":\"101\",\"qsny\":\"202601\",\"zzny\":\"202612\",\"wxts\":\"比例在60至300之间\",\"spgz\":\"7000\"}]");
        View page = step.getView();
        TextView name = page.findViewById(R.id.tv_name);
        TestServer.waitFor(() -> name.getText().length() > 0);
        assertEquals("孙七", name.getText().toString());
        assertEquals("202601-202612", ((TextView) page.findViewById(R.id.tv_date)).getText().toString());
        assertEquals("7000", ((TextView) page.findViewById(R.id.tv_money)).getText().toString());
        assertEquals("比例在60至300之间", ((TextView) page.findViewById(R.id.tv_wxts)).getText().toString());

        ((EditText) page.findViewById(R.id.et_jfjs)).setText("40");
        CardsUi.click(page.findViewById(R.id.bt_next));
        // 40 lies below the range of 60 to 300 named in wxts, so the range toast must appear.
        assertEquals("缴费比例：请在范围内填写", ShadowToast.getTextOfLatestToast());

        ((EditText) page.findViewById(R.id.et_jfjs)).setText("100");
        CardsUi.click(page.findViewById(R.id.bt_next));
        // 100 lies inside 60 to 300, so this time the task completes.
        BankSteps.waitForAction("zb1", "gonext");
        Map<String, Object> saved = BankSteps.saved("secure/businessHandle/saveJfxx", "zb1");
        assertNotNull(saved);
        assertEquals("202601", saved.get("qsny"));
        // The rate is checked by searching the whole saved row's text for 100, because the key it
        // is posted under is not asserted.
        assertEquals(true, String.valueOf(saved).contains("100"));
    }

    @Test
    public void ziBoRateThatIsNoWholeNumberIsRefused() throws Exception {
        // This is the same reply as the previous test but under piid zb2, so its completeTask and
        // save rows are told apart from zb1's by piid.
        Fragment step = BankSteps.open(TrusteeSelectPayZiboFragment.class, "zb2", "s01",
                "\"secure/businessHandle/fwdXzJfxxUTC\":[{\"piid\":\"zb2\",\"xm\":\"孙七\",\"jfqzny\":\"202601-202612\","
                        + "\"jfrylb\":\"101\",\"qsny\":\"202601\",\"zzny\":\"202612\",\"wxts\":\"比例在60至300之间\",\"spgz\":\"7000\"}]");
        View page = step.getView();
        TextView name = page.findViewById(R.id.tv_name);
        TestServer.waitFor(() -> name.getText().length() > 0);
        ((EditText) page.findViewById(R.id.et_jfjs)).setText("60.5");
        CardsUi.click(page.findViewById(R.id.bt_next));
        // 60.5 lies between 60 and 300 as a number, yet it must draw the same refusal as an
        // out-of-range value.
        assertEquals("缴费比例：请在范围内填写", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void categoryStepNeedsOneTickedThenSavesTheTickedCategories() throws Exception {
        // The two categories, 110 and 310, end in different months, so the second row's range text
        // can be checked.
        Fragment step = BankSteps.open(ChoseCategoryFragment.class, "xz1", "s01",
                "\"secure/businessHandle/jfxzTgryjf\":[{\"piid\":\"xz1\",\"data\":{\"hint\":\"请选择要缴纳的险种\",\"dsyxjfny\":["
                        + "{\"xzbz\":\"110\",\"xzmc\":\"企业职工养老保险\",\"qsny\":\"202601\",\"zzny\":\"202612\"},"
                        + "{\"xzbz\":\"310\",\"xzmc\":\"职工基本医疗保险\",\"qsny\":\"202601\",\"zzny\":\"202606\"}]}}]");
        View page = step.getView();
        android.widget.ListView list = page.findViewById(R.id.list_view_category);
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("请选择要缴纳的险种", ((TextView) page.findViewById(R.id.txt_tip)).getText().toString());
        // Row 1 is built straight from the adapter, so the list needs no layout; its check box is
        // ticked further down.
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("职工基本医疗保险", ((TextView) second.findViewById(R.id.tv_name)).getText().toString());
        // The range text joins qsny and zzny with a dash, so 202601 and 202606 give 202601-202606.
        assertEquals("202601-202606", ((TextView) second.findViewById(R.id.tv_range)).getText().toString());

        CardsUi.click(page.findViewById(R.id.btn_text_step));
        // With no box ticked, next is refused with the at-least-one toast.
        assertEquals("请至少选择一项", ShadowToast.getTextOfLatestToast());

        ((android.widget.CheckBox) second.findViewById(R.id.cb_select)).setChecked(true);
        CardsUi.click(page.findViewById(R.id.btn_text_step));
        BankSteps.waitForAction("xz1", "gonext");
        Map<String, Object> saved = BankSteps.saved("secure/businessHandle/saveJfxzTgryjf", "xz1");
        assertNotNull(saved);
        // Only the second category was ticked, so its code 310 must appear in the posted jfxzs.
        assertEquals(true, String.valueOf(saved.get("jfxzs")).contains("310"));
    }

    @Test
    public void zaoZhuangBaseValueMustLieInTheServersRange() throws Exception {
        // Type 5 is put in the host's extras, and the reply carries minjs 3000 and maxjs 15000;
        // the hint text is both shown on the page and reused as the refusal toast.
        Fragment step = BankSteps.open(ZaoZhuangTrusteeChoseBaseValueFragment.class, "zj1", "s01",
                "\"secure/businessHandle/jfjsTgryjf\":[{\"piid\":\"zj1\",\"data\":{\"xm\":\"冯二\",\"qsny\":\"202601\","
                        + "\"zzny\":\"202612\",\"issz\":\"1\",\"minjs\":3000,\"maxjs\":15000,\"hint\":\"基数应在3000至15000之间\"}}]",
                new android.content.Intent().putExtra("type", 5));
        View page = step.getView();
        TextView name = page.findViewById(R.id.tv_name);
        TestServer.waitFor(() -> name.getText().length() > 0);
        assertEquals("冯二", name.getText().toString());
        assertEquals("202601", ((TextView) page.findViewById(R.id.tv_start_date)).getText().toString());
        assertEquals("基数应在3000至15000之间", ((TextView) page.findViewById(R.id.tv_tips)).getText().toString());

        ((EditText) page.findViewById(R.id.et_jfjs)).setText("2000");
        CardsUi.click(page.findViewById(R.id.bt_next));
        // 2000 is below minjs 3000, so the step toasts the server's own hint rather than a fixed
        // message.
        assertEquals("基数应在3000至15000之间", ShadowToast.getTextOfLatestToast());

        ((EditText) page.findViewById(R.id.et_jfjs)).setText("6000");
        CardsUi.click(page.findViewById(R.id.bt_next));
        // 6000 lies between 3000 and 15000, so it is accepted and the task completes.
        BankSteps.waitForAction("zj1", "gonext");
        Map<String, Object> saved = BankSteps.saved("secure/businessHandle/saveJfjsTgryjf", "zj1");
        assertNotNull(saved);
        assertEquals(true, String.valueOf(saved.get("jfjs")).contains("6000"));
    }

    @Test
    public void zaoZhuangEndDateWithinThePeriodIsTaken() throws Exception {
        // Opened with type 29 and without minjs or maxjs; only the end-date picker is exercised
        // here.
        Fragment step = BankSteps.open(ZaoZhuangTrusteeChoseBaseValueFragment.class, "zj2", "s01",
                "\"secure/businessHandle/jfjsTgryjf\":[{\"piid\":\"zj2\",\"data\":{\"xm\":\"冯二\",\"qsny\":\"202601\","
                        + "\"zzny\":\"202612\",\"issz\":\"1\"}}]",
                new android.content.Intent().putExtra("type", 29));
        View page = step.getView();
        TextView end = page.findViewById(R.id.tv_end_date);
        TestServer.waitFor(() -> end.getText().length() > 0);
        assertEquals("202612", end.getText().toString());

        CardsUi.click(page.findViewById(R.id.ll_end_calendar));
        // Tapping the end-date row opens a DatePickerDialog, which is taken as the latest dialog.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based in updateDate, so 5 means June; the picked 2026-06-15 must show
        // as 202606, with the day dropped.
        date.updateDate(2026, 5, 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work queued by the button click before the text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("202606", end.getText().toString());
    }

    @Test
    public void zaoZhuangPensionStepOffersTheLowestBaseAndSavesIt() throws Exception {
        // this step always works as type 30, whatever type the host was opened with
        Fragment step = BankSteps.open(ZaoZhuangTrusteeChoseBaseValueYLFragment.class, "zy1", "s01",
                "\"secure/businessHandle/jfjsTgryjf\":[{\"piid\":\"zy1\",\"data\":{\"xm\":\"陈三\",\"qsny\":\"202601\","
                        + "\"zzny\":\"202606\",\"issz\":\"1\",\"minjs\":3500,\"maxjs\":17000,\"hint\":\"基数应在3500至17000之间\"}}]",
                new android.content.Intent().putExtra("type", 29));
        View page = step.getView();
        TextView name = page.findViewById(R.id.tv_name);
        TestServer.waitFor(() -> name.getText().length() > 0);
        assertEquals("陈三", name.getText().toString());
        // The toolbar title is set by the step itself.
        assertEquals("选择缴费基数", ((TextView) page.findViewById(R.id.label_toolbar_center)).getText().toString());
        assertEquals("202606", ((TextView) page.findViewById(R.id.tv_end_date)).getText().toString());
        assertEquals("基数应在3500至17000之间", ((TextView) page.findViewById(R.id.tv_tips)).getText().toString());
        // The base field is prefilled from minjs 3500 as a double, hence the trailing .0; next is
        // then pressed without editing it.
        assertEquals("3500.0", ((EditText) page.findViewById(R.id.et_jfjs)).getText().toString());

        CardsUi.click(page.findViewById(R.id.bt_next));
        BankSteps.waitForAction("zy1", "gonext");
        Map<String, Object> saved = BankSteps.saved("secure/businessHandle/saveJfjsTgryjf", "zy1");
        assertNotNull(saved);
        // The saved jfjs carries the same 3500.0 text that was prefilled.
        assertEquals(true, String.valueOf(saved.get("jfjs")).contains("3500.0"));
    }
}
