/*
 * Shows the AreaSelector popup on a bare BaseActivity whose only content is the address field. It
 * checks the starting values of the three CustomPicker columns, then confirms and cancels. The
 * confirmed text joins the three names with two spaces between each, and the same string goes both
 * to the field and to the listener.
 */
package cn.com.solvovex.mhsc.area.select;

import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.customview.CustomPicker;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The address popup the apply-card and relocation forms open on their address field: three
 * cascading pickers filled from the bundled area list; confirm writes the joined names into the
 * field and tells the listener, cancel puts the field's prompt back.
 */
@RunWith(RobolectricTestRunner.class)
public class AreaSelectorTest {

    @Test
    public void confirmWritesTheChosenAreaAndCancelRestoresThePrompt() {
        BaseActivity form = Robolectric.buildActivity(BaseActivity.class).setup().get();
        TextView address = new TextView(form);
        // Makes the field the activity's content, so it is attached to the activity's view tree.
        form.setContentView(address);
        String[] told = new String[1];

        AreaSelector.create(form).showPickerWithListener(address, "请选择现居住地址", result -> told[0] = result);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        CustomPicker provinces = popup.getContentView().findViewById(R.id.province_picker);
        CustomPicker cities = popup.getContentView().findViewById(R.id.city_picker);
        CustomPicker towns = popup.getContentView().findViewById(R.id.town_picker);
        // Each column's current value is an index into its displayed values; the city column is
        // checked by position to pin the order of its first two entries.
        assertEquals("山东省", provinces.getDisplayedValues()[provinces.getValue()]);
        assertEquals("济南市", cities.getDisplayedValues()[0]);
        assertEquals("淄博市", cities.getDisplayedValues()[1]);

        assertEquals("历下区", towns.getDisplayedValues()[towns.getValue()]);
        popup.getContentView().findViewById(R.id.btn_confirm).performClick();
        assertFalse(popup.isShowing());
        // The listener receives exactly the text written into the field.
        assertEquals(address.getText().toString(), told[0]);
        assertEquals("山东省  济南市  历下区", told[0]);

        // No listener this time; cancel must restore the prompt given here, not the one from the
        // earlier call.
        AreaSelector.create(form).showPicker(address, "请选择");
        PopupWindow again = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        again.getContentView().findViewById(R.id.btn_cancel).performClick();
        assertEquals("请选择", address.getText().toString());
    }
}
