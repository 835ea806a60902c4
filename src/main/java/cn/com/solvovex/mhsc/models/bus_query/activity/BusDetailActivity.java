/*
 * Shows one bus line on a Baidu map above a panel with the line's company, name, hours and station
 * list. onCreate reads the line name and uid from the intent and the city from the current flavor.
 * It takes the map center from a stored location, pulls the map container up with a negative top
 * margin, starts the line search and sets up the map. The search callback draws the route and
 * fills the panel and station list. Tapping a station or the top bar animates the map container's
 * top margin between the collapsed and expanded positions. Back collapses an expanded map before
 * it closes the screen.
 */
package cn.com.solvovex.mhsc.models.bus_query.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.models.baidu.overlay.BusLineOverlay;
import cn.com.solvovex.mhsc.models.bus_query.adapter.BusPointAdapter;
import cn.com.solvovex.mhsc.models.bus_query.bean.PointBean;
import cn.com.solvovex.mhsc.models.loading.helper.LoadingHelper;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.busline.BusLineResult;
import com.baidu.mapapi.search.busline.BusLineSearch;
import com.baidu.mapapi.search.busline.BusLineSearchOption;
import com.baidu.mapapi.search.busline.OnGetBusLineSearchResultListener;
import com.baidu.mapapi.search.core.SearchResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BusDetailActivity extends BaseActivity implements View.OnClickListener,
        BusPointAdapter.OnPointClickListener, OnGetBusLineSearchResultListener, BaiduMap.OnMarkerClickListener {
    private String logTag = "Debug_" + BusDetailActivity.class.getSimpleName();
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rl_toobar)
    RelativeLayout rlToobar;
    @BindView(R.id.mv_bus_line)
    MapView mvBusLine;
    @BindView(R.id.rl_detail_contanier)
    RelativeLayout rlDetailContainer;
    @BindView(R.id.ll_map_container)
    LinearLayout llMapContainer;
    @BindView(R.id.iv_bus_query_arrow)
    ImageView ivBusQueryArrow;
    @BindView(R.id.tv_bus_query_company)
    TextView tvBusQueryCompany;
    @BindView(R.id.tv_bus_query_name)
    TextView tvBusQueryName;
    @BindView(R.id.tv_bus_query_start)
    TextView tvBusQueryStart;
    @BindView(R.id.tv_bus_query_end)
    TextView tvBusQueryEnd;
    @BindView(R.id.rv_bus_query_points)
    RecyclerView rvBusQueryPoints;
    @BindView(R.id.ll_top_container)
    LinearLayout llTopContainer;
    @BindView(R.id.txt_nodata)
    LinearLayout txtNodata;
    @BindView(R.id.tv_txt)
    TextView tvTxt;

    private BaiduMap baiduMap;
    /**
     * Station list filled from the search result and passed to the adapter in onCreate;
     * onMarkerClick searches it to find a tapped station's name.
     */
    private ArrayList<PointBean> pointBeans;
    private BusPointAdapter pointAdapter;
    /**
     * True while the map container is pulled down and the detail panel is hidden; the back button
     * checks it to collapse before finishing.
     */
    private boolean expanded = false;
    /**
     * Top margin the map container animates to when expanded: the top container's height.
     */
    private int topHeight;
    /**
     * Map height minus top container height; the collapsed top margin is its negative, e.g. map
     * 1000 and top 146 give 854, so margin -854.
     */
    private int mapOffset;
    private LatLng centerLatLng;
    private LoadingHelper loadingHelper;


    /**
     * Expands the map the first time a station is picked, measuring heights just before the
     * animation, then zooms to level 18, centers on the station and shows its name in a popup.
     * Later picks keep the map expanded and only move the view.
     */
    @Override
    public void onPointClick(PointBean pointBean) {

        LatLng busStationLatLng = pointBean.getLatLng();

        if (!expanded) {
            expanded = true;
            int llTopContainerHeight = llTopContainer.getHeight();
            mapOffset = mvBusLine.getHeight() - llTopContainerHeight;
            topHeight = llTopContainerHeight;

            showTopContainer(true);
        }

        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(18));
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(busStationLatLng));
        showPopup(pointBean.getPointName(), busStationLatLng);
    }

    /**
     * Builds a centered black-text view on the popup background and shows it as the map info
     * window at the given point.
     */
    private void showPopup(String pointName, LatLng busStationLatLng) {
        TextView textView = new TextView(this);
        textView.setBackgroundResource(R.drawable.popup);
        textView.setTextColor(Color.BLACK);
        textView.setGravity(Gravity.CENTER);
        textView.setText(pointName);
        baiduMap.showInfoWindow(new InfoWindow(textView, busStationLatLng, -47));
    }

    /**
     * The top bar recomputes both offsets from the current view heights on every tap, then toggles
     * between expanded and collapsed.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_top_container:
                int height = llTopContainer.getHeight();
                mapOffset = mvBusLine.getHeight() - height;
                topHeight = height;
                if (!expanded) {
                    showTopContainer(true);
                    expanded = true;
                } else {
                    showTopContainer(false);
                    expanded = false;
                }
                break;
            // The back key is routed here too, so back first collapses an expanded map and only
            // closes the screen when already collapsed.
            case R.id.iv_back:
                if (expanded) {
                    showTopContainer(false);
                    expanded = false;
                } else {

                    finish();
                }
        }
    }

    /**
     * Animates the map container's top margin over 200 ms. Expanding goes from -mapOffset to
     * topHeight and hides the detail panel; collapsing runs the reverse and shows it again. The
     * arrow icon changes to match. Both offsets must be set before the call.
     */
    private void showTopContainer(final boolean expaned) {
        Logger.log(logTag, "showTop::" + topHeight + ";;maginTop：" + mapOffset);
        ValueAnimator valueAnimator;
        if (expaned) {
            rlDetailContainer.setVisibility(View.GONE);
            ivBusQueryArrow.setImageResource(R.mipmap.icon_bus_query_down_arrow);
            valueAnimator = ValueAnimator.ofInt(0 - mapOffset, topHeight);
        } else {

            rlDetailContainer.setVisibility(View.VISIBLE);
            ivBusQueryArrow.setImageResource(R.mipmap.icon_bus_query_right_arrow);
            valueAnimator = ValueAnimator.ofInt(topHeight, 0 - mapOffset);
        }
        if (valueAnimator != null) {
            valueAnimator.setDuration(200);
            // Returns its input, so the margin moves at a constant rate.
            valueAnimator.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    return input;
                }
            });

            // Each frame writes the animated value back into the container's layout params;
            // setLayoutParams is needed for the new margin to take effect.
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Integer marginTop = (Integer) animation.getAnimatedValue();
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llMapContainer.getLayoutParams();
                    layoutParams.setMargins(0, marginTop, 0, 0);
                    llMapContainer.setLayoutParams(layoutParams);

                }
            });
            valueAnimator.start();
        }
    }


    /**
     * initCity and initStartPoint run first because searchBusLine reads cityName and initMap reads
     * centerLatLng.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_detail);
        ButterKnife.bind(this);
        initCity();
        initStartPoint();
        // The no-data area doubles as a loading message until the search result arrives.
        tvTxt.setText("加载中...");
        txtNodata.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);

        Intent intent = getIntent();
        String busName = intent.getStringExtra("name");
        busLineId = intent.getStringExtra("id");

        labelToolbarCenter.setText(busName);
        pointBeans = new ArrayList<>();
        pointAdapter = new BusPointAdapter(this, pointBeans);
        rvBusQueryPoints.setLayoutManager(new LinearLayoutManager(this));
        rvBusQueryPoints.setAdapter(pointAdapter);
        pointAdapter.setOnPointClickListener(this);

        // Sets the starting collapsed margin from screen height in 1920-based proportions, e.g. a
        // 1280 px screen gives a detail height of 388 and a top height of 97, so the margin is
        // -291.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llMapContainer.getLayoutParams();
        int windowHeight = getWindowManager().getDefaultDisplay().getHeight();
        int rlDetailContainerHeight = windowHeight * 582 / 1920;
        int llTopContainerHeight = windowHeight * 146 / 1920;
        int magrinTop = rlDetailContainerHeight - llTopContainerHeight;
        layoutParams.setMargins(0, 0 - magrinTop, 0, 0);
        llMapContainer.setLayoutParams(layoutParams);
        expanded = false;
        llTopContainer.setOnClickListener(this);
        loadingHelper = new LoadingHelper(this);
        loadingHelper.show();
        // onGetBusLineResult draws on baiduMap, which initMap sets.
        searchBusLine();
        initMap();

    }

    /**
     * Disables the tilt gesture, shows the location dot, zooms to 14.5, centers on centerLatLng,
     * hides the zoom buttons and registers this activity for marker taps.
     */
    private void initMap() {
        baiduMap = mvBusLine.getMap();
        baiduMap.getUiSettings().setOverlookingGesturesEnabled(false);//设置透视
        baiduMap.setMyLocationEnabled(true);//显示定位蓝点

        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(14.5f);//设置缩放级别
        baiduMap.setMapStatus(mapStatusUpdate);
        MapStatusUpdate mapStatusUpdate1 = MapStatusUpdateFactory.newLatLng(centerLatLng);//初始化时显示的点
        baiduMap.setMapStatus(mapStatusUpdate1);

        mvBusLine.showZoomControls(false);//隐藏缩放控件
        baiduMap.setOnMarkerClickListener(this);
    }


    /**
     * Searches by the line uid within the flavor's city; the result comes back through
     * onGetBusLineResult.
     */
    private void searchBusLine() {
        BusLineSearch busLineSearch = BusLineSearch.newInstance();

        BusLineSearchOption busLineSearchOption = new BusLineSearchOption();
        busLineSearchOption.city(cityName);
        busLineSearchOption.uid(busLineId);
        busLineSearch.searchBusLine(busLineSearchOption);

        busLineSearch.setOnGetBusLineSearchResultListener(this);
    }

    private String cityName;

    /**
     * The city name limits the bus line search to that city.
     */
    private void initCity() {
        Flavor flavor = Flavor.current();

        cityName = flavor.getCityName();
    }

    private String busLineId;


    /**
     * A null result or a search error shows the failure text and stops before anything is drawn.
     */
    @Override
    public void onGetBusLineResult(BusLineResult busLineResult) {
        // The loading dialog and text are hidden first, and each failure path shows the text again
        // with an error message.
        loadingHelper.hide();
        txtNodata.setVisibility(View.GONE);
        if (busLineResult == null) {
            tvTxt.setText("获取公交路线失败，请重试");
            txtNodata.setVisibility(View.VISIBLE);
            return;
        }
        Logger.log(logTag, "describeContents is " + busLineResult.describeContents());

        if (busLineResult.error != SearchResult.ERRORNO.NO_ERROR) {
            tvTxt.setText("获取公交路线失败，请重试");
            txtNodata.setVisibility(View.VISIBLE);
            return;
        }
        // The overlay draws the route and stations on the map and zooms the view to fit the whole
        // line.
        BusLineOverlay overlay = new BusLineOverlay(this, baiduMap);

        overlay.setBusLine(busLineResult);
        overlay.redraw();//绘制路线
        overlay.zoomToFit();
        List<BusLineResult.BusStation> stations = busLineResult.getStations();
        String name = busLineResult.getBusCompany();
        String busLineName = busLineResult.getBusLineName();
        Date startDate = busLineResult.getStartTime();
        Date endDate = busLineResult.getEndTime();

        tvBusQueryCompany.setText(name);
        tvBusQueryName.setText(busLineName);
        // Shows departure times as 24-hour hours and minutes, e.g. 6:05 pm shows as 18:05.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        tvBusQueryStart.setText(simpleDateFormat.format(startDate));
        tvBusQueryEnd.setText(simpleDateFormat.format(endDate));
        // Each station becomes a PointBean with its uid, title and location, appended in route
        // order, and the list is refreshed once after the loop.
        if (stations != null) {
            for (int i = 0; i < busLineResult.getStations().size(); i++) {
                BusLineResult.BusStation temp = busLineResult.getStations().get(i);

                overlay.onStationClick(i);

                Logger.log(logTag, "title::" + temp.getTitle() + ";;uid::" + temp.getUid() + "lot::" + temp.getLocation().longitude + ";;lat::" + temp.getLocation().latitude);
                PointBean pointBean = new PointBean();
                pointBean.setPointId(temp.getUid());
                pointBean.setPointName(temp.getTitle());
                pointBean.setLatLng(temp.getLocation());
                pointBeans.add(pointBean);
            }
            pointAdapter.notifyDataSetChanged();
        } else {
            // With no station list the route and header stay drawn, but the failure text is still
            // shown.
            tvTxt.setText("获取公交路线失败，请重试");
            txtNodata.setVisibility(View.VISIBLE);

        }


    }

    /**
     * The map view does not follow the activity lifecycle by itself, so destroy, resume and pause
     * are forwarded to it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mvBusLine != null) {
            mvBusLine.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mvBusLine != null) {
            mvBusLine.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mvBusLine != null) {
            mvBusLine.onPause();
        }
    }

    /**
     * The hardware back key runs the same logic as the toolbar back icon and is consumed here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ivBack.callOnClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Finds the station whose coordinates exactly equal the marker's and shows its name. The click
     * is always consumed, and a marker matching no station shows nothing.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        LatLng latLng = marker.getPosition();
        for (PointBean pointBean : pointBeans) {
            if ((pointBean.getLatLng().latitude == latLng.latitude) && (pointBean.getLatLng().longitude == latLng.longitude)) {
                showPopup(pointBean.getPointName(), latLng);
            }
        }
        return true;
    }

    /**
     * Reads the last stored latitude and longitude strings to use as the initial map center.
     */
    private void initStartPoint() {
        String packageName = BaseApplication.getInstance().getPackageName();
        SharedPreferences sharedPreferencesLocation = getSharedPreferences(BaseApplication.locationSpKey, MODE_PRIVATE);
        String lat = sharedPreferencesLocation.getString(BaseApplication.locationLaKey, "");
        String lon = sharedPreferencesLocation.getString(BaseApplication.locationLoKey, "");
        // An empty or malformed stored value makes parseDouble throw, which leads to the fallback
        // below. For a package name not listed there, centerLatLng keeps its previous value.
        try {
            double lo = Double.parseDouble(lon);
            double la = Double.parseDouble(lat);
            centerLatLng = new LatLng(la, lo);
        } catch (Exception e) {
            // No stored location: fall back to the default center of each app flavor
            switch (packageName) {
                case "cn.com.solvovex.mhsc":
                    centerLatLng = new LatLng(37.528787, 122.093958);
                    break;
                case "cn.com.solvovex.mhsc_dongying":
                    centerLatLng = new LatLng(37.436552, 118.675584);
                    break;
                case "cn.com.solvovex.mhsc_jinan":
                    centerLatLng = new LatLng(36.682785, 117.024967);
                    break;
                case "cn.com.solvovex.mhsc_weinan":
                    centerLatLng = new LatLng(34.502358, 109.483933);
                    break;
                case "cn.com.solvovex.mhsc_binzhou":
                    centerLatLng = new LatLng(37.4053139418, 117.968292415);
                    break;
            }
        }
    }

}
