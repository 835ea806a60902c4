/*
 * Fills the training enrolment form, choosing its three lookup values through the picker screen,
 * and checks the saved request. For each choice, pick taps the form row and builds
 * TrainSelectActivity from the intent the form starts. It then searches if asked, taps a row and
 * hands the picker's result intent back to the form. The form is submitted empty first, then with
 * the SMS code issued for the phone. The last recorded save must carry the codes behind the picked
 * names.
 */
package cn.com.solvovex.mhsc.models.trainenrol.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc_zibo.R;
import stubserver.MhssStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Training enrolment form (opened as the "培训报名" register entry opens it): major, organisation
 * and place come from the picker screen's server lists, and the form is sent with an SMS code.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainAddTest {

    @Test
    public void picksFromTheServerListsAndSendsTheEnrolment() throws Exception {
        // Each lookup endpoint serves two rows, each pairing a code with a name; the save must
        // carry the codes.
        TestServer.serve("{\"common/businessQuery/queryEtPxzyInfo\":[{\"zybh\":\"Z01\",\"zymc\":\"电工\"},{\"zybh\":\"Z02\",\"zymc\":\"中式烹调师\"}],"
                + "\"common/businessQuery/queryEtPxjgInfo\":[{\"pxjgbh\":\"J01\",\"pxjgmc\":\"淄博技师学院\"},{\"pxjgbh\":\"J02\",\"pxjgmc\":\"淄博职业技能培训学校\"}],"
                + "\"common/businessQuery/queryEtPxdInfo\":[{\"pxdbh\":\"D01\",\"pxdmc\":\"张店培训点\"},{\"pxdbh\":\"D02\",\"pxdmc\":\"淄川培训点\"}]}");
        Intent open = new Intent().putExtra("title", "培训报名");
        // Sets an explicit component naming the app package and the form class.
        open.setClassName("cn.com.solvovex.mhsc_zibo", TrainAddActivity.class.getName());
        TrainAddActivity add = Robolectric.buildActivity(TrainAddActivity.class, open).setup().get();
        assertEquals("培训报名", ((TextView) add.findViewById(R.id.label_toolbar_center)).getText().toString());

        // nothing filled in: the form asks for every starred field
        CardsUi.click(add.findViewById(R.id.bt_add));
        assertEquals("请提交所有带*的信息", ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.et_name)).setText("张三");
        ((EditText) add.findViewById(R.id.et_id)).setText("370302199001011234");
        ((EditText) add.findViewById(R.id.et_phone)).setText("13900002222");

        // majors and organisations are looked up by name, places listed for the chosen major
        assertEquals("中式烹调师", pick(add, R.id.ll_major, "专业", "中式烹调师", 0));
        assertEquals("中式烹调师", ((TextView) add.findViewById(R.id.tv_major)).getText().toString());
        assertEquals("淄博技师学院", pick(add, R.id.ll_org, "培训机构", "淄博技师学院", 0));
        // No search, so both served places are listed; index 1 is the second one, whose code is
        // D02.
        assertEquals("淄川培训点", pick(add, R.id.ll_where, "培训地点", null, 1));
        assertEquals("淄川培训点", ((TextView) add.findViewById(R.id.tv_where)).getText().toString());

        CardsUi.click(add.findViewById(R.id.bt_code));
        // Waits until the server holds a code for this phone, then types that code.
        TestServer.waitFor(() -> MhssStubServer.smsCode("13900002222") != null);
        ((EditText) add.findViewById(R.id.et_yzm)).setText(MhssStubServer.smsCode("13900002222"));
        CardsUi.click(add.findViewById(R.id.bt_add));
        TestServer.waitFor(add::isFinishing);
        assertTrue(ShadowToast.showedToast("报名提交成功！"));

        // The last record is the save from this submission; earlier ones may already be there.
        List<Map<String, Object>> saved = MhssStubServer.records("common/businessHandle/saveWsPxbmInfo");
        Map<String, Object> row = saved.get(saved.size() - 1);
        // Z02, J01 and D02 are the codes behind the three picked names.
        assertEquals("Z02", row.get("zybh"));
        assertEquals("J01", row.get("pxjgbh"));
        assertEquals("D02", row.get("pxdbh"));
        assertEquals("370302199001011234", row.get("sfzhm"));
        assertEquals(MhssStubServer.smsCode("13900002222"), row.get("yzm"));
    }

    /**
     * Taps a picker row of the form, searches the name if given, picks row index from the list the
     * picker loads and returns its text.
     */
    private static String pick(TrainAddActivity add, int row, String title, String search, int index) {
        CardsUi.click(add.findViewById(row));
        // The tap starts the picker; its intent is built into the picker and later passed back
        // together with the result.
        Intent request = shadowOf(add).getNextStartedActivity();
        assertEquals(TrainSelectActivity.class.getName(), request.getComponent().getClassName());
        TrainSelectActivity select = Robolectric.buildActivity(TrainSelectActivity.class, request).setup().get();
        assertEquals(title, ((TextView) select.findViewById(R.id.label_toolbar_center)).getText().toString());
        RecyclerView list = select.findViewById(R.id.rv_select);
        if (search != null) {
            ((EditText) select.findViewById(R.id.et_search)).setText(search);
            CardsUi.click(select.findViewById(R.id.iv_search));
        }
        // A search leaves one matching row and no search leaves both served rows, so index must be
        // 0 after a search.
        TestServer.waitFor(() -> list.getChildCount() == (search == null ? 2 : 1));
        String text = ((TextView) list.getChildAt(index).findViewById(R.id.txt_desc)).getText().toString();
        list.getChildAt(index).performClick();
        // Tapping a row finishes the picker with RESULT_OK.
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        // Feeds the picker's result intent to the form as the answer to its request, so the form's
        // result handler fills the chosen row.
        shadowOf(add).receiveResult(request, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        return text;
    }
}
