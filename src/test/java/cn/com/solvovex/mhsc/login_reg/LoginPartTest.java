package cn.com.solvovex.mhsc.login_reg;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.login_reg.login.activity.ChosecityLoginActivity;
import cn.com.solvovex.mhsc.login_reg.login.activity.RegActivity;
import cn.com.solvovex.mhsc.login_reg.login.fragment.reg.RegBindPhoneFragment;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc_zibo.R;
import stubserver.MhssStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Login part: the registration flow's phone step (opened by the server's flow through RegActivity)
 * and the city choice of the login flow.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginPartTest {

    private static final String FLOW = "{"
            + "\"secure/businessHandle/doNewProcess\":[{\"data\":{\"piid\":\"zcp1\",\"tpid\":\"zc01\"}}],"
            + "\"secure/businessHandle/getCurrentTpid\":[{\"data\":{\"piid\":\"zcp1\",\"tpid\":\"zc01\",\"type\":\"ut\","
            + "\"androiduiclass\":\"cn.com.solvovex.mhsc.login_reg.login.fragment.reg.RegBindPhoneFragment\"}}],"
            + "\"secure/businessHandle/completeTask\":[{\"data\":{\"piid\":\"zcp1\",\"tpid\":\"zc02\"}}]"
            + "}";

    @Test
    public void registrationBindsThePhoneWithTheSmsCodeAndMovesTheFlowOn() throws Exception {
        TestServer.serve(FLOW);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        CardsLogin.login(login);

        RegActivity reg = Robolectric.buildActivity(RegActivity.class).setup().get();
        TestServer.waitFor(() -> step(reg) instanceof RegBindPhoneFragment && step(reg).getView() != null);
        assertEquals("zcp1", RegActivity.piid);
        Fragment step = step(reg);
        assertEquals("注册", ((TextView) step.getView().findViewById(R.id.label_toolbar_center)).getText().toString());

        // no phone typed: the step's own message
        step.getView().findViewById(R.id.btn_next).performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());

        String phone = "13700000123";
        ((EditText) step.getView().findViewById(R.id.et_phone)).setText(phone);
        Button send = step.getView().findViewById(R.id.btn_send);
        send.performClick();
        TestServer.waitFor(() -> MhssStubServer.smsCode(phone) != null && send.getText().toString().endsWith("s"));

        ((EditText) step.getView().findViewById(R.id.et_sms_code)).setText(MhssStubServer.smsCode(phone));
        step.getView().findViewById(R.id.btn_next).performClick();
        TestServer.waitFor(() -> !MhssStubServer.records("secure/businessHandle/completeTask").isEmpty()
                && hasFlowpath(MhssStubServer.records("secure/businessHandle/completeTask"), "gonext"));
    }

    @Test
    public void loginCityChoiceListsTheCitiesAndReturnsThePick() {
        ChosecityLoginActivity activity = Robolectric.buildActivity(ChosecityLoginActivity.class).setup().get();
        assertEquals("城市选择", ((TextView) activity.findViewById(R.id.label_toolbar_center)).getText().toString());
        ListView list = activity.findViewById(R.id.list);
        shadowOf(list).populateItems();
        assertTrue(list.getCount() >= 1);
        TextView name = list.getChildAt(0).findViewById(R.id.tv_city_name);
        assertEquals(Flavor.current().getCityName(), name.getText().toString());

        shadowOf(list).performItemClick(0);
        assertTrue(activity.isFinishing());
        assertEquals(1, shadowOf(activity).getResultCode());
        Intent data = shadowOf(activity).getResultIntent();
        assertEquals(Flavor.current().getCityId(), data.getStringExtra("cityCode"));
        assertEquals(Flavor.current().getCityName(), data.getStringExtra("cityName"));
    }

    private static Fragment step(Activity activity) {
        return ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.llayout_container);
    }

    private static boolean hasFlowpath(List<Map<String, Object>> rows, String flowpath) {
        for (Map<String, Object> row : rows) {
            if (flowpath.equals(row.get("flowpath"))) {
                return true;
            }
        }
        return false;
    }
}
