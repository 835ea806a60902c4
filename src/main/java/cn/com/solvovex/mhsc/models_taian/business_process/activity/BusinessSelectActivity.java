/*
 * Lets the user pick one entry from a list supplied by the server and returns that entry's
 * xxiangmc to the calling activity as an activity result. startForResult sends the code and
 * display name as the xxbh and xxmc extras. onCreate reads them, titles the screen with the name
 * and requests the list with the code. Loaded entries are appended to the adapter's list, while an
 * error or empty result shows a dialog that closes the screen once confirmed. Tapping an entry
 * sets RESULT_OK with the chosen value and finishes; the toolbar back button finishes without
 * setting a result.
 */
package cn.com.solvovex.mhsc.models_taian.business_process.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.dialog.DialogUtil;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_taian.business_process.adapter.SelectionRvAdapter;
import cn.com.solvovex.mhsc.models_taian.business_process.bean.BusinessSelectListBean;
import cn.com.solvovex.mhsc.models_taian.business_process.bean.BusinessSelectionBean;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class BusinessSelectActivity extends BaseActivity {

    @BindView(R.id.label_toolbar_center)
    TextView tvTitle;
    @BindView(R.id.rv_business_selection)
    RecyclerView rvSelection;

    private List<BusinessSelectionBean> items;

    /**
     * Both are taken from the xxbh and xxmc extras. The code drives the request, and the name
     * appears in the title and in the empty-list message.
     */
    private String selectionCode;
    private String selectionName;

    private SelectionRvAdapter adapter;

    public BusinessSelectActivity() {
        this.items = new ArrayList<>();
    }

    private void initData() {
        BusinessRequests.getInformationList(this, selectionCode, true, new SimpleDealListener() {
            @Override
            public void onError(String errorMsg) {
                showError(errorMsg, true);
            }

            @Override
            public void onSuccess(String result) {
                BusinessSelectListBean bean = JsonUtils.fromJson(result, BusinessSelectListBean.class);
                List<BusinessSelectionBean> list = bean.getDs();
                if (list != null && list.size() > 0) {
                    items.addAll(list);
                    adapter.notifyDataSetChanged();
                } else {
                    // The message is built from selectionName, so it names the kind of entry the
                    // caller asked for.
                    showError("获取" + selectionName + "列表为空", true);
                }
            }
        });
    }

    private void initViews() {
        String title = "选择" + selectionName;
        tvTitle.setText(title);

        adapter = new SelectionRvAdapter(items);
        adapter.setOnItemClickListener(new SelectionRvAdapter.OnSelectionClickListener() {
            @Override
            public void onSelectionClick(View view, int position) {
                // The caller reads the choice from the xxiangmc extra of the returned Intent in
                // its onActivityResult, matched by the requestCode it passed to startForResult.
                BusinessSelectionBean bean = items.get(position);
                Intent intent = new Intent();
                intent.putExtra("xxiangmc", bean.getXxiangmc());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        LinearLayoutManager layout = new LinearLayoutManager(this);
        rvSelection.setLayoutManager(layout);
        rvSelection.setAdapter(adapter);
    }

    /**
     * from must be an Activity because the result is delivered back to it through
     * startActivityForResult.
     */
    public static void startForResult(Activity from, String xxbh, String xxmc, int requestCode) {
        Intent intent = new Intent(from, BusinessSelectActivity.class);
        intent.putExtra("xxbh", xxbh);
        intent.putExtra("xxmc", xxmc);
        from.startActivityForResult(intent, requestCode);
    }

    private void showError(String message, boolean finishOnOk) {
        if (finishOnOk) {
            dialogAlert(message, new DialogUtil.OnPositiveClickedListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
        } else {
            dialogAlert(message);
        }
    }

    /**
     * Finishing without calling setResult leaves the default RESULT_CANCELED, so the caller
     * receives no xxiangmc extra.
     */
    @OnClick(R.id.icon_toolbar_left)
    public void onBackClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_select);
        ButterKnife.bind(this);

        selectionCode = getIntent().getStringExtra("xxbh");
        // An empty or missing code leaves nothing to query, so the screen is asked to finish.
        if (StringUtils.isEmpty(selectionCode)) finish();
        selectionName = getIntent().getStringExtra("xxmc");

        // initViews must run before initData, since the adapter it creates is the one the load
        // callback notifies.
        initViews();
        initData();
    }
}
