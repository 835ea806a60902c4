/*
 * Base fragment for the map outlet screens. onAttach casts the attaching context to BaseActivity
 * and stores it in both hostActivity and context, so attaching to any other Activity throws
 * ClassCastException. The two static DataStores are shared by every instance of every subclass.
 */
package cn.com.solvovex.mhsc.models.baidu.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.solvovex.framework.util.DataStore;

/**
 * 地图网点类页面的基类：持有所在界面，并保存各页面共用的网点标签和网点类型
 */
public class BaiduBaseFragment extends Fragment {
    /** 网点标签（各页面共用） */
    public static DataStore baseLabels = new DataStore();
    /** 网点类型（各页面共用，最近一次查询的结果） */
    public static DataStore typeStore = new DataStore();

    /** 所在界面 */
    protected BaseActivity hostActivity;
    protected BaseActivity context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.hostActivity = (BaseActivity) context;
        this.context = this.hostActivity;
    }
}
