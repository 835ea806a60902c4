package cn.com.solvovex.mhsc.platform.trustee.menu;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.HashMap;
import java.util.Map;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.utils.CacheUtils;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.utils.store.CityStore;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

/**
 * 托管首页的菜单：登录后在后台查询当前用户在本地市的托管菜单，成功时把应答的 data 存入缓存
 * （CacheUtils cached_menus，主界面创建时清空）。查询失败时缓存保持为空，不提示。
 */
public class TrusteeMenu {

    private TrusteeMenu() {
    }

    public static void query(BaseActivity activity) {
        Map<String, String> params = new HashMap<>();
        params.put("sfzhm", UserManager.getInstance().getIdcard());
        params.put("cityid", CityStore.getInstance(activity).getCityCode());
        HttpClient.getInstance(activity).post(activity, false,
                BaseApplication.mhssUrl + "secure/trustee/getTrusteeMenu", params, new HttpClient.HttpCallback() {
                    @Override
                    public void onResponse(String body) {
                        Response response;
                        try {
                            response = new Gson().fromJson(body, Response.class);
                        } catch (JsonParseException e) {
                            return;
                        }
                        if (response != null && "0".equals(response.getErrorCode())) {
                            CacheUtils.setCachedMenus(response.getData());
                        }
                    }
                });
    }
}
