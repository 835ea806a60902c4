/*
 * Reuses the service-network screen and changes only what it asks for through four overrides: its
 * own layout, the title, the query name querySbjbjgList and the map screen class.
 */
package cn.com.solvovex.mhsc.models_binzhou.handle_organization.activity;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_binzhou.service_network.activity.ServiceNetworkActivity;

/**
 * 社保经办机构：列出经办机构（名称、地址、距离），点击一个机构在地图上显示并可规划路线。
 */
public class HandleOrganizationActivity extends ServiceNetworkActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_handle_organization;
    }

    @Override
    protected String getTitleText() {
        return "社保经办机构";
    }

    @Override
    protected String getQueryName() {
        return "querySbjbjgList";
    }

    @Override
    protected Class<?> getMapActivity() {
        return HandleOrganizationMapActivity.class;
    }
}
