/*
 * Starts SearchNearbyActivity through BaseTask, passing the function number in the fnId extra.
 */
package cn.com.solvovex.mhsc.models.baidu;

import android.content.Context;

import cn.com.solvovex.mhsc.base.BaseTask;
import cn.com.solvovex.mhsc.models.baidu.activity.SearchNearbyActivity;

/**
 * 地图网点查询入口：以功能编号（fnId）打开检索附近页面
 */
public class BaiduMapWebLauncher extends BaseTask {

    public BaiduMapWebLauncher(Context context, String fnId) {
        super(context);
        // Uses the intent prepared by BaseTask, so this line must come after the super call.
        intent.putExtra("fnId", fnId);
    }

    @Override
    protected Class getTargetClass() {
        return SearchNearbyActivity.class;
    }
}
