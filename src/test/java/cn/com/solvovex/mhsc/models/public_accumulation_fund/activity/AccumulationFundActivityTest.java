/*
 * Reaches the fund screen the way the app's function register does. A plain BaseActivity is built
 * and logged in, and the intents login started are drained. The register's function with id F06008
 * is clicked with that activity as host, and the intent it starts is used to build
 * AccumulationFundActivity. Its rows are checked once the fund reply has filled them.
 */
package cn.com.solvovex.mhsc.models.public_accumulation_fund.activity;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.base.function.AbsFunction;
import cn.com.solvovex.mhsc.base.function.register.function.FunctionRegister;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 公积金查询 entry of the register opens the fund screen, which shows the account the stand-in
 * serves for secure/businessQuery/queryAccumulationFund (AccumulationFundApi).
 */
@RunWith(RobolectricTestRunner.class)
public class AccumulationFundActivityTest {

    @Test
    public void showsTheServedAccount() throws Exception {
        TestServer.serve("{\"secure/businessQuery/queryAccumulationFund\":[{\"gjjzh\":\"GJ0001\",\"dwmc\":\"淄博市某机械厂\","
                + "\"zhztmc\":\"正常\",\"jcjs\":\"6000\",\"yjce\":\"1440\",\"zhye\":\"52360.18\"}]}");
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        CardsLogin.login(home);
        // Emptying the queue here makes the next getNextStartedActivity return the intent the
        // function starts, not one left over from login.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // drop what logging in opened
        }

        // Every registered function is scanned, and only F06008 is clicked, with a null view.
        for (AbsFunction function : new FunctionRegister().getAllFunctionList()) {
            if ("F06008".equals(function.getFunId())) {
                function.onClick(null, home);
            }
        }
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(AccumulationFundActivity.class.getName(), started.getComponent().getClassName());

        AccumulationFundActivity fund = Robolectric.buildActivity(AccumulationFundActivity.class, started).setup().get();
        ViewGroup rows = fund.findViewById(R.id.layout_rows);
        // Six rows for the six reply fields: the employer name is in the second row and zhye, the
        // balance, in the sixth.
        TestServer.waitFor(() -> rows.getChildCount() == 6);
        assertEquals("单位名称", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_label)).getText().toString());
        assertEquals("淄博市某机械厂", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_value)).getText().toString());
        assertEquals("52360.18", ((TextView) rows.getChildAt(5).findViewById(R.id.tv_value)).getText().toString());
    }
}
