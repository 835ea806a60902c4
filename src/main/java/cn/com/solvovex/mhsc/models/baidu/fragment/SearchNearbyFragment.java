/*
 * Drives a nearby-place search screen built from a grid of category labels, a keyword field with a
 * search button, and a result list. A button press, or a label tap that calls the button, sends
 * the stored location, the keyword and selectedType to MapApiService.searchPoiByLocation. The
 * success callback clears and refills mapInfos, then notifies the MapInfoAdapter built on that
 * list. Callers set the location, label data, search controller and listener through the chained
 * setters before the view is created, because onViewCreated builds both adapters and runs the
 * first search when no results are held. Tapping a result hands the list, the position and the
 * matching label index to the ResultListener.
 */
package cn.com.solvovex.mhsc.models.baidu.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.baidu.adapter.LabelGridAdapter;
import cn.com.solvovex.mhsc.models.baidu.adapter.MapInfoAdapter;
import cn.com.solvovex.mhsc.models.baidu.bean.MapInfo;
import cn.com.solvovex.mhsc.models.baidu.listener.SearchListener;
import cn.com.solvovex.mhsc.models.baidu.listener.SearchTarget;
import cn.com.solvovex.mhsc.models.baidu.manager.MapApiService;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.drawable.DrawableUtils;

