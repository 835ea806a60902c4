/*
 * Decides which notice dialogs to show for one NoticeBean. showNewNotices drops new notices whose
 * ids are in a cached comma-separated list, writes the remaining list back into the bean and shows
 * a normal notice dialog if any remain. showServerUpdateIfNeeded shows an update dialog when the
 * bean's updating flag equals "1". Both build a fresh dialog fragment, give it the activity and
 * the same bean, then show it.
 */
package cn.com.solvovex.mhsc.models.notifydialog;

import cn.com.solvovex.mhsc.models.notice.bean.NoticeBean;
import cn.com.solvovex.mhsc.models.notice.fragment.NormalNoticeDialog;
import cn.com.solvovex.mhsc.models.notice.fragment.NoticeDialogFragment;
import cn.com.solvovex.mhsc.models.notice.fragment.ServerUpdateNoticeDialog;
import cn.com.solvovex.mhsc.utils.CacheUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 公告展示管理器
 * <p>
 * 1、过滤已缓存编号的公告后，展示其余新公告
 * <p>
 * 2、检查中心服务器是否正在更新，进行提示。
 */
public class NoticeDisplayManager {
    private static final String LOG_TAG = "Debug_" + NoticeDisplayManager.class.getSimpleName();
    private NoticeBean notice;
    private BaseActivity activity;

    /**
     * Keeps both references for later show calls. showServerUpdateIfNeeded needs a non-null
     * notice, but showNewNotices checks for null itself.
     */
    public NoticeDisplayManager(BaseActivity activity, NoticeBean notice) {
        this.activity = activity;
        this.notice = notice;
    }

    /**
     * Returns at once when there is no notice or its new-notice list is null or empty, so the
     * cache is not read in those cases.
     */
    public void showNewNotices() {
        if (notice == null || notice.getDs_notice_new() == null || notice.getDs_notice_new().size() == 0) {
            return;
        }
        String ids = CacheUtils.getString("");
        //缓存中以逗号分隔的、不再展示的公告编号
        String[] idArray = ids.split(",");
        ArrayList<NoticeBean> noticesGot = new ArrayList<>();
        // Filters a copy and removes through Iterator.remove, which avoids
        // ConcurrentModificationException while the list is being walked.
        noticesGot.addAll(notice.getDs_notice_new());
        if (idArray.length != 0) {
            Iterator<NoticeBean> iterator = noticesGot.iterator();
            while (iterator.hasNext()) {
                NoticeBean noticeBean = iterator.next();
                // For example, cached "a,b" and notices with ids a and c leave only c. The break
                // stops the id scan once a notice has been removed.
                for (String _id : idArray) {
                    if (_id.equals(noticeBean.getId())) {
                        iterator.remove();
                        break;
                    }
                }
            }
        }
        // The bean's list is replaced before the dialog gets the bean, so the dialog sees only the
        // notices that remain. The list is replaced even when none remain.
        notice.setDs_notice_new(noticesGot);
        if (!noticesGot.isEmpty()) {
            NoticeDialogFragment fragment = new NormalNoticeDialog();
            fragment.setData(activity, notice);
            fragment.showDialog();
        }
    }

    /**
     * 显示中心服务器更新提示框
     *
     * @return 是否已显示
     */
    public boolean showServerUpdateIfNeeded() {
        // Putting the constant first lets a null flag return false instead of throwing.
        if ("1".equals(notice.getCenterserver_updating_new())) {
            NoticeDialogFragment fragment = new ServerUpdateNoticeDialog();
            fragment.setData(activity, notice);
            fragment.showDialog();
            return true;
        } else {
            return false;
        }
    }
}
