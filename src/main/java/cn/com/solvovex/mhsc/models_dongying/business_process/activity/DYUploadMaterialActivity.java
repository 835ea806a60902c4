/*
 * Lets the user upload material photos for one record, showing three lists of MaterialInfoBean
 * (bx, fbx and bxy), each in its own RecyclerView with a MaterialRvAdapter tagged type 1, 2 or 3.
 * onCreate reads the "dmbh" and "piid" extras, builds the adapters and then fetches the lists from
 * the server. Tapping an item requests a bmiid and opens InjuryTakePhotoActivity; a successful
 * result marks the tapped item selected, using the type and position saved at tap time. The
 * complete button passes only when every bx item is selected and each bxy group meets its required
 * count. The screen then closes and posts refresh events over EventBus.
 */
package cn.com.solvovex.mhsc.models_dongying.business_process.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.dialog.DialogUtil;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models.injuryreport.activity.InjuryTakePhotoActivity;
import cn.com.solvovex.mhsc.models.injuryreport.bean.DataIdBean;
import cn.com.solvovex.mhsc.models.injuryreport.bean.RefreshListBean;
import cn.com.solvovex.mhsc.models_dongying.bind_pharmacy.bean.RefreshBusinessProcessBean;
import cn.com.solvovex.mhsc.models_dongying.business_process.adapter.MaterialRvAdapter;
import cn.com.solvovex.mhsc.models_dongying.business_process.bean.MaterialDsBean;
import cn.com.solvovex.mhsc.models_dongying.business_process.bean.MaterialInfoBean;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.weex_support.ActivityUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;

public class DYUploadMaterialActivity extends BaseActivity implements MaterialRvAdapter.OnMaterialClickListener {
    /**
     * Taken from the "dmbh" extra and sent to BusinessRequests.getCode to fetch the material
     * lists.
     */
    private String recordCode;
    /**
     * Taken from the "piid" extra and sent with each material's code and name to obtain the bmiid
     * used by the photo screen.
     */
    private String processInstanceId;

    @BindView(R.id.rv_bx)
    RecyclerView rvBx;
    @BindView(R.id.rv_fbx)
    RecyclerView rvFbx;
    @BindView(R.id.rv_bxy)
    RecyclerView rvBxy;
    @BindView(R.id.btn_complete)
    Button btnCompleted;

    @BindView(R.id.label_toolbar_center)
    TextView tvTitle;

    private MaterialRvAdapter bxAdapter;
    private MaterialRvAdapter fbxAdapter;
    private MaterialRvAdapter bxyAdapter;

    /**
     * Type (1, 2 or 3) and row of the last tapped material, kept so onActivityResult knows which
     * list and row to mark when the photo screen returns; each new tap overwrites them.
     */
    private int clickedType;
    private int clickedPosition;

    /**
     * The adapters hold these lists by reference, so initData refills them in place with clear and
     * addAll; replacing them would leave the adapters showing the old lists.
     */
    private ArrayList<MaterialInfoBean> bxList = new ArrayList<>();
    private ArrayList<MaterialInfoBean> fbxList = new ArrayList<>();
    private ArrayList<MaterialInfoBean> bxyList = new ArrayList<>();

    /**
     * Both maps are keyed by group name in first-seen order, and groupMaterials relies on that
     * order to find each group's last row.
     */
    private LinkedHashMap<String, Integer> bxyGroupCounts = new LinkedHashMap<>();//保存必选一项的各组实际总数
    private LinkedHashMap<String, Integer> bxyGroupRequired = new LinkedHashMap<>();//保存必选一项的各组需要选中的数量

    /**
     * Calls ActivityUtils.clearAndFinish, then posts RefreshBusinessProcessBean and
     * RefreshListBean("refresh") so subscribers reload their data.
     */
    private void backToPreviousActivityAndRefresh() {
        ActivityUtils.clearAndFinish();
        EventBus.getDefault().post(new RefreshBusinessProcessBean());
        EventBus.getDefault().post(new RefreshListBean("refresh"));
    }

