/*
 * Lists the materials a flow step needs, sorted by their xh number, and counts how many have been
 * uploaded through a photo screen. The list loads each time the view is created, and a failed load
 * shows an error state with a retry. Tapping an item not yet uploaded first asks the server for a
 * bmiid for that piid and item code, then opens the photo screen. An OK result marks the tapped
 * row and raises the count. Next saves the archive only when the count equals the list size, then
 * advances the flow; the toolbar's right text cancels it.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.dialog.DialogUtil;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.library.android.views.multistatelayout.MultiStateLayout;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.callback.ItemClickListener;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.manager.FlowManager;
import cn.com.solvovex.mhsc.models.injuryreport.activity.InjuryTakePhotoActivity;
import cn.com.solvovex.mhsc.models.injuryreport.adapter.InjuryDataAdapter;
import cn.com.solvovex.mhsc.models.injuryreport.bean.DataIdBean;
import cn.com.solvovex.mhsc.models.injuryreport.bean.InjuryListBean;
import cn.com.solvovex.mhsc.models.injuryreport.bean.InjuryListItemBean;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.fragment.BankBaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class UploadMaterialFragment extends BankBaseFragment implements ItemClickListener<InjuryListItemBean>, View.OnClickListener {
    @BindView(R.id.tv_toolbar_right)
    TextView rightTv;
    @BindView(R.id.label_toolbar_center)
    TextView titleTv;
    @BindView(R.id.rv_data)
    RecyclerView dataRv;
    @BindView(R.id.iv_back)
    ImageView backIv;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.layout_state)
    MultiStateLayout stateLayout;

    private InjuryDataAdapter adapter;
    private FlowManager flowManager;
    /**
     * Shared by reference with the adapter, so reloads clear and refill it in place.
     */
    private List<InjuryListItemBean> items = new ArrayList<>();

    /**
     * Index of the row last tapped. onActivityResult marks this row, so it must still point at the
     * row that opened the photo screen.
     */
    private int currentIndex = 0;
    /**
     * Number of OK photo results since the last load; Next compares it with the list size.
     */
    private int uploadedCount = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flowManager = FlowManager.getInstance(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ydjyba_upload, container, false);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    private void initViews() {
        titleTv.setText("材料上传");
        adapter = new InjuryDataAdapter(items, false);
        dataRv.setLayoutManager(new LinearLayoutManager(activity));
        dataRv.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        // The back arrow is hidden, and the right text becomes a cancel button handled by onClick
        // rather than by ButterKnife.
        backIv.setVisibility(View.GONE);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setOnClickListener(this);
        rightTv.setText("取消");

        // Called on every onCreateView, so a recreated view fetches the list again and the count
        // is reset.
        loadInjuryList();
    }

    private void loadInjuryList() {
        BusinessRequests.getCodeForBaclYdjyba(this.activity, piid, true,
                new SimpleDealListener() {
                    @Override
                    public void onError(String errorCode) {
                        // The retry handler calls loadInjuryList again, repeating the same
                        // request.
                        stateLayout.showError(errorCode, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadInjuryList();
                            }
                        });
                    }

                    @Override
                    public void onSuccess(String result) {
                        InjuryListBean ds = JsonUtils.fromJson(result, InjuryListBean.class);
                        List<InjuryListItemBean> list = ds.getDs();
                        // A null list shows the empty state and leaves items as they were. A list
                        // that is present replaces items and resets the count to zero.
                        if (list != null) {
                            // Items replace the contents of the list the adapter shares.
                            items.clear();
                            uploadedCount = 0;
                            items.addAll(list);
                            // Sorted before the adapter is notified, so rows appear in xh order.
                            Collections.sort(items, new SortByXhComparator());
                            if (items.isEmpty()) {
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
     * Compares xh as numbers: "2" against "10" gives 2 - 10 = -8, so "2" comes first, unlike
     * string order. A value that is not a number makes parseInt throw.
     */
    static class SortByXhComparator implements Comparator<InjuryListItemBean> {
        @Override
        public int compare(InjuryListItemBean o1, InjuryListItemBean o2) {
            return Integer.parseInt(o1.getXh()) - Integer.parseInt(o2.getXh());
        }
    }

    @Override
    public void onItemCLick(InjuryListItemBean data, int index) {
        // Set before the check, so the index moves even when the tap is refused. The result
        // handler only runs after an upload screen was opened.
        this.currentIndex = index;

        InjuryListItemBean temp = this.items.get(index);
        // Reads the flag from items rather than from data. Refusing selected rows here is what
        // stops one item from being opened again and counted twice.
        if (temp.isSelect()) {
            this.activity.dialogAlert("该材料已上传，请上传其他材料");
            return;
        }

        openTakePhoto(data.getCode(), data.getContent());
    }

    /**
     * Two steps: the bmiid request takes the piid, item code and name, and only on success does
     * the photo screen open with request code 100. On error an alert shows and nothing else
     * changes.
     */
    private void openTakePhoto(String pid, String name) {
        BusinessRequests.getBmiidByPiid(
                this.activity,
                this.piid,
                pid,
                name,
                true,
                new SimpleDealListener() {
                    @Override
                    public void onError(String errorCode) {
                        activity.dialogAlert(errorCode);
                    }

                    @Override
                    public void onSuccess(String result) {
                        DataIdBean bean = JsonUtils.fromJson(result, cn.com.solvovex.mhsc.models.injuryreport.bean.DataIdBean.class);
                        Intent intent = new Intent(activity, InjuryTakePhotoActivity.class);
                        intent.putExtra("bmiid", bean.getBmiid());
                        intent.putExtra("name", name);
                        intent.putExtra("code", pid);
                        startActivityForResult(intent, 100);
                    }
                }
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Needs both code 100 and OK. It marks the row, raises the count, then redraws all rows.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            InjuryListItemBean item = this.items.get(currentIndex);
            item.setSelect(true);
            uploadedCount++;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_toolbar_right:
                flowManager.cancelFlow(piid, tpid);
                break;
            default:
        }
    }

    @OnClick(R.id.btn_next)
    public void onNextClick() {
        // An empty list gives 0 == 0, so Next then submits at once.
        if (uploadedCount == items.size()) {
            submitUpload();
        } else {
            ToastUtils.show(activity, "请先上传全部材料");
        }
    }

    /**
     * Sends piid with two empty string arguments. On error a dialog shows the message and only
     * closes; on success the flow advances.
     */
    private void submitUpload() {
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
     * Advances with the inherited piid and tpid.
     */
    private void proceedFlow() {
        this.flowManager.nextStep(this.piid, this.tpid);
    }
}
