package cn.com.solvovex.mhsc.models_zhangqiu_medical.view;

import android.os.Looper;
import android.view.View;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models.web.WebViewActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 山东政务服务网 login page as the ziBo build shows it: help link bottom left, 立即注册 top
 * right; the account and the password are both required before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class DyDSFLoginActivityTest {

    private static void click(View view) throws Exception {
        // ButterKnife's click listeners take one click until a posted runnable re-enables them; a
        // runnable left over from an earlier test never runs, so the flag is set back here
        shadowOf(Looper.getMainLooper()).idle();
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        view.performClick();
    }


    @Test
    public void checksTheFieldsAndOffersHelp() throws Exception {
        TestServer.serve("{}");
        DyDSFLoginActivity page = Robolectric.buildActivity(DyDSFLoginActivity.class).setup().get();
        assertEquals("山东政务服务网登录", ((TextView) page.findViewById(R.id.label_toolbar_center)).getText().toString());
        assertEquals("立即注册", ((TextView) page.findViewById(R.id.tv_toolbar_right)).getText().toString());
        assertEquals("使用帮助", ((TextView) page.findViewById(R.id.txt_login_register)).getText().toString());

        click(page.findViewById(R.id.btn_login_login));
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.et_login_account)).setText("zq_user");
        click(page.findViewById(R.id.btn_login_login));
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

        click(page.findViewById(R.id.txt_login_register));
        Intent help = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("使用帮助", help.getStringExtra("title"));
        assertTrue(help.getBooleanExtra("needTitle", false));

        click(page.findViewById(R.id.iv_back));
        assertTrue(page.isFinishing());
    }
}
