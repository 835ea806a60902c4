/*
 * Lets the user attach the supporting materials for a remote relocation filing and then submit it.
 * initView starts a two-step load: getCodeForBaclYdaz returns the vpiid, pdid and spbh codes plus
 * a tip. Those codes feed the material-list query, which refills the materials list and sets
 * materialsLoaded. Tapping an item that has not been uploaded opens UploadPicsActivity, and a
 * successful return marks that item as uploaded. The next button checks that every required item
 * is uploaded (ziBo skips this check), then posts the filing and calls goNext once the server
 * accepts it.
 */
package cn.com.solvovex.mhsc.models_zibo.relocation_record.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.dialog.DialogUtil;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.models_dongying.unemployment_payment.activity.UploadPicsActivity;
import cn.com.solvovex.mhsc.models_dongying.unemployment_payment.adapter.MaterialRvAdapter;
import cn.com.solvovex.mhsc.models_dongying.unemployment_payment.bean.MaterialBean;
import cn.com.solvovex.mhsc.models_dongying.unemployment_payment.bean.MaterialListBean;
import cn.com.solvovex.mhsc.models_zibo.relocation_record.bean.SpbhBean;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.fragment.AbsBankBaseFragment;

import java.util.ArrayList;

public class RelocationRecordUploadFragment extends AbsBankBaseFragment implements MaterialRvAdapter.OnItemClickListener {


    @BindView(R.id.rv_cl)
    RecyclerView rvCl;
    @BindView(R.id.tip)
    TextView tvTip;


    private MaterialRvAdapter adapter;

    /**
     * Set only in the success callback of loadSpbhInfo and read by loadMaterials, so these stay
     * null until that first request succeeds.
     */
    private String vpiId;
    private String pdId;
    private String spbhCode;

    /**
     * Becomes true only after a non-empty material list arrives. It stops initView from reloading
     * and lets onNextClick go ahead. A failed or empty load leaves it false, so the next initView
     * call repeats both requests.
     */
    private boolean materialsLoaded = false;

