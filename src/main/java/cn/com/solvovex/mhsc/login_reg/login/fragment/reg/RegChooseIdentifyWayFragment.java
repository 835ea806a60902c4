/*
 * Lets the user pick one identification method from a server-provided list and submits that choice
 * to move the flow on. onCreateView binds the views, creates the PasswordService and sets up the
 * toolbar with the next button disabled. onViewCreated then attaches the adapter over
 * identifyWayList and starts loading. A successful load fills and sorts that shared list,
 * refreshes the adapter and shows the content, while any failure shows a state with a retry that
 * loads again. Clicking a list item enables next, and pressing next sends the selected item's
 * rzfsbh through one of two save calls, calling goNextStep on success.
 */
package cn.com.solvovex.mhsc.login_reg.login.fragment.reg;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.library.android.views.multistatelayout.MultiStateLayout;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.ItemClickListener;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.account.AccountApi;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.login_reg.base.LoginBaseFragment;
import cn.com.solvovex.mhsc.login_reg.login.adapter.IdentifyWayAdapter;
import cn.com.solvovex.mhsc.login_reg.login.bean.IdentifyWayBean;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.process.service.PasswordService;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * activity, piid and tpid are used below but not declared here, so they come through
 * LoginBaseFragment.
 */
public class RegChooseIdentifyWayFragment extends LoginBaseFragment implements View.OnClickListener {

    private static final String TAG = "Debug_" + RegChooseIdentifyWayFragment.class.getSimpleName();

    @BindView(R.id.iv_home)
    TextView ivHome;
    @BindView(R.id.iv_cancle)
    TextView ivCancel;
    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;
    @BindView(R.id.tv_tip)
    TextView tipTv;
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.btn_next)
    Button nextBtn;
    @BindView(R.id.layout_state)
    MultiStateLayout stateLayout;

    /**
     * The adapter is built over this list, and loading changes it in place with clear and addAll
     * rather than assigning a new list, then calls notifyDataSetChanged.
     */
    private ArrayList<IdentifyWayBean> identifyWayList = new ArrayList<>();
    private IdentifyWayAdapter adapter;
    private PasswordService identifyWayModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reg_choose_identify_way, container, false);
        ButterKnife.bind(this, view);
        // Created before initViews so that submitVerifyWay has it ready for the jiNan branch.
        identifyWayModel = new PasswordService(activity);
        initViews();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter only exists from here on, after onCreateView. The next button stays disabled
        // until an item click, so the btn_next case in onClick does not run before this.
        adapter = new IdentifyWayAdapter(activity, identifyWayList);
        listView.setAdapter(adapter);
        adapter.OnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Any item click enables next, and nothing in this class disables it again.
                nextBtn.setEnabled(true);
            }
        });
        // The load starts only after the adapter is set, because onSuccess calls
        // adapter.notifyDataSetChanged.
        loadIdentifyWays();
    }

    private void loadIdentifyWays() {
        AccountApi.getRzfs(activity, new ResponseDealer.DealResponseListener() {
            @Override
            public void onSuccess(String response) {
                IdentifyWayBean bean = JsonUtils.fromJson(response, IdentifyWayBean.class);
                String tip = bean.getTsxx();
                // A null or empty tip leaves whatever text tipTv already has.
                if (tip != null && !tip.isEmpty()) {
                    tipTv.setText(tip);
                }
                // When getDs is null, the list keeps its previous contents (for example from an
                // earlier load) and is still sorted and shown.
                if (bean.getDs() != null) {
                    identifyWayList.clear();
                    identifyWayList.addAll(bean.getDs());
                }
                // Sort by display order
                Collections.sort(identifyWayList, new Comparator<IdentifyWayBean>() {
                    @Override
                    public int compare(IdentifyWayBean o1, IdentifyWayBean o2) {
                        // Ascending by getXh. For items with xh 3 and 1 this returns 3 - 1 = 2,
                        // which is positive, so the xh 1 item comes first.
                        return o1.getXh() - o2.getXh();
                    }
                });
                adapter.notifyDataSetChanged();
                stateLayout.showContent();
            }


            @Override
            public void onCancel() {
                // Every failure path offers a retry that repeats the whole load with a fresh
                // callback.
                stateLayout.showCancel(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadIdentifyWays();
                    }
                });
            }

            @Override
            public void onError(String errorMessage, String errorCode) {
                stateLayout.showError(errorMessage, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadIdentifyWays();
                    }
                });
            }

            @Override
            public void onException(@Nullable Exception e, String errorMessage, @Nullable String errType) {
                stateLayout.showError(errorMessage, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadIdentifyWays();
                    }
                });
            }

        });
    }

    private void initViews() {
        labelToolbarCenter.setText("实名认证");
        ivHome.setOnClickListener(this);
        ivCancel.setOnClickListener(this);
        ivCancel.setVisibility(View.VISIBLE);
        nextBtn.setOnClickListener(this);
        // Disabled until an item is clicked, so a submit always starts with a selection made in
        // the list.
        nextBtn.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cancle:
                // Cancel calls cancelFlow before closing the activity, while home only closes it.
                cancelFlow();
                activity.finish();
                break;
            case R.id.iv_home:
                activity.finish();
                break;
            case R.id.btn_next:
                // With no selected item this sends an empty rzfsbh. getSelectedItem is read twice,
                // once for the check and once for the value.
                String rzfsbh = adapter.getSelectedItem() != null ? adapter.getSelectedItem().getRzfsbh() : "";
                submitVerifyWay(rzfsbh);
                break;
            default:
                break;
        }
    }

    private void submitVerifyWay(String rzfsbh) {
        // When tpid equals "xgmmxzrzfs" on the jiNan flavor, the choice is saved
        // through PasswordService. Otherwise it is saved through AccountApi.
        if ("xgmmxzrzfs".equals(tpid) && Flavor.jiNan.match()) {
            // In both branches only onSuccess leads to goNextStep. Failure and cancel leave the
            // screen as it is, so next can be pressed again.
            identifyWayModel.saveSelectedRzfs(piid, rzfsbh, new HttpCallbacks.ResponseCallback() {
                @Override
                public void onSuccess(Response response, String fromGo) {
                    goNextStep();
                }

                @Override
                public void onFailure(Response response) {

                }

                @Override
                public void onCancel() {

                }
            });
        } else {
            AccountApi.saveSelectedRzfs(activity, piid, rzfsbh, new HttpCallbacks.ResponseCallback() {
                @Override
                public void onSuccess(Response response, String fromGo) {
                    goNextStep();
                }

                @Override
                public void onFailure(Response response) {

                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

}
