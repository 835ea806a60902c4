/*
 * Lets the user pick an identity-check method from a list fetched with AccountApi.getRzfs and
 * shown through a MultiStateLayout that offers a retry on cancel, error or exception. The fetched
 * entries replace the contents of wayList, which the adapter shares, and are sorted by getXh
 * before display. The next button stays disabled until an item is tapped. It then maps the
 * selected entry's getRzfsbh code to an IdentifyWay and passes it to the SelectWayListener, and
 * the cancel button reports cancel to the same listener.
 */
package cn.com.solvovex.mhsc.model_jinan.ecardidentify.fragment;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.library.android.views.multistatelayout.MultiStateLayout;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.ItemClickListener;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.account.AccountApi;
import cn.com.solvovex.mhsc.event.identify.listener.SelectWayListener;
import cn.com.solvovex.mhsc.login_reg.login.adapter.IdentifyWayAdapter;
import cn.com.solvovex.mhsc.login_reg.login.bean.IdentifyWayBean;
import cn.com.solvovex.mhsc.view.fragment.AbstractFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 选择认证方式界面
 */
public class SelectWayFragment extends AbstractFragment {

    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;

    @BindView(R.id.iv_cancle)
    TextView ivCancel;

    @BindView(R.id.layout_state)
    MultiStateLayout stateLayout;

    @BindView(R.id.tv_tip)
    TextView tipTv;

    @BindView(R.id.list_view)
    ListView listView;

    @BindView(R.id.btn_next)
    Button nextBtn;

    private IdentifyWay selectedWay;

    private SelectWayListener callback;

    private IdentifyWayAdapter adapter;

    private ArrayList<IdentifyWayBean> wayList = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reg_choose_identify_way;
    }

    @Override
    protected void initData() {
        // The adapter is built on wayList itself, so the later clear and addAll followed by
        // notifyDataSetChanged refresh the list without creating a new adapter.
        adapter = new IdentifyWayAdapter(context, wayList);
        listView.setAdapter(adapter);
        adapter.OnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //一旦有点击，进行中，按钮就变成可以使用
                nextBtn.setEnabled(true);
            }
        });

        loadIdentifyWays();
    }

    private void loadIdentifyWays() {
        // Each failure state's retry handler calls this method again, so a retry repeats the whole
        // request and its success handling.
        AccountApi.getRzfs(context, new ResponseDealer.DealResponseListener() {
            @Override
            public void onCancel() {
                stateLayout.showCancel(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadIdentifyWays();
                    }
                });
            }

            @Override
            public void onError(String error, String flag) {
                stateLayout.showError(error, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadIdentifyWays();
                    }
                });
            }

            @Override
            public void onException(@Nullable Exception e, String error, @Nullable String flag) {
                stateLayout.showError(error, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadIdentifyWays();
                    }
                });
            }

            @Override
            public void onSuccess(String data) {
                IdentifyWayBean bean = JsonUtils.fromJson(data, IdentifyWayBean.class);
                String tip = bean.getTsxx();
                // The tip text is replaced only with a non-empty value; otherwise the layout's
                // default text stays.
                if (tip != null && !tip.isEmpty()) {
                    tipTv.setText(tip);
                }

                // A null ds leaves the previous entries in place, while a non-null one, even an
                // empty one, replaces them.
                if (bean.getDs() != null) {
                    wayList.clear();
                    wayList.addAll(bean.getDs());
                }

                //排序
                Collections.sort(wayList, new IdentifyWayComparator());

                adapter.notifyDataSetChanged();
                stateLayout.showContent();
            }
        });
    }

    class IdentifyWayComparator implements Comparator<IdentifyWayBean> {

        @Override
        public int compare(IdentifyWayBean o1, IdentifyWayBean o2) {
            // Sorts ascending by getXh: with values 3 and 1 the result is 2, so the entry with 1
            // is listed first.
            return o1.getXh() - o2.getXh();
        }
    }

    /**
     * The next button starts disabled here and is enabled only by the item-click listener set in
     * initData.
     */
    @Override
    protected void initView(View view) {
        labelToolbarCenter.setText("选择认证方式");
        ivCancel.setVisibility(View.VISIBLE);

        //初始禁用按钮
        nextBtn.setEnabled(false);
    }

    public void setCallback(SelectWayListener callback) {
        this.callback = callback;
    }


    @OnClick(R.id.btn_next)
    public void onNextClick() {
        String identify ;
        // With nothing selected identify is empty; an empty or unrecognised code matches no case,
        // so selectedWay keeps its earlier value, null if none was ever set, and that value is
        // still passed to onWaySelected.
        if (adapter.getSelectedItem()!=null) {
            identify = adapter.getSelectedItem().getRzfsbh();
        }else {
            identify = "";
        }
        switch (identify) {
            case "yl":
                selectedWay = IdentifyWay.union;
                break;
            case "wx":
                selectedWay = IdentifyWay.wechat;
                break;
            case "zmrz":
                selectedWay = IdentifyWay.alipay;
                break;
        }

        //通知选择结果
        if (callback != null) {
            callback.onWaySelected(selectedWay);
        }
    }

    @OnClick(R.id.iv_cancle)
    public void onCancelClick() {
        // Cancel is forwarded only when a listener has been set through setCallback.
        if (callback != null) {
            callback.onCancel();
        }
    }

    public enum IdentifyWay {
        union,//  银联
        wechat,// 微信
        alipay;// 支付宝
    }
}
