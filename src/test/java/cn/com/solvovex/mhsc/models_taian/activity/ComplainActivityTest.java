/*
 * Drives the complaint screen under Robolectric against a canned reply for the options query. Each
 * test waits until the activity's private areas list is filled, opens a picker row, selects from
 * the popup it shows and clicks submit to read the toast raised by the form's checks. popupList
 * takes the newest PopupWindow and walks its content view with findList to reach the ListView, and
 * pick clicks one position in it. The first test ends with a submit that finishes the page and
 * checks the fields the stub server recorded for saveTsInfo. The second stops at a refused phone
 * number.
 */
package cn.com.solvovex.mhsc.models_taian.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc_zibo.R;
import stubserver.MhssStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The complaint form: area and reason pickers filled from common/businessQuery/queryTsInfo, the
 * form's own checks, and the submit to saveTsInfo.
 */
@RunWith(RobolectricTestRunner.class)
public class ComplainActivityTest {

    /**
     * Canned reply keyed by request path: one response object with two area options under ssqxds
     * and two reason options under tsyyds, so each picker should list exactly two rows. The reason
     * at index 1 is the one that makes the page show the extra free-text field.
     */
    private static final String OPTIONS = "{\"common/businessQuery/queryTsInfo\":[{"
            + "\"ssqxds\":[{\"code\":\"01\",\"content\":\"泰山区\"},{\"code\":\"02\",\"content\":\"岱岳区\"}],"
            + "\"tsyyds\":[{\"code\":\"1\",\"content\":\"服务态度差\"},{\"code\":\"9\",\"content\":\"其他\"}]}]}";

    @Test
    public void picksAreaAndOtherReasonAndSubmitsTheComplaint() throws Exception {
        TestServer.serve(OPTIONS);
        ComplainActivity page = Robolectric.buildActivity(ComplainActivity.class).setup().get();
        assertEquals("投诉", ((TextView) page.findViewById(R.id.label_toolbar_center)).getText().toString());
        // A picker clicked before the options arrive would find the areas list empty, so the test
        // first blocks on the reflective check.
        TestServer.waitFor(() -> optionsLoaded(page));

        // nothing chosen yet: the form's first check
        page.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择所属县区", ShadowToast.getTextOfLatestToast());

        page.findViewById(R.id.ll_area).performClick();
        // The popup appears after the click is handled, so the wait checks that one is showing and
        // that its list holds the two area rows from OPTIONS.
        TestServer.waitFor(() -> popupList() != null && popupList().getCount() == 2);
        // Index 1 is the second area entry in OPTIONS, and its content is what tv_area must show
        // afterwards.
        pick(1);
        assertEquals("岱岳区", ((TextView) page.findViewById(R.id.tv_area)).getText().toString());

        ((EditText) page.findViewById(R.id.et_object)).setText("3号窗口 戴眼镜的男工作人员");
        page.findViewById(R.id.ll_reason).performClick();
        TestServer.waitFor(() -> popupList() != null && popupList().getCount() == 2);
        // Index 1 on the reason list is the last reason option, and choosing it reveals ll_other;
        // the second test's pick(0) leaves that section GONE.
        pick(1);
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_other).getVisibility());

        ((EditText) page.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) page.findViewById(R.id.et_content)).setText("办理业务时被推诿");
        // the "其他" reason needs the free text
        page.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入其他原因", ShadowToast.getTextOfLatestToast());

        ((EditText) page.findViewById(R.id.et_other)).setText("多次往返未办结");
        page.findViewById(R.id.tv_submit).performClick();
        TestServer.waitFor(page::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // records returns every request body the stub server saw for that path, so the newest
        // entry is the one this submit produced.
        List<Map<String, Object>> saved = MhssStubServer.records("common/businessQuery/saveTsInfo");
        Map<String, Object> row = saved.get(saved.size() - 1);
        assertEquals("岱岳区", row.get("ssqx"));
        // tsyy carries the typed free text rather than an option's content, because the
        // other-reason option was picked.
        assertEquals("多次往返未办结", row.get("tsyy"));
        assertEquals("13800000001", row.get("lxdh"));
    }

    @Test
    public void aWrongPhoneNumberIsRefused() throws Exception {
        TestServer.serve(OPTIONS);
        ComplainActivity page = Robolectric.buildActivity(ComplainActivity.class).setup().get();
        TestServer.waitFor(() -> optionsLoaded(page));
        page.findViewById(R.id.ll_area).performClick();
        TestServer.waitFor(() -> popupList() != null && popupList().getCount() == 2);
        pick(0);
        ((EditText) page.findViewById(R.id.et_object)).setText("1号窗口");
        page.findViewById(R.id.ll_reason).performClick();
        TestServer.waitFor(() -> popupList() != null && popupList().getCount() == 2);
        pick(0);
        assertEquals(View.GONE, page.findViewById(R.id.ll_other).getVisibility());
        ((EditText) page.findViewById(R.id.et_phone)).setText("12345");
        page.findViewById(R.id.tv_submit).performClick();
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(!page.isFinishing());
    }

    /** The pickers' options have arrived (the page keeps them until a picker opens). */
    private static boolean optionsLoaded(ComplainActivity page) {
        try {
            // Reads the private areas field by reflection; if that field is renamed in
            // ComplainActivity, the lookup fails with an AssertionError here instead of the wait
            // running on.
            java.lang.reflect.Field areas = ComplainActivity.class.getDeclaredField("areas");
            areas.setAccessible(true);
            return !((List<?>) areas.get(page)).isEmpty();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The list of the picker popup on screen, or null. */
    static ListView popupList() {
        // The latest popup can still be returned after it was dismissed, hence the isShowing check
        // before its list is used.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup == null || !popup.isShowing()) {
            return null;
        }
        return findList(popup.getContentView());
    }

    static void pick(int position) {
        ListView list = popupList();
        // A child view is passed only when one is laid out at that position, otherwise null. The
        // listener still gets the position, and the id passed equals the position.
        list.performItemClick(list.getChildCount() > position ? list.getChildAt(position) : null, position, position);
        TestServer.waitFor(() -> true);
    }

    /**
     * Depth-first search that checks the view itself before its children, in order, and returns
     * the first ListView found, or null when there is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
