/*
 * Checks the relocation record list. The function with id 3703F01005 is looked up in
 * FunctionRegister's full list and clicked on a logged-in home, and the intent it starts must open
 * RelocationRecordActivity. With two approved records in the stub answer, the page must list both,
 * show the cancellation in the add-or-delete label and hide the no-data view.
 */
package cn.com.solvovex.mhsc.models_zibo.relocation_record.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.base.function.AbsFunction;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;
import cn.com.solvovex.mhsc_zibo.base.function.register.function.FunctionRegister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * "异地安置备案" from the ziBo function register: the user's relocation records from the server; an
 * approved record offers the cancellation.
 */
@RunWith(RobolectricTestRunner.class)
public class RelocationRecordActivityTest {

    @Test
    public void theFunctionListsTheRecords() throws Exception {
        // Both records have ajzt 1 and hasrunningprocess is 0; with this answer the label is
        // expected to read 取消备案.
        TestServer.serve("{\"secure/ydaz/queryBaxx\":[{\"hasrunningprocess\":\"0\",\"piid\":\"P100\",\"baxxds\":["
                + "{\"ydbaid\":\"BA01\",\"ajzt\":\"1\",\"xm\":\"张三\",\"badqmc\":\"北京市\",\"ydlwjymc\":\"是\",\"xjzdz\":\"朝阳区1号\",\"lxdh\":\"13900001111\"},"
                + "{\"ydbaid\":\"BA02\",\"ajzt\":\"1\",\"xm\":\"张三\",\"badqmc\":\"上海市\",\"ydlwjymc\":\"否\",\"xjzdz\":\"浦东新区2号\",\"lxdh\":\"13900001111\"}]}]}");
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        CardsLogin.login(home);
        AbsFunction relocation = null;
        // The loop keeps the last function with that id, and the assertNotNull below fails the
        // test if the register has none.
        for (AbsFunction function : new FunctionRegister().getAllFunctionList()) {
            if ("3703F01005".equals(function.getFunId())) {
                relocation = function;
            }
        }
        assertNotNull(relocation);
        // onClick gets a null view and the home activity, and the started intent is then read from
        // home's shadow.
        relocation.onClick(null, home);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(RelocationRecordActivity.class.getName(), started.getComponent().getClassName());

        RelocationRecordActivity page = Robolectric.buildActivity(RelocationRecordActivity.class, started).setup().get();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rv_info);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // RecyclerView creates its child views only during layout, so it is measured and laid out
        // at 1080 by 1920 first. Without this, getChildAt would have no rows to return.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Child 0 is the first record in the answer and child 1 the second, so the area and
        // address come from different records.
        assertEquals("北京市", ((TextView) list.getChildAt(0).findViewById(R.id.tv_area)).getText().toString());
        assertEquals("浦东新区2号", ((TextView) list.getChildAt(1).findViewById(R.id.tv_address)).getText().toString());
        assertEquals("取消备案", ((TextView) page.findViewById(R.id.tv_add_or_delete)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.ll_no_data).getVisibility());
    }
}
