package cn.com.solvovex.mhsc.calculation;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models.retirementcalculation.activity.RetirementCalculateActivity;
import cn.com.solvovex.mhsc.models_binzhou.pension_calculation.activity.ResidentRetirementCalculateActivity;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pension estimate entry (ResidentCalculatePresenter, as the function router starts it): the crowd
 * category the stand-in serves for secure/businessQuery/queryCheckAppPerInfoBz picks the screen — residents
 * the resident estimate, employees the employee one — and an unknown category only alerts.
 */
@RunWith(RobolectricTestRunner.class)
public class ResidentCalculatePresenterTest {

    @Test
    public void opensTheEstimateForTheCrowdCategory() throws Exception {
        TestServer.serve("{\"secure/businessQuery/queryCheckAppPerInfoBz\":[{\"rqlb\":\"2\"}]}");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        relogin(activity);

        assertEquals(ResidentRetirementCalculateActivity.class.getName(), estimate(activity));

        // serving new records drops the accounts, so log in again each time
        TestServer.serve("{\"secure/businessQuery/queryCheckAppPerInfoBz\":[{\"rqlb\":\"1\"}]}");
        relogin(activity);
        assertEquals(RetirementCalculateActivity.class.getName(), estimate(activity));

        TestServer.serve("{\"secure/businessQuery/queryCheckAppPerInfoBz\":[{\"rqlb\":\"9\"}]}");
        relogin(activity);
        new ResidentCalculatePresenter(activity).start();
        TestServer.waitFor(() -> "获取人群类别失败！".equals(CardsUi.dialogMessage()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        CardsUi.clickPositive();
    }

    private static void relogin(LoginActivity activity) {
        CardsLogin.login(activity);
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // drop what logging in opened
        }
    }

    private static String estimate(LoginActivity activity) {
        new ResidentCalculatePresenter(activity).start();
        Intent[] started = new Intent[1];
        TestServer.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0].getComponent().getClassName();
    }
}
