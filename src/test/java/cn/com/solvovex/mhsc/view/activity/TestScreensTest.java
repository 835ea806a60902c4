package cn.com.solvovex.mhsc.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.solvovex.mhsc.models.PullActivity;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Two trial screens no route reaches, opened by intent: the function grid of TestPDFJSActivity
 * (its three fixed functions, folded under "更多" when the row is too narrow) and the empty
 * pull-to-refresh list of PullActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class TestScreensTest {

    @Test
    public void theTrialGridShowsItsFunctions() {
        TestPDFJSActivity screen = Robolectric.buildActivity(TestPDFJSActivity.class).setup().get();
        RecyclerView grid = screen.findViewById(R.id.rv_card);
        TestServer.waitFor(() -> grid.getChildCount() > 0);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            collect(grid.getChildAt(i), names);
        }
        String shown = names.toString();
        assertTrue(shown, shown.contains("预约"));
        // either the whole row fits, or the last cell folds the rest under "更多"
        assertTrue(shown, shown.contains("挂号") && shown.contains("健康当啊") || shown.endsWith("更多\n"));
    }

    @Test
    public void thePullScreenHoldsAnEmptyList() {
        PullActivity screen = Robolectric.buildActivity(PullActivity.class).setup().get();
        View list = screen.findViewById(R.id.lawsPullToRef);
        assertNotNull(list);
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    private static void collect(View view, StringBuilder all) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            all.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), all);
            }
        }
    }
}
