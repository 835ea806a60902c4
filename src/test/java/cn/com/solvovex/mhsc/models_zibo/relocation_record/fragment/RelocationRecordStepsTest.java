/*
 * Walks the relocation record flow step by step against the stub. flow builds the shared answers
 * for the record list, a new process, the current step and task completion, and open logs in and
 * reaches the record page through function 3703F01005. Each test waits for the step fragment named
 * in the answer, then fills in or uploads what that step needs. It then checks the saved request,
 * the text shown or a completeTask with flowpath gonext. The four tests cover a new record's form
 * with a hospital picked on the search page, the materials step with a required item, a failed
 * review result, and the cancellation of an approved record.
 */
package cn.com.solvovex.mhsc.models_zibo.relocation_record.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models_zibo.ZiboHome;
import cn.com.solvovex.mhsc.models_zibo.relocation_record.activity.RelocationRecordActivity;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;
import stubserver.MhssStubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The steps of "异地安置备案" from the ziBo function register: a new record's form (with a hospital
 * from the hospital search), the material and result steps of a running record, and the
 * cancellation of an approved one.
 */
@RunWith(RobolectricTestRunner.class)
public class RelocationRecordStepsTest {

    /**
     * Package prefix that is joined to a simple class name to form androiduiclass, so each step
     * fragment is named by its class name alone and must sit in this package.
     */
    private static final String PKG = "cn.com.solvovex.mhsc.models_zibo.relocation_record.fragment.";

    /** The server's answers for the record list and for the current step (page) of flow piid. */
    private static String flow(String records, String piid, String tpid, String page) {
        // Returns a JSON fragment without outer braces, so callers wrap it in "{" and "}" and
        // append more entries after a comma. The new process and the current step share one piid
        // and tpid, and completeTask answers with tpid end. For example, flow(r, "YD1", "yd01",
        // "RelocationRecordInputFragment") makes the step class PKG followed by that name.
        return "\"secure/ydaz/queryBaxx\":[" + records + "],"
                + "\"secure/businessHandle/doNewProcess\":[{\"pdid\":\"ydazba\",\"data\":{\"piid\":\"" + piid + "\",\"tpid\":\"" + tpid + "\"}}],"
                + "\"secure/businessHandle/getCurrentTpid\":[{\"piid\":\"" + piid + "\",\"data\":{\"piid\":\"" + piid
                + "\",\"tpid\":\"" + tpid + "\",\"type\":\"ut\",\"androiduiclass\":\"" + PKG + page + "\"}}],"
                + "\"secure/businessHandle/completeTask\":[{\"piid\":\"" + piid + "\",\"data\":{\"piid\":\"" + piid + "\",\"tpid\":\"end\"}}]";
    }

    /**
     * Sets up a home activity and logs in with CardsLogin. It then taps 3703F01005 and builds the
     * record page from the intent the tap returns.
     */
    private static RelocationRecordActivity open() {
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        CardsLogin.login(home);
        return Robolectric.buildActivity(RelocationRecordActivity.class, ZiboHome.tap("3703F01005", home)).setup().get();
    }

    private static Fragment step(FragmentActivity host) {
        // Null until the host has added a step fragment to R.id.llayout_container.
        return host.getSupportFragmentManager().findFragmentById(R.id.llayout_container);
    }

    private static View stepView(FragmentActivity host, Class<?> page) {
        // Steps are placed only after the server answers, so this waits until the container holds
        // an instance of page with its view created, then returns that view.
        TestServer.waitFor(() -> page.isInstance(step(host)) && step(host).getView() != null);
        return step(host).getView();
    }

    /**
     * True once the stub has recorded a completeTask request for piid with flowpath gonext, which
     * is the sign that a step moved the flow on.
     */
    private static boolean movedOn(String piid) {
        for (Map<String, Object> row : MhssStubServer.records("secure/businessHandle/completeTask")) {
            if (piid.equals(row.get("piid")) && "gonext".equals(row.get("flowpath"))) {
                return true;
            }
        }
        return false;
    }

