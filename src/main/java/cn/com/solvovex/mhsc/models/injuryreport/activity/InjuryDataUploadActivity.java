/*
 * Runs the material-upload step in one of two modes set by the "material" intent extra. By default
 * it loads a code list sorted by numeric xh, fetches a record id for each tapped item, opens
 * InjuryTakePhotoActivity, and shows the completion dialog once every item has returned success.
 * In material mode it shows processing items in server order, opens the photo screen with each
 * item's own record id, and offers a toolbar signature that needs every item flagged "1" uploaded;
 * the signature goes to a "qm" record. selectedIndex ties each tap to its returned result.
 */
package cn.com.solvovex.mhsc.models.injuryreport.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.dialog.DialogUtil;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.library.android.views.multistatelayout.MultiStateLayout;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.callback.ItemClickListener;
import cn.com.solvovex.mhsc.models.injuryreport.adapter.InjuryDataAdapter;
import cn.com.solvovex.mhsc.models.injuryreport.bean.DataIdBean;
import cn.com.solvovex.mhsc.models.injuryreport.bean.InjuryListBean;
import cn.com.solvovex.mhsc.models.injuryreport.bean.InjuryListItemBean;
import cn.com.solvovex.mhsc.models.injuryreport.bean.RefreshListBean;
import cn.com.solvovex.mhsc.models_dongying.bind_pharmacy.bean.RefreshBusinessProcessBean;
import cn.com.solvovex.mhsc.utils.BitmapUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.customview.signdialog.SignCallback;
import cn.com.solvovex.mhsc.view.customview.signdialog.WritePadDialog;
import cn.com.solvovex.weex_support.ActivityUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 伤害报告 - 资料上传
 */
public class InjuryDataUploadActivity extends BaseActivity implements ItemClickListener<InjuryListItemBean>, View.OnClickListener {

    @BindView(R.id.rv_data)
    RecyclerView dataRv;
    @BindView(R.id.layout_state)
    MultiStateLayout stateLayout;
    @BindView(R.id.iv_back)
    ImageView backIv;
    @BindView(R.id.label_toolbar_center)
    TextView titleTv;
    @BindView(R.id.tv_toolbar_right)
    TextView rightTv;

    private InjuryDataAdapter adapter;
    /**
     * Process instance id from the "piid" extra; record-id requests and the material-mode list
     * query are both keyed on it.
     */
    private String processInstanceId;
    /**
     * Code-list number from the "dmbh" extra, used only by loadItemList in default mode.
     */
    private String itemCode;
    /**
     * The adapter holds this same list, so changes appear after notifyDataSetChanged; an item's
     * select flag is set once its upload succeeds.
     */
    private List<InjuryListItemBean> itemList = new ArrayList<>();
    private boolean isMaterial; //是否为材料上传
    /**
     * Assigned by the signature pad callback just before requestSignatureRecord, and read when
     * uploadSignature encodes it.
     */
    private Bitmap signBitmap;
    /**
     * Position of the last tapped row; onActivityResult marks this index, assuming the result
     * belongs to the most recent tap.
     */
    private int selectedIndex = 0;
    /**
     * Incremented on every successful photo result; only the default-mode branch compares it with
     * the list size.
     */
    private int uploadedCount = 0;

