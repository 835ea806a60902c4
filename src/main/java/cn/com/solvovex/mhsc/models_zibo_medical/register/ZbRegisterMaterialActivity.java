/*
 * Runs the middle registration step, where the user uploads the required materials. On start it
 * reads piid, spbh, pdid and the certificate number from the intent and loads the material list
 * into a RecyclerView. Tapping an item that isn't uploaded yet opens UploadPicsActivity for a
 * result, and a successful result marks that item selected. The save button moves on to
 * SetPwdActivity only when every required item is selected.
 */
package cn.com.solvovex.mhsc.models_zibo_medical.register;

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

public class ZbRegisterMaterialActivity extends BaseActivity implements MaterialRvAdapter.OnItemClickListener {
    @BindView(R.id.label_toolbar_center)
    TextView tvTitle;
    @BindView(R.id.tip)
    TextView tvTip;
    @BindView(R.id.rv_cl)
    RecyclerView rv_cl;
    /**
     * The adapter receives this same list object, so it is only changed in place and then followed
     * by a notify call.
     */
    private ArrayList<MaterialBean> materials = new ArrayList<>();
    private MaterialRvAdapter adapter;
    private String piid;
    private String spbh;
    private String pdid;
    private String certificateNo;
    /**
     * Position of the item whose upload is pending; onItemClick sets it and onActivityResult uses
     * it to mark that row.
     */
    private int selectedIndex;

    private void initView() {
        piid = getIntent().getStringExtra("piid");
        spbh = getIntent().getStringExtra("spbh");
        pdid = getIntent().getStringExtra("pdid");
        certificateNo = getIntent().getStringExtra("certificateNo");
        tvTitle.setText("上传材料");
        rv_cl.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MaterialRvAdapter(this, materials);
        adapter.setOnItemClickListener(this);
        rv_cl.setAdapter(adapter);
        loadMaterials();
    }

    /**
     * An empty list counts as incomplete, so the user cannot proceed before the list has loaded.
     * Otherwise the result is true only when no required item is left unselected.
     */
    private boolean allRequiredSelected() {
        if (materials.size() > 0) {
            for (MaterialBean material : materials) {
                if (material.isRequired() && !material.isSelected()) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    private void loadMaterials() {
        BusinessRequests.queryPdPubBmdds(this, piid, pdid, spbh, true, new SimpleDealListener() {
            @Override
            public void onError(String errorMsg) {
                dialogAlert(errorMsg);
            }

            @Override
            public void onSuccess(String s) {
                MaterialListBean bean = JsonUtils.fromJson(s, MaterialListBean.class);
                ArrayList<MaterialBean> list = bean.getBmdds();
                if (list != null && list.size() > 0) {
                    // Clearing and refilling the list, rather than assigning a new one, keeps the
                    // adapter's reference valid.
                    materials.clear();
                    materials.addAll(list);
                    adapter.notifyDataSetChanged();
                } else {
                    // On an empty result the list keeps its old contents; on first load it stays
                    // empty, so nextStep refuses to continue.
                    dialogAlert("获取材料列表为空");
                }
            }
        });
    }

    public static void start(Context context, String piid, String spbh, String pdid, String certificateNo) {
        Intent intent = new Intent(context, ZbRegisterMaterialActivity.class);
        intent.putExtra("piid", piid);
        intent.putExtra("spbh", spbh);
        intent.putExtra("pdid", pdid);
        intent.putExtra("certificateNo", certificateNo);
        context.startActivity(intent);
    }

    @OnClick(R.id.btn_save)
    public void nextStep() {
        // Only the piid and certificate number go on; spbh and pdid are used only for loading the
        // list.
        if (allRequiredSelected()) {
            //跳转至设置密码界面
            SetPwdActivity.start(context, piid, certificateNo);
        } else {
            ToastUtils.showToast("请先上传所有必需材料");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode== Activity.RESULT_OK){
            // 10000 matches the request code used in onItemClick for the upload screen.
            if(requestCode==10000){
                // The selected flag is set as the string "true" and only that row is refreshed.
                materials.get(selectedIndex).setIsSelected("true");
                adapter.notifyItemChanged(selectedIndex);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zibo_register_upload_material);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void onItemClick(MaterialBean materialBean, int position) {
        // Already-uploaded items only show a toast, so each material is uploaded once.
        if (materialBean.isSelected()) {
            ToastUtils.showToastWithContext(this, "该材料已经上传，请上传其他材料");
        } else {
            selectedIndex = position;
            // The upload screen gets the item's bmiid, its sm text as tsxx, and its bmdmc as the
            // title.
            Intent intent = new Intent(this, UploadPicsActivity.class);
            intent.putExtra("bmiid", materialBean.getBmiid());
            intent.putExtra("tsxx", materialBean.getSm());
            intent.putExtra("title", materialBean.getBmdmc());
            startActivityForResult(intent, 10000);
        }
    }
}