    private void showUploadCompletedDialog() {
        // The dialog cannot be cancelled, so after a valid submission the confirm button is the
        // only way forward; it leaves the screen and fires the refresh events.
        DialogUtil.showDialogNotCancelAble(this, "提示",
                "您的资料已上传完毕，请耐心等候审核结果。", "确定", new DialogUtil.OnPositiveClickedListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        backToPreviousActivityAndRefresh();
                        finish();
                    }
                });
    }

    private void showUploadCanceledDialog() {
        // The positive button ("继续上传") only closes the dialog and keeps the user on this screen;
        // only the negative button abandons the upload and leaves.
        DialogUtil.showDialog(this, "提示",
                "取消本次上传您将需要重新填写报告信息，并上传所需材料。",
                "继续上传", "取消上传",
                new DialogUtil.OnPositiveClickedListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, new DialogUtil.OnNegativeClickedListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        backToPreviousActivityAndRefresh();
                        finish();
                    }
                });
    }

    //初始化从服务器请求材料信息
    private void initData() {
        BusinessRequests.getCode(this, true, recordCode, new SimpleDealListener() {
            @Override
            public void onError(String errMsg) {
                dialogAlert(errMsg);
            }

            @Override
            public void onSuccess(String json) {
                MaterialDsBean materialDsBean = JsonUtils.fromJson(json, MaterialDsBean.class);
                // When parsing fails, the user sees only an alert and the complete button stays
                // hidden, because it is shown only after a successful parse.
                if (materialDsBean == null) {
                    dialogAlert("获取材料列表为空");
                    return;
                }

                btnCompleted.setVisibility(View.VISIBLE);

                ArrayList<MaterialInfoBean> bxdsList = materialDsBean.getBxds();
                ArrayList<MaterialInfoBean> fbxdsList = materialDsBean.getFbxds();
                ArrayList<MaterialInfoBean> bxydsList = materialDsBean.getBxyds();

                // An empty or missing list leaves the earlier contents and display as they were
                // rather than clearing them.
                if (bxdsList != null && bxdsList.size() > 0) {
                    bxList.clear();
                    bxList.addAll(bxdsList);
                    bxAdapter.notifyDataSetChanged();
                }

                if (fbxdsList != null && fbxdsList.size() > 0) {
                    fbxList.clear();
                    fbxList.addAll(fbxdsList);
                    fbxAdapter.notifyDataSetChanged();
                }

                if (bxydsList != null && bxydsList.size() > 0) {
                    bxyList.clear();
                    bxyList.addAll(bxydsList);

                    // Both group maps are emptied before regrouping, so a repeated fetch does not
                    // keep groups from an earlier response.
                    bxyGroupRequired.clear();
                    bxyGroupCounts.clear();
                    groupMaterials();

                    bxyAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initViews() {
        tvTitle.setText("材料上传");
        btnCompleted.setVisibility(View.GONE);

        setupRecyclerViews();
    }

    /**
     * Asks the server for a bmiid tied to this process instance and material, then opens the photo
     * screen with request code 100, which onActivityResult checks.
     */
    private void takePhotoForMaterial(final String mainClcode, final String clmc) {
        BusinessRequests.getBmiidByPiid(this, processInstanceId, mainClcode, clmc, true, new SimpleDealListener() {
            @Override
            public void onError(String errMsg) {
                dialogAlert(errMsg);
            }

            @Override
            public void onSuccess(String json) {
                DataIdBean dataIdBean = JsonUtils.fromJson(json, DataIdBean.class);
                Intent intent = new Intent(DYUploadMaterialActivity.this, InjuryTakePhotoActivity.class);
                intent.putExtra("bmiid", dataIdBean.getBmiid());
                intent.putExtra("name", clmc);
                intent.putExtra("code",mainClcode);
                startActivityForResult(intent, 100);
            }
        });
    }

    /**
     * Checks bx first and stops at the first unselected item, with an alert that names it. For
     * each bxy group it then joins the members' getXh() values with "、" and counts the selected
     * members. For example, a group with xh 1, 2 and 3, a required count of 2 and one item
     * selected alerts "1、2、3项材料至少上传2项" and returns false. fbx items are not checked.
     */
    private boolean validateSelection() {
        for (MaterialInfoBean m : bxList) {
            if (!m.isSelected()) {
                dialogAlert(m.getContent() + "为必选材料，请上传该材料");
                return false;
            }
        }

        for (String group : bxyGroupRequired.keySet()) {
            String groupStr = "";
            int checkedItemsInGroup = 0;
            for (MaterialInfoBean m : bxyList) {
                if (group.equals(m.getGroup())) {
                    groupStr += m.getXh() + "、";
                    if (m.isSelected()) checkedItemsInGroup++;
                }
            }
            // Drops the trailing "、" left by the loop; this is skipped when the group has no
            // members, so substring never gets a negative end.
            if (!StringUtils.isEmpty(groupStr))
                groupStr = groupStr.substring(0, groupStr.length() - 1);

            int requiredInGroup = bxyGroupRequired.get(group);
            if (checkedItemsInGroup < requiredInGroup) {
                dialogAlert(groupStr + "项材料至少上传" + requiredInGroup + "项");
                return false;
            }
        }
        return true;
    }

    /**
     * Each bxy item's grouptype is split on "*"; a two-part value such as "A*2" puts the item in
     * group "A" with 2 required selections. Any other shape leaves the item ungrouped and outside
     * validation.
     */
    private void groupMaterials() {
        for (MaterialInfoBean m : bxyList) {
            String grouptype = m.getGrouptype();
            String[] split = grouptype.split("\\*");
            if (split.length == 2) {
                String group = split[0];
                int n = Integer.parseInt(split[1]);
                //准备初始数据
                m.setGroup(group);
                bxyGroupRequired.put(group, n);
                // The count starts at 0 and is filled in by the next loop; this put also fixes the
                // group's place in the map's insertion order.
                bxyGroupCounts.put(group, 0);
            }
        }
        //统计组内项数
        for (MaterialInfoBean m : bxyList) {
            String group = m.getGroup();
            if (group == null) continue;
            bxyGroupCounts.put(group, bxyGroupCounts.get(group) + 1);
        }
        //标记每组的最后一项
        int startIndex = -1;
        for (Integer i : bxyGroupCounts.values()) {
            startIndex += i;
            bxyList.get(startIndex).setGroupLastOne(true);
        }
    }

    private void setupRecyclerViews() {
        rvBx.setNestedScrollingEnabled(false);
        rvBx.setLayoutManager(new LinearLayoutManager(this));
        bxAdapter = new MaterialRvAdapter(1, this, bxList);
        bxAdapter.setOnMaterialClickListener(this);
        rvBx.setAdapter(bxAdapter);

        rvFbx.setNestedScrollingEnabled(false);
        rvFbx.setLayoutManager(new LinearLayoutManager(this));
        fbxAdapter = new MaterialRvAdapter(2, this, fbxList);
        fbxAdapter.setOnMaterialClickListener(this);
        rvFbx.setAdapter(fbxAdapter);

        rvBxy.setNestedScrollingEnabled(false);
        rvBxy.setLayoutManager(new LinearLayoutManager(this));
        // Only the bxy adapter gets the extra true argument; all three adapters report taps back
        // to this activity along with their type number.
        bxyAdapter = new MaterialRvAdapter(3, this, bxyList, true);
        bxyAdapter.setOnMaterialClickListener(this);
        rvBxy.setAdapter(bxyAdapter);
    }

    @Override
    public void onItemClick(int type, MaterialInfoBean materialInfoBean, int position) {
        this.clickedType = type;
        this.clickedPosition = position;
        // An item already uploaded is refused, so each material is photographed at most once from
        // this screen.
        if (materialInfoBean.isSelected()) {
            dialogAlert("该材料已上传，请上传其他材料");
        } else {
            takePhotoForMaterial(materialInfoBean.getCode(), materialInfoBean.getContent());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the request-code-100 photo screen marks the item, so a
        // cancelled photo leaves it unselected; notifyItemChanged redraws just that row.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            switch (clickedType) {
                case 1:
                    bxList.get(clickedPosition).setSelected(true);
                    bxAdapter.notifyItemChanged(clickedPosition);
                    break;
                case 2:
                    fbxList.get(clickedPosition).setSelected(true);
                    fbxAdapter.notifyItemChanged(clickedPosition);
                    break;
                case 3:
                    bxyList.get(clickedPosition).setSelected(true);
                    bxyAdapter.notifyItemChanged(clickedPosition);
                    break;
            }
        }
    }

    @OnClick(R.id.iv_back)
    public void onBackClick() {
        showUploadCanceledDialog();
    }

    /**
     * Both the system back key and the toolbar back icon go through the cancel dialog instead of
     * closing the screen directly.
     */
    @Override
    public void onBackPressed() {
        showUploadCanceledDialog();
    }

    @OnClick(R.id.btn_complete)
    public void onCompletedClick() {
        if (!validateSelection()) return;
        showUploadCompletedDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_upload_material_dy);
        ButterKnife.bind(this);

        recordCode = getIntent().getStringExtra("dmbh");
        processInstanceId = getIntent().getStringExtra("piid");

        // The views and adapters must exist before initData runs, because its success callback
        // fills the lists and notifies the adapters.
        initViews();

        initData();
    }
}
