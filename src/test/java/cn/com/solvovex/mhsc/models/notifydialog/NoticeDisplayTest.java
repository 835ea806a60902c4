/*
 * Hands MainActivity a NoticeBean under the "notice" extra, holding two new notices in
 * ds_notice_new. The test checks that the dialog fragment tagged "TAG" shows the first notice and,
 * after its button is clicked, the second.
 */
package cn.com.solvovex.mhsc.models.notifydialog;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models.notice.bean.NoticeBean;
import cn.com.solvovex.mhsc.view.activity.MainActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;

/**
 * New notices the launcher hands to the main screen show one after another in the notice dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeDisplayTest {

    /**
     * Builds a notice with only id, title and content set.
     */
    private static NoticeBean notice(String id, String title, String content) {
        NoticeBean n = new NoticeBean();
        n.setId(id);
        n.setTitle(title);
        n.setContent(content);
        return n;
    }

    @Test
    public void theMainScreenShowsTheNewNoticesInTurn() throws Exception {
        TestServer.serve("{}");
        NoticeBean all = new NoticeBean();
        ArrayList<NoticeBean> news = new ArrayList<>();
        // A nanoTime suffix gives each run new ids.
        news.add(notice("n" + System.nanoTime(), "系统升级公告", "今晚22点至24点系统升级。"));
        news.add(notice("m" + System.nanoTime(), "窗口服务调整", "周六上午照常办公。"));
        all.setDs_notice_new(news);
        // The same extra the launcher passes to the main screen.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("notice", all);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, open).setup().get();

        // The dialog is found by the tag "TAG" once setup has finished, without any wait.
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("TAG");
        View view = dialog.getDialog().findViewById(R.id.tv_title);
        assertEquals("系统升级公告", ((TextView) view).getText().toString());
        TextView button = dialog.getDialog().findViewById(R.id.btn_noticed);
        assertEquals("我知道了", button.getText().toString());

        // Clicking the acknowledge button moves the same dialog on to the next notice, so the
        // already-fetched title view is polled for the second title.
        button.performClick();
        TestServer.waitFor(() -> "窗口服务调整".equals(((TextView) view).getText().toString()));
        // Content gets two U+3000 ideographic spaces in front as an indent.
        assertEquals("\u3000\u3000周六上午照常办公。", ((TextView) dialog.getDialog().findViewById(R.id.tv_content_1)).getText().toString());
    }
}
