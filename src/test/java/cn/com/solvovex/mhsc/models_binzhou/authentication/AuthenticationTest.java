/*
 * Tests two qualification-check fragments. Each is added directly to a bare BaseActivity after a
 * login through LoginActivity, with piid and tpid set by hand. The collect fragment uses one
 * button in two phases: before a face result it starts the face activity, and after a successful
 * result it checks the address and posts savePersonModify. The photo fragment's toolbar cancel
 * completes the task, and the host finishes when the reported next step has type end.
 */
package cn.com.solvovex.mhsc.models_binzhou.authentication;

import android.app.Activity;
import android.content.Intent;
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
import cn.com.solvovex.mhsc.models_binzhou.authentication.fragment.AuthenticationCollectFragment;
import cn.com.solvovex.mhsc.models_binzhou.authentication.fragment.TakePhotoFragment;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc_zibo.R;
import stubserver.MhssStubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 资格认证 steps: the collect step loads the person's details, hands the face check to the face
 * activity, then saves address and phone (an empty address is refused); the photo step's cancel
 * aborts the flow, which closes its host once the server reports the end.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthenticationTest {

    @Test
    public void theDetailsLoadThenTheContactIsSavedAfterTheFaceCheck() throws Exception {
        // The reply's sfzhm equals the piid set below, and the fields that then load show that
        // this record was matched.
        TestServer.serve("{\"secure/businessQuery/getPerNatl\":[{\"sfzhm\":\"371602198001011234\",\"data\":{"
                + "\"ryid\":\"r88\",\"sfzhm\":\"371602198001011234\",\"xm\":\"王五\",\"xbmc\":\"男\",\"mzmc\":\"汉族\","
                + "\"csrq\":\"1980-01-01\",\"yzbm\":\"256600\",\"txdz\":\"渤海七路 9 号\",\"lxrdh\":\"13805431111\"}}]}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        CardsLogin.login(login);
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        AuthenticationCollectFragment step = new AuthenticationCollectFragment();
        step.piid = "371602198001011234";
        step.tpid = "rz_cj";
        // commitNow runs the transaction synchronously, so getView is ready on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, step).commitNow();
        View view = step.getView();
        TestServer.waitFor(() -> "王五".equals(text(view, R.id.tv_name)));
        assertEquals("汉族", text(view, R.id.tv_nation));
        assertEquals("渤海七路 9 号", text(view, R.id.et_address));

        // the first tap hands over to the face activity
        CardsUi.click(view.findViewById(R.id.bt_collect));
        Intent face = shadowOf(host).getNextStartedActivity();
        assertEquals("com.sgyt.facelibrary.SGFaceActivity", face.getComponent().getClassName());
        // The test delivers the face result by calling onActivityResult itself; with these values
        // the tip reports a successful check.
        step.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("code", 1).putExtra("CropedFaceOut", "AAAA\nBBBB"));
        assertEquals("检测成功，点击下一步继续认证！", text(view, R.id.tv_tip));

        ((EditText) view.findViewById(R.id.et_address)).setText("");
        CardsUi.click(view.findViewById(R.id.bt_collect));
        // With the face check passed, an empty address blocks the save with a toast.
        assertEquals("请填写通讯地址！", ShadowToast.getTextOfLatestToast());

        ((EditText) view.findViewById(R.id.et_address)).setText("黄河二路 3 号");
        CardsUi.click(view.findViewById(R.id.bt_collect));
        // The save is asynchronous, so the test polls the recorded requests rather than checking
        // them at once.
        TestServer.waitFor(() -> !MhssStubServer.records("secure/businessHandle/savePersonModify").isEmpty());
        List<Map<String, Object>> saved = MhssStubServer.records("secure/businessHandle/savePersonModify");
        assertEquals("r88", saved.get(0).get("ryid"));
        assertEquals("黄河二路 3 号", saved.get(0).get("txdz"));
        // The phone was never typed, so the value comes from lxrdh in the loaded details.
        assertEquals("13805431111", saved.get(0).get("lxrdh"));
    }

    @Test
    public void thePhotoStepCancelAbortsTheFlow() throws Exception {
        // completeTask moves the process to rz_end, and getCurrentTpid reports that step as type
        // end, which is what finishes the host.
        TestServer.serve("{\"secure/businessHandle/completeTask\":[{\"data\":{\"piid\":\"rz1\",\"tpid\":\"rz_end\"}}],"
                + "\"secure/businessHandle/getCurrentTpid\":[{\"data\":{\"piid\":\"rz1\",\"tpid\":\"rz_end\",\"type\":\"end\"}}]}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        CardsLogin.login(login);
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        TakePhotoFragment step = new TakePhotoFragment();
        step.piid = "rz1";
        step.tpid = "rz_pz";
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, step).commitNow();
        assertEquals("资格认证", text(step.getView(), R.id.label_toolbar_center));
        assertEquals("取消", text(step.getView(), R.id.tv_toolbar_right));
        step.getView().findViewById(R.id.tv_toolbar_right).performClick();
        TestServer.waitFor(host::isFinishing);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
