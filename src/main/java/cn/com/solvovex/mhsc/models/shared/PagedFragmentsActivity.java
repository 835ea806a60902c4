/*
 * Base screen that turns two parallel lists from subclasses, page titles and fragment class names,
 * into ViewPager pages with tabs. Each page is created by class name through Fragment.instantiate
 * and passed to onPageCreated before the pager shows it.
 */
package cn.com.solvovex.mhsc.models.shared;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.List;

/**
 * 分页界面：标题栏下是页签，每页一个按类名创建的页面（与服务端流程打开页面的方式相同）。
 * 子类给出页标题和页面类名；只有一页时不显示页签。
 */
public abstract class PagedFragmentsActivity extends BaseActivity {

    /** 页标题 */
    protected abstract List<String> getPageTitles();

    /** 页面的类名，与页标题一一对应 */
    protected abstract List<String> getPageClasses();

    /** 标题栏文字 */
    protected abstract String getTitleText();

    /**
     * 页面创建后、显示前的设置
     */
    protected void onPageCreated(Fragment page, int position) {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paged_fragments);
        ((TextView) findViewById(R.id.label_toolbar_center)).setText(getTitleText());
        findViewById(R.id.iv_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final List<String> titles = getPageTitles();
        final List<String> classes = getPageClasses();
        ViewPager pager = findViewById(R.id.vp_pages);
        TabLayout tabs = findViewById(R.id.tabs_pages);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // getItem runs only when the fragment manager has no fragment for this position,
                // so onPageCreated is not called again for pages that are kept or restored.
                Fragment page = Fragment.instantiate(PagedFragmentsActivity.this, classes.get(position));
                onPageCreated(page, position);
                return page;
            }

            @Override
            public int getCount() {
                // The page count comes from the class list, so the title list must be at least as
                // long or getPageTitle fails.
                return classes.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        tabs.setupWithViewPager(pager);
        // Hidden when there is at most one page; the tabs stay linked to the pager either way.
        tabs.setVisibility(classes.size() > 1 ? View.VISIBLE : View.GONE);
    }
}
