/*
 * Lets the user pick an identification way (rzfs) for the current `piid`/`tpid`, then saves it and
 * advances the process. `onViewCreated` fills `wayList` for the adapter. The ziBo and jiNan
 * flavors load it through `BusinessRequests.getRzfs`; other flavors use
 * `PasswordService.loadRzfsOptions`, which shows retry states in `stateLayout`. Either load sorts
 * the list by `xh` and enables the next button. On next, the selected `rzfsbh` is saved through
 * `BusinessRequests` for certain flavor/tpid pairs and through the presenter otherwise. Both paths
 * call `presenter.nextStep` on success. `onCreateView` must create the presenter before
 * `onViewCreated` starts loading.
 */
package cn.com.solvovex.mhsc.models.modify_password.fragment;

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
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.library.android.views.multistatelayout.MultiStateLayout;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.ItemClickListener;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.login_reg.login.adapter.IdentifyWayAdapter;
import cn.com.solvovex.mhsc.login_reg.login.bean.IdentifyWayBean;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.process.service.PasswordService;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.view.fragment.BankBaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ChoseWayFragment extends BankBaseFragment implements View.OnClickListener {
    private static final String logTag = "Debug_" + ChoseWayFragment.class.getSimpleName();
    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;
    @BindView(R.id.iv_home)
    TextView ivHome;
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

    /**
     * Created in `onCreateView`; used by the network load, the plain save, next-step and abort.
     */
    private PasswordService presenter;

    /**
     * Backing list shared with `adapter`; loads append to it, so it is cleared when the view is
     * rebuilt.
     */
    private ArrayList<IdentifyWayBean> wayList = new ArrayList<>();
    private IdentifyWayAdapter adapter;

    /**
     * Each failure path shows a retry action that calls this method again, appending to the same
     * list on success.
     */
    private void loadWaysFromNet() {
        presenter.loadRzfsOptions(new ResponseDealer.DealResponseListener() {
            @Override
            public void onCancel() {
                stateLayout.showCancel(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadWaysFromNet();
                    }
                });
            }

            @Override
            public void onError(String message, String code) {
                stateLayout.showError(message, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadWaysFromNet();
                    }
                });
            }

            @Override
            public void onException(@Nullable Exception e, String url, @Nullable String params) {
                // On an exception, the request URL is what the error state shows.
                stateLayout.showError(url, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadWaysFromNet();
                    }
                });
            }

            @Override
            public void onSuccess(String result) {
                // The tip replaces the default text only when it is non-empty. A null `ds` leaves
                // the list unchanged but still shows content.
                IdentifyWayBean operateList = JsonUtils.fromJson(result, IdentifyWayBean.class);
                String tip = operateList.getTsxx();
                if (tip != null && !tip.isEmpty()) {
                    tipTv.setText(tip);
                }
                if (operateList.getDs() != null) {
                    wayList.addAll(operateList.getDs());
                }
                // Sorted before notifying, so the adapter always draws in ascending `xh` order.
                Collections.sort(wayList, comparator);
                adapter.notifyDataSetChanged();
                stateLayout.showContent();
                // Enabled even with nothing selected; `onClick` then submits an empty rzfs.
                nextBtn.setEnabled(true);
            }
        });
    }

    /**
     * Unlike the network load, a failure here shows a dialog and leaves `stateLayout` in its
     * current state with no retry.
     */
    private void loadWaysFromLocal() {
        BusinessRequests.getRzfs(activity, true, new SimpleDealListener() {
            @Override
            public void onSuccess(String result) {
                IdentifyWayBean operateList = JsonUtils.fromJson(result, IdentifyWayBean.class);
                String tip = operateList.getTsxx();
                if (tip != null && !tip.isEmpty()) {
                    tipTv.setText(tip);
                }
                if (operateList.getDs() != null) {
                    wayList.addAll(operateList.getDs());
                }
                Collections.sort(wayList, comparator);
                adapter.notifyDataSetChanged();
                stateLayout.showContent();
                nextBtn.setEnabled(true);
            }

            @Override
            public void onError(String message) {
                activity.dialogAlert(message);
            }
        });
    }

    private void setupViews() {
        labelToolbarCenter.setText("实名认证");
        ivHome.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        ivCancel.setOnClickListener(this);
        ivCancel.setVisibility(View.VISIBLE);
        nextBtn.setOnClickListener(this);
        // Disabled until a load succeeds or an item is tapped.
        nextBtn.setEnabled(false);
    }

    /**
     * Ascending by `xh` through subtraction: `xh` 3 against 1 gives 2, so the item with 1 comes
     * first.
     */
    class XhOrderComparator implements Comparator<IdentifyWayBean> {
        @Override
        public int compare(IdentifyWayBean o1, IdentifyWayBean o2) {
            return (o1.getXh() - o2.getXh());
        }
    }

    Comparator<IdentifyWayBean> comparator = new XhOrderComparator();

    /**
     * Save through `BusinessRequests`; a failure shows the server message in a dialog and the flow
     * does not advance.
     */
    private void submitRzfsVerified(String rzfs) {
        BusinessRequests.saveSelectedRzfs(activity, piid, rzfs, true, new SimpleDealListener() {
            @Override
            public void onSuccess(String result) {
                presenter.nextStep(piid, tpid);
            }

            @Override
            public void onError(String message) {
                activity.dialogAlert(message);
            }
        });
    }

    /**
     * Save through the presenter; errors and cancels are ignored, leaving the user on this screen.
     */
    private void submitRzfsPlain(String rzfs) {
        presenter.saveSelectedRzfs(piid, rzfs, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(Response response, String responseData) {
                presenter.nextStep(piid, tpid);
            }

            @Override
            public void onError(Response response) {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_home:
                activity.finish();
                break;
            case R.id.btn_next: {
                // Stays empty when no way is selected.
                String rzfs = "";
                if (adapter.getSelectedWay() != null) {
                    rzfs = adapter.getSelectedWay().getRzfsbh();
                }
                // ziBo matches on the first six characters of `tpid`, so `tpid` must be at least
                // six characters long here or `substring` throws.
                if (Flavor.ziBo.match() && "zbzhmm".equals(tpid.substring(0, 6))) {
                    submitRzfsVerified(rzfs);
                } else if (Flavor.jiNan.match()
                        && "jnzhmmxzrzfs".equals(tpid)) {
                    submitRzfsVerified(rzfs);
                } else {
                    submitRzfsPlain(rzfs);
                }

            }
            break;
            case R.id.iv_cancle: {
                // Abort is sent and the activity closes at once, without waiting for the reply.
                presenter.abortFlow(piid, tpid);
                activity.finish();
            }
            break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_reg_choose_identify_way, container, false);
        ButterKnife.bind(this, rootView);
        presenter = new PasswordService(activity);
        setupViews();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // `wayList` is a field that outlives the view, so clearing it keeps a rebuilt view from
        // showing earlier entries twice.
        wayList.clear();
        adapter = new IdentifyWayAdapter(activity, wayList);
        listView.setAdapter(adapter);
        adapter.OnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Any tapped item enables next; the choice itself is read from the adapter when
                // next is pressed.
                nextBtn.setEnabled(true);
            }
        });
        // Flavor decides whether the local or the network loader fills the list.
        if (Flavor.ziBo.match() || Flavor.jiNan.match()) {
            loadWaysFromLocal();
        } else {
            loadWaysFromNet();
        }
    }
}
