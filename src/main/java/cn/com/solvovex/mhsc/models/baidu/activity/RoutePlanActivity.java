/*
 * Plans a route between two coordinates passed in the launching intent and shows it on a Baidu map
 * or, for transit, as a list of bus options. Checking a radio button runs onCheckedChanged, which
 * calls searchRoute; that issues an asynchronous RoutePlanSearch request, and the result comes
 * back through one of the onGet…RouteResult callbacks. Those callbacks draw an overlay, or fill
 * the bus list, and store routeLine and reset stepIndex. nodeClick then uses that shared state to
 * step through the route's nodes. onCreate must set up the map, the search object and the step
 * buttons before the intent's "type" extra triggers the first search, and customIcon is read by
 * the inner overlay classes each time they redraw.
 */
package cn.com.solvovex.mhsc.models.baidu.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.dialog.DialogUtil;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.models.baidu.adapter.BusInfoAdapter;
import cn.com.solvovex.mhsc.models.baidu.bean.BusInfo;
import cn.com.solvovex.mhsc.models.baidu.overlay.BaseOverlayManager;
import cn.com.solvovex.mhsc.models.baidu.overlay.BikingRouteOverlay;
import cn.com.solvovex.mhsc.models.baidu.overlay.DrivingRouteOverlay;
import cn.com.solvovex.mhsc.models.baidu.overlay.MapAppLauncher;
import cn.com.solvovex.mhsc.models.baidu.overlay.WalkingRouteOverlay;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.VehicleInfo;
import com.baidu.mapapi.search.route.BikingRouteLine;
import com.baidu.mapapi.search.route.BikingRoutePlanOption;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;

import java.util.LinkedList;
import java.util.List;

/**
 * 路线规划页面：驾车、公交、步行路线搜索，浏览路线节点，并可调起地图App导航
 */

