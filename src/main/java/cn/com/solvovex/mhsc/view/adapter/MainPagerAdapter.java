/*
 * Serves the caller's BaseFragment list to a ViewPager by index. The count and each page are read
 * from that shared list when the pager asks for them, so they follow the list's current contents.
 */
package cn.com.solvovex.mhsc.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

import cn.com.solvovex.mhsc.view.fragment.BaseFragment;

/**
 * 主界面各标签页。列表与调用方共用，调用方改动列表后 notifyDataSetChanged 即可。
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

    /**
     * Shared with the caller rather than copied, so its edits are seen on the next getCount or
     * getItem call.
     */
    private final List<BaseFragment> fragments;

    public MainPagerAdapter(FragmentManager fragmentManager, List<BaseFragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
