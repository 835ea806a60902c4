/*
 * Shows the materials the server requires for an application, lets the user upload each one, and
 * then submits. The screen is opened through launch with the map built by the entry form, and
 * piid, pdid and spbh from that map select the material list. Tapping an item not yet uploaded
 * opens UploadPicsActivity for a result, and an OK result marks that item as done. Submission is
 * allowed only when every required item is marked. On success the user is sent to the list screen
 * and this screen finishes.
 */
package cn.com.solvovex.mhsc.models_weihai.fertility.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_dongying.unemployment_payment.activity.UploadPicsActivity;
import cn.com.solvovex.mhsc.models_dongying.unemployment_payment.adapter.MaterialRvAdapter;
import cn.com.solvovex.mhsc.models_dongying.unemployment_payment.bean.MaterialBean;
import cn.com.solvovex.mhsc.models_dongying.unemployment_payment.bean.MaterialListBean;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class UploadMateriaAbortionActivity extends BaseActivity implements MaterialRvAdapter.OnItemClickListener {
    @BindView(R.id.rv_cl)
    RecyclerView rv_cl;

    @BindView(R.id.tip)
    TextView tvTip;

    @BindView(R.id.label_toolbar_center)
    TextView tvTitle;

    private MaterialRvAdapter adapter;
    /**
     * The adapter was given this same list, so it is cleared and refilled in place rather than
     * replaced.
     */
    private ArrayList<MaterialBean> materials = new ArrayList<>();
    /**
     * Position of the item whose upload screen is open. Only one position is tracked, so
     * onActivityResult marks whichever index was stored last.
     */
    private int selectedIndex;

    private String employerName;
    private String employerAddress;
    private String unitCode;
    private String unitName;
    private String contactPhone;
    private String remark;

    private String processInstanceId;
    private String  processDefinitionId;
    private String  approvalNumber;
    /**
     * Replaced in onCreate by the map from the intent; this is the map that submitData sends.
     */
    HashMap<String, String> params = new HashMap<>();
    private void initView() {
        tvTitle.setText("上传材料");
        rv_cl.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MaterialRvAdapter(this, materials);
        adapter.setOnItemClickListener(this);
        rv_cl.setAdapter(adapter);
    }

    /**
     * An empty list counts as incomplete, so submission is blocked until the materials have loaded.
     */
    private boolean isAllRequiredUploaded() {
        if (materials.isEmpty()) {
            return false;
        }
        // Items that are not required are skipped. For example, with one required item uploaded
        // and one optional item not, the result is true.
        for (MaterialBean item : materials) {
            if (item.isRequired() && !item.isSelected()) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_material);
        ButterKnife.bind(this);
        // Expects the activity to have been started through launch, so the param extra holds the
        // entry form's HashMap.
        params = (HashMap<String, String>) getIntent().getSerializableExtra("param");
        processInstanceId=params.get("piid");
        processDefinitionId=params.get("pdid");
        approvalNumber=params.get("spbh");
        initView();
        // initView must run first so that the adapter exists when the reply calls
        // notifyDataSetChanged.
        loadMaterials();
    }

    private void loadMaterials() {
        BusinessRequests.queryPdPubBmdds(this, processInstanceId, processDefinitionId,approvalNumber, true, new SimpleDealListener() {
            @Override
            public void onError(String error) {
                dialogAlert(error);
            }

            @Override
            public void onSuccess(String result) {
                MaterialListBean listBean = JsonUtils.fromJson(result, MaterialListBean.class);
                ArrayList<MaterialBean> dds = listBean.getBmdds();
                // A null or empty list keeps the current items and shows an alert; with nothing
                // loaded, submission stays blocked.
                if (dds != null && dds.size() > 0) {
                    materials.clear();
                    materials.addAll(dds);
                    adapter.notifyDataSetChanged();
                } else {
                    dialogAlert("获取材料列表为空");
                }
            }
        });
    }

    public static void launch(Context context, HashMap<String, String> mapParams) {
        Intent intent = new Intent(context, UploadMateriaAbortionActivity.class);
        // HashMap is Serializable, so the map goes in as a Serializable extra and onCreate casts
        // it back.
        intent.putExtra("param", mapParams);
        context.startActivity(intent);


    }

    @Override
    public void onItemClick(MaterialBean bean, int position) {
        // Items already marked are not reopened, so each item is uploaded at most once through
        // this screen.
        if (bean.isSelected()) {
            ToastUtils.showContextToast(this, "该材料已经上传，请上传其他材料");
            return;
        }
        selectedIndex = position;
        Intent intent = new Intent(this, UploadPicsActivity.class);
        intent.putExtra("bmiid", bean.getBmiid());
        intent.putExtra("tsxx", bean.getSm());
        intent.putExtra("title", bean.getBmdmc());
        // Request code 10000 is the one onActivityResult checks; results with other codes are
        // ignored.
        startActivityForResult(intent, 10000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Mark the material as uploaded once the picture upload screen returns OK
        if (resultCode == Activity.RESULT_OK && requestCode == 10000) {
            materials.get(selectedIndex).setIsSelected("true");
            // Only the changed row is redrawn.
            adapter.notifyItemChanged(selectedIndex);
        }
    }

    @OnClick(R.id.submit)
    public void submitData() {
        if (!isAllRequiredUploaded()) {
            ToastUtils.showToast("请先上传所有必需材料");
            return;
        }
        HashMap<String, String> params2 = new HashMap<>();
        params2.put("lxdh",contactPhone);
        params2.put("piid",processInstanceId);
        params2.put("ygdwmc",employerName);
        params2.put("ygdwdz",employerAddress);
        params2.put("dwbh",unitCode);
        params2.put("dwmc",unitName);
        params2.put("bz",remark);
        // Sends the map received from the entry form, which already holds piid, pdid, spbh and the
        // form fields.
        BusinessRequests.doBhBxdybf(this, true, params, new SimpleDealListener() {
            @Override
            public void onError(String error) {
                dialogAlert(error);
            }

            @Override
            public void onSuccess(String result) {
                ToastUtils.showToast("提交成功");
                // Opens the list screen anew and finishes this one.
                Intent intent = new Intent(UploadMateriaAbortionActivity.this, AbortionAllowanceActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }
}
