/*
 * Lists the people the current user has authorised, lets the user revoke one, and reloads the list
 * after each successful revocation. onCreate binds a SimpleAdapter to the trustees list once, and
 * loadTrustees refills that same list in place and then calls notifyDataSetChanged. Tapping a row
 * opens a confirmation dialog whose positive button calls removeTrustee with the row's id. The
 * success callback of that request calls loadTrustees again.
 */
package cn.com.solvovex.mhsc.nymph.hospital.views.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.dialog.DialogUtil;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.solvovex.framework.util.DataObject;
import com.solvovex.framework.util.DataStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 受托人管理：列出当前用户授权的受托人（姓名、身份证号），点击一人确认后解除授权，
 * 解除成功后重新加载列表。标题为 "title"。
 */
public class TrusteesActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.label_toolbar_center)
    TextView tvTitle;
    @BindView(R.id.tv_cities_tip)
    TextView tvTip;
    @BindView(R.id.lv_cities)
    ListView lvTrustees;
    @BindView(R.id.tv_cities_empty)
    TextView tvEmpty;

    /** 每行：id、xm、sfzhm */
    private final List<Map<String, String>> trustees = new ArrayList<>();
    /**
     * The adapter holds a reference to trustees, not a copy, which is why the list is cleared and
     * refilled rather than replaced.
     */
    private SimpleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trustees);
        ButterKnife.bind(this);
        String title = getIntent().getStringExtra("title");
        // A missing or empty title extra falls back to the default heading.
        tvTitle.setText(TextUtils.isEmpty(title) ? "受托人管理" : title);
        tvTip.setText("点击受托人可解除授权");
        tvTip.setVisibility(View.VISIBLE);
        adapter = new SimpleAdapter(this, trustees, R.layout.item_cities_two_lines,
                new String[]{"xm", "sfzhm"}, new int[]{R.id.tv_cities_item_title, R.id.tv_cities_item_desc});
        lvTrustees.setAdapter(adapter);
        lvTrustees.setOnItemClickListener(this);
        loadTrustees();
    }

    @OnClick(R.id.label_toolbar_back)
    public void onBackClick() {
        finish();
    }

    /**
     * Each call takes the shared HttpClient instance with its loading indicator on and sends an
     * empty parameter map.
     */
    private void loadTrustees() {
        HttpClient client = HttpClient.getInstance(this);
        client.setShowLoading(true);
        client.request(BaseApplication.mhssUrl + "secure/businessQuery/queryPerAccreditBind",
                new HashMap<String, String>(), new SimpleDealListener() {
                    @Override
                    public void onError(String message) {
                        // On failure the error text goes into the empty-state view, and the rows
                        // from the previous load stay in the list.
                        tvEmpty.setText(message);
                        tvEmpty.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(String result) {
                        // Clearing before parsing means a failed parse shows no stale rows. Rows
                        // added before the exception are kept.
                        trustees.clear();
                        try {
                            DataStore ds = DataObject.parseJSON(result).getDataStore("ds");
                            // A missing ds store counts as zero rows, so the loop adds nothing and
                            // the empty view appears.
                            for (int i = 0; ds != null && i < ds.size(); i++) {
                                DataObject row = ds.getRow(i);
                                Map<String, String> trustee = new HashMap<>();
                                trustee.put("id", row.getString("id"));
                                trustee.put("xm", row.getString("xm"));
                                trustee.put("sfzhm", row.getString("sfzhm"));
                                trustees.add(trustee);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        adapter.notifyDataSetChanged();
                        // The no-data text is reset on every success so that an error message from
                        // an earlier failed load is replaced. It is visible only when nothing was
                        // parsed: 0 rows shows it and 2 rows hide it.
                        tvEmpty.setText(R.string.cities_no_data);
                        tvEmpty.setVisibility(trustees.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes trustees directly because the adapter shows that list one row per entry
        // with no header rows.
        final Map<String, String> trustee = trustees.get(position);
        DialogUtil.showDialog(this, "提示", "确定解除对" + trustee.get("xm") + "的授权吗？", "确定", "取消",
                new DialogUtil.OnPositiveClickedListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        removeTrustee(trustee.get("id"));
                    }
                });
    }

    private void removeTrustee(String trusteeId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", trusteeId);
        // On error the message is shown in a dialog and the list is left as it is. On success a
        // toast is shown and the list reloads.
        BusinessRequests.deletePerAccreditBind(this, params, true, new SimpleDealListener() {
            @Override
            public void onError(String message) {
                dialogAlert(message);
            }

            @Override
            public void onSuccess(String result) {
                ToastUtils.showToast(TrusteesActivity.this, "已解除授权");
                loadTrustees();
            }
        });
    }
}
