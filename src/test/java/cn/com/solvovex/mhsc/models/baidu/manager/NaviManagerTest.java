package cn.com.solvovex.mhsc.models.baidu.manager;

import android.os.Environment;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.LinkedHashSet;
import java.util.Set;

import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;

/**
 * The navigation progress dialog: it needs storage for the engine, starts the engine, then plans
 * the route; each failure is shown in the dialog, which then closes.
 */
@RunWith(RobolectricTestRunner.class)
public class NaviManagerTest {

    /** Shows the dialog and collects the progress texts until the dialog closes. */
    private static Set<String> run() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        NaviManager dialog = new NaviManager();
        dialog.show(activity.getSupportFragmentManager(), "navi");
        Set<String> shown = new LinkedHashSet<>();
        TestServer.waitFor(() -> {
            if (dialog.getView() != null) {
                shown.add(((TextView) dialog.getView().findViewById(R.id.txt_progress)).getText().toString());
            }
            return !shown.isEmpty() && (dialog.getDialog() == null || !dialog.getDialog().isShowing());
        });
        shown.remove("");
        return shown;
    }

    @Test
    public void withoutStorageTheEngineCannotStart() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertEquals("[初始化导航引擎失败！]", run().toString());
    }

    @Test
    public void withoutPointsThePlanFails() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertEquals("[路线规划失败!]", run().toString());
    }
}
