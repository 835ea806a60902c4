/*
 * Checks that the register entry with id 3710NF1001 opens InsuranceSummaryActivity titled "参保信息".
 * The test logs in on a plain BaseActivity and drains the screens that login started. It then
 * clicks the entry and waits for the started intent. Finally it builds the summary from that
 * intent and waits for both served insurances to be listed.
 */
package cn.com.solvovex.mhsc.models.launcher;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.base.function.AbsFunction;
import cn.com.solvovex.mhsc.base.function.register.function.FunctionRegister;
import cn.com.solvovex.mhsc.models.insurance.activity.InsuranceSummaryActivity;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 参保信息 entry of the register (InsuranceSummaryLauncher): it opens the insurance summary under the
 * entry's name, which lists the person and the insurances the stand-in serves (getPerAllNatl).
 */
@RunWith(RobolectricTestRunner.class)
public class InsuranceSummaryLauncherTest {

    @Test
    public void opensTheSummaryUnderTheEntrysName() throws Exception {
        // The two codes in tblb, "101,201", are why the summary must list two rows.
        TestServer.serve("{\"secure/businessQuery/getPerAllNatl\":[{\"data\":{\"tblb\":\"101,201\",\"xm\":\"郑十\","
                + "\"csrq\":\"19751001\",\"sfzhmtm\":\"370302********4321\",\"rydjid\":\"R010\",\"cbrq\":\"19980701\","
                + "\"a_minny\":\"199807\",\"a_maxny\":\"202512\",\"l_minny\":\"199807\",\"l_maxny\":\"202512\"}}]}");
        // A plain BaseActivity serves as the host that starts the summary.
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        CardsLogin.login(home);
        // Login may start screens of its own. Draining them here makes the next recorded intent
        // the one the entry starts.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // drop what logging in opened
        }

        // Every function in the register whose id matches is clicked, and a null view is passed.
        for (AbsFunction function : new FunctionRegister().getAllFunctionList()) {
            if ("3710NF1001".equals(function.getFunId())) {
                function.onClick(null, home);
            }
        }
        // peekNextStartedActivity waits without taking the intent, so getNextStartedActivity can
        // still read it.
        TestServer.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(InsuranceSummaryActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("参保信息", started.getStringExtra("title"));

        // The summary is built from the intent the entry started, so its title extra names the
        // toolbar.
        InsuranceSummaryActivity summary = Robolectric.buildActivity(InsuranceSummaryActivity.class, started).setup().get();
        RecyclerView rv = summary.findViewById(R.id.rv);
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("参保信息", ((TextView) summary.findViewById(R.id.label_toolbar_center)).getText().toString());
        assertEquals("郑十", ((TextView) summary.findViewById(R.id.txt_name)).getText().toString());
    }
}