    private static void uploadFirst(FragmentActivity host, RecyclerView rows) {
        // Measuring and laying out creates the rows, so that getChildAt(0) has a view to click.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // Clicking the first material row is expected to start an activity for result. That
        // pending intent is taken and answered with RESULT_OK and an empty Intent.
        rows.getChildAt(0).performClick();
        Intent pics = shadowOf(host).getNextStartedActivityForResult().intent;
        shadowOf(host).receiveResult(pics, Activity.RESULT_OK, new Intent());
        // Idling the main looper runs the work posted while handling the result, before the caller
        // clicks next.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aNewRecordSavesTheFormWithTheSearchedHospital() throws Exception {
        // hasrunningprocess 0 with no records lets a new record start. The checkYbaxx and
        // ifseriousdisease answers feed the form, and queryJbjgOrYy gives the search page two
        // hospitals.
        TestServer.serve("{" + flow("{\"hasrunningprocess\":\"0\",\"baxxds\":[]}", "YD1", "yd01", "RelocationRecordInputFragment")
                + ",\"secure/ydaz/checkYbaxx\":[{\"sfkba\":\"1\"}],"
                + "\"secure/ydaz/ifseriousdisease\":[{\"sfyjb\":\"1\",\"sbkjr\":\"1\",\"tsxx\":\"请选择异地就医医院\"}],"
                + "\"secure/businessQuery/queryJbjgOrYy\":[{\"yyjb\":\"1\",\"ds\":["
                + "{\"yymc\":\"北京协和医院\",\"yybm\":\"H11001\"},{\"yymc\":\"北京大学第一医院\",\"yybm\":\"H11002\"}]}]}");
        RelocationRecordActivity host = open();
        TextView add = (TextView) host.findViewById(R.id.tv_add_or_delete);
        // The wait lets the list answer arrive before the add label is clicked.
        TestServer.waitFor(add::isEnabled);
        CardsUi.click(add);
        View form = stepView(host, RelocationRecordInputFragment.class);
        // The form's container turning visible marks that its loading answers have been applied.
        TestServer.waitFor(() -> form.findViewById(R.id.ll_container).getVisibility() == View.VISIBLE);

        // The first click, with no phone, shows the phone toast. Once the phone is filled, the
        // next click stops at the missing out-of-province hospital, so the checks run in this
        // order.
        CardsUi.click(form.findViewById(R.id.tv_next));
        assertEquals("请输入联系电话", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_lxdh)).setText("13900002222");
        CardsUi.click(form.findViewById(R.id.tv_next));
        assertEquals("请至少填写一家省外医院", ShadowToast.getTextOfLatestToast());

        // The iv4 click starts the search page for result, and the intent it used is taken to
        // build that page by hand.
        form.findViewById(R.id.iv4).performClick();
        Intent search = shadowOf(host).getNextStartedActivityForResult().intent;
        SearResultActivity hospitals = Robolectric.buildActivity(SearResultActivity.class, search).setup().get();
        RecyclerView rows = (RecyclerView) hospitals.findViewById(R.id.rv_list);
        // the list's adapter also counts its load-more footer
        TestServer.waitFor(() -> ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size() == 2);
        // Exact 1080 by 1920 specs give the list a fixed size before layout, so both rows are
        // created and child 1 is the second hospital.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        assertEquals("北京大学第一医院", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        rows.getChildAt(1).performClick();
        // Robolectric does not pass results between activities built separately, so the search
        // page's result code and intent are handed to the host by hand. The form field must then
        // show the picked name.
        shadowOf(host).receiveResult(search, shadowOf(hospitals).getResultCode(), shadowOf(hospitals).getResultIntent());
        assertEquals("北京大学第一医院", ((TextView) form.findViewById(R.id.et_ydyjyysw)).getText().toString());

