/*
 * Checks that the e-card help page stores the "do not show again" choice as a boolean in the
 * LauncherFile preferences, keyed by the type extra. A forced page hides the checkbox row and
 * stores nothing. Both tests end by pressing the single button, which finishes the page.
 */
package cn.com.solvovex.mhsc.models.ecard.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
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
 * The e-card help page shown before the e-card starts: "do not show again" is kept under the page's
 * type; a forced help page offers no such choice.
 */
@RunWith(RobolectricTestRunner.class)
public class ECardHelpActivityTest {

    @Test
    public void theTickedBoxIsKeptUnderTheType() {
        // The type extra is used directly as the preference key, so each test uses its own type to
        // keep its key separate.
        Intent intent = new Intent().putExtra("type", "ecard_help_test").putExtra("title", "电子社保卡说明");
        ECardHelpActivity page = Robolectric.buildActivity(ECardHelpActivity.class, intent).setup().get();
        assertEquals("电子社保卡说明", ((TextView) page.findViewById(R.id.label_toolbar_center)).getText().toString());
        ((CheckBox) page.findViewById(R.id.cb_ecard)).setChecked(true);
        CardsUi.click(page.findViewById(R.id.btn_ecard));
        assertTrue(page.isFinishing());
        // The page returns RESULT_OK to its caller when it closes.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // The value defaults to false, so this check passes only if the ticked box was actually
        // stored.
        assertTrue(page.getSharedPreferences("LauncherFile", Context.MODE_PRIVATE).getBoolean("ecard_help_test", false));
    }

    @Test
    public void aForcedHelpHasNoOptOut() {
        Intent intent = new Intent().putExtra("type", "ecard_help_forced").putExtra("forceHelp", true);
        ECardHelpActivity page = Robolectric.buildActivity(ECardHelpActivity.class, intent).setup().get();
        // With forceHelp set, the whole checkbox row is GONE, so the user has no way to opt out.
        assertEquals(View.GONE, page.findViewById(R.id.rrlayout_check).getVisibility());
        CardsUi.click(page.findViewById(R.id.btn_ecard));
        assertTrue(page.isFinishing());
        // This uses contains rather than getBoolean, so even a stored false would fail the check.
        assertFalse(page.getSharedPreferences("LauncherFile", Context.MODE_PRIVATE).contains("ecard_help_forced"));
    }
}
