package cn.com.solvovex.mhsc.models.launcher;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models.insurance.activity.InsuranceDetailActivity;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Weinan insurance query (InsuranceQueryLauncher for one type, opened with its title as FunctionRouter's
 * cases 281-283 do): of the records the stand-in serves for
 * secure/businessQuery/queryPerJoinInfo, the one of the asked type opens its details; a type the person
 * has not joined opens nothing and says so.
 */
@RunWith(RobolectricTestRunner.class)
public class InsuranceQueryLauncherTest {

    @Test
    public void opensTheDetailsOfTheAskedType() throws Exception {
        TestServer.serve("{\"secure/businessQuery/queryPerJoinInfo\":[{\"ds\":["
                + "{\"cbrq\":\"20050301\",\"xzbz\":\"101\",\"xzbzmc\":\"企业职工养老保险\"},"
                + "{\"cbrq\":\"20120101\",\"xzbz\":\"110\",\"xzbzmc\":\"城乡居民养老保险\"}]}]}");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        CardsLogin.login(activity);
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // drop what logging in opened
        }

        new InsuranceQueryLauncher(activity, "jmaged").open("居民养老");
        Intent[] started = new Intent[1];
        TestServer.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(InsuranceDetailActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("城乡居民养老保险", started[0].getStringExtra("title"));

        new InsuranceQueryLauncher(activity, "lost").open("失业");
        TestServer.waitFor(() -> "查询参保信息失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
