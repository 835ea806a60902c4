/*
 * Lists the materials a case needs, tracks which have been uploaded, and reports the outcome to a
 * JavaScript caller. onCreate reads the piid, pdid, spbh and isToRoot extras, builds the adapter
 * and fetches the list with queryPdPubBmdds. Tapping an item that is not yet uploaded opens
 * UploadPicsActivity for a result, and an OK result marks that item selected. System back and the
 * completed button let the user leave only when every required item is selected, and they record
 * isUpload true; the toolbar back records false. Unless isToRoot is "true", onDestroy passes these
 * parameters to the static callback set through setCallback.
 */
package cn.com.solvovex.mhsc.models_dongying.unemployment_payment.activity;

import android.content.Intent;
import android.os.Bundle;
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
import cn.com.solvovex.mhsc.models_dongying.unemployment_payment.adapter.MaterialRvAdapter;
import cn.com.solvovex.mhsc.models_dongying.unemployment_payment.bean.MaterialBean;
import cn.com.solvovex.mhsc.models_dongying.unemployment_payment.bean.MaterialListBean;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.activity.MainActivity;

import com.taobao.weex.bridge.JSCallback;

import java.util.ArrayList;
import java.util.HashMap;

public class NewUploadMaterialActivity extends BaseActivity implements MaterialRvAdapter.OnItemClickListener {

    private static final String ISTOROOT = "isToRoot";
    private static final String PIID = "piid";
    private static final String PDID = "pdid";
    private static final String SPBH = "spbh";
    private static final String ISUPLOAD = "isUpload";

    /**
     * The same code is used to launch UploadPicsActivity and to recognise its result.
     */
    private static final int REQUEST_CODE_UPLOAD = 10000;

    @BindView(R.id.label_toolbar_center)
    TextView tvTitle;
    @BindView(R.id.rv_cl)
    RecyclerView rvCl;

    private String piid;
    private String pdid;
    private String spbh;
    private String isToRoot;

    private MaterialRvAdapter adapter;
    private ArrayList<MaterialBean> materials= new ArrayList<>();
    /**
     * Index of the item last sent for upload; onActivityResult marks that row, so the list order
     * must not change while the upload screen is open.
     */
    private int clickPos;

    /**
     * Being static, this callback is shared by every instance. It must be set through setCallback
     * before this activity is destroyed, or nothing is reported.
     */
    private static JSCallback callback;//供js回调
    /**
     * Starts with isUpload false, so a screen closed without passing the completed check reports
     * false.
     */
    private HashMap<String, Object> callbackParas = new HashMap<String, Object>(){
        {
            put(ISUPLOAD,false);
        }
    };//js回调参数定义

    private void initData() {
        BusinessRequests.queryPdPubBmdds(this, piid, pdid, spbh, true, new SimpleDealListener() {
            @Override
            public void onError(String content) {
                dialogAlert(content);
            }

            @Override
            public void onSuccess(String content) {
                MaterialListBean bean = JsonUtils.fromJson(content, MaterialListBean.class);
                ArrayList<MaterialBean> bmdds = bean.getBmdds();
                // A null or empty list leaves the adapter unchanged and shows an alert.
                // checkCanBack then refuses system back, so only the toolbar back can leave.
                if (bmdds != null && bmdds.size() > 0){
                    materials.clear();
                    materials.addAll(bmdds);
                    adapter.notifyDataSetChanged();
                }else {
                    dialogAlert("获取材料列表为空");
                }
            }
        });
    }

    private void initRvCl() {
        rvCl.setNestedScrollingEnabled(false);
        rvCl.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MaterialRvAdapter(this,materials);
        adapter.setOnItemClickListener(this);
        rvCl.setAdapter(adapter);
    }

    private void initViews() {
        tvTitle.setText("上传材料");

        initRvCl();
    }

    public static void setCallback(JSCallback callback) {
        NewUploadMaterialActivity.callback = callback;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only an OK result for the upload request counts. UploadPicsActivity sets OK only after
        // all its pictures were sent, and closing it any other way returns RESULT_CANCELED, which
        // leaves the row unmarked.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_UPLOAD){
            MaterialBean materialBean = materials.get(clickPos);
            materialBean.setIsSelected("true");
            adapter.notifyItemChanged(clickPos);
        }
    }

    @OnClick(R.id.iv_back)
    public void onBackClick() {
        // Toolbar back always leaves and reports no upload, without checking the required
        // materials.
        callbackParas.put(ISUPLOAD,false);
        // When isToRoot is "true", MainActivity is started instead of finishing this screen, and
        // onDestroy will then skip the callback.
        if ("true".equals(isToRoot)){
            Intent intent = new Intent(this,MainActivity.class);
            startActivity(intent);
        }else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        /*点击返回按钮判断是否允许返回*/
        if (!checkCanBack()){
            dialogAlert("请先上传所有必需材料");
            return;
        }

        // Set before leaving so that the value onDestroy sends is true.
        callbackParas.put(ISUPLOAD,true);
        if ("true".equals(isToRoot)){
            Intent intent = new Intent(this,MainActivity.class);
            startActivity(intent);
        }else {
            finish();
        }
    }

    @OnClick(R.id.btn_completed)
    public void onCompletedClick() {
        onBackPressed();
    }

    /**
     * 判断材料是否可以返回
     * @return true:允许返回 false：不允许返回
     */
    private boolean checkCanBack() {
        // An empty list, as after a failed load, counts as incomplete.
        if (materials.size() == 0){return false;}

        for (MaterialBean material : materials) {
            // Optional items never block leaving; a required item blocks until an upload for it
            // has returned OK.
            if (material.isRequired() && !material.isSelected()){
                return false;
            }
        }

        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_upload_material);
        ButterKnife.bind(this);

        piid = getIntent().getStringExtra(PIID);
        pdid = getIntent().getStringExtra(PDID);
        spbh = getIntent().getStringExtra(SPBH);
        isToRoot = getIntent().getStringExtra(ISTOROOT);

        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Called only when isToRoot is not "true", with whatever isUpload value the last exit path
        // set.
        if (!"true".equals(isToRoot) && callback != null){
            callback.invoke(callbackParas);
        }
    }

    @Override
    public void onItemClick(MaterialBean material, int position) {
        // An item already uploaded cannot be uploaded again from here, and a toast says so.
        if (material.isSelected()){
            ToastUtils.show(this,"该材料已经上传，请上传其他材料");
        }else {
            clickPos = position;
            UploadPicsActivity.start(this, material.getBmiid(), material.getBmdmc(), material.getSm(), REQUEST_CODE_UPLOAD);
        }
    }
}
