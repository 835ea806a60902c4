/*
 * Feeds a ViewPager from a fixed list of NewsChildFragment pages and takes each tab title from
 * that page's category name. A null list gives zero pages.
 */
package cn.com.solvovex.mhsc.view.fragment.main.shengzhi.newschild;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.List;

public class NewsPageAdapter extends FragmentPagerAdapter {
    private List<NewsChildFragment> fragments;

    public NewsPageAdapter(FragmentManager fragmentManager,
                           List<NewsChildFragment> fragments,
                           ViewPager viewPager) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Not reached with a null list, because getCount then reports no pages.
        return fragments == null ? null : fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragments == null ? "null" : fragments.get(position).getCategoryName();
    }

}
