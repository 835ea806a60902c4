/*
 * A thin wrapper that forwards both requests to a HomeDataService created for the given activity.
 * getInstance builds a new wrapper, and with it a new service, on every call, so nothing is shared
 * between callers. The params map and the callback go to the service unchanged.
 */
package cn.com.solvovex.mhsc.repository.data;

import java.util.Map;

import cn.com.solvovex.mhsc.navigation.HomeDataService;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

/**
 * 用户在地市的状态和功能列表的请求，由 HomeDataService 发出。
 */
public class CustomerApi {

    private final HomeDataService service;

    private CustomerApi(BaseActivity activity) {
        service = HomeDataService.create(activity);
    }

    public static CustomerApi getInstance(BaseActivity activity) {
        return new CustomerApi(activity);
    }

    /** 用户居民信息状态（参数须为可修改的 Map） */
    public void getCustomerState(Map<String, String> params, HttpCallbacks.ResultCallback callback) {
        service.getCustomerState(params, callback);
    }

    /** 功能列表（参数须为可修改的 Map） */
    public void getFunctionList(Map<String, String> params, HttpCallbacks.ResultCallback callback) {
        service.getFunctionList(params, callback);
    }
}
