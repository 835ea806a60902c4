/*
 * Second step of cancelling a filing. It fetches approval codes for the record "baid", uses them
 * to load the list of materials, and lets the user upload each item through UploadPicsActivity.
 * Once every required item is marked, it submits the cancellation with the details stored in the
 * arguments. The calls chain as onViewCreated to loadSpbhInfo to loadMaterials; an item click to
 * startActivityForResult to onActivityResult, which marks the item; and the next button through
 * allRequiredSelected to submitCancellation. It extends the plain Fragment, so it binds its own
 * views and caches its root view.
 */
package cn.com.solvovex.mhsc.models_zibo.relocation_record.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.dialog.DialogUtil;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_dongying.unemployment_payment.activity.UploadPicsActivity;
import cn.com.solvovex.mhsc.models_dongying.unemployment_payment.adapter.MaterialRvAdapter;
import cn.com.solvovex.mhsc.models_dongying.unemployment_payment.bean.MaterialBean;
import cn.com.solvovex.mhsc.models_dongying.unemployment_payment.bean.MaterialListBean;
import cn.com.solvovex.mhsc.models_zibo.relocation_record.bean.SpbhBean;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <pre>
 *     desc   : 上传材料·取消备案
 * </pre>
 */
public class RelocationRecordDeleteUploadFragment extends Fragment implements MaterialRvAdapter.OnItemClickListener {

