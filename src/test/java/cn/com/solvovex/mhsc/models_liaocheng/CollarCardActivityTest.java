/*
 * Opens the Liaocheng pickup screen after login and checks three things: the outlet and bank from
 * the one served queryLkwdxx record show, and the content block is visible.
 */
package cn.com.solvovex.mhsc.models_liaocheng;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;

/**
 * Liaocheng card pickup: the outlet and the issuing bank from queryLkwdxx show on the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CollarCardActivityTest {

    @Test
    public void showsTheOutletAndTheBank() throws Exception {
        TestServer.serve("{\"secure/businessQuery/queryLkwdxx\":[{\"lkwdxx\":\"东昌府区柳园路网点\",\"yhmc\":\"中国工商银行\"}]}");
        CardsLogin.login(Robolectric.buildActivity(BaseActivity.class).setup().get());
        CollarCardActivity page = Robolectric.buildActivity(CollarCardActivity.class).setup().get();
        TextView outlet = page.findViewById(R.id.tv_lkwdxx);
        // The query answers asynchronously, so the outlet field is awaited before the other views
        // are read.
        TestServer.waitFor(() -> outlet.getText().length() > 0);
        assertEquals("东昌府区柳园路网点", outlet.getText().toString());
        assertEquals("中国工商银行", ((TextView) page.findViewById(R.id.tv_fkyh)).getText().toString());
        // ll_content is expected to be visible once the record has arrived.
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_content).getVisibility());
    }
}