        CardsUi.click(form.findViewById(R.id.tv_next));
        TestServer.waitFor(() -> movedOn("YD1"));
        // The first recorded saveBaxx request must carry the typed phone and both the name and the
        // code H11002 of the picked second hospital, not the first one in the list.
        Map<String, Object> saved = MhssStubServer.records("secure/ydaz/saveBaxx").get(0);
        assertEquals("13900002222", saved.get("lxdh"));
        assertEquals("北京大学第一医院", saved.get("ydyjyysw"));
        assertEquals("H11002", saved.get("ydyjyyswcode"));
    }

    @Test
    public void theMaterialsStepOfARunningRecordNeedsTheRequiredOne() throws Exception {
        // hasrunningprocess 1 with piid YD2 marks a running flow. The material list has M1 with
        // sfbx 1 and M2 with sfbx 0, and clsm gives the tip text.
        TestServer.serve("{" + flow("{\"hasrunningprocess\":\"1\",\"piid\":\"YD2\",\"baxxds\":[]}", "YD2", "yd02", "RelocationRecordUploadFragment")
                + ",\"secure/ydaz/getCodeForBacl\":[{\"piid\":\"YD2\",\"vpiid\":\"YD2\",\"pdid\":\"ydazba\",\"spbh\":\"SP7\",\"clsm\":\"请上传居住证明\"}],"
                + "\"common/businessQuery/queryPdPubBmdds\":[{\"piid\":\"YD2\",\"spbh\":\"SP7\",\"bmdds\":["
                + "{\"bmiid\":\"M1\",\"bmdmc\":\"居住证明\",\"sm\":\"\",\"sfbx\":\"1\"},{\"bmiid\":\"M2\",\"bmdmc\":\"户口本\",\"sm\":\"\",\"sfbx\":\"0\"}]}]}");
        RelocationRecordActivity host = open();
        // ll_go shows once the running process is known, and tv_go resumes the flow at its current
        // step, here the upload step.
        TestServer.waitFor(() -> host.findViewById(R.id.ll_go).getVisibility() == View.VISIBLE);
        CardsUi.click(host.findViewById(R.id.tv_go));
        View page = stepView(host, RelocationRecordUploadFragment.class);
        RecyclerView rows = (RecyclerView) page.findViewById(R.id.rv_cl);
        TestServer.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("请上传居住证明", ((TextView) page.findViewById(R.id.tip)).getText().toString());

        // Clicking next before any upload shows the required-material dialog. It is dismissed, the
        // first row (M1) is uploaded, and next is clicked again, after which the flow must move
        // on.
        CardsUi.click(page.findViewById(R.id.tv_next));
        assertEquals("请先上传所有必需材料", CardsUi.dialogMessage());
        CardsUi.clickPositive();
        uploadFirst(host, rows);
        CardsUi.click(page.findViewById(R.id.tv_next));
        TestServer.waitFor(() -> movedOn("YD2"));
    }

    @Test
    public void theResultStepShowsWhyTheRecordFailed() throws Exception {
        // The review answer carries shzt fail with the reason in shsm; the page must show the
        // failure text and that reason.
        TestServer.serve("{" + flow("{\"hasrunningprocess\":\"1\",\"piid\":\"YD3\",\"baxxds\":[]}", "YD3", "yd03", "RelocationRecordReviewFragment")
                + ",\"secure/ydaz/queryShjg\":[{\"piid\":\"YD3\",\"qsrq\":\"20261201\",\"lxdh\":\"13900003333\",\"dqmc\":\"北京市\","
                + "\"shzt\":\"fail\",\"shsm\":\"居住证明不清晰\"}]}");
        RelocationRecordActivity host = open();
        TestServer.waitFor(() -> host.findViewById(R.id.ll_go).getVisibility() == View.VISIBLE);
        CardsUi.click(host.findViewById(R.id.tv_go));
        View page = stepView(host, RelocationRecordReviewFragment.class);
        TextView date = (TextView) page.findViewById(R.id.tv_sqsj);
        TestServer.waitFor(() -> date.getText().length() > 0);
        // The eight-digit qsrq is shown with dots between year, month and day.
        assertEquals("2026.12.01", date.getText().toString());
        assertEquals("北京市", ((TextView) page.findViewById(R.id.tv_badq)).getText().toString());
        assertEquals("您的异地备案申请未通过！", ((TextView) page.findViewById(R.id.tv_result)).getText().toString());
        // The reason is shown after the prefix 原因：.
        assertEquals("原因：居住证明不清晰", ((TextView) page.findViewById(R.id.tv_reason)).getText().toString());
    }

    @Test
    public void anApprovedRecordIsCancelledWithItsMaterials() throws Exception {
        // The answer has one approved record, BA09. The cancellation code answer gives vpiid QX1,
        // and the material list answer is keyed by piid QX1 rather than BA09.
        TestServer.serve("{" + flow("{\"hasrunningprocess\":\"0\",\"baxxds\":[{\"ydbaid\":\"BA09\",\"ajzt\":\"1\",\"xm\":\"张三\",\"badqmc\":\"北京市\"}]}",
                "YD4", "yd04", "RelocationRecordInputFragment")
                + ",\"secure/ydaz/getCodeForBaclqx\":[{\"piid\":\"BA09\",\"vpiid\":\"QX1\",\"pdid\":\"ydazqx\",\"spbh\":\"SP8\",\"clsm\":\"请上传返回参保地证明\"}],"
                + "\"common/businessQuery/queryPdPubBmdds\":[{\"piid\":\"QX1\",\"bmdds\":[{\"bmiid\":\"Q1\",\"bmdmc\":\"返回证明\",\"sm\":\"\",\"sfbx\":\"1\"}]}],"
                // the server accepts only the cancellation of BA09 for the reason given
                + "\"secure/ydaz/saveqxBaxx\":[{\"ydbaid\":\"BA09\",\"qxbayy\":\"返回淄博居住\",\"lxdh\":\"13900004444\"},"
                + "{\"errorcode\":\"1\",\"errortext\":\"取消信息不符\"}]}");
        RelocationRecordActivity host = open();
        TextView cancel = (TextView) host.findViewById(R.id.tv_add_or_delete);
        // The label turns to 取消备案 once the approved record is in. contentEquals compares the text
        // as a CharSequence, without building a String.
        TestServer.waitFor(() -> "取消备案".contentEquals(cancel.getText()));
        CardsUi.click(cancel);
        View input = stepView(host, RelocationRecordDeleteInputFragment.class);
        // With every field empty, the first check to fail is the phone.
        CardsUi.click(input.findViewById(R.id.stv_next));
        assertEquals("请填写联系电话", ShadowToast.getTextOfLatestToast());
        ((EditText) input.findViewById(R.id.et_lxdh)).setText("13900004444");
        ((EditText) input.findViewById(R.id.et_xjzdz)).setText("张店区共青团路1号");
        ((EditText) input.findViewById(R.id.et_qxbayy)).setText("返回淄博居住");
        // With phone, address and reason filled, next leads to the cancellation upload step.
        CardsUi.click(input.findViewById(R.id.stv_next));

        View upload = stepView(host, RelocationRecordDeleteUploadFragment.class);
        RecyclerView rows = (RecyclerView) upload.findViewById(R.id.rv_cl);
        // One row, for the single material Q1 marked sfbx 1.
        TestServer.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        uploadFirst(host, rows);
        // The save entry matches only BA09 with this reason and phone, and any other request gets
        // the error entry. The success dialog therefore shows that the typed values were sent.
        CardsUi.click(upload.findViewById(R.id.stv_next));
        TestServer.waitFor(() -> "取消备案提交成功".equals(CardsUi.dialogMessage()));
        CardsUi.clickPositive();
        // Confirming the success dialog must finish the record page.
        TestServer.waitFor(host::isFinishing);
    }
}
