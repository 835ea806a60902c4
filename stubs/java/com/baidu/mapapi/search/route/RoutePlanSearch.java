// Stand-in for com.baidu.mapapi.search.route.RoutePlanSearch (Baidu search SDK): route planning is
// a Baidu online service, not reachable here, so every search answers NETWORK_ERROR with no route.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Plans routes between two nodes.
 */
public class RoutePlanSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;
    private boolean destroyed;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    /**
     * The option is ignored in this stub, so a null option or a missing start or end is accepted;
     * the real search rejects these.
     */
    public boolean drivingSearch(DrivingRoutePlanOption option) {
        return answer(new Runnable() {
            @Override
            public void run() {
                listener.onGetDrivingRouteResult(new DrivingRouteResult(SearchResult.ERRORNO.NETWORK_ERROR));
            }
        });
    }

    public boolean transitSearch(TransitRoutePlanOption option) {
        return answer(new Runnable() {
            @Override
            public void run() {
                listener.onGetTransitRouteResult(new TransitRouteResult(SearchResult.ERRORNO.NETWORK_ERROR));
            }
        });
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        return answer(new Runnable() {
            @Override
            public void run() {
                listener.onGetWalkingRouteResult(new WalkingRouteResult(SearchResult.ERRORNO.NETWORK_ERROR));
            }
        });
    }

    public boolean bikingSearch(BikingRoutePlanOption option) {
        return answer(new Runnable() {
            @Override
            public void run() {
                listener.onGetBikingRouteResult(new BikingRouteResult(SearchResult.ERRORNO.NETWORK_ERROR));
            }
        });
    }

    private boolean answer(final Runnable delivery) {
        if (destroyed || listener == null) {
            return false;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    delivery.run();
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
