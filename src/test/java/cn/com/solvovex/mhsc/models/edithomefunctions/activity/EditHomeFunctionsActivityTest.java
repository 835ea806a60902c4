/*
 * Checks the edit home functions screen. The setup puts F01 and F02 into SegmentManager, builds
 * one 社保服务 segment listing both, and caches F01 as the saved choice. The screen then shows F01 on
 * top and the segment's two functions below. Adding F01 again only shows a toast, while adding F02
 * appends it. The toolbar right button saves the list and finishes, and the test reads the saved
 * list back through EditableFunctionData.
 */
package cn.com.solvovex.mhsc.models.edithomefunctions.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.com.solvovex.mhsc.base.function.AbsFunction;
import cn.com.solvovex.mhsc.base.function.AbsSegment;
import cn.com.solvovex.mhsc.base.function.Function;
import cn.com.solvovex.mhsc.global.SegmentManager;
import cn.com.solvovex.mhsc.utils.CacheUtils;
import cn.com.solvovex.mhsc.view.viewmodules.editablefuctions.EditableFunctionData;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Editing the home functions: the chosen ones stand on top, each segment lists what can be added;
 * adding one and pressing 完成 saves the new choice, and adding a chosen one again only says so.
 */
@RunWith(RobolectricTestRunner.class)
public class EditHomeFunctionsActivityTest {

    /**
     * Builds a local function with a no-op click, so tapping it in the editor runs no feature.
     */
    private static AbsFunction function(String id, String name) {
        return new AbsFunction(name, id, false, R.mipmap.ic_back, R.mipmap.ic_back) {
            @Override
            public void onClick(View view, Context context) {
            }
        };
    }

    /**
     * Builds the server-side Function; editable "1" lets the segment list offer it for adding.
     */
    private static Function server(String id, String name) {
        Function f = new Function();
        f.setFnid(id);
        f.setFnname(name);
        f.setEditable("1");
        return f;
    }

    @Test
    public void addsAFunctionAndSavesTheChoice() {
        SegmentManager sm = SegmentManager.getInstance();
        // The singleton is shared across tests, so init runs before the lists are replaced.
        sm.init();
        sm.setAllFunctions(Arrays.asList(function("F01", "参保查询"), function("F02", "待遇查询")));
        AbsSegment segment = new AbsSegment("S001", "社保服务") {
        };
        segment.setChild(Arrays.asList(server("F01", "参保查询"), server("F02", "待遇查询")));
        sm.setFilteredSegments(Arrays.asList(segment));
        List<Function> chosen = new ArrayList<>(Arrays.asList(server("F01", "参保查询")));
        // The cached choice must be written before the activity is built, because the activity
        // reads it during setup.
        CacheUtils.saveEditableFunctions(new EditableFunctionData(chosen).toJson());

        EditHomeFunctionsActivity activity = Robolectric.buildActivity(EditHomeFunctionsActivity.class).setup().get();
        RecyclerView selected = activity.findViewById(R.id.rv_selected);
        assertEquals(1, selected.getAdapter().getItemCount());
        LinearLayout container = activity.findViewById(R.id.ll_container);
        View panel = container.getChildAt(0);
        assertEquals("社保服务", ((TextView) panel.findViewById(R.id.tv_module_name)).getText().toString());
        RecyclerView functions = panel.findViewById(R.id.rv_functions);
        assertEquals(2, functions.getAdapter().getItemCount());
        // RecyclerView children exist only after layout, so without this call getChildAt would
        // return null for the rows clicked below.
        layout(activity.getWindow().getDecorView());

        // the first one is already chosen: the code says so and adds nothing
        functions.getChildAt(0).performClick();
        // F01 is already chosen, so the selected count stays at 1.
        assertEquals("该功能已添加", ShadowToast.getTextOfLatestToast());
        assertEquals(1, selected.getAdapter().getItemCount());

        functions.getChildAt(1).performClick();
        // F02 is new, so it is appended and the count becomes 2.
        assertEquals(2, selected.getAdapter().getItemCount());

        activity.findViewById(R.id.tv_toolbar_right).performClick();
        assertTrue(activity.isFinishing());
        List<Function> saved = EditableFunctionData.getEdited().getOriginalFunctions();
        assertEquals(2, saved.size());
        // The new function is saved after the existing one, so the list order is F01 then F02.
        assertEquals("F02", saved.get(1).getFnid());
    }

    /**
     * Fixed exact sizes give the decor view a real size, so every list lays out its rows.
     */
    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }
}
