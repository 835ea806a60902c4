/*
 * Paged detail screen that picks its pages from a DetailConfig before the paged base class builds
 * them: titles and class names are copied in matching order, filtered by an optional list of
 * titles.
 */
package cn.com.solvovex.mhsc.models.insurance.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.com.solvovex.mhsc.models.insurance.categories.DetailConfig;
import cn.com.solvovex.mhsc.models.shared.PagedFragmentsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 险种明细：按 "config" 中的明细页配置分页展示（缴费汇总、缴费明细、中断汇总、待遇发放等）。
 * "initialFragments" 给出时只展示其中列出的页（按页标题）。
 * 各明细页从本界面的 intent 读取 "data"（参保概要）、"rydjid" 和 "xzbz"。
 */
public class InsuranceDetailActivity extends PagedFragmentsActivity {

    private final List<String> titles = new ArrayList<>();
    private final List<String> fragmentClasses = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        DetailConfig config = (DetailConfig) getIntent().getSerializableExtra("config");
        String[] initialFragments = getIntent().getStringArrayExtra("initialFragments");
        // Without "initialFragments" every configured page is kept; an empty array keeps none, and
        // titles absent from the config are ignored.
        List<String> shown = initialFragments == null ? null : Arrays.asList(initialFragments);
        if (config != null) {
            for (int i = 0; i < config.getTitles().size(); i++) {
                String title = config.getTitles().get(i);
                // Order follows the config, not the filter: titles A, B, C with initialFragments
                // C, A give pages A then C, and both lists grow together so an index means the
                // same page in each.
                if (shown == null || shown.contains(title)) {
                    titles.add(title);
                    fragmentClasses.add(config.getFragmentClasses().get(i));
                }
            }
        }
        // The lists are filled before super.onCreate so they are ready if the base class reads
        // them while creating.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected List<String> getPageTitles() {
        return titles;
    }

    @Override
    protected List<String> getPageClasses() {
        return fragmentClasses;
    }

    @Override
    protected String getTitleText() {
        return getIntent().getStringExtra("title");
    }
}
