/*
 * Opens the AreaPicker popup over a TrainSearchActivity and takes the popup Robolectric recorded
 * last. Confirming without moving any column takes the first entry of each column, and cancelling
 * puts back the default text that was passed in.
 */
package cn.com.solvovex.mhsc.address.picker;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import static org.robolectric.Shadows.shadowOf;

import cn.com.solvovex.mhsc.models.life_identify.bean.LocationBean;
import cn.com.solvovex.mhsc.models.trainenrol.activity.TrainSearchActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The address picker the forms open: three cascading columns from the bundled area list; confirm
 * writes the joined names and hands over the town, cancel puts back the default text.
 */
@RunWith(RobolectricTestRunner.class)
public class AreaPickerTest {

    @Test
    public void confirmWritesTheFirstAreaAndCancelRestoresTheDefault() {
        TrainSearchActivity host = Robolectric.buildActivity(TrainSearchActivity.class).setup().get();
        TextView address = new TextView(host);
        final LocationBean[] chosen = new LocationBean[1];
        // The listener stores the chosen LocationBean in a one-element array, because a lambda can
        // only capture effectively final locals.
        AreaPicker.create(host).showPicker(address, "请选择", bean -> chosen[0] = bean);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        content.findViewById(R.id.btn_confirm).performClick();
        assertEquals("山东省济南市历下区", address.getText().toString());
        // This is the town code of the first entry, handed over through the listener.
        assertEquals("370102", chosen[0].getXzqhdm());
        assertFalse(popup.isShowing());

        // A null listener is passed here, so the cancel path is checked with no listener at all.
        AreaPicker.create(host).showPicker(address, "请选择", null);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_cancel).performClick();
        assertEquals("请选择", address.getText().toString());
    }
}
