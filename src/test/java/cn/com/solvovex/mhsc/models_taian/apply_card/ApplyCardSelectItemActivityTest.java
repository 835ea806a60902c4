/*
 * Runs the application's picker screen for two list types chosen by the type extra. 1003 loads the
 * nation codes from the getCode reply with dmbh MZ, and 1001 asks for the card banks after a
 * login. The first test checks the row order, and that tapping a row finishes the screen with
 * RESULT_OK and the row's code and content as extras. The second checks the dialog shown when
 * there are no banks, and that confirming it finishes the screen.
 */
package cn.com.solvovex.mhsc.models_taian.apply_card;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models_taian.apply_card.activity.ApplyCardSelectItemActivity;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The card application's picker: the nation list comes from getCode MZ and a tap returns the row;
 * an empty bank list closes the picker after saying so.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyCardSelectItemActivityTest {

    @Test
    public void tappingANationReturnsItsCodeAndName() throws Exception {
        // The rows come out of order and xssx is given as strings; a text sort would put 10 before
        // 2, so the expected order shows that the sort is numeric.
        TestServer.serve("{\"common/businessQuery/getCode\":[{\"dmbh\":\"MZ\",\"ds\":["
                + "{\"code\":\"03\",\"content\":\"回族\",\"xssx\":\"10\"},{\"code\":\"01\",\"content\":\"汉族\",\"xssx\":\"2\"}]}]}");
        Intent intent = new Intent().putExtra("target", "民族").putExtra("type", 1003);
        ApplyCardSelectItemActivity page = Robolectric.buildActivity(ApplyCardSelectItemActivity.class, intent).setup().get();
        assertEquals("选择民族", ((TextView) page.findViewById(R.id.label_toolbar_center)).getText().toString());
        RecyclerView rows = page.findViewById(R.id.rv_list);
        // Both rows are laid out only after the reply has been parsed and bound, so the wait
        // doubles as the load check.
        TestServer.waitFor(() -> rows.getChildCount() == 2);
        // listed by xssx as numbers: 2 before 10
        assertEquals("汉族", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        // Child 1 is the second row in sorted order, the entry with xssx 10, and its code and
        // content come back in the result.
        rows.getChildAt(1).performClick();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("03", shadowOf(page).getResultIntent().getStringExtra("code"));
        assertEquals("回族", shadowOf(page).getResultIntent().getStringExtra("content"));
    }

    @Test
    public void anEmptyBankListClosesThePicker() throws Exception {
        // The reply map has no entry for the bank query, and the page reports that as an empty
        // bank list.
        TestServer.serve("{}");
        CardsLogin.login(Robolectric.buildActivity(LoginActivity.class).setup().get());
        Intent intent = new Intent().putExtra("target", "制卡银行").putExtra("type", 1001);
        ApplyCardSelectItemActivity page = Robolectric.buildActivity(ApplyCardSelectItemActivity.class, intent).setup().get();
        // The dialog shows up only after the bank request returns, so the test polls for its
        // message.
        TestServer.waitFor(() -> CardsUi.dialogMessage() != null);
        assertEquals("获取制卡银行信息为空", CardsUi.dialogMessage());
        CardsUi.clickPositive();
        assertTrue(page.isFinishing());
    }
}
