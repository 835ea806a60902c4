/*
 * The chosen way arrives as a SelectWayFragment.IdentifyWay value; cancelling passes no value at
 * all.
 */
package cn.com.solvovex.mhsc.event.identify.listener;

import cn.com.solvovex.mhsc.model_jinan.ecardidentify.fragment.SelectWayFragment;

/**
 * 选择认证方式的回调：选中的方式或用户取消。
 */
public interface SelectWayListener {

    void onWaySelected(SelectWayFragment.IdentifyWay way);

    void onCancel();
}