    @BindView(R.id.label_toolbar_center)
    TextView tvTitle;
    @BindView(R.id.tip)
    TextView tvTip;
    @BindView(R.id.rv_cl)
    RecyclerView rvCl;
    private MaterialRvAdapter materialAdapter;
    private ArrayList<MaterialBean> materials = new ArrayList<>();
    private BaseActivity activity;
    /**
     * Position of the item whose upload is in progress. onActivityResult marks this one, so only
     * the latest launched upload is tracked.
     */
    private int clickedPosition;
    /**
     * Root view kept across view recreation so bindings and loaded data survive.
     */
    private View contentView;
    /**
     * Set only when a non-empty list arrives. It prevents reloading in onViewCreated and gates the
     * next button.
     */
    private boolean hasLoadedMaterials = false;
    //审批信息，用于查询材料列表
    private String vpiid;
    private String pdid;
    private String spbh;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a BaseActivity, or this cast fails.
        activity = (BaseActivity) getActivity();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A cached view still attached to its old parent is detached first, since a view with a
        // parent cannot be added again. Binding and initViews run only on the first inflation.
        if (contentView != null) {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
        } else {
            contentView = inflater.inflate(R.layout.fragment_relocation_record_delete_upload, container, false);
            ButterKnife.bind(this, contentView);
            initViews(contentView);
        }
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads until a non-empty list has arrived, so coming back to this fragment afterwards
        // does not refetch and lose the selection marks.
        if (!hasLoadedMaterials) {
            loadSpbhInfo();
        }
    }

    private void loadSpbhInfo() {
        Bundle bundle = getArguments();
        // The arguments must carry "baid"; it is used again as "ydbaid" on submit.
        String baid = bundle.getString("baid");
        BusinessRequests.getCodeForBaclqx(activity, baid, true, new SimpleDealListener() {
            @Override
            public void onError(String msg) {
                activity.dialogAlert(msg);
            }

            @Override
            public void onSuccess(String response) {
                SpbhBean codeBean = JsonUtils.fromJson(response, SpbhBean.class);
                vpiid = codeBean.getVpiid();
                pdid = codeBean.getPdid();
                spbh = codeBean.getSpbh();
                tvTip.setText(codeBean.getClsm());
                // The material query needs vpiid, pdid and spbh, so it runs only from this success
                // callback.
                loadMaterials();
            }
        });
    }

    private void loadMaterials() {
        BusinessRequests.queryPdPubBmdds(activity, vpiid, pdid, spbh, true, new SimpleDealListener() {
            @Override
            public void onError(String msg) {
                activity.dialogAlert(msg);
            }

            @Override
            public void onSuccess(String response) {
                MaterialListBean beanList = JsonUtils.fromJson(response, MaterialListBean.class);
                ArrayList<MaterialBean> beans = beanList.getBmdds();
                // A null or empty list raises an alert and leaves hasLoadedMaterials false, so
                // next stays refused.
                if (beans != null && beans.size() > 0) {
                    materials.clear();
                    materials.addAll(beans);
                    materialAdapter.notifyDataSetChanged();
                    hasLoadedMaterials = true;
                } else {
                    activity.dialogAlert("获取材料列表为空");
                }
            }
        });
    }

    private void initViews(View v) {
        tvTitle.setText("取消备案上传材料");
        initRecyclerView();
    }

    private void initRecyclerView() {
        rvCl.setNestedScrollingEnabled(false);
        rvCl.setLayoutManager(new LinearLayoutManager(activity));
        materialAdapter = new MaterialRvAdapter(activity, materials);
        materialAdapter.setOnItemClickListener(this);
        rvCl.setAdapter(materialAdapter);
    }

    /**
     * True when every item is optional or selected, and also for an empty list; onNextClick's
     * loaded check rules that case out first.
     */
    private boolean allRequiredSelected() {
        for (MaterialBean bean : materials) {
            if (bean.isRequired() && !bean.isSelected()) {
                return false;
            }
        }
        return true;
    }

    @OnClick({R.id.stv_next})
    public void onNextClick() {
        if (!hasLoadedMaterials) {
            ToastUtils.showToast(activity, "请先上传全部材料");
            return;
        }
        if (allRequiredSelected()) {
            submitCancellation();
        } else {
            activity.dialogAlert("请先上传所有必需材料");
        }
    }

    private void submitCancellation() {
        // Reads what the input step wrote into the same arguments, plus "baid", which is sent
        // under the key "ydbaid".
        Bundle args = getArguments();
        String baid = args.getString("baid");
        String xm = args.getString("xm");
        String lxdh = args.getString("lxdh");
        String address = args.getString("xjzdz");
        String reason = args.getString("qxbayy");
        HashMap<String, String> map = new HashMap<>();
        map.put("ydbaid", baid);
        map.put("xm", xm);
        map.put("lxdh", lxdh);
        map.put("xjzdz", address);
        map.put("qxbayy", reason);
        BusinessRequests.saveqxBaxx(activity, map, true, new SimpleDealListener() {
            @Override
            public void onError(String msg) {
                activity.dialogAlert(msg);
            }

            @Override
            public void onSuccess(String response) {
                // After success the user must acknowledge the alert before the activity closes.
                activity.dialogAlert("取消备案提交成功", new DialogUtil.OnPositiveClickedListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        activity.finish();
                    }
                });
            }
        });
    }

    @Override
    public void onItemClick(MaterialBean bean, int position) {
        // Selected items are refused, so each material is uploaded once.
        if (bean.isSelected()) {
            ToastUtils.showToast(activity, "该材料已经上传，请上传其他材料");
            return;
        }
        clickedPosition = position;
        Intent intent = new Intent(activity, UploadPicsActivity.class);
        intent.putExtra("bmiid", bean.getBmiid());
        intent.putExtra("tsxx", bean.getSm());
        intent.putExtra("title", bean.getBmdmc());
        // Request code 10000 identifies this upload launch, and the fragment's own
        // startActivityForResult routes the result back to onActivityResult here.
        startActivityForResult(intent, 10000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK marks the item, stored as the string "true"; a cancelled upload leaves it
        // unselected.
        if (resultCode == Activity.RESULT_OK && requestCode == 10000) {
            materials.get(clickedPosition).setIsSelected("true");
            materialAdapter.notifyItemChanged(clickedPosition);
        }
    }
}