import com.baidu.mapapi.model.LatLng;
import com.solvovex.framework.util.DataObject;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SearchNearbyFragment extends BaiduBaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    public static String TAG = "Debug_" + SearchNearbyFragment.class.getSimpleName();

    @BindView(R.id.et_search)
    EditText searchET;

    @BindView(R.id.btn_search)
    Button searchBtn;

    @BindView(R.id.listView)
    ListView listView;

    @BindView(R.id.search_labels_grid_view)
    GridView labelsGridView;

    /**
     * Grid display texts, matched by position to labelTypes, so both arrays must have the same
     * length and order.
     */
    private String[] labels;

    LatLng location;

    /**
     * When true, a press of the search button shows a toast before the request is sent.
     */
    private boolean locationFallback;

    /**
     * Request types, one per label; selectedType is taken from here and selectedIndex is a
     * position in it.
     */
    private String[] labelTypes;

    /**
     * Cleared and refilled in place by the search callback; the list adapter is constructed with
     * this same list and is notified after each refill.
     */
    List<MapInfo> mapInfos = new LinkedList<>();

    private MapInfoAdapter adapter;

    private SearchTarget mapSearchController;

    private ResultListener resultListener;

    /**
     * Type sent with every search; setLabelData defaults it to the first type and a label tap
     * replaces it.
     */
    private String selectedType = null;

    /**
     * Set only when a search succeeds, so it reflects the type of the results on screen rather
     * than the label last tapped.
     */
    private int selectedIndex = 0;

    private int[] labelIds;

    /**
     * wdlx is forwarded in searchPoiByLocation's range position; onClick passes null, so no range
     * parameter is sent.
     */
    private void requestDotList(final String lattitude, final String longitude, String keyWords, String wdlx, final String type) {
        if(StringUtils.isEmpty(lattitude) || StringUtils.isEmpty(longitude)) {
            ToastUtils.getInstance(hostActivity).show("经纬度获取失败");
            return;
        }
        Logger.info(TAG, "getDotList:request:begin");
        MapApiService.getInstance(hostActivity).searchPoiByLocation(type, lattitude, longitude , keyWords, wdlx, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onError(Response res) {
                // All three outcomes (error, success and cancel) make the search button clickable
                // again.
                searchBtn.setClickable(true);
                Logger.info(TAG, "res:0:onError:" + res);
            }

            @Override
            public void onSuccess(Response res, String data) {
                Logger.info(TAG, "res:0");
                searchBtn.setClickable(true);
                try {

                    // Maps the requested type back to its label position, e.g. types {"a","b","c"}
                    // and type "b" give 1; with no match the previous index stays.
                    for (int i = 0; i < labelTypes.length; ++i) {
                        // A null type or labelTypes throws here, and the catch below leaves the
                        // list and adapter untouched.
                        if (type.equals(labelTypes[i])) {
                            selectedIndex = i;
                            break;
                        }
                    }

                    DataObject dos = DataObject.parseJSON(data);
                    // Results come from the "ds" array; when it is absent, the previous results
                    // and the adapter stay as they were.
                    ArrayList dataStore = dos.getDataStore("ds");
                    if (dataStore != null) {
                        // Clearing first makes each search replace the earlier results; an
                        // exception part way through the loop leaves a partial list and skips the
                        // notify.
                        mapInfos.clear();
                        for (int i = 0; i < dataStore.size(); i++) {
                            DataObject row = (DataObject) dataStore.get(i);
                            String name = row.getString("name");
                            String address = row.getString("address");

                            double lng = row.getDouble("longtitude");
                            double lat = row.getDouble("latitude");

                            String tel = row.getString("tel");
                            // Defaults to "0" when the key is missing; a present value is
                            // stringified by concatenation, so a null becomes "null".
                            String ffbz = "0";
                            if(row.containsKey("ffbz")){
                                ffbz = row.get("ffbz") +  "";
                            }
                            // Missing ids become an empty string.
                            String mhsczjhm = row.getString("id",  "");
                            String distance = row.getString("distance");
                            MapInfo hmInfo = new MapInfo();
                            if (row.containsKey("dzsbk")) {
                                hmInfo.setDzsbk(row.getString("dzsbk"));
                            }
                            hmInfo.setName(name);
                            hmInfo.setDistance(distance);
                            hmInfo.setAddress(address);
                            hmInfo.setLongitude(lng);
                            hmInfo.setLatitude(lat);
                            hmInfo.setFfbz(ffbz);
                            hmInfo.setId(mhsczjhm);
                            hmInfo.setTel(tel);
                            // Each item records the type it was searched under.
                            hmInfo.setType(type);
                            mapInfos.add(hmInfo);
                        }

                        // Null until initListView runs, in which case the list is only filled.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }

                    // Only logs each result's coordinates.
                    for (int i = 0; i < mapInfos.size(); ++i) {
                        MapInfo mi = mapInfos.get(i);
                        LatLng point = new LatLng(mi.getLatitude(), mi.getLongitude());
                        Logger.info(TAG, "latLng:" + point);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.info(TAG, "res:0:Exception");
                }
            }

            @Override
            public void onCancel() {
                searchBtn.setClickable(true);
            }
        });
    }

    /**
     * Returns this so the setters can be chained; onClick reads location without a null check, so
     * it must be set before the first search.
     */
    public SearchNearbyFragment setLocation(LatLng point) {
        this.location = point;
        return this;
    }

    /**
     * Also overwritten by the SearchListener that onClick registers.
     */
    public SearchNearbyFragment setLocationFallback(boolean locationFallback) {
        this.locationFallback = locationFallback;
        return this;
    }

    public SearchNearbyFragment setResultListener(ResultListener listener) {
        this.resultListener = listener;
        return this;
    }

    /**
     * labels, types and labelIds are parallel by position and must be set before onViewCreated,
     * which hands them to both adapters. The first type becomes the default only while no results
     * are held, so a later call keeps the current selection.
     */
    public SearchNearbyFragment setLabelData(String[] labels, String[] types, int[] labelIds, SearchTarget mapSearchController) {
        this.labels = labels;
        this.labelTypes = types;
        this.mapSearchController = mapSearchController;

        if (this.labelTypes != null && this.labelTypes.length > 0) {
            if (this.mapInfos == null || this.mapInfos.size() <= 0) {
                this.selectedType = this.labelTypes[0];
            }
        }

        this.labelIds = labelIds;

        if (this.labelTypes != null && this.labelTypes.length > 0) {
            if (this.mapInfos == null || this.mapInfos.size() <= 0) {
                this.selectedType = this.labelTypes[0];
            }
        }
        return this;
    }

    /**
     * The button starts unclickable; onViewCreated makes it clickable once the labels are set up.
     */
    private void bindClickListeners() {
        searchBtn.setOnClickListener(this);
        searchET.setOnClickListener(this);
        searchBtn.setClickable(false);
    }


    @Override
    public void onClick(View view){
        // Only the search button is handled; clicks on the text field fall through.
        switch (view.getId()) {
            case R.id.btn_search:
                String keyWords = searchET.getText().toString();
                // Replaces the controller's listener on every press; updates it delivers overwrite
                // location and locationFallback, the fields each search reads.
                mapSearchController.setOnSearchListener(new SearchListener() {
                    @Override
                    public void onLocationChanged(LatLng point, boolean locationFallback) {
                        SearchNearbyFragment.this.locationFallback = locationFallback;
                        SearchNearbyFragment.this.location = point;
                    }
                });
                if (locationFallback) {
                    Toast.makeText(hostActivity, "暂未获取当前定位，暂以城市中心点位置为中心。", Toast.LENGTH_SHORT).show();
                }
                // Coordinates become decimal strings by concatenation, e.g. 39.9 becomes "39.9".
                requestDotList(location.latitude + "", location.longitude + "", keyWords, null, selectedType);
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search_nearby, container, false);
        // Binding must precede bindClickListeners, since the view fields are null until bound.
        ButterKnife.bind(this, rootView);
        bindClickListeners();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initListView() {
        // Created once per view, with the same list instance that the search callback refills.
        adapter = new MapInfoAdapter(hostActivity, mapInfos, labelTypes, labelIds);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Passes the full list and the label index of the shown results, not a single item;
        // resultListener must have been set.
        resultListener.onResultSelected(mapInfos, position, selectedIndex);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list adapter is created before the first search, so its results can be shown through
        // notify.
        initListView();
        try {
            initLabels();
            // Searches automatically only when no results are held, e.g. on first display.
            if(mapInfos != null && mapInfos.size() <= 0){
                searchBtn.callOnClick();
            }
            // Skipped when label setup or the first search throws, leaving the button unclickable.
            searchBtn.setClickable(true);
        } catch (Exception e) {
            Logger.error(TAG, "E:" + e);
            e.printStackTrace();
        }
    }


    /**
     * Each tap restyles the grid, stores the tapped type and reruns the search with the current
     * keyword.
     */
    private void initLabels() {
        LabelGridAdapter labelAdapter = new LabelGridAdapter(hostActivity, this.labels);
        labelsGridView.setAdapter(labelAdapter);
        labelsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                parent.requestFocus();
                labelAdapter.resetSelection();

                TextView labelView = (TextView) view.findViewById(R.id.txt_label);

                // getChildAt indexes the grid's child views, so only the views currently shown
                // are restyled here.
                for (int i = 0; i < parent.getChildCount(); ++i) {
                    View childView = parent.getChildAt(i);
                    if (childView == view) continue;
                    TextView childLabelView = (TextView) childView.findViewById(R.id.txt_label);
                    childLabelView.setBackgroundResource(R.mipmap.circle_btn);
                    childLabelView.setTextColor(Color.DKGRAY);
                }

                // The tapped label gets the theme background and white text, marking the current
                // category.
                labelView.setBackground(DrawableUtils.getDrawable(labelView.getContext(), R.mipmap.btn_circle_theme));
                labelView.setTextColor(Color.WHITE);

                // The grid position indexes labelTypes directly, relying on the parallel arrays.
                selectedType = labelTypes[position];

                searchBtn.callOnClick();
            }
        });
    }

    /**
     * labelIndex is the position in labelTypes of the type the results were fetched with.
     */
    public interface ResultListener {
        void onResultSelected(List<MapInfo> results, int position, int labelIndex);
    }


}
