/*
 * The two halves of this class share a cached JSON string. The static query posts the user's ID
 * card number and city code, and when the body parses with errorCode "0" it stores the response
 * data through CacheUtils. An instance built later reads that cache into id/name maps and hides
 * the menu view when there are none. show() then pops up the names, and a tap passes the chosen
 * map to the listener. An instance never reads the cache again, so its items reflect the cache as
 * it stood at construction.
 */
package cn.com.solvovex.mhsc.platform.trustee.menu;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.solvovex.framework.util.DataObject;
import com.solvovex.framework.util.DataStoreUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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
 * <p>
 * 预约页右上角的选人菜单也用它：缓存的每项（id、name）一行，点一行交给 OnTrusteeItemClickListener。
 * 缓存里没有项时菜单按钮不显示。
 */
public class TrusteeMenu {

    private Context context;
    /**
     * Filled once in the constructor. The popup adapter and the click handler both use this same
     * list, so a popup position is directly an index here.
     */
    private final List<Map<String, String>> items = new ArrayList<>();
    private OnTrusteeItemClickListener listener;

    private TrusteeMenu() {
    }

    public TrusteeMenu(Context context, TextView menuView) {
        this.context = context;
        try {
            ArrayList<DataObject> rows = DataStoreUtil.parseJSON(CacheUtils.getCachedMenus());
            // The null check in the loop condition turns a null parse result into an empty menu
            // instead of an exception.
            for (int i = 0; rows != null && i < rows.size(); i++) {
                Map<String, String> item = new HashMap<>();
                item.put("id", rows.get(i).getString("id"));
                item.put("name", rows.get(i).getString("name"));
                items.add(item);
            }
        } catch (Exception e) {
            // 没有缓存或缓存不是列表：菜单为空
            items.clear();
        }
        // Visibility is decided only here. It does not change if the cache is filled after this
        // object is built.
        menuView.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void setOnTrusteeItemClickListener(OnTrusteeItemClickListener listener) {
        this.listener = listener;
    }

    /** 在 anchor 下方弹出菜单 */
    public void show(View anchor) {
        // A new popup is built on every call.
        final ListPopupWindow popup = new ListPopupWindow(context);
        popup.setAnchorView(anchor);
        popup.setModal(true);
        popup.setAdapter(new SimpleAdapter(context, items, android.R.layout.simple_list_item_1,
                new String[]{"name"}, new int[]{android.R.id.text1}));
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup is dismissed first, so it is already closed when the listener runs.
                popup.dismiss();
                if (listener != null) {
                    listener.onTrusteeItemClick(items.get(position));
                }
            }
        });
        popup.show();
    }

    public interface OnTrusteeItemClickListener {
        void onTrusteeItemClick(Map<String, String> map);
    }

    public static void query(BaseActivity activity) {
        Map<String, String> params = new HashMap<>();
        params.put("sfzhm", UserManager.getInstance().getIdcard());
        params.put("cityid", CityStore.getInstance(activity).getCityCode());
        // Only onResponse is handled here. A body that fails to parse, a null response or any
        // error code other than "0" leaves the cache as it was.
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
