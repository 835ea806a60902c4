/*
 * Drives InformationAcquisitionActivity under Robolectric against canned backend answers and
 * checks the step fragments it hosts in llayout_container. Each test first hands TestServer.serve
 * a JSON map from request path to an array of answers, logs in through a LoginActivity, and then
 * builds the host. The three flow tests poll with TestServer.waitFor until step returns the
 * expected fragment class with a created view. The checks combine toasts, dialogs, view text and
 * visibility with the requests MhssStubServer recorded, which are read back through last and
 * hasRow. firstStep builds the two answer arrays that make a given fragment the host's first step.
 */
package cn.com.solvovex.mhsc.models_taian.remote_medical;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models_taian.acquisition_information.activity.InformationAcquisitionActivity;
import cn.com.solvovex.mhsc.models_taian.remote_medical.fragment.InputInfoFragment;
import cn.com.solvovex.mhsc.models_taian.remote_medical.fragment.NewUploadFragment;
import cn.com.solvovex.mhsc.models_taian.remote_medical.fragment.RemoteMedicalSelectPeopleFragment;
import cn.com.solvovex.mhsc.models_taian.remote_medical.fragment.UploadMaterialFragment;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc_zibo.R;
import stubserver.MhssStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The server-driven steps of the taiAn remote-medical filing (ydjyba), each opened by the flow the
 * information-acquisition page starts (InformationAcquisitionActivity, process xxcj): choosing the
 * person, the filing form, and the two material-upload steps.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteMedicalFilingTest {

    /**
     * Fully qualified prefix for the fragment classes named in androiduiclass. firstStep and the
     * first test add a simple class name to it, e.g. PKG + "InputInfoFragment" names the form
     * fragment.
     */
    private static final String PKG = "cn.com.solvovex.mhsc.models_taian.remote_medical.fragment.";

    /** The xxcj flow whose first step (ia01 of piid) is the given page. */
    private static String firstStep(String piid, String page) {
        // Returns a String.format template with two %s slots: one just before the closing bracket
        // of the doNewProcess array, and one before the closing bracket of getCurrentTpid. Callers
        // can therefore append further answers to either array. Formatting with ("", "") leaves
        // one entry in each array. piid is concatenated in before formatting, so it appears in
        // both entries, and page is joined to PKG to name the fragment class.
        return "\"secure/businessHandle/doNewProcess\":[{\"pdid\":\"xxcj\",\"data\":{\"piid\":\"" + piid + "\",\"tpid\":\"ia01\"}}"
                + "%s],"
                + "\"secure/businessHandle/getCurrentTpid\":[{\"piid\":\"" + piid + "\",\"data\":{\"piid\":\"" + piid
                + "\",\"tpid\":\"ia01\",\"type\":\"ut\",\"androiduiclass\":\"" + PKG + page + "\"}}%s]";
    }

    @Test
    public void choosingAnotherPersonStartsTheFilingAndOpensTheForm() throws Exception {
        // The first slot adds a doNewProcess answer for pdid ydjyba with piid yd1, and its data is
        // given as an escaped JSON string. The second slot adds a getCurrentTpid answer for yd1
        // whose page is InputInfoFragment. getWSData holds the saved filing that the form shows,
        // and completeTask answers yd1 with tpid yd02.
        TestServer.serve("{" + String.format(firstStep("ia1", "RemoteMedicalSelectPeopleFragment"),
                ",{\"pdid\":\"ydjyba\",\"data\":\"{\\\"piid\\\":\\\"yd1\\\",\\\"tpid\\\":\\\"yd01\\\"}\"}",
                ",{\"piid\":\"yd1\",\"data\":{\"piid\":\"yd1\",\"tpid\":\"yd01\",\"type\":\"ut\",\"androiduiclass\":\"" + PKG + "InputInfoFragment\"}}")
                + ",\"secure/ydjyba/getWSData\":[{\"piid\":\"yd1\",\"sfzhm\":\"370902199001011234\",\"xm\":\"王五\",\"xb\":\"男\","
                + "\"jylb\":\"11\",\"jylbmc\":\"转诊转院\",\"zcyymc\":\"泰安市中心医院\",\"zryymc\":\"齐鲁医院\",\"lxr\":\"王五\","
                + "\"lxdh\":\"13800000003\",\"jbmc\":\"冠心病\",\"zyrq\":\"00000000\",\"sssj\":\"00000000\",\"sfywsh\":\"0\"}],"
                + "\"secure/businessHandle/completeTask\":[{\"piid\":\"yd1\",\"data\":{\"piid\":\"yd1\",\"tpid\":\"yd02\"}}]}");
        CardsLogin.login(Robolectric.buildActivity(LoginActivity.class).setup().get());
        InformationAcquisitionActivity host = Robolectric.buildActivity(InformationAcquisitionActivity.class).setup().get();
        // The fragment is added only after the server answers, so the wait needs both the right
        // class and a created view. Calling getView() before then would return null.
        TestServer.waitFor(() -> step(host) instanceof RemoteMedicalSelectPeopleFragment && step(host).getView() != null);
        View people = step(host).getView();
        assertEquals("异地就医备案", ((TextView) people.findViewById(R.id.label_toolbar_center)).getText().toString());

        // Next is pressed twice with incomplete input so that each validation toast appears in
        // turn. The first press has no person chosen; the second has rb_tr checked but the ID
        // number field still empty.
        CardsUi.click(people.findViewById(R.id.btn_next));
        assertEquals("请选择备案人员", ShadowToast.getTextOfLatestToast());
        CardsUi.click(people.findViewById(R.id.rb_tr));
        CardsUi.click(people.findViewById(R.id.btn_next));
        assertEquals("请输入身份证号", ShadowToast.getTextOfLatestToast());

        ((EditText) people.findViewById(R.id.et_sfzhm)).setText("370902199001011234");
        ((EditText) people.findViewById(R.id.et_xm)).setText("王五");
        // With both fields filled, the press moves the flow on. The wait then holds until the
        // container's fragment is InputInfoFragment and its view exists.
        CardsUi.click(people.findViewById(R.id.btn_next));
        TestServer.waitFor(() -> step(host) instanceof InputInfoFragment && step(host).getView() != null);

        // the saved filing is filled in: a transfer, so transfer-out and transfer-in rows show
        View form = step(host).getView();
        // The form fills from getWSData after the fragment appears, so tv_type is polled here
        // rather than asserted at once. The row and visibility checks below run only after this
        // value is in place.
        TestServer.waitFor(() -> "转诊转院".equals(((TextView) form.findViewById(R.id.tv_type)).getText().toString()));
        assertEquals("泰安市中心医院", ((TextView) form.findViewById(R.id.et_hospital_zc)).getText().toString());
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_zryy).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.ll_szyy).getVisibility());

        ((EditText) form.findViewById(R.id.et_contact)).setText("");
        // With the contact field emptied, tv_next must show the empty-contact toast instead of
        // going on.
        form.findViewById(R.id.tv_next).performClick();
        assertEquals("联系人不能为空！", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.et_contact)).setText("王小五");
        form.findViewById(R.id.tv_next).performClick();
        // The checks on saveBaxx run only after this wait, which ends once a completeTask request
        // carrying flowpath gonext has been recorded.
        TestServer.waitFor(() -> hasRow("secure/businessHandle/completeTask", "flowpath", "gonext"));
        // last takes the newest saveBaxx record. lxr there is the edited contact, while untouched
        // fields such as zryymc and sfywsh keep the values served by getWSData.
        Map<String, Object> saved = last("secure/ydjyba/saveBaxx");
        assertEquals("yd1", saved.get("piid"));
        assertEquals("王小五", saved.get("lxr"));
        assertEquals("齐鲁医院", saved.get("zryymc"));
        assertEquals("0", saved.get("sfywsh"));
    }

    @Test
    public void uploadStepNeedsTheRequiredMaterialBeforeMovingOn() throws Exception {
        // Both slots are empty, so the host opens NewUploadFragment for ia2 as its first step.
        // queryPdPubBmdds gives two material rows, and only b1 has sfbx "1".
        TestServer.serve("{" + String.format(firstStep("ia2", "NewUploadFragment"), "", "")
                + ",\"secure/ydjyba/getCodeForBacl\":[{\"piid\":\"ia2\",\"pdid\":\"ydjyba\",\"spbh\":\"SP01\"}],"
                + "\"common/businessQuery/queryPdPubBmdds\":[{\"piid\":\"ia2\",\"bmdds\":["
                + "{\"bmiid\":\"b1\",\"bmdmc\":\"身份证\",\"sm\":\"正反面\",\"sfbx\":\"1\"},"
                + "{\"bmiid\":\"b2\",\"bmdmc\":\"诊断证明\",\"sfbx\":\"0\"}]}],"
                + "\"secure/businessHandle/completeTask\":[{\"piid\":\"ia2\",\"data\":{\"piid\":\"ia2\",\"tpid\":\"ia02\"}}]}");
        CardsLogin.login(Robolectric.buildActivity(LoginActivity.class).setup().get());
        InformationAcquisitionActivity host = Robolectric.buildActivity(InformationAcquisitionActivity.class).setup().get();
        TestServer.waitFor(() -> step(host) instanceof NewUploadFragment && step(host).getView() != null);
        View page = step(host).getView();
        RecyclerView rows = page.findViewById(R.id.rv_cl);
        // Both the adapter count and the child count are awaited, because getChildAt below needs
        // the rows to exist as laid-out views.
        TestServer.waitFor(() -> rows.getAdapter().getItemCount() == 2 && rows.getChildCount() == 2);
        assertEquals("诊断证明", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_material_name)).getText().toString());

        // Before any upload, Next is refused with a dialog rather than a toast. clickPositive
        // dismisses that dialog before the row is tapped.
        CardsUi.click(page.findViewById(R.id.btn_next));
        assertEquals("请先上传所有必需材料", CardsUi.dialogMessage());
        CardsUi.clickPositive();

        // Tapping the b1 row starts an upload screen carrying bmiid b1. Feeding back RESULT_OK
        // with an empty intent is all the fragment receives as the finished upload. Next is then
        // accepted even though b2 was never uploaded.
        rows.getChildAt(0).performClick();
        Intent upload = shadowOf(host).getNextStartedActivity();
        assertEquals("b1", upload.getStringExtra("bmiid"));
        shadowOf(host).receiveResult(upload, Activity.RESULT_OK, new Intent());
        TestServer.waitFor(() -> true);

        CardsUi.click(page.findViewById(R.id.btn_next));
        // Two separate completeTask records are required: one for piid ia2 and one with flowpath
        // gonext. savePhoto must also have been recorded for ia2.
        TestServer.waitFor(() -> hasRow("secure/businessHandle/completeTask", "piid", "ia2")
                && hasRow("secure/businessHandle/completeTask", "flowpath", "gonext"));
        assertEquals("ia2", last("secure/ydjyba/savePhoto").get("piid"));
    }

    @Test
    public void photoStepListsTheMaterialsInOrderAndWaitsForAllPhotos() throws Exception {
        // The materials are served with xh 2 before xh 1, and no completeTask answer is served for
        // this flow.
        TestServer.serve("{" + String.format(firstStep("ia3", "UploadMaterialFragment"), "", "")
                + ",\"secure/ydjyba/getCodeForBacl\":[{\"piid\":\"ia3\",\"ds\":["
                + "{\"code\":\"c2\",\"content\":\"住院病历\",\"xh\":\"2\"},"
                + "{\"code\":\"c1\",\"content\":\"转诊单\",\"xh\":\"1\"}]}]}");
        CardsLogin.login(Robolectric.buildActivity(LoginActivity.class).setup().get());
        InformationAcquisitionActivity host = Robolectric.buildActivity(InformationAcquisitionActivity.class).setup().get();
        TestServer.waitFor(() -> step(host) instanceof UploadMaterialFragment && step(host).getView() != null);
        View page = step(host).getView();
        assertEquals("材料上传", ((TextView) page.findViewById(R.id.label_toolbar_center)).getText().toString());
        RecyclerView rows = page.findViewById(R.id.rv_data);
        // The item count is awaited first; after that, only the first child needs to be laid out
        // for the row check.
        TestServer.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        // sorted by xh: the transfer form comes first
        TestServer.waitFor(() -> rows.getChildCount() >= 1);
        // Row text is the xh value, then 、, then the content. For example, xh "1" with content 转诊单
        // gives "1、转诊单".
        assertEquals("1、转诊单", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());

        // No photo has been added, so Next is refused. This step reports it with a toast, where
        // NewUploadFragment uses a dialog.
        CardsUi.click(page.findViewById(R.id.btn_next));
        assertEquals("请先上传全部材料", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAcquisitionPageClosesWhenNoFlowStarts() throws Exception {
        // With an empty answer map no flow starts, and the host must finish on its own.
        TestServer.serve("{}");
        CardsLogin.login(Robolectric.buildActivity(LoginActivity.class).setup().get());
        InformationAcquisitionActivity host = Robolectric.buildActivity(InformationAcquisitionActivity.class).setup().get();
        TestServer.waitFor(host::isFinishing);
        // The container never received a fragment, so step returns null.
        assertTrue(step(host) == null);
    }

    /**
     * Returns the fragment currently in the host's llayout_container, or null while no step has
     * been shown. The cast requires the host to be a FragmentActivity.
     */
    private static Fragment step(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.llayout_container);
    }

    /**
     * Newest record for path. With no records, size() - 1 is -1 and get fails, so callers wait for
     * a related record first.
     */
    private static Map<String, Object> last(String path) {
        List<Map<String, Object>> rows = MhssStubServer.records(path);
        return rows.get(rows.size() - 1);
    }

    /**
     * True when any recorded request on path has field equal to value. Calling value.equals lets
     * rows without the field give null and simply not match.
     */
    private static boolean hasRow(String path, String field, String value) {
        for (Map<String, Object> row : MhssStubServer.records(path)) {
            if (value.equals(row.get(field))) {
                return true;
            }
        }
        return false;
    }
}
