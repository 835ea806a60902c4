/*
 * Lists service outlets from one MechanismApi query made at creation. The list uses two-line rows:
 * name, then address and distance. Two parallel lists are kept. networks holds the beans and rows
 * holds the adapter's maps, and both are rebuilt together on each success so that a list position
 * indexes the right bean. A tap opens the map screen with that outlet's details as intent extras.
 * getLayoutId, getTitleText, getQueryName and getMapActivity are protected hooks: a subclass can
 * override them to reuse the same load and tap flow for another kind of outlet.
 */
package cn.com.solvovex.mhsc.models_binzhou.service_network.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models_zaozhuang.map.bean.MechanismBean;
import cn.com.solvovex.mhsc.models_zaozhuang.map.bean.MechanismResponse;
import cn.com.solvovex.mhsc.models_zaozhuang.mechanism.api.MechanismApi;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 社保卡服务网点：列出网点（名称、地址、距离），点击一个网点在地图上显示并可规划路线。
 */
public class ServiceNetworkActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /** 查询一次取的网点数 */
    private static final String PAGE_SIZE = "50";

    @BindView(R.id.label_toolbar_center)
    TextView tvTitle;
    @BindView(R.id.lv_cities)
    ListView lvNetworks;
    @BindView(R.id.tv_cities_empty)
    TextView tvEmpty;

    /**
     * networks and rows must keep the same length and order, because onItemClick looks up networks
     * by the row position the ListView reports.
     */
    private final List<MechanismBean> networks = new ArrayList<>();
    /**
     * This list is final and changed in place because the SimpleAdapter keeps a reference to it.
     * New contents appear only after notifyDataSetChanged.
     */
    private final List<Map<String, String>> rows = new ArrayList<>();
    private SimpleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        tvTitle.setText(getTitleText());
        // The keys "name" and "desc" must match the keys that loadNetworks puts into each row map.
        // A mismatched key leaves that TextView blank.
        adapter = new SimpleAdapter(this, rows, R.layout.item_cities_two_lines,
                new String[]{"name", "desc"}, new int[]{R.id.tv_cities_item_title, R.id.tv_cities_item_desc});
        lvNetworks.setAdapter(adapter);
        lvNetworks.setOnItemClickListener(this);
        loadNetworks();
    }

    protected int getLayoutId() {
        return R.layout.activity_service_network;
    }

    protected String getTitleText() {
        return "社保卡服务网点";
    }

    /** MechanismApi 的查询名 */
    protected String getQueryName() {
        return "searchSbkwd";
    }

    /** 在地图上显示所点网点的界面 */
    protected Class<?> getMapActivity() {
        return ShowServiceNetworkActivity.class;
    }

    @OnClick(R.id.label_toolbar_back)
    public void onBackClick() {
        finish();
    }

    /**
     * The call passes an empty keyword, page "1" and PAGE_SIZE. At most 50 outlets are shown, and
     * nothing here asks for a later page.
     */
    private void loadNetworks() {
        new MechanismApi(this).queryMechanisms(getQueryName(), "", "1", PAGE_SIZE, null,
                new HttpCallbacks.ResponseCallback() {
                    @Override
                    public void onSuccess(Response response, String json) {
                        // The null checks below turn an unparsable body or a missing ds into an
                        // empty list instead of a crash.
                        MechanismResponse bean = JsonUtils.fromJson(json, MechanismResponse.class);
                        // Both lists are cleared before refilling so they stay aligned if this
                        // callback runs more than once.
                        networks.clear();
                        rows.clear();
                        if (bean != null && bean.getDs() != null) {
                            networks.addAll(bean.getDs());
                        }
                        // One row is built per bean, in the same order. That matching order is
                        // what lets onItemClick index networks by position.
                        for (MechanismBean network : networks) {
                            Map<String, String> row = new HashMap<>();
                            row.put("name", network.getName());
                            row.put("desc", describe(network));
                            rows.add(row);
                        }
                        adapter.notifyDataSetChanged();
                        // The empty view shows only when the rebuilt list has no rows.
                        tvEmpty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(Response response) {
                        // On failure the lists keep whatever they held before, and the error text
                        // is shown in the empty view.
                        tvEmpty.setText(response.getErrorText());
                        tvEmpty.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Builds the second line of a row. It starts with the address if it is not null, then adds two
     * spaces and the distance when the distance is non-empty. For example, "addr" with "350m"
     * gives "addr  350m"; "addr" with "" gives "addr"; a null address with "350m" gives "  350m".
     */
    private static String describe(MechanismBean network) {
        StringBuilder desc = new StringBuilder();
        if (network.getAddress() != null) {
            desc.append(network.getAddress());
        }
        if (network.getDistance() != null && network.getDistance().length() > 0) {
            desc.append("  ").append(network.getDistance());
        }
        return desc.toString();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes networks directly. rows was built from networks in the same order,
        // and no header views are added to the list.
        MechanismBean network = networks.get(position);
        Intent intent = new Intent(this, getMapActivity());
        // These extra keys are the same ones QueryMedicOrgActivity sends to its map screen. The
        // longitude comes from getLongtitude as that getter is named.
        intent.putExtra("network", true);
        intent.putExtra("netName", network.getName());
        intent.putExtra("netAddress", network.getAddress());
        intent.putExtra("netDistance", network.getDistance());
        intent.putExtra("netLatitude", network.getLatitude());
        intent.putExtra("netLongitude", network.getLongtitude());
        startActivity(intent);
    }
}
