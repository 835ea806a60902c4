/*
 * Builds MedicalRemainingModule twice, each in its own FrameLayout on a set-up host activity. The
 * first uses data parsed by JsonUtils that holds a balance, and the second is parsed from an empty
 * JSON object. The test checks the amount and unit shown, then checks that a tap on the empty
 * module starts LoginActivity.
 */
package cn.com.solvovex.mhsc.view.viewmodules.medical_remaining;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.models.trainenrol.activity.TrainSearchActivity;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home medical-balance tile: with a balance it shows the amount without "元" and its unit;
 * without one a tap asks for login.
 */
@RunWith(RobolectricTestRunner.class)
public class MedicalRemainingModuleTest {

    @Test
    public void showsTheBalanceOrAsksForLogin() {
        TrainSearchActivity host = Robolectric.buildActivity(TrainSearchActivity.class).setup().get();
        FrameLayout withBalance = new FrameLayout(host);
        new MedicalRemainingModule(withBalance).setData(
                JsonUtils.fromJson("{\"remaining\":{\"name\":\"医保余额\",\"value\":\"1234.50元\"}}", MedicalRemainingData.class));
        // The value 1234.50元 is expected to show as 1234.50 in the amount view, with
        // tv_medical_unit visible to carry the unit.
        assertEquals("1234.50", ((TextView) withBalance.findViewById(R.id.tv_medical_remaining)).getText().toString());
        assertEquals(View.VISIBLE, withBalance.findViewById(R.id.tv_medical_unit).getVisibility());

        FrameLayout without = new FrameLayout(host);
        new MedicalRemainingModule(without).setData(JsonUtils.fromJson("{}", MedicalRemainingData.class));
        // The module's view is taken as the parent's first child. With no remaining entry, the tap
        // is expected to start login, which is read from the host's started-activity queue.
        without.getChildAt(0).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
