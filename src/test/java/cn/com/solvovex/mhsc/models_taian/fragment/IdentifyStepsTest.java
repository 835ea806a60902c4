/*
 * Runs two identity steps inside InformationAcquisitionActivity, each chosen by the flow replies
 * flow builds. After login the activity starts the process, the step named by androiduiclass is
 * placed in llayout_container, and step reads it back. The union-pay test grants camera and
 * storage permissions, expects BhFaceAliveActivity to start, then cancels, which must send
 * completeTask with flowpath goabort for its piid. The registration test returns two unusable
 * capture results to RegUnionPayNewIdentifyFragment and checks the failure texts and the retry
 * button.
 */
package cn.com.solvovex.mhsc.models_taian.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.login_reg.login.fragment.reg.RegUnionPayNewIdentifyFragment;
import cn.com.solvovex.mhsc.models_taian.acquisition_information.activity.InformationAcquisitionActivity;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc_zibo.R;
import stubserver.MhssStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The identity steps a server flow may open: the taiAn union-pay step (a face check outside the
 * Alipay flavors) and the union-pay face capture of registration.
 */
@RunWith(RobolectricTestRunner.class)
public class IdentifyStepsTest {

    /**
     * doNewProcess and getCurrentTpid name task rz01 and, through androiduiclass, the fragment
     * class to show; completeTask moves on to rz09; updateBizPathWx returns the person for that
     * process. Each test passes its own piid, rz1 or rz2, so one test's records cannot satisfy the
     * other's checks.
     */
    private static String flow(String piid, String page) {
        return "{\"secure/businessHandle/doNewProcess\":[{\"pdid\":\"xxcj\",\"data\":{\"piid\":\"" + piid + "\",\"tpid\":\"rz01\"}}],"
                + "\"secure/businessHandle/getCurrentTpid\":[{\"piid\":\"" + piid + "\",\"data\":{\"piid\":\"" + piid
                + "\",\"tpid\":\"rz01\",\"type\":\"ut\",\"androiduiclass\":\"" + page + "\"}}],"
                + "\"secure/businessHandle/completeTask\":[{\"piid\":\"" + piid + "\",\"data\":{\"piid\":\"" + piid + "\",\"tpid\":\"rz09\"}}],"
                + "\"common/commonReg/updateBizPathWx\":[{\"wxpath\":\"" + piid + "\",\"xm\":\"孙七\",\"sfzhm\":\"370902198001011111\"}]}";
    }

    @Test
    public void unionPayStepStartsTheFaceCheckAndCanBeCancelled() throws Exception {
        TestServer.serve(flow("rz1", TaiAnRegUnionPayIdentifyFragment.class.getName()));
        CardsLogin.login(Robolectric.buildActivity(LoginActivity.class).setup().get());
        InformationAcquisitionActivity host = Robolectric.buildActivity(InformationAcquisitionActivity.class).setup().get();
        // The step fragment appears only after the flow replies arrive, so the test waits until it
        // is attached and has a view.
        TestServer.waitFor(() -> step(host) instanceof TaiAnRegUnionPayIdentifyFragment && step(host).getView() != null);
        View page = step(host).getView();
        assertEquals("银联认证", ((TextView) page.findViewById(R.id.label_toolbar_center)).getText().toString());
        assertEquals("点击立即前往按钮将进行银联认证", ((TextView) page.findViewById(R.id.txt_desc)).getText().toString());

        // Camera and storage permissions are granted before the click so the face check can start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CardsUi.click(page.findViewById(R.id.btn_next));
        // The condition is already true, so the wait returns at its first check; the capture
        // Intent is then read directly.
        TestServer.waitFor(() -> true);
        // The capture is started through the host activity, so the host's shadow holds the Intent.
        Intent capture = shadowOf(host).getNextStartedActivity();
        assertEquals("com.solvovex.bhidentify.activity.BhFaceAliveActivity", capture.getComponent().getClassName());

        // Cancelling the step is expected to report its task with flowpath goabort.
        CardsUi.click(page.findViewById(R.id.iv_cancle));
        // The abort arrives after the click and is found by hasFlowpath scanning the completeTask
        // records for this piid.
        TestServer.waitFor(() -> hasFlowpath("rz1", "goabort"));
    }

    @Test
    public void registrationFaceCaptureWithoutAPictureSaysSo() throws Exception {
        TestServer.serve(flow("rz2", RegUnionPayNewIdentifyFragment.class.getName()));
        CardsLogin.login(Robolectric.buildActivity(LoginActivity.class).setup().get());
        InformationAcquisitionActivity host = Robolectric.buildActivity(InformationAcquisitionActivity.class).setup().get();
        TestServer.waitFor(() -> step(host) instanceof RegUnionPayNewIdentifyFragment && step(host).getView() != null);
        View page = step(host).getView();
        assertEquals("银联认证", ((TextView) page.findViewById(R.id.label_toolbar_center)).getText().toString());

        // No permissions are granted and no wait is used; SGFaceActivity is expected to start
        // directly from the click.
        page.findViewById(R.id.btn_next).performClick();
        Intent capture = shadowOf(host).getNextStartedActivity();
        assertEquals("com.sgyt.facelibrary.SGFaceActivity", capture.getComponent().getClassName());
        // the capture comes back without the cropped face
        shadowOf(host).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("code", 0));
        // A RESULT_OK reply carrying code 0 and no face data gives the empty-data title.
        assertEquals("获取数据为空", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());

        // the capture is left without an answer
        page.findViewById(R.id.btn_next).performClick();
        capture = shadowOf(host).getNextStartedActivity();
        // RESULT_CANCELED with a null data Intent gives the failure title and the retry label.
        shadowOf(host).receiveResult(capture, Activity.RESULT_CANCELED, null);
        assertEquals("认证失败", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("重新认证", ((TextView) page.findViewById(R.id.btn_next)).getText().toString());
        // After a failure btn_next stays enabled, so the capture can be started again.
        assertTrue(page.findViewById(R.id.btn_next).isEnabled());
    }

    private static Fragment step(Activity activity) {
        // Whatever fragment sits in llayout_container; null until the flow has placed one.
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.llayout_container);
    }

    /**
     * True when any completeTask record has both the given piid and flowpath; the strings given
     * are compared with equals, so a record missing either field does not match.
     */
    private static boolean hasFlowpath(String piid, String flowpath) {
        for (Map<String, Object> row : MhssStubServer.records("secure/businessHandle/completeTask")) {
            if (piid.equals(row.get("piid")) && flowpath.equals(row.get("flowpath"))) {
                return true;
            }
        }
        return false;
    }
}
