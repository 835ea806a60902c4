/*
 * Navigation listener that also receives the chosen identification way and an accompanying string.
 */
package cn.com.solvovex.mhsc.models.identify.listener;

import cn.com.solvovex.mhsc.models.identify.fragment.SelectWayFragment;

/**
 * 身份认证方式监听器
 */

public interface IdentifyWayListener  extends NavigationListener{
    void onIdentifyWaySelected(SelectWayFragment.IdentifyWay identifyWay, String way);
}
