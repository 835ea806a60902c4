// Stand-in for RefreshListenerAdapter (com.lcodecore:tkrefreshlayout): the refresh callbacks, each empty by default.
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {

    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }
}
