/*
 * Fetches the shared HttpClient for the given context once, at construction, and keeps it in a
 * final field.
 */
package cn.com.solvovex.mhsc.modules.service;

import android.content.Context;

import cn.com.solvovex.mhsc.utils.HttpClient;

/**
 * 业务服务的客户端：创建时为这个界面准备好共用的网络请求客户端。
 */
public class ServiceClient {

    private final HttpClient client;

    public ServiceClient(Context context) {
        client = HttpClient.getInstance(context);
    }
}
