/*
 * Lists the materials an emergency record needs, lets the user upload each one, then saves the
 * record. Startup is a two-step chain: getBaclInfo supplies the tip text plus itemCode and
 * categoryId, and only then does queryPdPubBmdds fetch the materials shown by the adapter. Tapping
 * an item that is not yet uploaded remembers its position and opens UploadPicsActivity with
 * request code 10000; a RESULT_OK reply marks that item selected. Submitting needs every required
 * item selected, sends the launch extras to saveSwjzbaxx, and on success posts an EmergencyEvent
 * before closing.
 */
package cn.com.solvovex.mhsc.models_zibo_medical.emergency.activity;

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
import cn.com.solvovex.mhsc.models_zibo_medical.emergency.entity.EmergencyEvent;
import cn.com.solvovex.mhsc.models_zibo_medical.emergency.entity.Tip;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class UploadMaterialActivity extends BaseActivity implements MaterialRvAdapter.OnItemClickListener {


    @BindView(R.id.label_toolbar_center)
    TextView tvTitle;

    @BindView(R.id.rv_cl)
    RecyclerView rv_cl;

    @BindView(R.id.tip)
    TextView tvTip;

    private MaterialRvAdapter adapter;

    /**
     * Created once and given to the adapter in initView; loadMaterials refills it in place with
     * clear and addAll rather than replacing it, then notifies the adapter.
     */
    private ArrayList<MaterialBean> materials = new ArrayList<>();

    /**
     * The first seven values come from the launch extras; itemCode and categoryId are filled by
     * loadTip and must be set before loadMaterials runs.
     */
    private String piid, contactPhone, itemCode, categoryId, hospitalName, hospitalCode,
            homeAddress, unitName, unitCode;

    /**
     * Index of the item whose upload is in progress, set in onItemClick and read back in
     * onActivityResult to find the row to mark.
     */
    private int selectedPosition;

    private void initView() {
        piid = getIntent().getStringExtra("piid");
        contactPhone = getIntent().getStringExtra("lxdh");
        hospitalName = getIntent().getStringExtra("hospital");
        hospitalCode = getIntent().getStringExtra("code");
        unitName = getIntent().getStringExtra("dwmc");
        unitCode = getIntent().getStringExtra("dwbh");
        homeAddress = getIntent().getStringExtra("address");

        tvTitle.setText("上传材料");
        rv_cl.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MaterialRvAdapter(this, materials);
        adapter.setOnItemClickListener(this);
        rv_cl.setAdapter(adapter);

        // Starts the chain; the material list is requested only from inside this call's success
        // callback.
        loadTip();
    }

    /**
     * An empty list counts as incomplete, so submit is blocked until the materials have loaded.
     */
    private boolean isAllRequiredUploaded() {
        if (materials.isEmpty()) {
            return false;
        }
        // Items that are not required are ignored. For example, one selected required item and two
        // untouched optional ones give true, while a single unselected required item gives false.
        for (MaterialBean item : materials) {
            if (item.isRequired()) {
                if (!item.isSelected()) {
                    return false;
                }
            }
        }
        return true;
    }


    private void loadMaterials() {
        BusinessRequests.queryPdPubBmdds(this, piid, categoryId, itemCode, true, new SimpleDealListener() {
            @Override
            public void onError(String errorMessage) {
                dialogAlert(errorMessage);
            }

            @Override
            public void onSuccess(String responseString) {
                MaterialListBean bean = JsonUtils.fromJson(responseString, MaterialListBean.class);
                ArrayList<MaterialBean> list = bean.getBmdds();
                // A null or empty list keeps any earlier materials and shows an alert instead; if
                // nothing was loaded before, submit stays blocked.
                if (null != list && list.size() > 0) {
                    materials.clear();
                    materials.addAll(list);
                    adapter.notifyDataSetChanged();
                } else {
                    dialogAlert("获取材料列表为空");
                }
            }
        });
    }

    private void loadTip() {
        BusinessRequests.getBaclInfo(this, true, piid, new SimpleDealListener() {
            @Override
            public void onError(String errorMessage) {
                dialogAlert(errorMessage);
            }

            @Override
            public void onSuccess(String responseString) {
                Tip tip = JsonUtils.fromJson(responseString, Tip.class);
                if (null != tip) {
                    tvTip.setText(tip.getClsm());
                    // Both values feed the queryPdPubBmdds request, so loadMaterials is called
                    // only after they are set; a null tip ends the chain with no message.
                    itemCode = tip.getSpbh();
                    categoryId = tip.getPdid();
                    loadMaterials();
                }
            }
        });
    }

    public static void launch(Context context, String piid, String contactPhone, String hospitalName,
                              String hospitalCode, String unitName, String unitCode, String address) {
        Intent intent = new Intent(context, UploadMaterialActivity.class);
        intent.putExtra("piid", piid);
        intent.putExtra("lxdh", contactPhone);
        intent.putExtra("hospital", hospitalName);
        intent.putExtra("code", hospitalCode);
        intent.putExtra("dwmc", unitName);
        intent.putExtra("dwbh", unitCode);
        intent.putExtra("address", address);
        context.startActivity(intent);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the upload screen's request code counts; the row at selectedPosition is marked with
        // the string true and then redrawn on its own.
        if (resultCode == RESULT_OK && requestCode == 10000) {
            MaterialBean bean = materials.get(selectedPosition);
            bean.setIsSelected("true");
            adapter.notifyItemChanged(selectedPosition);
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_material);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void onItemClick(MaterialBean materialBean, int position) {
        // An item that is already marked is not opened again, so from this screen each material is
        // uploaded at most once.
        if (materialBean.isSelected()) {
            ToastUtils.showContextToast(this, "该材料已经上传，请上传其他材料");
        } else {
            selectedPosition = position;
            Intent intent = new Intent(this, UploadPicsActivity.class);
            // The item's bmiid, its sm text and its bmdmc name go to the upload screen under
            // bmiid, tsxx and title.
            intent.putExtra("bmiid", materialBean.getBmiid());
            intent.putExtra("tsxx", materialBean.getSm());
            intent.putExtra("title", materialBean.getBmdmc());
            startActivityForResult(intent, 10000);
        }
    }

    @OnClick(R.id.tv_submit)
    public void submitData() {
        if (isAllRequiredUploaded()) {
            // The hospital name and code go under ygdwmc and ygdwdz, the unit pair under dwbh and
            // dwmc, and the home address under bz.
            HashMap<String, String> map = new HashMap<>();
            map.put("lxdh", contactPhone);
            map.put("piid", piid);
            map.put("ygdwmc", hospitalName);
            map.put("ygdwdz", hospitalCode);
            map.put("dwbh", unitCode);
            map.put("dwmc", unitName);
            map.put("bz", homeAddress);
            BusinessRequests.saveSwjzbaxx(this, true, map, new SimpleDealListener() {
                @Override
                public void onError(String errorMessage) {
                    dialogAlert(errorMessage);
                }

                @Override
                public void onSuccess(String responseString) {
                    ToastUtils.showToast("提交成功");
                    // This event finishes AddEmergencyActivity and makes EmergencyListActivity
                    // reload; this screen then closes as well.
                    EventBus.getDefault().post(new EmergencyEvent());
                    finish();
                }
            });
        } else {
            // Shown when a required item is still unselected or when no materials have loaded.
            ToastUtils.showToast("请先上传所有必需材料");
        }
    }
}
