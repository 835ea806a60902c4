/*
 * Checks the medicine catalogue screen three ways. Reached from the ziBo function register, it
 * lists the first page. A search started while an earlier answer is still unhandled shows only the
 * later answer. A failed next page restores the pull-up footer, so loading can be tried again.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.medicine_search.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.base.function.AbsFunction;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;
import cn.com.solvovex.mhsc_zibo.base.function.register.function.FunctionRegister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * "药品目录" from the ziBo function register (MedicineSearchPage): the catalogue's first page listed.
 */
@RunWith(RobolectricTestRunner.class)
public class MedicineSearchActivityTest {

    @Test
    public void theFunctionListsTheMedicines() throws Exception {
        // Each row's content text joins jx, gg, yblb and bz after labels, as the second item's
        // text below shows.
        TestServer.serve("{\"common/businessQuery/queryMedicineCataLogue\":["
                + "{\"ypmc\":\"阿莫西林胶囊\",\"jx\":\"胶囊剂\",\"gg\":\"0.25g\",\"yblb\":\"甲类\",\"bz\":\"\"},"
                + "{\"ypmc\":\"布洛芬缓释胶囊\",\"jx\":\"胶囊剂\",\"gg\":\"0.3g\",\"yblb\":\"乙类\",\"bz\":\"限儿童\"}]}");
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        AbsFunction catalogue = null;
        for (AbsFunction function : new FunctionRegister().getAllFunctionList()) {
            // The last function with this id is kept, and if none has it, null is left for the
            // assert.
            if ("3703F00010".equals(function.getFunId())) {
                catalogue = function;
            }
        }
        assertNotNull(catalogue);
        catalogue.onClick(null, home);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(MedicineSearchActivity.class.getName(), started.getComponent().getClassName());

        MedicineSearchActivity page = Robolectric.buildActivity(MedicineSearchActivity.class, started).setup().get();
        assertEquals("药品目录", ((TextView) page.findViewById(R.id.label_toolbar_center)).getText().toString());
        RecyclerView rows = page.findViewById(R.id.rv_medical);
        TestServer.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals("阿莫西林胶囊", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_item_title)).getText().toString());
        // Two spaces separate each labelled part of the content text.
        assertEquals("剂型：胶囊剂  规格：0.3g  类别：乙类  备注：限儿童",
                ((TextView) rows.getChildAt(1).findViewById(R.id.tv_item_content)).getText().toString());
    }

    @Test
    public void aNewSearchDropsTheAnswerOfTheEarlierOne() throws Exception {
        TestServer.serve("{\"common/businessQuery/queryMedicineCataLogue\":["
                + "{\"mc\":\"\",\"ypmc\":\"布洛芬缓释胶囊\",\"jx\":\"胶囊剂\",\"gg\":\"0.3g\",\"yblb\":\"乙类\",\"bz\":\"\"},"
                + "{\"mc\":\"阿莫\",\"ypmc\":\"阿莫西林胶囊\",\"jx\":\"胶囊剂\",\"gg\":\"0.25g\",\"yblb\":\"甲类\",\"bz\":\"\"}]}");
        // the first search (empty keyword) is answered but not yet handled when the second starts
        MedicineSearchActivity page = Robolectric.buildActivity(MedicineSearchActivity.class).create().get();
        ((EditText) page.findViewById(R.id.et_search)).setText("阿莫");
        // Only create() is run, and the pause gives the opening search time to be answered before
        // the keyword search is clicked.
        Thread.sleep(1000);
        page.findViewById(R.id.iv_search).performClick();
        RecyclerView rows = page.findViewById(R.id.rv_medical);
        TestServer.waitFor(() -> rows.getAdapter().getItemCount() > 0);
        // Exactly one row shows the earlier answer was dropped, neither added to the later one nor
        // shown instead of it.
        assertEquals(1, rows.getAdapter().getItemCount());
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals("阿莫西林胶囊", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_item_title)).getText().toString());
    }

    @Test
    public void aFailedNextPageLetsTheListBePulledAgain() throws Exception {
        // Ten rows tagged page 1 fill the first page, and the page 2 entry is an error, so the
        // next page fails.
        StringBuilder records = new StringBuilder("{\"common/businessQuery/queryMedicineCataLogue\":[");
        for (int i = 1; i <= 10; i++) {
            records.append("{\"page\":\"1\",\"ypmc\":\"药品").append(i).append("\"},");
        }
        TestServer.serve(records + "{\"page\":\"2\",\"errorcode\":\"1\",\"errortext\":\"查询失败\"}]}");
        MedicineSearchActivity page = Robolectric.buildActivity(MedicineSearchActivity.class).setup().get();
        RecyclerView rows = page.findViewById(R.id.rv_medical);
        // Ten rows means the first page is in.
        TestServer.waitFor(() -> rows.getAdapter().getItemCount() == 10);
        ViewGroup elastic = page.findViewById(R.id.layout_elastic);
        // A down, a move 2000 pixels upward and an up make the elastic layout pull past the end
        // and ask for the next page.
        elastic.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        elastic.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, -2000, 0));
        elastic.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, -2000, 0));
        // The footer is the layout's second child, and it shows the loading text while the request
        // is out.
        TextView footer = (TextView) elastic.getChildAt(1);
        assertEquals("正在加载…", footer.getText().toString());
        TestServer.waitFor(() -> "查询失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the error toast the footer is back to its pull-up text, so a later pull can ask
        // for page 2 again.
        assertEquals("上拉加载更多", footer.getText().toString());
    }
}
