/*
 * Shows one of several already-registered fragments in a container. The caller passes candidate
 * tags in priority order, and the first tag the FragmentManager can resolve replaces the
 * container's content in a single committed transaction.
 */
package cn.com.solvovex.mhsc.fragments;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.com.solvovex.mhsc.view.activity.BaseActivity;

/**
 * 界面 Fragment 切换器
 */

public class FragmentSwitcher {

    private FragmentManager fragmentManager;

    public FragmentSwitcher(BaseActivity activity, FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * If none of the tags resolves, the transaction is begun but never committed, so the container
     * is left as it was.
     */
    public void showFirstAvailable(int containerId, String... fragmentTags) {
        if (fragmentTags == null || fragmentTags.length <= 0) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragmentTags.length; i++) {
            if (fragmentManager.findFragmentByTag(fragmentTags[i]) != null) {
                transaction.replace(containerId, fragmentManager.findFragmentByTag(fragmentTags[i]));
                transaction.commit();
                return;
            }
        }
    }
}
