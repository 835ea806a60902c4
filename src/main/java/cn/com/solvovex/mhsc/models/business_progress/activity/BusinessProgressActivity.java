/*
 * Sets up a two-tab PagedFragmentsActivity whose tabs both use the same progress fragment class,
 * named by a string. onPageCreated tells each page which list to use by calling its setUseBjList
 * through reflection: position 1, the second tab, gets true and position 0 gets false.
 */
package cn.com.solvovex.mhsc.models.business_progress.activity;

import android.support.v4.app.Fragment;

import cn.com.solvovex.mhsc.models.shared.PagedFragmentsActivity;

import java.util.Arrays;
import java.util.List;

/**
 * 办事进度：在办与办结两页业务进度（BusinessProgressFragment，办结页取办结列表）。标题为 "title"，默认“办事进度”。
 */
public class BusinessProgressActivity extends PagedFragmentsActivity {
    /**
     * The class is loaded by name, so renaming or moving the fragment class must be mirrored in
     * this string.
     */
    private static final String PROGRESS_FRAGMENT = "cn.com.solvovex.mhsc.models.business_progress.fragment.BusinessProgressFragment";

    @Override
    protected List<String> getPageTitles() {
        return Arrays.asList("在办", "办结");
    }

    @Override
    protected List<String> getPageClasses() {
        return Arrays.asList(PROGRESS_FRAGMENT, PROGRESS_FRAGMENT);
    }

    @Override
    protected String getTitleText() {
        String title = getIntent().getStringExtra("title");
        // Only a null extra falls back to the default; an empty string is used as the title.
        return title == null ? "办事进度" : title;
    }

    @Override
    protected void onPageCreated(Fragment page, int position) {
        // 页面按类名创建，用它的 setUseBjList 选择办结列表
        try {
            // A missing setUseBjList(boolean) method, or a call that throws, surfaces as an
            // IllegalStateException.
            page.getClass().getMethod("setUseBjList", boolean.class).invoke(page, position == 1);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
