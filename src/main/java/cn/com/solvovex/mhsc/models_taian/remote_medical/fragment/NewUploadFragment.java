/*
 * Shows the materials a flow step needs, lets the user upload pictures for each one, and moves the
 * flow forward once every required item is marked uploaded. After the view exists, two chained
 * requests run. The first returns a process definition id and a service code. The second uses them
 * to fetch the material list into the list the adapter shares. Tapping an item opens the
 * picture-upload screen, and an OK result marks that row. Next saves the archive and asks the flow
 * manager for the next step, while the toolbar buttons cancel the flow or go back a step.
 */
package cn.com.solvovex.mhsc.models_taian.remote_medical.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.manager.FlowManager;
import cn.com.solvovex.mhsc.models_dongying.unemployment_payment.activity.UploadPicsActivity;
import cn.com.solvovex.mhsc.models_dongying.unemployment_payment.adapter.MaterialRvAdapter;
import cn.com.solvovex.mhsc.models_dongying.unemployment_payment.bean.MaterialBean;
import cn.com.solvovex.mhsc.models_dongying.unemployment_payment.bean.MaterialListBean;
import cn.com.solvovex.mhsc.models_zibo.relocation_record.bean.SpbhBean;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.fragment.BankBaseFragment;

import java.util.ArrayList;

public class NewUploadFragment extends BankBaseFragment implements MaterialRvAdapter.OnItemClickListener {
    @BindView(R.id.tv_toolbar_right)
    TextView tvCancel;
    @BindView(R.id.tv_toolbar_left)
    TextView tvPrevious;
    @BindView(R.id.label_toolbar_center)
    TextView tvTitle;
    @BindView(R.id.rv_cl)
    RecyclerView rvCl;
    @BindView(R.id.tv_label)
    TextView tv_label;

    /**
     * Kept across view recreation, so a second onCreateView returns the same view, bindings and
     * adapter instead of inflating again.
     */
    private View rootView;
    private MaterialRvAdapter adapter;
    /**
     * Shared by reference with the adapter; it is refilled in place with clear and addAll so the
     * adapter sees the new rows.
     */
    private ArrayList<MaterialBean> materials = new ArrayList<>();

