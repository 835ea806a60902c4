/*
 * Tests the remote medical filing screens. The records page lists past filings and, when a filing
 * is running, hands its piid to ProcessInitializationActivity. That host asks getCurrentTpid for
 * the current step and shows the fragment named in androiduiclass inside llayout_container. Each
 * step test builds the host through resume(), waits for the expected fragment, and checks its
 * first validation or its result view. The type and hospital choosers are tested on their own, for
 * marking the current choice and returning the picked one.
 */
package cn.com.solvovex.mhsc.models_binzhou.remote_treatment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Map;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models_binzhou.remote_treatment.activity.ProcessInitializationActivity;
import cn.com.solvovex.mhsc.models_binzhou.remote_treatment.activity.RemoteMedicalTreatmentActivity;
import cn.com.solvovex.mhsc.models_binzhou.remote_treatment.activity.SelectHospitalActivity;
import cn.com.solvovex.mhsc.models_binzhou.remote_treatment.activity.TypeSelectActivity;
import cn.com.solvovex.mhsc.models_binzhou.remote_treatment.fragment.ArtificialAuditFragment;
import cn.com.solvovex.mhsc.models_binzhou.remote_treatment.fragment.InputDateFragment;
import cn.com.solvovex.mhsc.models_binzhou.remote_treatment.fragment.InputInfoFragment;
import cn.com.solvovex.mhsc.models_binzhou.remote_treatment.fragment.UploadDateFragment;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc_zibo.R;
import stubserver.MhssStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 异地就医备案: the records list with its running filing, the filing host resuming the step the
 * server names (the audit result, the date step and its empty-date check), and the type chooser.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteTreatmentTest {

    /**
     * Builds the getCurrentTpid answer entry for process yd1. The fragment class name is this
     * package's fragment package plus the given simple name, and it selects the fragment the host
     * shows.
     */
    private static String flowAt(String step) {
        return "\"secure/businessHandle/getCurrentTpid\":[{\"data\":{\"piid\":\"yd1\",\"tpid\":\"yd_step\",\"type\":\"ut\","
                + "\"androiduiclass\":\"cn.com.solvovex.mhsc.models_binzhou.remote_treatment.fragment." + step + "\"}}]";
    }

    /**
     * Logs in through the login page, since the secure paths used by most tests here need a
     * session.
     */
    private static void login() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        CardsLogin.login(login);
    }

    @Test
    public void theRecordsShowAndTheRunningFilingGoesOn() throws Exception {
        // hasrunningprocess 1 with piid yd1 makes the page offer to continue that filing; bads
        // holds two records.
        TestServer.serve("{\"secure/ydjyba/queryBaxx\":[{\"hasrunningprocess\":\"1\",\"piid\":\"yd1\",\"bads\":["
                + "{\"jylbmc\":\"异地安置\",\"zcyymc\":\"滨州医学院附属医院\",\"qsrq\":\"20240101\",\"zzrq\":\"20241231\"},"
                + "{\"jylbmc\":\"异地转诊\",\"zcyymc\":\"滨州市人民医院\",\"qsrq\":\"20230301\",\"zzrq\":\"20230630\"}]}]}");
        login();
        RemoteMedicalTreatmentActivity page = Robolectric.buildActivity(RemoteMedicalTreatmentActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.rv_info);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("滨州医学院附属医院", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_hospital));
        assertEquals("异地转诊", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.tv_type));
        // Both the records area and the continue area are visible when a filing is running.
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_data).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_go).getVisibility());

        // Continuing passes piid and hasProcess on to the host and closes the records page.
        page.findViewById(R.id.tv_go).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ProcessInitializationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("yd1", next.getStringExtra("piid"));
        assertEquals("1", next.getStringExtra("hasProcess"));
        // The records page finishes itself after starting the host, so going back does not return
        // to it.
        assertTrue(page.isFinishing());
    }

    @Test
    public void theResumedFilingShowsTheAuditResult() throws Exception {
        // Resumes at the audit step. shzt fail with shsm as its reason should produce the
        // failed-result text and show the reason.
        TestServer.serve("{" + flowAt("ArtificialAuditFragment") + ","
                + "\"secure/ydjyba/queryShjg\":[{\"piid\":\"yd1\",\"qsrq\":\"20240101\",\"zzrq\":\"20241231\","
                + "\"jylb\":\"11\",\"jylbmc\":\"异地安置\",\"zcyymc\":\"滨州医学院附属医院\",\"shzt\":\"fail\",\"shsm\":\"证明材料不清晰\"}]}");
        login();
        // Each step test builds the host the same way, so only the served step name decides which
        // fragment appears.
        Activity host = resume();
        // The fragment is placed after getCurrentTpid answers, and its view only exists once it is
        // created, so the test waits for both.
        TestServer.waitFor(() -> step(host) instanceof ArtificialAuditFragment && step(host).getView() != null);
        View view = step(host).getView();
        // The audit data comes from a second request (queryShjg), so the test waits again until
        // the start date is filled.
        TestServer.waitFor(() -> text(view, R.id.tv_start_date).length() > 0);
        // qsrq and zzrq arrive as eight yyyyMMdd digits and are shown with dots between year,
        // month and day.
        assertEquals("2024.01.01", text(view, R.id.tv_start_date));
        assertEquals("2024.12.31", text(view, R.id.tv_end_date));
        assertEquals("滨州医学院附属医院", text(view, R.id.tv_hospital));
        assertEquals("您的异地备案申请未通过！", text(view, R.id.tv_result));
        assertEquals("证明材料不清晰", text(view, R.id.tv_reason));
        // On a failed audit the finish area is shown.
        assertEquals(View.VISIBLE, view.findViewById(R.id.rl_finish).getVisibility());
    }

    @Test
    public void theDateStepAsksForTheStartDateFirst() throws Exception {
        // Only the step is served; the test ends at the first validation, before any request is
        // sent.
        TestServer.serve("{" + flowAt("InputDateFragment") + "}");
        login();
        Activity host = resume();
        TestServer.waitFor(() -> step(host) instanceof InputDateFragment && step(host).getView() != null);
        View view = step(host).getView();
        assertEquals("异地就医备案", text(view, R.id.label_toolbar_center));
        // With no dates entered, the start date is the first field checked.
        view.findViewById(R.id.tv_next).performClick();
        assertEquals("备案起始日期不能为空！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theInfoStepSavesThePickedTypeAndHospitalWithTheContact() throws Exception {
        // completeTask is served so that the save can move the process on after the fields pass.
        TestServer.serve("{" + flowAt("InputInfoFragment") + ","
                + "\"secure/businessHandle/completeTask\":[{\"data\":{\"piid\":\"yd1\",\"tpid\":\"yd_upload\"}}]}");
        login();
        Activity host = resume();
        TestServer.waitFor(() -> step(host) instanceof InputInfoFragment && step(host).getView() != null);
        View view = step(host).getView();
        // The type is the first field checked, before hospital and contact.
        CardsUi.click(view.findViewById(R.id.tv_next));
        assertEquals("就医类别不能为空！", ShadowToast.getTextOfLatestToast());

        // The type row starts TypeSelectActivity for a result, which the test answers by hand with
        // code 11.
        CardsUi.click(view.findViewById(R.id.rl_type));
        Intent chooser = shadowOf(host).getNextStartedActivity();
        assertEquals(TypeSelectActivity.class.getName(), chooser.getComponent().getClassName());
        // receiveResult sends the result to the host's onActivityResult; the view checks below
        // show that it reaches the fragment's fields.
        shadowOf(host).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("content", "异地安置").putExtra("code", "11"));
        CardsUi.click(view.findViewById(R.id.rl_hospital));
        Intent hospitals = shadowOf(host).getNextStartedActivity();
        // The hospital chooser is given the process's piid.
        assertEquals("yd1", hospitals.getStringExtra("piid"));
        shadowOf(host).receiveResult(hospitals, Activity.RESULT_OK, new Intent().putExtra("yymc", "滨州市中心医院").putExtra("code", "H01"));
        assertEquals("异地安置", text(view, R.id.tv_type));
        assertEquals("滨州市中心医院", text(view, R.id.tv_hospital));

        ((EditText) view.findViewById(R.id.et_contact)).setText("赵六");
        ((EditText) view.findViewById(R.id.et_phone)).setText("13905439999");
        // The contact and phone must be filled before the save; the saved record is then checked
        // field by field.
        CardsUi.click(view.findViewById(R.id.tv_next));
        // The request runs asynchronously, so the test waits until saveBaxx has at least one
        // recorded request.
        TestServer.waitFor(() -> !MhssStubServer.records("secure/ydjyba/saveBaxx").isEmpty());
        Map<String, Object> saved = MhssStubServer.records("secure/ydjyba/saveBaxx").get(0);
        // jylb carries the type code and zcyybm carries the hospital code from the chooser
        // results, not the displayed names.
        assertEquals("11", saved.get("jylb"));
        assertEquals("H01", saved.get("zcyybm"));
        assertEquals("赵六", saved.get("lxr"));
        assertEquals("yd1", saved.get("piid"));
    }

    @Test
    public void theUploadStepAsksForTheResidenceCertificateFirst() throws Exception {
        // Only the upload step is served; the submit fails before any upload because no image was
        // added.
        TestServer.serve("{" + flowAt("UploadDateFragment") + "}");
        login();
        Activity host = resume();
        TestServer.waitFor(() -> step(host) instanceof UploadDateFragment && step(host).getView() != null);
        // The residence certificate is the first upload checked.
        CardsUi.click(step(host).getView().findViewById(R.id.tv_submit));
        assertEquals("请上传《异地居住证明》", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theTypeChooserMarksTheCurrentTypeAndReturnsThePickedOne() throws Exception {
        // Two codes are served; the code extra 11 marks the first one as current.
        TestServer.serve("{\"common/businessQuery/getCode\":[{\"ds\":["
                + "{\"code\":\"11\",\"content\":\"异地安置\"},{\"code\":\"12\",\"content\":\"异地转诊\"}]}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TypeSelectActivity.class)
                .putExtra("title", "就医类别").putExtra("code", "11");
        TypeSelectActivity page = Robolectric.buildActivity(TypeSelectActivity.class, intent).setup().get();
        // The toolbar is looked up through the decor view rather than with findViewById on the
        // activity; the title extra fills it.
        assertEquals("就医类别", text(page.getWindow().getDecorView(), R.id.label_toolbar_center));
        RecyclerView list = page.findViewById(R.id.rv_condition);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("异地安置", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_desc));

        // Tapping the second row returns its code and content with RESULT_OK and finishes the
        // chooser.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("12", shadowOf(page).getResultIntent().getStringExtra("code"));
        assertEquals("异地转诊", shadowOf(page).getResultIntent().getStringExtra("content"));
    }

    @Test
    public void theTypeChooserStaysOpenWhenTheAnswerHasNoCodes() throws Exception {
        // ds is null, so there is nothing to list.
        TestServer.serve("{\"common/businessQuery/getCode\":[{\"ds\":null}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TypeSelectActivity.class)
                .putExtra("title", "就医类别").putExtra("code", "11");
        TypeSelectActivity page = Robolectric.buildActivity(TypeSelectActivity.class, intent).setup().get();
        // The loading dialog hides once the answer is handled, so "latest dialog exists and is not
        // showing" marks the end of the request.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        // A null ds leaves the list empty, and the chooser neither finishes nor returns a result.
        assertEquals(0, ((RecyclerView) page.findViewById(R.id.rv_condition)).getAdapter().getItemCount());
        assertFalse(page.isFinishing());
    }

    @Test
    public void theHospitalChooserMarksTheCurrentHospital() throws Exception {
        // Two hospitals are served; yybm H02 in the extras marks the second one as current.
        TestServer.serve("{\"secure/ydjyba/gethospList\":["
                + "{\"yybm\":\"H01\",\"yymc\":\"滨州市人民医院\"},{\"yybm\":\"H02\",\"yymc\":\"滨州市中心医院\"}]}");
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectHospitalActivity.class)
                .putExtra("title", "选择医院").putExtra("piid", "yd1").putExtra("yybm", "H02");
        SelectHospitalActivity page = Robolectric.buildActivity(SelectHospitalActivity.class, intent).setup().get();
        // The PullToRefreshListView wraps the real ListView, and only the real one's adapter
        // counts its header.
        ListView list = ((PullToRefreshListView) page.findViewById(R.id.lv_hospital)).getRefreshableView();
        // position 0 is the list's header row
        TestServer.waitFor(() -> list.getAdapter().getCount() == 3);
        // Rows are taken straight from the adapter with getView, so no layout pass is needed;
        // position 2 is the second hospital.
        View second = list.getAdapter().getView(2, null, list);
        assertEquals("滨州市中心医院", text(second, R.id.tv_desc));
        // The current hospital shows the selected icon and the other shows the unselected icon;
        // checkIcon compares resource ids.
        assertEquals(R.mipmap.icon_selected_56_px, checkIcon(second));
        assertEquals(R.mipmap.icon_not_selected_56px, checkIcon(list.getAdapter().getView(1, null, list)));
    }

    /**
     * Returns the resource id the check image's drawable was created from, which Robolectric's
     * drawable shadow records.
     */
    private static int checkIcon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.iv_check)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Builds the filing host the way the records page starts it, with hasProcess 1 and piid yd1,
     * so it resumes the served step.
     */
    private static Activity resume() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProcessInitializationActivity.class)
                .putExtra("hasProcess", "1").putExtra("piid", "yd1");
        return Robolectric.buildActivity(ProcessInitializationActivity.class, intent).setup().get();
    }

    /**
     * Returns whatever fragment currently sits in the step container; it is null before the first
     * step has been placed.
     */
    private static Fragment step(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.llayout_container);
    }

    /**
     * Reads the text of the TextView with this id under root; it throws if that id is missing or
     * is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
