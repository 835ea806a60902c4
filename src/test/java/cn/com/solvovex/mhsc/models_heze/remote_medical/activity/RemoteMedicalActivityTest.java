/*
 * Opens the Heze out-of-town medical filing screen against a stub server that serves its notice
 * template and the jylb codes. The notice and the codes load asynchronously, so the test waits for
 * the notice text and for the picker popup to show. The popup is reached by reflection, through
 * the activity's codePicker field and PopupChooser's popup field. Submitting with only the medical
 * type set shows the form's toast for the first missing field.
 */
package cn.com.solvovex.mhsc.models_heze.remote_medical.activity;

import android.support.v7.widget.ListPopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models_heze.remote_medical.widget.SimpleSelectTextView;
import cn.com.solvovex.mhsc.utils.PopupChooser;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;

/**
 * Heze out-of-town medical filing: the notice from queryWxtsByMbbh, the medical type picked from
 * the jylb codes, and the form's own check of the first missing field.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteMedicalActivityTest {

    @Test
    public void showsTheNoticeAndPicksTheMedicalType() throws Exception {
        // The Java literal escapes each backslash twice, once for Java and once for JSON. The
        // template therefore holds a backslash-r backslash-n pair as plain characters, and the
        // screen turns that pair into one line break.
        TestServer.serve("{\"common/businessQuery/queryWxtsByMbbh\":[{\"mbbh\":\"ydjyba\",\"mbnr\":\"请备齐材料\\\\r\\\\n再提交\"}],"
                + "\"common/businessQuery/getCode\":[{\"dmbh\":\"jylb\",\"code\":\"11\",\"content\":\"普通门诊\"},"
                + "{\"dmbh\":\"jylb\",\"code\":\"21\",\"content\":\"住院\"}]}");
        RemoteMedicalActivity page = Robolectric.buildActivity(RemoteMedicalActivity.class).setup().get();
        assertEquals("异地就医备案", ((TextView) page.findViewById(R.id.label_toolbar_center)).getText().toString());
        TextView notice = page.findViewById(R.id.tv_tsxx);
        TestServer.waitFor(() -> notice.getText().length() > 0);
        assertEquals("请备齐材料\n再提交", notice.getText().toString());

        SimpleSelectTextView type = page.findViewById(R.id.sstv_jylb);
        type.performClick();
        ListPopupWindow popup = popup(page);
        TestServer.waitFor(popup::isShowing);
        assertEquals(2, popup.getListView().getAdapter().getCount());
        // performItemClick with a null view picks position 1, the second code, and the select view
        // then shows that code's content.
        popup.getListView().performItemClick(null, 1, 1);
        assertEquals("住院", type.getText());

        // No start date was chosen, so the submit stops at that field's toast.
        CardsUi.click(page.findViewById(R.id.btn_submit));
        assertEquals("请选择备案起始日期", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Reads the activity's private codePicker field, then the private popup field of that
     * PopupChooser. Renaming either field breaks this lookup at run time, not at compile time.
     */
    private static ListPopupWindow popup(RemoteMedicalActivity page) throws Exception {
        Field chooserField = RemoteMedicalActivity.class.getDeclaredField("codePicker");
        chooserField.setAccessible(true);
        Object chooser = chooserField.get(page);
        Field popupField = PopupChooser.class.getDeclaredField("popup");
        popupField.setAccessible(true);
        return (ListPopupWindow) popupField.get(chooser);
    }
}