public class RoutePlanActivity extends BaseActivity implements BaiduMap.OnMapClickListener, OnGetRoutePlanResultListener, RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    RadioGroup radioGroup;
    RadioButton busRadio;
    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;
    RadioButton driverRadio;
    RadioButton footRadio;
    @BindView(R.id.btn_navi)
    ImageButton naviBtn;
    /**
     * Shown only for the transit radio choice, where onGetTransitRouteResult fills it with one
     * BusInfo row per transit route line.
     */
    ListView busListView;
    /**
     * 出发位置-x坐标
     */
    double localX;
    /**
     * 出发位置-y坐标
     */
    double localY;

    /**
     * 终点位置-x坐标
     */
    double toX;
    /**
     * Map container; each result callback toggles it opposite to txtNodata, so exactly one of the
     * two is visible after a search finishes.
     */
    @BindView(R.id.rlayout_map)
    RelativeLayout rlayoutMap;
    /**
     * 终点位置-y坐标
     */
    double toY;

    /**
     * 起始地名称
     */
    String fromName;

    @BindView(R.id.txt_nodata)
    RelativeLayout txtNodata;

    /**
     * 目的地名称
     */
    String endName;

    /**
     * Rebuilt on every successful transit result rather than updated in place.
     */
    BusInfoAdapter busAdapter;

    /**
     * 中心点
     */
    LatLng centerPoint;

    // 浏览路线节点相关
    Button preButton = null;
    Button nextButton = null;
    /**
     * Index into routeLine.getAllStep(); -1 means no node has been shown yet, so the first "next"
     * press moves to step 0.
     */
    int stepIndex = -1;
    /**
     * Set only by the driving, walking and biking callbacks; searchRoute and searchByPlaceName
     * reset it to null before each new request.
     */
    RouteLine routeLine = null;

    /**
     * Last drawn overlay, kept so changeRouteIcon can redraw it; the transit callback never
     * replaces it.
     */
    BaseOverlayManager routeOverlay = null;
    /**
     * 是否使用自定义起终点图标
     */
    boolean customIcon = false;
    private TextView popupView = null;

    // 地图相关
    MapView mapView = null;

    BaiduMap baiduMap = null;

    RoutePlanSearch routePlanSearch = null;

    /**
     * True only while the driving radio is checked; onGetDrivingRouteResult shows naviBtn only if
     * this is set.
     */
    private boolean naviEnabled = false;

    /**
     * Starts a new search from the stored start and end coordinates, with the mode picked by a
     * view id. The first chain matches the drive/transit/walk/bike ids; the second matches the
     * radio ids and also swaps between the map and the bus list. The result arrives later in a
     * callback.
     */
    private void searchRoute(int flag) {
        routeLine = null;
        preButton.setVisibility(View.INVISIBLE);
        nextButton.setVisibility(View.INVISIBLE);
        // Clears the previous overlay and info window so a new result is drawn on an empty map.
        baiduMap.clear();
        EditText editSt = (EditText) findViewById(R.id.start);
        EditText editEn = (EditText) findViewById(R.id.end);

        // Only the transit option uses this city; a null or empty value is normalised to "".
        String startCity = Flavor.current().getCityName();

        if (StringUtils.isEmpty(startCity)) {
            startCity = "";
        }

        // LatLng takes latitude then longitude, so localX/toX act as latitudes and localY/toY as
        // longitudes.
        PlanNode stNode = PlanNode.withLocation(new LatLng(localX, localY));
        PlanNode enNode = PlanNode.withLocation(new LatLng(toX, toY));

        Logger.debug("Debug_RoutePlaneDemo", endName + "|" + fromName + "|" + startCity);

        // These ids come from the place-name search views; radio ids never match here and fall
        // through to the next chain.
        if (flag == R.id.drive  ) {
            routePlanSearch.drivingSearch(new DrivingRoutePlanOption().from(stNode).to(enNode));
        } else if (flag == R.id.transit) {
            routePlanSearch.transitSearch(new TransitRoutePlanOption().from(stNode).city(startCity).to(enNode));
        } else if (flag == R.id.walk ) {
            routePlanSearch.walkingSearch(new WalkingRoutePlanOption().from(stNode).to(enNode));
        } else if (flag == R.id.bike ) {
            routePlanSearch.bikingSearch((new BikingRoutePlanOption()).from(stNode).to(enNode));
        }

        // Driving and walking results are drawn on the map; transit results go to the list, so the
        // map is hidden for that choice.
        if (flag == R.id.rb_dot_driver) {
            routePlanSearch.drivingSearch(new DrivingRoutePlanOption().from(stNode).to(enNode));
            mapView.setVisibility(View.VISIBLE);
            busListView.setVisibility(View.GONE);
        } else if (flag == R.id.rb_dot_bus) {
            routePlanSearch.transitSearch(new TransitRoutePlanOption().from(stNode).city(startCity).to(enNode));
            mapView.setVisibility(View.GONE);
            busListView.setVisibility(View.VISIBLE);
        } else if (flag == R.id.rb_dot_footer) {
            routePlanSearch.walkingSearch(new WalkingRoutePlanOption().from(stNode).to(enNode));
            mapView.setVisibility(View.VISIBLE);
            busListView.setVisibility(View.GONE);
        }
    }

    /**
     * Same reset as searchRoute, but the nodes are built from the text typed in the two edit
     * fields, always with a fixed city. The results reach the same callbacks as the coordinate
     * search.
     */
    private void searchByPlaceName(View view) {
        routeLine = null;
        preButton.setVisibility(View.INVISIBLE);
        nextButton.setVisibility(View.INVISIBLE);
        baiduMap.clear();
        EditText editSt = (EditText) findViewById(R.id.start);
        EditText editEn = (EditText) findViewById(R.id.end);

        PlanNode stNode = PlanNode.withCityNameAndPlaceName("北京", editSt.getText().toString());
        PlanNode enNode = PlanNode.withCityNameAndPlaceName("北京", editEn.getText().toString());
        if (view.getId() == R.id.drive ) {
            routePlanSearch.drivingSearch(new DrivingRoutePlanOption().from(stNode).to(enNode));
        } else if (view.getId() == R.id.transit) {
            routePlanSearch.transitSearch(new TransitRoutePlanOption().from(stNode).city("北京").to(enNode));
        } else if (view.getId() == R.id.walk ) {
            routePlanSearch.walkingSearch(new WalkingRoutePlanOption().from(stNode).to(enNode));
        } else if (view.getId() == R.id.bike) {
            routePlanSearch.bikingSearch(new BikingRoutePlanOption().from(stNode).to(enNode));
        }
    }

    /**
     * 按包名设置缺省的中心点
     */
    private void setCenterByPackage(String pageName) {
        // Each branch needs an exact package-name match; for a null, empty or unlisted name
        // centerPoint keeps its previous value, which is null on first use.
        if (!StringUtils.isEmpty(pageName) && pageName.equals("cn.com.solvovex.mhsc")) {
            // 默认中心点
            centerPoint = new LatLng(37.465306, 122.150769);
        } else if (!StringUtils.isEmpty(pageName) && pageName.equals("cn.com.solvovex.mhsc_binzhou")) {
            // 滨州
            centerPoint = new LatLng(37.405314, 117.968292);
        } else if (!StringUtils.isEmpty(pageName) && pageName.equals("cn.com.solvovex.mhsc_taian")) {
            // 泰安
            centerPoint = new LatLng(36.188078, 117.089415);
        } else if (!StringUtils.isEmpty(pageName) && pageName.equals("cn.com.solvovex.mhsc_dongying")) {
            // 东营
            centerPoint = new LatLng(37.436552, 118.675584);
        } else if (!StringUtils.isEmpty(pageName) && pageName.equals("cn.com.solvovex.mhsc_weinan")) {
            // 渭南
            centerPoint = new LatLng(34.502358, 109.483933);
        }
    }

    /**
     * 切换路线图标，刷新地图使其生效
     */
    public void changeRouteIcon(View view) {
        // Nothing has been drawn yet, so there is nothing to redraw and the flag is left
        // unchanged.
        if (routeOverlay == null) {
            return;
        }
        // The button text names the option the next press will switch to, while the toast names
        // the one about to take effect.
        if (customIcon) {
            ((Button) view).setText("自定义起终点图标");
            Toast.makeText(this, "将使用系统起终点图标", Toast.LENGTH_SHORT).show();

        } else {
            ((Button) view).setText("系统起终点图标");
            Toast.makeText(this, "将使用自定义起终点图标", Toast.LENGTH_SHORT).show();

        }
        // Flipped before the redraw because the overlay's icon getters read customIcon while
        // drawing.
        customIcon = !customIcon;
        // The old markers are removed first so the redraw does not stack new icons over the old
        // ones.
        routeOverlay.clearOverlays();
        routeOverlay.redraw();
    }

    /**
     * 浏览路线节点
     */
    public void nodeClick(View view) {
        LatLng nodeLocation = null;
        String nodeTitle = null;
        Object step = null;

        if (routeLine == null) {
            return;
        }
        if (routeLine != null && routeLine.getAllStep() == null) {
            return;
        }
        // "Previous" before any step has been shown does nothing.
        if (stepIndex == -1 && view.getId() == R.id.pre) {
            return;
        }
        // 设置节点索引
        if (view.getId() == R.id.next) {
            // With three steps, "next" takes the index through 0, 1 and 2; a further press returns
            // without changing anything.
            if (stepIndex < routeLine.getAllStep().size() - 1) {
                stepIndex++;
            } else {
                return;
            }
        } else if (view.getId() == R.id.pre) {
            // "Previous" stops at 0, so the index never goes back to -1 once a step has been
            // shown.
            if (stepIndex > 0) {
                stepIndex--;
            } else {
                return;
            }
        }
        // 获取节结果信息
        step = routeLine.getAllStep().get(stepIndex);
        if (step instanceof DrivingRouteLine.DrivingStep) {
            nodeLocation = ((DrivingRouteLine.DrivingStep) step).getEntrance().getLocation();
            nodeTitle = ((DrivingRouteLine.DrivingStep) step).getInstructions();
        } else if (step instanceof WalkingRouteLine.WalkingStep) {
            nodeLocation = ((WalkingRouteLine.WalkingStep) step).getEntrance().getLocation();
            nodeTitle = ((WalkingRouteLine.WalkingStep) step).getInstructions();
        } else if (step instanceof TransitRouteLine.TransitStep) {
            nodeLocation = ((TransitRouteLine.TransitStep) step).getEntrance().getLocation();
            nodeTitle = ((TransitRouteLine.TransitStep) step).getInstructions();
        } else if (step instanceof BikingRouteLine.BikingStep) {
            nodeLocation = ((BikingRouteLine.BikingStep) step).getEntrance().getLocation();
            nodeTitle = ((BikingRouteLine.BikingStep) step).getInstructions();
        }

        // An unrecognised step type leaves both values null, and then no popup is shown.
        if (nodeLocation == null || nodeTitle == null) {
            return;
        }

        // 移动节点至中心
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(nodeLocation));
        // show popup
        popupView = new TextView(RoutePlanActivity.this);
        popupView.setBackgroundResource(R.drawable.popup);
        popupView.setTextColor(0xFF000000);
        popupView.setText(nodeTitle);
        baiduMap.showInfoWindow(new InfoWindow(popupView, nodeLocation, 0));

    }

    /**
     * 获取包名
     */
    public String currentPackageName() {
        // Stays null if getPackageName throws, which setCenterByPackage then treats as no match.
        String pageNameStr = null;
        try {
            pageNameStr = getPackageName();
        } catch (Exception e) {
        }
        return pageNameStr;
    }

    /**
     * 驾车-公交-步行搜索切换
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Hides the navigation button as soon as another mode is chosen; for driving it stays
        // hidden until onGetDrivingRouteResult shows it.
        if (checkedId != R.id.rb_dot_driver) {
            naviEnabled = false;
            naviBtn.setVisibility(View.GONE);
        } else {
            naviEnabled = true;
        }

        // For transit, the map area is swapped for the no-data view until onGetTransitRouteResult
        // reports success and swaps them back.
        if (checkedId == R.id.rb_dot_bus) {
            rlayoutMap.setVisibility(View.GONE);
            txtNodata.setVisibility(View.VISIBLE);
        } else {
            rlayoutMap.setVisibility(View.VISIBLE);
            txtNodata.setVisibility(View.GONE);
        }

        // Called after the visibility changes, so the callback's own visibility updates take
        // precedence.
        searchRoute(checkedId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_navi:
                navigateToMap();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_routeplan);
        ButterKnife.bind(this);
        setTitle("路线规划功能");
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);
        labelToolbarCenter.setText("线路规划");
        // 地图初始化
        mapView = (MapView) findViewById(R.id.map);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        busRadio = (RadioButton) findViewById(R.id.rb_dot_bus);
        driverRadio = (RadioButton) findViewById(R.id.rb_dot_driver);
        footRadio = (RadioButton) findViewById(R.id.rb_dot_footer);
        busListView = (ListView) findViewById(R.id.listView);
        radioGroup.setOnCheckedChangeListener(this);
        // baiduMap must be set before setCenterByPackage's result is applied and before any search
        // clears or draws on it.
        baiduMap = mapView.getMap();

        // 设置中心点(缺省)
        setCenterByPackage(currentPackageName());

        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(centerPoint);
        baiduMap.setMapStatus(u);

        // Step buttons stay hidden until a result callback reveals them.
        preButton = (Button) findViewById(R.id.pre);
        nextButton = (Button) findViewById(R.id.next);
        preButton.setVisibility(View.INVISIBLE);
        nextButton.setVisibility(View.INVISIBLE);
        naviBtn.setOnClickListener(this);
        baiduMap.setOnMapClickListener(this);
        // 初始化搜索模块，注册事件监听
        routePlanSearch = RoutePlanSearch.newInstance();
        routePlanSearch.setOnGetRoutePlanResultListener(this);

        // 获取页面传值
        Intent intent = getIntent();
        // 起始位置x坐标
        localX = intent.getDoubleExtra("localx", 0);
        // 起始位置y坐标
        localY = intent.getDoubleExtra("localy", 0);
        // 终点x坐标
        toX = intent.getDoubleExtra("tox", 0);
        // 终点y坐标
        toY = intent.getDoubleExtra("toy", 0);
        Logger.debug(TAG, "localx:" + localX + "|localy:" + localY + "|tox:" + toX + "|toy:" + toY);

        // 起始地名称
        fromName = intent.getStringExtra("fromName");
        // 目的地名称
        endName = intent.getStringExtra("endName");

        // performClick checks the radio and fires onCheckedChanged, which calls searchRoute; the
        // extras above are read first so the search uses them. The "driver" case also calls
        // searchRoute once more directly, and no search starts for an unknown or absent type.
        String type = intent.getStringExtra("type");
        if (type != null) {
            switch (type) {
                case "bus":
                    busRadio.performClick();
                    break;
                case "driver":
                    driverRadio.performClick();
                    searchRoute(R.id.rb_dot_driver);
                    break;
                case "foot":
                    footRadio.performClick();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the search object and the map view before the Activity itself is torn down.
        routePlanSearch.destroy();
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult result) {
        // Same pattern as the other callbacks: success shows the map, and anything else shows a
        // toast and the no-data view.
        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
            txtNodata.setVisibility(View.GONE);
            rlayoutMap.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(RoutePlanActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
            txtNodata.setVisibility(View.VISIBLE);
            rlayoutMap.setVisibility(View.GONE);
        }
        // An ambiguous address returns here, leaving routeLine null and the step buttons hidden
        // from searchRoute.
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            //起终点或途经点地址有岐义
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            stepIndex = -1;
            nextButton.setVisibility(View.VISIBLE);
            preButton.setVisibility(View.VISIBLE);
            // Only the first route line is drawn and used for node browsing, and stepIndex is
            // reset so browsing starts from the beginning.
            routeLine = result.getRouteLines().get(0);
            BikingRouteIconOverlay overlay = new BikingRouteIconOverlay(baiduMap);
            routeOverlay = overlay;
            // The new overlay receives marker clicks, replacing the listener from any earlier
            // overlay.
            baiduMap.setOnMarkerClickListener(overlay);
            overlay.setData(result.getRouteLines().get(0));
            overlay.redraw();
            // Moves and zooms the camera so the whole drawn route fits in view.
            overlay.zoomToSpan();
        }
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {

        // Shown before the result is checked, so it appears whenever driving is the checked mode,
        // even if no route is found.
        if (naviEnabled) {
            naviBtn.setVisibility(View.VISIBLE);
        }

        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
            txtNodata.setVisibility(View.GONE);
            rlayoutMap.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(RoutePlanActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
            txtNodata.setVisibility(View.VISIBLE);
            rlayoutMap.setVisibility(View.GONE);
        }

        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            //起终点或途经点地址有岐义
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            stepIndex = -1;
            // Both branches draw the first route line in the same way; an empty list draws nothing
            // and leaves the step buttons hidden.
            if (result.getRouteLines().size() > 1 ) {
                routeLine = result.getRouteLines().get(0);
                DrivingRouteIconOverlay overlay = new DrivingRouteIconOverlay(baiduMap);
                routeOverlay = overlay;
                baiduMap.setOnMarkerClickListener(overlay);
                overlay.setData(result.getRouteLines().get(0));
                overlay.redraw();
                overlay.zoomToSpan();
                preButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
            } else if (result.getRouteLines().size() == 1 ) {
                // 直接显示
                routeLine = result.getRouteLines().get(0);
                DrivingRouteIconOverlay overlay = new DrivingRouteIconOverlay(baiduMap);
                routeOverlay = overlay;
                baiduMap.setOnMarkerClickListener(overlay);
                overlay.setData(result.getRouteLines().get(0));
                overlay.redraw();
                overlay.zoomToSpan();
                preButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {
        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
            txtNodata.setVisibility(View.GONE);
            rlayoutMap.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(RoutePlanActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
            txtNodata.setVisibility(View.VISIBLE);
            rlayoutMap.setVisibility(View.GONE);
        }

        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            //起终点或途经点地址有岐义
            return;
        }
        // Transit results only fill the list, with no overlay; routeLine stays null from
        // searchRoute, so nodeClick returns at once even though the step buttons are shown.
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            stepIndex = -1;
            preButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);

            // 公交画法
            List<TransitRouteLine> list = result.getRouteLines();
            List<BusInfo> busInfos = new LinkedList<BusInfo>();

            for (int i = 0; i < list.size(); i++) {
                TransitRouteLine routeline = list.get(i);
                BusInfo busInfo = new BusInfo();

                List<TransitRouteLine.TransitStep> step = routeline.getAllStep();

                int distance = routeline.getDistance();

                int duration = routeline.getDuration();

                Logger.debug("Debug_RoutePlanDemo", "TransitRouteLine:" + distance + "|" + duration);
                String title = "";

                // Only bus-line steps add to the title; walking steps are skipped.
                for (int j = 0; j < step.size(); j++) {
                    TransitRouteLine.TransitStep transitStep = step.get(j);
                    transitStep.getInstructions();
                    if (transitStep.getStepType() == TransitRouteLine.TransitStep.TransitRouteStepType.BUSLINE) {
                        //获取公交路线（包含地铁线路）上下车站点信息
                        VehicleInfo vehicleInfo = transitStep.getVehicleInfo();
                        transitStep.getEntrance();
                        String end = transitStep.getExit().getTitle();
                        Logger.debug("Debug_RoutePlanDemo", "vehicleInfo:" + vehicleInfo.getPassStationNum() + "|" + vehicleInfo.getTitle() + "|" + vehicleInfo.getUid() + "|" + vehicleInfo.getTotalPrice()
                                + "|" + vehicleInfo.getZonePrice());

                        // Two bus legs A leaving at X and B leaving at Y build "  ->  A(X)  ->
                        // B(Y)", with a separator before every leg.
                        title = title + "  ->  " + vehicleInfo.getTitle() + "(" + end + ")";

                    }

                }

                // Drops the leading six-character separator, so the example becomes "A(X)  ->
                // B(Y)"; a route with no bus leg keeps its empty title because its length is 0.
                if (title != null && title.length() > 5) {
                    title = title.substring(6, title.length());
                }

                Logger.debug("Debug_RoutePlanDemo", "busNumber:" + title);

                busInfo.setTitle(title);
                // Distance is in metres, so 12345 becomes "12.345公里"; duration is in seconds, so
                // 3725 gives 3725/3600 = 1 hour and (3725%3600)/60 = 2 minutes, and the leftover
                // seconds are dropped.
                busInfo.setLength((double) distance / 1000 + "公里");
                busInfo.setTime_long((duration / 3600) + "小时" + ((duration % 3600) / 60) + "分钟");
                // Every row carries the destination name from the intent, which is null if that
                // extra was absent.
                busInfo.setEnd(endName);

                busInfos.add(busInfo);
            }

            if (busListView != null) {
                busAdapter = new BusInfoAdapter(this, busInfos);
                busListView.setAdapter(busAdapter);
            }
        }
    }

    /**
     * Mass-transit, indoor and POI callbacks are required by the listener interfaces and do
     * nothing here.
     */
    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult result) {
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {
        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
            txtNodata.setVisibility(View.GONE);
            rlayoutMap.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(RoutePlanActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
            txtNodata.setVisibility(View.VISIBLE);
            rlayoutMap.setVisibility(View.GONE);
        }

        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            //起终点或途经点地址有岐义
            return;
        }
        // Same flow as the biking callback, but the step buttons are shown before the overlay is
        // drawn.
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            stepIndex = -1;
            preButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
            routeLine = result.getRouteLines().get(0);
            WalkingRouteIconOverlay overlay = new WalkingRouteIconOverlay(
                    baiduMap);
            baiduMap.setOnMarkerClickListener(overlay);
            routeOverlay = overlay;
            overlay.setData(result.getRouteLines().get(0));
            overlay.redraw();
            overlay.zoomToSpan();
        }
    }

    /**
     * 驾车线路
     */
    private class DrivingRouteIconOverlay extends DrivingRouteOverlay {

        public DrivingRouteIconOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartIcon() {
            if (customIcon) {
                return BitmapDescriptorFactory
                        .fromResource(R.drawable.icon_st);
            }
            return null;
        }

        @Override
        public BitmapDescriptor getEndIcon() {
            if (customIcon) {
                return BitmapDescriptorFactory
                        .fromResource(R.drawable.icon_en);
            }
            return null;
        }
    }

    /**
     * 步行路线
     */
    private class WalkingRouteIconOverlay extends WalkingRouteOverlay {

        public WalkingRouteIconOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartIcon() {
            if (customIcon) {
                return BitmapDescriptorFactory
                        .fromResource(R.drawable.icon_st);
            }
            return null;
        }

        @Override
        public BitmapDescriptor getEndIcon() {
            if (customIcon) {
                return BitmapDescriptorFactory
                        .fromResource(R.drawable.icon_en);
            }
            return null;
        }
    }

    /**
     * 骑行路线
     */
    private class BikingRouteIconOverlay extends BikingRouteOverlay {

        public BikingRouteIconOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartIcon() {
            if (customIcon) {
                return BitmapDescriptorFactory
                        .fromResource(R.drawable.icon_st);
            }
            return null;
        }

        @Override
        public BitmapDescriptor getEndIcon() {
            if (customIcon) {
                return BitmapDescriptorFactory
                        .fromResource(R.drawable.icon_en);
            }
            return null;
        }
    }

    @Override
    public void onMapClick(LatLng point) {
        // Closes the step popup opened by nodeClick.
        baiduMap.hideInfoWindow();
    }

    @Override
    public boolean onMapPoiClick(MapPoi poi) {
        // Returning false leaves a tap on a map POI unhandled by this Activity.
        return false;
    }

    @Override
    public void onPause() {
        // The map view is paused before the Activity and resumed before it, keeping its lifecycle
        // in step with the screen.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        mapView.onResume();
        super.onResume();
    }

    /**
     * 启动地图APP
     */
    public void navigateToMap() {
        if (MapAppLauncher.isAppInstalled(this, "com.autonavi.minimap")) {
            DialogUtil.showDialogNotCancelable(this, "打开地图", "是否打开高德地图进行导航？", "是", "否", new DialogUtil.OnPositiveClickedListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    MapAppLauncher.navigateWithAmap(RoutePlanActivity.this, toX, toY);
                }
            }, new DialogUtil.OnNegativeClickedListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
        } else if (MapAppLauncher.isAppInstalled(this, "com.baidu.BaiduMap")) {
            // The Baidu app is given a marker at the destination instead of raw coordinates.
            final LatLng point = new LatLng(toX, toY);
            final MarkerOptions markerOptions = new MarkerOptions().position(point);
            DialogUtil.showDialogNotCancelable(this, "打开地图", "是否打开百度地图进行导航？", "是", "否", new DialogUtil.OnPositiveClickedListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    MapAppLauncher.openBaiduMap(RoutePlanActivity.this, markerOptions);
                }
            }, new DialogUtil.OnNegativeClickedListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
        } else {
            ToastUtils.show("请安装高德地图或百度地图App");
        }
    }

    /**
     * Passes the clicked view on, and its id picks the travel mode in searchByPlaceName.
     */
    public void searchButtonProcess(View v) {
        searchByPlaceName(v);
    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult result) {
    }
}