    /**
     * Row position of the item last opened for upload; onActivityResult marks this row when the
     * upload screen returns OK.
     */
    private int selectedIndex;
    private String processDefId;
    private String serviceCode;
    /**
     * Becomes true only once a non-empty material list has arrived; it gates Next and stops
     * onViewCreated from loading again.
     */
    private boolean materialsLoaded = false;
    private FlowManager flowManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Reuse the cached view; detach it from its old parent first.
        if (rootView != null) {
            // A view still attached to its old parent cannot be added to a new container, so
            // returning it without this would fail.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) parent.removeView(rootView);
        } else {
            rootView = inflater.inflate(R.layout.fragment_new_upload_material_ydjyba, container, false);
            // Binding happens only here, once, so the cached view keeps the bindings from its
            // first inflation.
            ButterKnife.bind(this, rootView);
            initViews();
        }
        return rootView;
    }

    private void initViews() {
        // The label text is replaced only when Flavor.taiAnMedical matches; otherwise the layout's
        // own text stays.
        if (Flavor.taiAnMedical.match()) {
            tv_label.setText("统筹情况");
        }
        tvCancel.setText("取消");
        tvPrevious.setText("上一步");
        tvTitle.setText("上传材料");

        setupRecyclerView();
    }

    private void setupRecyclerView() {
        rvCl.setNestedScrollingEnabled(false);
        rvCl.setLayoutManager(new LinearLayoutManager(activity));

        adapter = new MaterialRvAdapter(activity, materials);
        adapter.setOnItemClickListener(this);
        rvCl.setAdapter(adapter);
    }


    @Override
    public void onItemClick(MaterialBean bean, int position) {
        if (!bean.isSelected()) {
            this.selectedIndex = position;

            Intent intent = new Intent(this.activity, UploadPicsActivity.class);
            intent.putExtra("bmiid", bean.getBmiid());
            intent.putExtra("tsxx", bean.getSm());
            intent.putExtra("title", bean.getBmdmc());
            startActivityForResult(intent, 10_000);
        } else {
            ToastUtils.show(activity, "该材料已经上传，请上传其他材料");
        }
    }

    @OnClick(R.id.tv_toolbar_right)
    public void onCancelClick() {
        flowManager.cancelFlow(piid, tpid);
    }

    @OnClick(R.id.btn_next)
    public void onNextClick() {
        if (!materialsLoaded) {
            ToastUtils.show(activity, "请先上传全部材料");
            return;
        }

        if (!allRequiredSelected()) {
            this.activity.dialogAlert("请先上传所有必需材料");
            return;
        }

        submitMaterials();
    }

    @OnClick(R.id.tv_toolbar_left)
    public void onPreviousClick() {
        flowManager.previousStep(piid, tpid);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flowManager = FlowManager.getInstance(activity);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The load runs after each view creation until it succeeds, so a failed first load is
        // tried again when the view is created again.
        if (!materialsLoaded) {
            loadSpbh();
        }
    }

    /**
     * First request: it parses pdid and spbh from the reply and only then loads the materials,
     * because that request needs both values.
     */
    private void loadSpbh() {
        BusinessRequests.getCodeForBaclYdjyba(activity, piid, true,
                new SimpleDealListener() {
                    @Override
                    public void onError(String errorCode) {
                        activity.dialogAlert(errorCode);
                    }

                    @Override
                    public void onSuccess(String result) {
                        SpbhBean spbhBean = JsonUtils.fromJson(result, SpbhBean.class);
                        processDefId = spbhBean.getPdid();
                        serviceCode = spbhBean.getSpbh();
                        loadMaterials();
                    }
                });
    }

    /**
     * On a null or empty list an alert is shown and materialsLoaded stays false, so Next keeps
     * refusing.
     */
    private void loadMaterials() {
        BusinessRequests.queryPdPubBmdds(activity, piid, processDefId, serviceCode, true,
                new SimpleDealListener() {
                    @Override
                    public void onError(String errorCode) {
                        activity.dialogAlert(errorCode);
                    }

                    @Override
                    public void onSuccess(String result) {
                        MaterialListBean bean = JsonUtils.fromJson(result, MaterialListBean.class);
                        ArrayList<MaterialBean> dds = bean.getBmdds();
                        if (dds != null && dds.size() > 0) {
                            materials.clear();
                            materials.addAll(dds);
                            adapter.notifyDataSetChanged();
                            materialsLoaded = true;
                        } else {
                            activity.dialogAlert("获取材料列表为空");
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both the OK result and the request code must match, so a cancelled upload leaves the row
        // unselected. The flag is stored as the string "true".
        if (resultCode == Activity.RESULT_OK && requestCode == 10_000) {
            this.materials.get(selectedIndex).setIsSelected("true");
            this.adapter.notifyItemChanged(this.selectedIndex);
        }
    }

    /**
     * Items that are not required are skipped. An empty list would pass, but Next never gets here
     * with one, because materialsLoaded needs a non-empty list.
     */
    private boolean allRequiredSelected() {
        for (MaterialBean bean : this.materials) {
            if (bean.isRequired()) {
                if (!bean.isSelected()) return false;
            }
        }
        return true;
    }


    /**
     * Sends the flow's piid with two empty string arguments. On error a dialog shows the message
     * and the step stays where it is; on success the flow advances.
     */
    private void submitMaterials() {
        BusinessRequests.saveArchivePhotos(
                this.activity,
                this.piid,
                "",
                "",
                true,
                new SimpleDealListener() {
                    @Override
                    public void onError(String errorCode) {
                        DialogUtil.showDialog(
                                activity,
                                "提示",
                                errorCode,
                                "确定",
                                new DialogUtil.OnPositiveClickedListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                    }

                    @Override
                    public void onSuccess(String result) {
                        proceedFlow();
                    }
                }
        );
    }

    /**
     * Hands control to the flow manager with the inherited piid and tpid.
     */
    private void proceedFlow() {
        this.flowManager.nextStep(this.piid, this.tpid);
    }
}
