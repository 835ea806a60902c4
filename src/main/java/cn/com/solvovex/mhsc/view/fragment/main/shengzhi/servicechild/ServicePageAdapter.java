/*
 * Feeds a fixed list of ServiceChildFragment pages to a ViewPager through FragmentPagerAdapter,
 * and takes each tab title from that fragment's getTitle.
 */
package cn.com.solvovex.mhsc.view.fragment.main.shengzhi.servicechild;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.List;

public class ServicePageAdapter extends FragmentPagerAdapter {

    private List<ServiceChildFragment> fragments;

    public ServicePageAdapter(FragmentManager fm, List<ServiceChildFragment> fragments, ViewPager viewPager) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // With a null list getCount is 0, so the pager asks for no items. A non-null list must
        // hold an entry for every position the pager requests.
        return fragments == null ? null : fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragments == null ? "null" : fragments.get(position).getTitle();
    }
}
