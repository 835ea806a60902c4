/*
 * Serves one queryHotLine record and taps function 3703F00002 through ZiboHome to get the intent
 * it starts. It then launches HotLineActivity with that intent and waits for the content text. The
 * served tsxx contains a <br/> tag, which the page must show as a line break.
 */
package cn.com.solvovex.mhsc.hotline;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models.hotline.activity.HotLineActivity;
import cn.com.solvovex.mhsc.models_zibo.ZiboHome;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;

/**
 * "12333" from the ziBo function register: the hotline screen with the server's number and notes.
 */
@RunWith(RobolectricTestRunner.class)
public class HotLineTaskTest {

    @Test
    public void opensTheHotLineWithTheServersNotes() throws Exception {
        TestServer.serve("{\"common/businessQuery/queryHotLine\":[{\"rxlx\":\"fwdh\",\"tellnum\":\"0533-12333\","
                + "\"tsxx\":\"工作日<br/>上午9:00-12:00\"}]}");
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // tap returns the started intent, which is checked for HotLineActivity and then reused to
        // launch the page.
        Intent started = ZiboHome.tap("3703F00002", home);
        assertEquals(HotLineActivity.class.getName(), started.getComponent().getClassName());

        HotLineActivity page = Robolectric.buildActivity(HotLineActivity.class, started).setup().get();
        TextView content = (TextView) page.findViewById(R.id.tv_content);
        // The text is only set after the server replies, so the looper runs until the text is
        // non-empty.
        TestServer.waitFor(() -> content.getText().length() > 0);
        assertEquals("工作日\n上午9:00-12:00", content.getText().toString());
    }
}