    private void loadItemList() {
        // Fetches items for itemCode; on error the state layout offers a retry that calls this
        // method again.
        BusinessRequests.getCode(this, true, itemCode, new SimpleDealListener() {
            @Override
            public void onError(String errMsg) {
                stateLayout.showError(errMsg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadItemList();
                    }
                });
            }

            @Override
            public void onSuccess(String data) {
                InjuryListBean listBean = JsonUtils.fromJson(data, InjuryListBean.class);
                List<InjuryListItemBean> items = listBean.getDs();
                if (items != null) {
                    itemList.addAll(items);
                    // Orders by xh parsed as an integer, so each xh must be a numeric string or
                    // parseInt throws; e.g. "2" sorts before "10", which string order would
                    // reverse.
                    Collections.sort(itemList, new Comparator<InjuryListItemBean>() {
                        @Override
                        public int compare(InjuryListItemBean item1, InjuryListItemBean item2) {
                            return Integer.parseInt(item1.getXh()) - Integer.parseInt(item2.getXh());
                        }
                    });
                    // A non-null but empty list reaches here, so emptiness is checked after adding
                    // rather than relying on the null test.
                    if (itemList.isEmpty()) {
                        stateLayout.showEmpty();
                    } else {
                        stateLayout.showContent();
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    stateLayout.showEmpty();
                }
            }
        });
    }

    /**
     * Clears the activity stack through ActivityUtils, then posts events so the business process
     * and injury list screens reload.
     */
    private void finishAndRefresh() {
        ActivityUtils.clearAndFinish();
        EventBus.getDefault().post(new RefreshBusinessProcessBean());
        EventBus.getDefault().post(new RefreshListBean("refresh"));
    }

    private void showUploadCompleteDialog() {
        // Not cancelable, so the only way out is the button, which always ends the flow.
        DialogUtil.showDialogNotCancelAble(this, "提示", "您的资料已上传完毕，请耐心等候审核结果。", "确定", new DialogUtil.OnPositiveClickedListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finishAndRefresh();
                finish();
            }
        });
    }

    private void showCancelUploadDialog() {
        // The positive "继续上传" button only closes the dialog; only the negative "取消上传" button ends
        // the flow.
        DialogUtil.showDialog(this, "提示", "取消本次上传您将需要重新填写报告信息，并上传所需材料。", "继续上传", "取消上传", new DialogUtil.OnPositiveClickedListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, new DialogUtil.OnNegativeClickedListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finishAndRefresh();
                finish();
            }
        });
    }

    private void showSignDialog() {
        // The pad is created with type 1 and the callback acts only on type 1 results, storing the
        // bitmap and then requesting the signature record.
        final Dialog dialog = new WritePadDialog(this, new SignCallback() {
            @Override
            public void onResult(Object data, int type) {
                if (type == 1) {
                    signBitmap = (Bitmap) data;
                    requestSignatureRecord();
                }
            }
        }, 1);
        // Non-cancelable, so back presses and outside touches cannot dismiss the pad.
        dialog.setCancelable(false);
        dialog.show();
    }

    private void uploadSignature(String bmiid) {
        // Sends the signature as an encoded jpg against the record id fetched for "qm"; success
        // opens the completion dialog, while an error only shows an alert, leaving the user on
        // this screen to sign again.
        BusinessRequests.uploadPhotoByBmiid(this, bmiid, "签名", BitmapUtils.encode(signBitmap), "jpg", "1", true, new SimpleDealListener() {
            @Override
            public void onError(String errMsg) {
                dialogAlert(errMsg);
            }

            @Override
            public void onSuccess(String data) {
                showUploadCompleteDialog();
            }
        });
    }

    private void initView() {
        processInstanceId = getIntent().getStringExtra("piid");
        itemCode = getIntent().getStringExtra("dmbh");
        isMaterial = getIntent().getBooleanExtra("material", false);
        titleTv.setText("材料上传");
        adapter = new InjuryDataAdapter(itemList, isMaterial);
        dataRv.setLayoutManager(new LinearLayoutManager(this));
        dataRv.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        backIv.setOnClickListener(this);
        // Material mode loads existing processing items and exposes the signature button; that
        // button's click listener is registered only here, so default mode never reaches the
        // signature path.
        if (isMaterial) {
            loadUploadedItems();
            rightTv.setText("签名");
            rightTv.setVisibility(View.VISIBLE);
            rightTv.setOnClickListener(this);
        } else {
            loadItemList();
        }
    }

    /**
     * Only items whose bsbz is "1" are required; others may stay unselected, and an empty list
     * counts as complete.
     */
    private boolean isAllMaterialsUploaded() {
        for (int i = 0; i < itemList.size(); i++) {
            if ("1".equals(itemList.get(i).getBsbz()) && !itemList.get(i).isSelect()) {
                return false;
            }
        }
        return true;
    }

    private void requestSignatureRecord() {
        requestUploadRecord("qm", "签名");
    }

    /**
     * Requests a record id for the given code and name under processInstanceId. In material mode
     * its only caller is the signature path, so the id goes straight to uploadSignature; in
     * default mode it opens the photo screen with request code 100.
     */
    private void requestUploadRecord(final String code, final String name) {
        BusinessRequests.getBmiidByPiid(this, processInstanceId, code, name, true, new SimpleDealListener() {
            @Override
            public void onError(String errMsg) {
                dialogAlert(errMsg);
            }

            @Override
            public void onSuccess(String data) {
                DataIdBean dataIdBean = JsonUtils.fromJson(data, DataIdBean.class);
                if (isMaterial) {
                    uploadSignature(dataIdBean.getBmiid());
                } else {
                    Intent intent = new Intent(InjuryDataUploadActivity.this, InjuryTakePhotoActivity.class);
                    intent.putExtra("bmiid", dataIdBean.getBmiid());
                    intent.putExtra("name", name);
                    intent.putExtra("code", code);
                    startActivityForResult(intent, 100);
                }
            }
        });
    }

    /**
     * Unlike loadItemList, results keep server order and are not sorted.
     */
    private void loadUploadedItems() {
        BusinessRequests.getJdProcessingInfo(this, true, processInstanceId, new SimpleDealListener() {
            @Override
            public void onError(String errMsg) {
                stateLayout.showError(errMsg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadUploadedItems();
                    }
                });
            }

            @Override
            public void onSuccess(String data) {
                InjuryListBean listBean = JsonUtils.fromJson(data, InjuryListBean.class);

                List<InjuryListItemBean> items = listBean.getDs();
                if (items != null) {
                    itemList.addAll(items);
                    if (itemList.isEmpty()) {
                        stateLayout.showEmpty();
                    } else {
                        stateLayout.showContent();
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    stateLayout.showEmpty();
                }
            }
        });
    }

    @Override
    public void onItemCLick(InjuryListItemBean item, int position) {
        // Saved before launching so onActivityResult can mark this row when the photo screen
        // returns.
        selectedIndex = position;
        // 已上传的材料不再上传
        if (itemList.get(position).isSelect()) {
            dialogAlert("该材料已上传，请上传其他材料");
        } else if (isMaterial) {
            Intent intent = new Intent(this, InjuryTakePhotoActivity.class);
            intent.putExtra("bmiid", itemList.get(position).getBmiid());
            intent.putExtra("name", itemList.get(position).getBmimc());
            intent.putExtra("bsbz", itemList.get(position).getBsbz());
            startActivityForResult(intent, 101);
        } else {
            requestUploadRecord(item.getCode(), item.getContent());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 is default mode; completion fires when uploadedCount equals the list size,
        // e.g. three items need three successful returns. Already-uploaded rows are refused in
        // onItemCLick, so each item counts once.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            itemList.get(selectedIndex).setSelect(true);
            uploadedCount++;
            adapter.notifyDataSetChanged();
            if (uploadedCount == itemList.size()) {
                showUploadCompleteDialog();
            }
        } else if (requestCode == 101 && resultCode == RESULT_OK) {
            // Material results only mark the row; finishing there goes through the signature
            // button instead.
            itemList.get(selectedIndex).setSelect(true);
            uploadedCount++;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not finish directly; it asks whether to abandon the upload.
        showCancelUploadDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                showCancelUploadDialog();
                break;
            case R.id.tv_toolbar_right:
                // Signing stays blocked until every required material is uploaded.
                if (isAllMaterialsUploaded()) {
                    showSignDialog();
                } else {
                    ToastUtils.show(this, "请上传必须材料再进行签名！");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_injury_data);
        // Views must be bound before initView reads them.
        ButterKnife.bind(this);
        initView();
    }
}
