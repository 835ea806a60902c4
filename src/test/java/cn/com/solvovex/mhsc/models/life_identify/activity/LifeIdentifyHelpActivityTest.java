/*
 * Builds the help screen through one helper from a type and title extra, then presses next with
 * the box ticked and with it unticked. After each press the test reads the LauncherFile
 * preferences directly, so the stored value and the result code are checked together.
 */
package cn.com.solvovex.mhsc.models.life_identify.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Certification help (LifeIdentifyHelpActivity): ticking "don't show again" stores true under the key
 * given as "type"; leaving it unticked stores nothing. Either way the caller gets RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
public class LifeIdentifyHelpActivityTest {

    /**
     * The type extra is the preference key, so giving each case its own key keeps the two cases
     * from reading each other's value.
     */
    private LifeIdentifyHelpActivity open(String key) {
        Intent intent = new Intent().putExtra("type", key).putExtra("title", "认证说明");
        return Robolectric.buildActivity(LifeIdentifyHelpActivity.class, intent).setup().get();
    }

    @Test
    public void remembersTheTickedBox() {
        LifeIdentifyHelpActivity page = open("help_life");
        assertEquals("认证说明", ((TextView) page.findViewById(R.id.label_toolbar_center)).getText().toString());
        ((CheckBox) page.findViewById(R.id.cb_ecard)).setChecked(true);
        CardsUi.click(page.findViewById(R.id.btn_next));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // help_life must now hold true. The default false in getBoolean means an absent key fails
        // the check.
        assertTrue(page.getSharedPreferences("LauncherFile", Context.MODE_PRIVATE).getBoolean("help_life", false));

        LifeIdentifyHelpActivity again = open("help_other");
        CardsUi.click(again.findViewById(R.id.btn_next));
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        // contains is used instead of getBoolean, because a stored false would also read as false
        // yet must not be written at all.
        assertFalse(again.getSharedPreferences("LauncherFile", Context.MODE_PRIVATE).contains("help_other"));
    }
}
