/*
 * Drives the complaint page under Robolectric with TestServer and MapTestSupport. One test starts
 * it with a MapInfo extra and presses the submit view three times, filling one field between
 * presses so that each press brings up the next missing-field prompt. The other test starts it
 * with no extra at all. The controller field is shared with tearDown, which closes any open dialog
 * and then takes the activity through pause, stop and destroy.
 */
package cn.com.solvovex.mhsc.models.baidu.activity;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models.baidu.MapTestSupport;
import cn.com.solvovex.mhsc.models.baidu.bean.MapInfo;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;

/**
 * The complaint page of a service point: it shows the place passed in, and checks reason, detail
 * and the promise box in that order before it submits.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    /**
     * Each test must assign this, because tearDown calls pause() on it with no null check.
     */
    private ActivityController<ReportActivity> controller;

    /** The page is closed at the end, so nothing of it outlives the test. */
    @After
    public void tearDown() throws Exception {
        // The dialog is dismissed before the lifecycle calls, while its activity still exists.
        MapTestSupport.dismissDialog();
        controller.pause().stop().destroy();
    }

    @Test
    public void showsThePlaceAndChecksEachFieldInTurn() throws Exception {
        // Serves an empty JSON object, so it has none of the endpoint keys that the other tests
        // list.
        TestServer.serve("{}");
        MapInfo info = new MapInfo();
        info.setName("张店区社保服务大厅");
        info.setAddress("人民西路 88 号");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class);
        // The MapInfo travels under the key "info", and the second test leaves it out to reach the
        // error path.
        intent.putExtra("info", info);
        controller = Robolectric.buildActivity(ReportActivity.class, intent).setup();
        ReportActivity activity = controller.get();
        assertEquals("投诉", ((TextView) activity.findViewById(R.id.label_toolbar_center)).getText().toString());
        assertEquals("张店区社保服务大厅", ((TextView) activity.findViewById(R.id.tv_place_name)).getText().toString());
        assertEquals("人民西路 88 号", ((TextView) activity.findViewById(R.id.tv_address)).getText().toString());

        // This first press has both text fields empty, so the reason check fires first and reports
        // through a dialog.
        activity.findViewById(R.id.tv_report).performClick();
        assertEquals("请填写投诉原因", MapTestSupport.latestDialogMessage());

        // The earlier dialog is dismissed before each new press, so the next assertion reads the
        // newly shown message.
        MapTestSupport.dismissDialog();
        ((EditText) activity.findViewById(R.id.et_reason)).setText("排队太久");
        activity.findViewById(R.id.tv_report).performClick();
        assertEquals("请填写投诉说明", MapTestSupport.latestDialogMessage());

        MapTestSupport.dismissDialog();
        ((EditText) activity.findViewById(R.id.et_detail)).setText("窗口只开一个");
        activity.findViewById(R.id.tv_report).performClick();
        // Reason and detail are now filled and the promise box is still unticked, so the third
        // check reports through a toast.
        assertEquals("请勾选属实承诺！", MapTestSupport.latestToast());
    }

    @Test
    public void withoutAPlaceThePageSaysSo() {
        // The intent carries no extras, so the page has no place to show.
        controller = Robolectric.buildActivity(ReportActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class)).setup();
        assertEquals("要投诉的地点信息不正确", MapTestSupport.latestDialogMessage());
    }
}
