/*
 * Casts the attaching Context to BaseActivity in onAttach, so subclasses can use activity from
 * then on; attaching to any other kind of Context throws ClassCastException.
 */
package cn.com.solvovex.mhsc.models.trust.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

import cn.com.solvovex.mhsc.view.activity.BaseActivity;

/**
 * 参保确认页面的基类：持有所在的界面，供各页面发起查询
 */
public abstract class TrustBaseFragment extends Fragment {
    protected BaseActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (BaseActivity) context;
    }
}
