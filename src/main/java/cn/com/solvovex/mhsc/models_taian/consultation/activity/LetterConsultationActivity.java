/*
 * Supplies the two tabs and the toolbar title to PagedFragmentsActivity.
 */
package cn.com.solvovex.mhsc.models_taian.consultation.activity;

import cn.com.solvovex.mhsc.models.shared.PagedFragmentsActivity;

import java.util.Arrays;
import java.util.List;

/**
 * 书信咨询：写信与查询书信两页。标题为 "title"，默认“书信咨询”。
 */
public class LetterConsultationActivity extends PagedFragmentsActivity {
    /**
     * Package prefix that is joined to the fragment class names.
     */
    private static final String PAGES = "cn.com.solvovex.mhsc.models_taian.consultation.fragment.";

    @Override
    protected List<String> getPageTitles() {
        return Arrays.asList("写信", "查询书信");
    }

    @Override
    protected List<String> getPageClasses() {
        // The order must match getPageTitles: the first class is 写信 and the second is 查询书信.
        return Arrays.asList(PAGES + "WriteLetterFragment", PAGES + "QueryLetterFragment");
    }

    @Override
    protected String getTitleText() {
        String title = getIntent().getStringExtra("title");
        // Only a missing extra falls back to the default; an empty string is shown as given.
        return title == null ? "书信咨询" : title;
    }
}
