/*
 * Reaches MedicineSearchActivity the way the home screen does: it clicks the FunctionRegister
 * entry with id 3703F00010 on a bare BaseActivity, then builds the activity from the intent that
 * click starts. The catalogue search and the help text are served from one TestServer map, so the
 * search and the help button each read their own path. The test types a name, triggers a second
 * search, checks the two titles once laid out, then opens the help dialog.
 */
package cn.com.solvovex.mhsc.models_zaozhuang;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.solvovex.library.android.views.multistatelayout.MultiStateLayout;
import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.base.function.AbsFunction;
import cn.com.solvovex.mhsc.models_zaozhuang.medicine_search.activity.MedicineSearchActivity;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;
import cn.com.solvovex.mhsc_zibo.base.function.register.function.FunctionRegister;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The search screens' base, through "药品目录" of the ziBo function register: the catalogue is
 * searched by the typed name (MedicineCatalogueApi), and the help button shows the screen's help
 * text with its placeholders turned into spaces and line breaks.
 */
@RunWith(RobolectricTestRunner.class)
public class ZZSearchBaseActivityTest {

    @Test
    public void searchesTheCatalogueByNameAndShowsTheHelp() throws Exception {
        TestServer.serve("{\"common/businessQuery/queryMedicineCataLogue\":["
                + "{\"mc\":\"阿莫西林\",\"ypmc\":\"阿莫西林胶囊\",\"jx\":\"胶囊剂\",\"gg\":\"0.25g\",\"yblb\":\"甲类\",\"bz\":\"\"},"
                + "{\"mc\":\"阿莫西林\",\"ypmc\":\"阿莫西林颗粒\",\"jx\":\"颗粒剂\",\"gg\":\"0.125g\",\"yblb\":\"乙类\",\"bz\":\"\"},"
                + "{\"mc\":\"布洛芬\",\"ypmc\":\"布洛芬缓释胶囊\",\"jx\":\"胶囊剂\",\"gg\":\"0.3g\",\"yblb\":\"乙类\",\"bz\":\"\"}],"
                + "\"common/businessQuery/queryTsxx\":[{\"mbbh\":\"HELP_YBYPMLCX\",\"tsxx\":\"输入药品名称<holder/>后查询<br/>结果仅供参考\"}]}");
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // Every registered function is scanned, and only the one with the matching id is clicked,
        // with a null view and the host activity.
        for (AbsFunction function : new FunctionRegister().getAllFunctionList()) {
            if ("3703F00010".equals(function.getFunId())) {
                function.onClick(null, home);
            }
        }
        Intent started = shadowOf(home).getNextStartedActivity();
        MedicineSearchActivity page = Robolectric.buildActivity(MedicineSearchActivity.class, started).setup().get();
        RecyclerView rows = page.findViewById(R.id.rv_medical);
        // the first search runs on the empty box; it is answered before the name is typed
        MultiStateLayout state = page.findViewById(R.id.layout_state);
        // The wait ends on either an empty state or some rows, whichever the first answer
        // produces.
        TestServer.waitFor(() -> state.getState() == MultiStateLayout.STATE_EMPTY || rows.getAdapter().getItemCount() > 0);

        ((EditText) page.findViewById(R.id.et_search)).setText("阿莫西林");
        page.findViewById(R.id.iv_search).performClick();
        TestServer.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        // Measuring and laying out at 1080x1920 makes the RecyclerView bind children, so
        // getChildAt(0) and getChildAt(1) exist.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals("阿莫西林胶囊", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_item_title)).getText().toString());
        assertEquals("阿莫西林颗粒", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_item_title)).getText().toString());

        CardsUi.click(page.findViewById(R.id.iv_toolbar_end));
        // The served help text is rewritten: the holder placeholder becomes an ideographic space
        // (U+3000) and the br placeholder becomes a newline, which gives the expected string.
        TestServer.waitFor(() -> "输入药品名称\u3000后查询\n结果仅供参考".equals(CardsUi.dialogMessage()));
    }
}
