/*
 * Serves pager pages straight from a fragment list, so page i is the fragment at index i.
 */
package cn.com.solvovex.mhsc.models_gansu.graduate_info.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 标签页：按列表顺序给出各页的 Fragment。
 */
public class TabFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public TabFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance and never makes a new one, so position must stay below
        // getCount() and the list order must not change once the pager has used it.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