    /**
     * Loads refill this list in place rather than replacing it, so it stays the same object that
     * setupView hands to the adapter.
     */
    private ArrayList<MaterialBean> materials = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_relocation_record_upload;
    }

    @Override
    protected String getTitleText() {
        return "异地安置备案";
    }

    @Override
    protected boolean isLeftVisible() {
        return true;
    }

    @Override
    protected boolean isRightVisible() {
        return true;
    }

    @Override
    protected void initView() {
        if (!materialsLoaded) {
            loadSpbhInfo();
        }
    }

    @Override
    protected void setupView(View layout) {
        rvCl.setNestedScrollingEnabled(false);
        rvCl.setLayoutManager(new LinearLayoutManager(activity));
        // The material callbacks call notifyDataSetChanged on this adapter, so it must exist
        // before a material list arrives.
        adapter = new MaterialRvAdapter(activity, materials);
        adapter.setOnItemClickListener(this);
        rvCl.setAdapter(adapter);
    }

    /**
     * Holds the tapped index until the upload screen returns; onActivityResult then marks the item
     * at this index.
     */
    private int selectedPosition;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from request 10000 counts. A cancelled upload leaves the item
        // unselected, so it can be tapped again.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 10000) {
                materials.get(selectedPosition).setIsSelected("true");
                adapter.notifyItemChanged(selectedPosition);
            }
        }
    }


    @Override
    public void onItemClick(MaterialBean material, int postion) {
        // Items that are already uploaded are refused with a toast, so each material is uploaded
        // at most once from this screen.
        if (material.isSelected()) {
            ToastUtils.showToast(activity, "该材料已经上传，请上传其他材料");
            return;
        }
        selectedPosition = postion;
        Intent intent = new Intent(activity, UploadPicsActivity.class);
        // Passes the material's bmiid, its sm note as tsxx and its bmdmc as the title.
        intent.putExtra("bmiid", material.getBmiid());
        intent.putExtra("tsxx", material.getSm());
        intent.putExtra("title", material.getBmdmc());
        startActivityForResult(intent, 10000);
    }

    /**
     * Returns false as soon as a required item is still unselected; optional items never block,
     * and an empty list gives true. For example, (required, uploaded) plus (optional, not
     * uploaded) gives true, but a single required item that is not uploaded gives false.
     */
    private boolean allRequiredSelected() {
        for (MaterialBean m : materials) {
            if (m.isRequired() && !m.isSelected()) {
                return false;
            }
        }
        return true;
    }

    @OnClick(R.id.tv_next)
    public void onNextClick() {
        // Under ziBo both checks are skipped, and the filing is submitted even if no material list
        // was loaded.
        if (!Flavor.ziBoMedical.match()) {

            // Checked first because allRequiredSelected returns true for the still-empty list.
            if (!materialsLoaded) {
                ToastUtils.showToast(activity, "请先上传全部材料");
                return;
            }
            if (!allRequiredSelected()) {
                activity.dialogAlert("请先上传所有必需材料");
                return;
            }
        }
        submitMaterials();
    }

    private void loadSpbhInfo() {
        BusinessRequests.getCodeForBaclYdaz(activity, piid, true, new SimpleDealListener() {
            @Override
            public void onError(String errorMsg) {
                activity.dialogAlert(errorMsg);
            }

            @Override
            public void onSuccess(String data) {
                // loadMaterials sends the codes saved here, so the material request is chained
                // from this callback instead of being started alongside it.
                SpbhBean response = JsonUtils.fromJson(data, SpbhBean.class);
                vpiId = response.getVpiid();
                pdId = response.getPdid();
                spbhCode = response.getSpbh();
                tvTip.setText(response.getClsm());
                loadMaterials();
            }
        });
    }

    private void loadMaterials() {
        // The two branches differ only in the endpoint: taiAn uses queryYdazbaPdPubBmdds and every
        // other flavor uses queryPdPubBmdds. Parsing and list handling are the same in both.
        if (Flavor.taiAnMedical.match()) {
            BusinessRequests.queryYdazbaPdPubBmdds(activity, vpiId, pdId, spbhCode, true, new SimpleDealListener() {
                @Override
                public void onError(String errorMsg) {
                    activity.dialogAlert(errorMsg);
                }

                @Override
                public void onSuccess(String data) {
                    MaterialListBean response = JsonUtils.fromJson(data, MaterialListBean.class);
                    ArrayList<MaterialBean> mds = response.getBmdds();
                    // An absent or empty bmdds keeps the previous list and leaves materialsLoaded
                    // false, so the next button keeps refusing to submit outside ziBo.
                    if (mds != null && mds.size() > 0) {
                        materials.clear();
                        materials.addAll(mds);
                        adapter.notifyDataSetChanged();
                        materialsLoaded = true;
                    } else {
                        activity.dialogAlert("获取材料列表为空");
                    }
                }
            });
        } else {
            BusinessRequests.queryPdPubBmdds(activity, vpiId, pdId, spbhCode, true, new SimpleDealListener() {
                @Override
                public void onError(String errorMsg) {
                    activity.dialogAlert(errorMsg);
                }

                @Override
                public void onSuccess(String data) {
                    MaterialListBean response = JsonUtils.fromJson(data, MaterialListBean.class);
                    ArrayList<MaterialBean> mds = response.getBmdds();
                    if (mds != null && mds.size() > 0) {
                        materials.clear();
                        materials.addAll(mds);
                        adapter.notifyDataSetChanged();
                        materialsLoaded = true;
                    } else {
                        activity.dialogAlert("获取材料列表为空");
                    }
                }
            });
        }
    }

    private void submitMaterials() {
        // weiHai submits by piid alone. Other flavors also send UserManager's getName value
        // as sfzh.
        if (Flavor.weiHai.match()) {
            BusinessRequests.mdYdazbaForAPPDc(activity, piid, true, new SimpleDealListener() {
                @Override
                public void onError(String errorMsg) {
                    // The error dialog has one button that only dismisses it, so the user stays on
                    // this screen and can press next again.
                    DialogUtil.showDialog(activity, "提示", errorMsg, "确定", new DialogUtil.OnPositiveClickedListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                }

                @Override
                public void onSuccess(String data) {
                    goNext();
                }
            });
        } else {
            String sfzh = UserManager.getInstance().getName();
            BusinessRequests.mdYdazbaForAPP(activity, piid, sfzh, true, new SimpleDealListener() {
                @Override
                public void onError(String errorMsg) {

                    DialogUtil.showDialog(activity, "提示", errorMsg, "确定", new DialogUtil.OnPositiveClickedListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                }

                @Override
                public void onSuccess(String data) {
                    goNext();
                }
            });
        }

    }

}
