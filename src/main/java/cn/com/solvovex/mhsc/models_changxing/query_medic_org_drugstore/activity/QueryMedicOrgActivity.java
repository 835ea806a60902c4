/*
 * Reads the type and title extras once. It then runs search at creation and again on each tap of
 * the search button, using the trimmed keyword. Each successful reply replaces results and rows
 * together, keeping row positions aligned with beans. onItemClick relies on that alignment when it
 * sends the tapped bean's name, address, distance and coordinates, plus the resolved title, to
 * HandleOrganizationMapActivity. The query name is chosen from type on every call, and type is set
 * only in onCreate.
 */
package cn.com.solvovex.mhsc.models_changxing.query_medic_org_drugstore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models_binzhou.handle_organization.activity.HandleOrganizationMapActivity;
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
 * 定点医疗机构 / 定点药店查询。"type" 为 1 查医疗机构，2 查药店；可按名称关键字检索，
 * 点击一条在地图上显示并可规划路线。标题为 "title"。
 */
public class QueryMedicOrgActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    public static final int TYPE_ORG = 1;
    public static final int TYPE_DRUGSTORE = 2;
    private static final String PAGE_SIZE = "50";

    @BindView(R.id.label_toolbar_center)
    TextView tvTitle;
    @BindView(R.id.et_cities_keyword)
    EditText etKeyword;
    @BindView(R.id.lv_cities)
    ListView lvResults;
    @BindView(R.id.tv_cities_empty)
    TextView tvEmpty;

    private int type;
    private String title;
    private final List<MechanismBean> results = new ArrayList<>();
    private final List<Map<String, String>> rows = new ArrayList<>();
    private SimpleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_medic_org);
        ButterKnife.bind(this);
        // Any value other than TYPE_DRUGSTORE queries medical institutions through queryDdyy. That
        // includes a missing extra, which defaults to TYPE_ORG.
        type = getIntent().getIntExtra("type", TYPE_ORG);
        title = getIntent().getStringExtra("title");
        // A null or empty title falls back to a name chosen by type. The resolved title is also
        // what the map screen receives.
        if (TextUtils.isEmpty(title)) {
            title = type == TYPE_DRUGSTORE ? "定点药店查询" : "定点医疗机构查询";
        }
        tvTitle.setText(title);
        adapter = new SimpleAdapter(this, rows, R.layout.item_cities_two_lines,
                new String[]{"name", "desc"}, new int[]{R.id.tv_cities_item_title, R.id.tv_cities_item_desc});
        lvResults.setAdapter(adapter);
        lvResults.setOnItemClickListener(this);
        search();
    }

    @OnClick(R.id.label_toolbar_back)
    public void onBackClick() {
        finish();
    }

    /**
     * Bound to the search button and also called from onCreate, where the keyword is still empty.
     */
    @OnClick(R.id.btn_cities_search)
    public void search() {
        String name = type == TYPE_DRUGSTORE ? "getPharmacyDotSearch" : "queryDdyy";
        // Each search asks for page "1" only, so at most 50 matches are shown for a keyword.
        new MechanismApi(this).queryMechanisms(name, etKeyword.getText().toString().trim(), "1", PAGE_SIZE, null,
                new HttpCallbacks.ResponseCallback() {
                    @Override
                    public void onSuccess(Response response, String json) {
                        MechanismResponse bean = JsonUtils.fromJson(json, MechanismResponse.class);
                        // A new search replaces the earlier results instead of appending to them.
                        results.clear();
                        rows.clear();
                        if (bean != null && bean.getDs() != null) {
                            results.addAll(bean.getDs());
                        }
                        for (MechanismBean org : results) {
                            Map<String, String> row = new HashMap<>();
                            row.put("name", org.getName());
                            // A null address becomes "" so that string concatenation never writes
                            // "null".
                            String address = org.getAddress() == null ? "" : org.getAddress();
                            // The phone is appended after two spaces when it is present. For
                            // example, address "addr" with tel "123" gives "addr  123". A null tel
                            // gives "addr" alone. A null address with tel "123" gives "  123".
                            row.put("desc", org.getTel() == null ? address : address + "  " + org.getTel());
                            rows.add(row);
                        }
                        adapter.notifyDataSetChanged();
                        // The no-data text is restored because an earlier failed search may have
                        // left its error message in tvEmpty.
                        tvEmpty.setText(R.string.cities_no_data);
                        tvEmpty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(Response response) {
                        tvEmpty.setText(response.getErrorText());
                        tvEmpty.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position maps straight into results, because rows was built from results in the same
        // order.
        MechanismBean org = results.get(position);
        Intent intent = new Intent(this, HandleOrganizationMapActivity.class);
        // Passes the resolved title, so it carries the type-based fallback when no title extra was
        // given.
        intent.putExtra("title", title);
        intent.putExtra("network", true);
        intent.putExtra("netName", org.getName());
        intent.putExtra("netAddress", org.getAddress());
        intent.putExtra("netDistance", org.getDistance());
        intent.putExtra("netLatitude", org.getLatitude());
        intent.putExtra("netLongitude", org.getLongtitude());
        startActivity(intent);
    }
}
