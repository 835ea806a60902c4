/*
 * Builds each pension-estimate result screen directly from an Intent carrying a parsed result
 * bean. Both tests register the same help-text reply and log in first, because the remind text is
 * fetched from common/businessQuery/queryTsxx after setup. Each test waits for that text, then
 * checks figures the screen shows as the bean holds them. The ziBo test also passes lastYear,
 * which appears in the wage row's label, and checks which rule blocks are visible.
 */
package cn.com.solvovex.mhsc.models.retirementcalculation.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.models.retirementcalculation.bean.HnRetirementCalcResult;
import cn.com.solvovex.mhsc.models.retirementcalculation.bean.RetirementCalcResult;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;

/**
 * The pension estimate results, started with the extras the calculation pages put (the result parsed from
 * the calculation's data, and for ziBo the year of the wage figure): RetireCalcResultActivity shows a
 * category A2 result on its new-rule rows with the ziBo labels and the help text from
 * common/businessQuery/queryTsxx (HELP_YLCSJG); HnRetireCalcResultActivity shows the Huainan figures.
 */
@RunWith(RobolectricTestRunner.class)
public class RetireCalcResultActivityTest {

    /**
     * The expected remind text shows the markup being converted: the holder tag becomes a
     * full-width space and br becomes a newline.
     */
    static final String HELP = "{\"common/businessQuery/queryTsxx\":[{\"mbbh\":\"HELP_YLCSJG\","
            + "\"tsxx\":\"<holder/>测算结果仅供参考<br/>以实际核定为准\"}]}";

    @Test
    public void ziboResultOnTheNewRules() throws Exception {
        TestServer.serve(HELP);
        CardsLogin.login(Robolectric.buildActivity(LoginActivity.class).setup().get());
        // JsonUtils.fromJson fills the bean as a reply would. ltxlb A201 is the category A2 case,
        // and the new-rule figures sit in the _new fields.
        RetirementCalcResult result = JsonUtils.fromJson("{\"ltxlb\":\"A201\",\"zsqsny\":\"199201\",\"jfnx\":\"35\","
                + "\"zhqjfnx\":\"4\",\"grzhze\":\"98000.00\",\"grzhgr\":\"98000.00\",\"pjzs\":\"1.2\",\"dy\":\"4100.50\","
                + "\"snypjgz_new\":\"7800\",\"jcxylj_new\":\"2100.00\",\"jfys_new\":\"139\",\"zhylj_new\":\"705.04\","
                + "\"gdxylj_new\":\"900.00\",\"gdxtjj_new\":\"100.00\",\"dfxbt_new\":\"295.46\",\"ylj_new\":\"4100.50\"}",
                RetirementCalcResult.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RetireCalcResultActivity.class);
        intent.putExtra("result", result);
        // This year appears in parentheses in the wage row's label.
        intent.putExtra("lastYear", "2025");
        RetireCalcResultActivity activity = Robolectric.buildActivity(RetireCalcResultActivity.class, intent).setup().get();

        // Waited on because the help text comes from the server after setup.
        TestServer.waitFor(() -> text(activity, R.id.tv_remind).equals("\u3000测算结果仅供参考\n以实际核定为准"));
        assertEquals("待遇明细信息", text(activity, R.id.label_toolbar_center));
        // dy and ylj_new are both 4100.50, so either could feed this view.
        assertEquals("4100.50", text(activity, R.id.tv_yxsdy));
        assertEquals("养老金合计（预测）", text(activity, R.id.tv_yxsdy_name));
        assertEquals("上年度全省在岗职工月平均工资（2025年）", text(activity, R.id.tv_snyspgz_name));
        assertEquals("7800", text(activity, R.id.tv_snyspgz));
        assertEquals("705.04", text(activity, R.id.tv_grzhylj_new));
        assertEquals("295.46", text(activity, R.id.tv_dfxbt));
        // For this category, the new-rule base-pension block is shown and the other base-pension
        // block is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_jbylj_new).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_jcylj).getVisibility());
    }

    @Test
    public void huainanResult() throws Exception {
        TestServer.serve(HELP);
        CardsLogin.login(Robolectric.buildActivity(LoginActivity.class).setup().get());
        // The Huainan bean has its own field names, with no _new suffix.
        HnRetirementCalcResult result = JsonUtils.fromJson("{\"stjfys\":\"60\",\"stjfnx\":\"5\",\"sjjfys\":\"360\","
                + "\"sjjfnx\":\"30\",\"ljjfnx\":\"35\",\"grzhze\":\"88000.00\",\"jfys\":\"139\",\"pjzs\":\"1.1\","
                + "\"snypjgz\":\"7200\",\"jcxylj\":\"1980.00\",\"zhyljgr\":\"633.09\",\"gdxylj\":\"650.00\"}",
                HnRetirementCalcResult.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HnRetireCalcResultActivity.class);
        // No lastYear extra is passed for this screen.
        intent.putExtra("result", result);
        HnRetireCalcResultActivity activity = Robolectric.buildActivity(HnRetireCalcResultActivity.class, intent).setup().get();

        // The same help reply and conversion apply to the Huainan screen.
        TestServer.waitFor(() -> text(activity, R.id.tv_remind).equals("\u3000测算结果仅供参考\n以实际核定为准"));
        assertEquals("待遇明细信息", text(activity, R.id.label_toolbar_center));
        assertEquals("35", text(activity, R.id.ljjfnx));
        assertEquals("88000.00", text(activity, R.id.grzhze));
        assertEquals("7200", text(activity, R.id.snsypjgz));
        assertEquals("1980.00", text(activity, R.id.jcxylj));
        assertEquals("633.09", text(activity, R.id.zhyljgr));
        assertEquals("650.00", text(activity, R.id.gdxylj));
    }

    /**
     * Looks up the view by id and casts it to TextView, so a missing id gives NullPointerException
     * and another view type gives ClassCastException.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
