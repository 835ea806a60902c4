/*
 * Lets the user choose an identity-check method from a list the backend returns for the current
 * way type. The list shows a loading-state layout, and on error, exception or cancel it offers a
 * retry that repeats the whole request. On success the screen shows the tip text, replaces the
 * list, preselects an entry, sorts the list by order number and refreshes the adapter. The next
 * button maps the selected entry's code to an IdentifyWay value and passes it, with the entry's
 * display name, to the IdentifyWayListener. The cancel icon reports onBack to that same listener.
 */
package cn.com.solvovex.mhsc.models.identify.fragment;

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
import cn.com.solvovex.mhsc.account.AccountApi;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.login_reg.login.adapter.IdentifyWayAdapter;
import cn.com.solvovex.mhsc.login_reg.login.bean.IdentifyWayBean;
import cn.com.solvovex.mhsc.models.identify.listener.IdentifyWayListener;
import cn.com.solvovex.mhsc.view.fragment.AbstractFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class SelectWayFragment extends AbstractFragment {
    @BindView(R.id.label_toolbar_center) TextView labelToolbarCenter;
    @BindView(R.id.iv_cancle) TextView ivCancel;
    @BindView(R.id.list_view) ListView listView;
    @BindView(R.id.btn_next) Button nextBtn;
    @BindView(R.id.layout_state) MultiStateLayout stateLayout;
    @BindView(R.id.tv_tip) TextView tipTv;

    /**
     * Backing list given to the adapter; it is cleared and refilled on each successful load, so
     * notifyDataSetChanged must follow any change to it.
     */
    private ArrayList<IdentifyWayBean> ways = new ArrayList<>();
    private IdentifyWayAdapter adapter;
    private IdentifyWayListener wayListener;
    /**
     * Sent as the "rzfs" request parameter. setWayType only affects loads that begin after it is
     * called, including retries.
     */
    private String wayType = "RZFS";
    /**
     * Last value passed to the listener; the fallback when a selected code matches no known case.
     * It is null before the first selection.
     */
    private IdentifyWay selectedWay;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reg_choose_identify_way;
    }

    @Override
    protected void initData() {
        adapter = new IdentifyWayAdapter(activity, ways);
        listView.setAdapter(adapter);
        loadWays();
    }

    /**
     * Builds a new parameter map on every call, so each retry sends the current wayType.
     */
    private void loadWays() {
        HashMap<String, String> map = new HashMap<>();
        map.put("rzfs", wayType);
        AccountApi.getRzfsWithParams(activity, map, new ResponseDealer.DealResponseListener() {
            @Override
            public void onError(String code, String message) {
                // Both failure callbacks show the error code with a retry that reruns this same
                // load.
                stateLayout.showError(code, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadWays();
                    }
                });
            }

            @Override
            public void onException(@Nullable Exception ex, String code, @Nullable String message) {
                stateLayout.showError(code, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadWays();
                    }
                });
            }

            @Override
            public void onSuccess(String data) {
                IdentifyWayBean bean = JsonUtils.fromJson(data, IdentifyWayBean.class);
                String tips = bean.getTsxx();
                // The tip text is only replaced when non-empty, so an empty or missing tip keeps
                // whatever the layout or an earlier load showed.
                if (tips != null && !tips.isEmpty()) {
                    tipTv.setText(tips);
                }
                // A null list leaves the previous entries as they were. An empty list clears them
                // and disables next, since there is nothing to choose.
                if (bean.getDs() != null) {
                    ways.clear();
                    ways.addAll(bean.getDs());
                    if (ways.size() > 0) {
                        // The preselection happens before sorting, so it marks the first entry in
                        // server order. That entry may not end up at the top once sorted.
                        ways.get(0).setSelected(true);
                    } else {
                        nextBtn.setEnabled(false);
                    }
                }
                // Sort by order number
                Collections.sort(ways, new Comparator<IdentifyWayBean>() {
                    @Override
                    public int compare(IdentifyWayBean idenW1, IdentifyWayBean morW2) {
                        // Ascending by xh: for values 3 and 1 the result is 2, which is positive,
                        // so the entry with 1 comes first.
                        return idenW1.getXh() - morW2.getXh();
                    }
                });
                adapter.notifyDataSetChanged();
                stateLayout.showContent();
            }

            @Override
            public void onCancel() {
                // A cancelled request gets its own state with the same retry.
                stateLayout.showCancel(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadWays();
                    }
                });
            }
        });
    }

    @Override
    protected void initView(View view) {
        labelToolbarCenter.setText("选择认证方式");
        ivCancel.setVisibility(View.VISIBLE);
    }

    public void setWayListener(IdentifyWayListener wayListener) {
        this.wayListener = wayListener;
    }

    public void setWayType(String wayType) {
        this.wayType = wayType;
    }

    @OnClick(R.id.iv_cancle)
    public void onCancelClick() {
        if (wayListener != null) {
            wayListener.onBack();
        }
    }

    @OnClick(R.id.btn_next)
    public void onNextClick() {
        IdentifyWay type;
        String way = "";
        // With no selected item, way stays "" and falls to the default branch; wayName likewise
        // stays "".
        if (adapter.getSelectedItem() != null) {
            way = adapter.getSelectedItem().getRzfsbh();
        }
        String wayName = "";
        if (adapter.getSelectedItem() != null) {
            wayName = adapter.getSelectedItem().getRzfsmc();
        }
        // Maps the backend method codes to IdentifyWay values. Any code not listed here reuses the
        // previous selection, so the first pick of an unknown code passes null.
        switch (way) {
            case "wx":
                type = IdentifyWay.wechat;
                break;
            case "zhy":
                type = IdentifyWay.zhy;
                break;
            case "zmrz":
                type = IdentifyWay.alipay;
                break;
            case "yl":
                type = IdentifyWay.union;
                break;
            case "sgyt":
                type = IdentifyWay.sgyt;
                break;
            case "alisdk":
                type = IdentifyWay.alisdk;
                break;
            case "senseid":
                type = IdentifyWay.senseid;
                break;
            default:
                type = selectedWay;
                break;
        }
        selectedWay = type;
        if (wayListener != null) {
            // The display name goes out even when the way was taken from the fallback, so the two
            // can come from different entries.
            wayListener.onIdentifyWaySelected(selectedWay, wayName);
        }
    }

    /**
     * Values the listener receives; each one is reached only through its code in onNextClick.
     */
    public enum IdentifyWay {
        union,
        wechat,
        alipay,
        sgyt,
        alisdk,
        zhy,
        senseid
    }
}
