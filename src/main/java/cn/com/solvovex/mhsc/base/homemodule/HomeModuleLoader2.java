/*
 * Builds a home-module request from the stored city data and sends it to fetch the home page info.
 * The request's fields depend on the build flavor. A successful reply is cached, split by login
 * state, before it is passed to the caller. On an error or exception, callers whose customer state
 * is "match" get a failure, and all others get the cached home info if any exists.
 */
package cn.com.solvovex.mhsc.base.homemodule;

import android.support.annotation.Nullable;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.callback.RequestCallback;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.utils.store.CityStore;
import cn.com.solvovex.mhsc.utils.CacheUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

public class HomeModuleLoader2 {

    /**
     * Static and replaced on every load. Callbacks read the customer state from whichever request
     * was built last, not necessarily the one that produced the reply.
     */
    private static HomeModuleInfoRequest request;

    public static void load(final BaseActivity activity, boolean showProgress,final RequestCallback callback) {
        // The aLaEr flavor adds the system id. The ganSu flavor adds a system name and the
        // username. Any other flavor sends only the customer state and city code.
        if (Flavor.aLaEr.match()) {
            request = new HomeModuleInfoRequest(CityStore.getInstance(activity).getCustomerState(),CityStore.getInstance(activity).getCityCode(),CityStore.getInstance(activity).getSystemId());
        } else if (Flavor.ganSu.match()){
            // Any state other than "match" sends the literal "nosystem" in place of the stored
            // system name.
            if (!CityStore.getInstance(activity).getCustomerState().equals("match")) {
                request = new HomeModuleInfoRequest(CityStore.getInstance(activity).getCustomerState(),CityStore.getInstance(activity).getCityCode(),"nosystem",UserManager.getInstance().getUsername());
            } else {
                request = new HomeModuleInfoRequest(CityStore.getInstance(activity).getCustomerState(),CityStore.getInstance(activity).getCityCode(),CityStore.getInstance(activity).getSystemName(),UserManager.getInstance().getUsername());
            }
        } else {
            request = new HomeModuleInfoRequest(CityStore.getInstance(activity).getCustomerState(),CityStore.getInstance(activity).getCityCode());
        }
        BusinessRequests.getHomeInfo(showProgress,activity, request, new ResponseDealer.DealResponseListener() {
            @Override
            public void onSuccess(String r) {
                // Login state is checked when the reply arrives, so the cache slot follows the
                // user at that moment.
                if(UserManager.getInstance().isLogin())
                    CacheUtils.cacheUserHomeInfo(r);
                else
                    CacheUtils.cacheGuestHomeInfo(r);
                callback.onSuccess(r);
            }

            @Override
            public void onCancel() {
                callback.onCancel("已取消");
            }

            @Override
            public void onError(String message, String data) {
                ToastUtils.showToast(activity, message);
                // Non-"match" states fall back to the cached home info. If that cache is null or
                // empty, neither onSuccess nor onFailure is called, and the caller hears nothing
                // beyond the toast.
                if("match".equals(request.getCustomerstate()))
                {
                    callback.onFailure(message);
                }
                else if (CacheUtils.getCachedHomeInfo() != null &&
                        !CacheUtils.getCachedHomeInfo().isEmpty())
                    callback.onSuccess(CacheUtils.getCachedHomeInfo());
            }

            @Override
            public void onException(@Nullable Exception ex, String alertMessage, @Nullable String message) {
                ToastUtils.showToast(activity, alertMessage);
                // Same fallback rule as onError, but using the alert message for both the toast
                // and the failure.
                if("match".equals(request.getCustomerstate()))
                {
                    callback.onFailure(alertMessage);
                }
                else if (CacheUtils.getCachedHomeInfo() != null &&
                        !CacheUtils.getCachedHomeInfo().isEmpty())
                    callback.onSuccess(CacheUtils.getCachedHomeInfo());
            }
        });
    }
}
