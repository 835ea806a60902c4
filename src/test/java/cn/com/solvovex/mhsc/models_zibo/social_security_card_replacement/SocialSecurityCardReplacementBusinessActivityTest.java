/*
 * Checks the replacement notice page. The page shows the notice text served for mbbh bkmzsm and
 * refuses to go on while the agreement box is unticked. Once the box is ticked, it starts the bank
 * page and finishes itself.
 */
package cn.com.solvovex.mhsc.models_zibo.social_security_card_replacement;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The card replacement notice, started by intent: the notice text from the server; the bank page
 * opens only once the agreement is ticked.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialSecurityCardReplacementBusinessActivityTest {

    @Test
    public void theNoticeLeadsToTheBankPageOnceAgreed() throws Exception {
        TestServer.serve("{\"common/businessQuery/queryTsxx\":[{\"mbbh\":\"bkmzsm\",\"tsxx\":\"补卡须本人办理，工本费由银行收取。\"}]}");
        SocialSecurityCardReplacementBusinessActivity page =
                Robolectric.buildActivity(SocialSecurityCardReplacementBusinessActivity.class).setup().get();
        TextView content = (TextView) page.findViewById(R.id.tv_content);
        // The text arrives asynchronously. The poll matches only the opening of the served
        // sentence.
        TestServer.waitFor(() -> content.getText().toString().startsWith("补卡须本人办理"));

        page.findViewById(R.id.layout_next).performClick();
        // Tapping next without the tick shows a toast and nothing else.
        assertEquals("请选择同意上述业务通知", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity returns null when no intent was recorded, which proves the
        // refusal started nothing.
        assertNull(shadowOf(page).getNextStartedActivity());

        ((CheckBox) page.findViewById(R.id.cb_agree)).setChecked(true);
        page.findViewById(R.id.layout_next).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(SocialSecurityCardBankActivity.class.getName(), next.getComponent().getClassName());
        // The notice page finishes as it hands over, so it is removed from the back stack.
        assertTrue(page.isFinishing());
    }
}
