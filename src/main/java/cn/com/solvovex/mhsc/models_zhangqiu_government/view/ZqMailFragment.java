/*
 * Shows the address book as a list with an alphabetical side index and sticky group headers. A
 * login panel covers the list while no user is logged in. initData builds the adapter, both
 * decorations and the index bar around one shared contracts list. On each logged-in resume,
 * loadContracts fetches contacts, refills that list in place and hands it to the adapter, the
 * index bar and the header decoration. Tapping a contact opens its detail screen, and the search
 * icon and department row each open their own screen.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_government.view;

import android.content.Intent;
import android.os.Bundle;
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

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.models_zhangqiu_government.adapter.ContractAdapter;
import cn.com.solvovex.mhsc.models_zhangqiu_government.entity.ContractList;
import cn.com.solvovex.mhsc.utils.CommItemDecoration;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc.view.fragment.BaseFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;

import java.util.ArrayList;
import java.util.List;

public class ZqMailFragment extends BaseFragment {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.indexBar)
    IndexBar     indexBar;
    @BindView(R.id.iv_search)
    ImageView    ivSearch;
    @BindView(R.id.rl_login)
    View rl_login;
    @BindView(R.id.btn_login)
    Button btn_login;
    @BindView(R.id.tvSideBarHint)
    TextView     tvSideBarHint;//显示当前索引

    private ContractAdapter    contractAdapter;
    private SuspensionDecoration suspensionDecoration;

    /**
     * The one list instance read by the adapter, the index bar and suspensionDecoration. It is
     * cleared and refilled but never replaced, so the decoration built in initData keeps pointing
     * at current data.
     */
    private ArrayList<ContractList.Contract> contracts = new ArrayList<>();

    private void loadContracts() {

        //加载通讯录
        BusinessRequests.queryAddressList((BaseActivity) getContext(), false, "", new SimpleDealListener() {

            @Override
            public void onSuccess(String json) {
                ContractList contactList = JsonUtils.fromJson(json, ContractList.class);
                List<ContractList.Contract> list = contactList.getVds();
                // Every logged-in resume reloads the full list. Clearing first keeps contacts from
                // being duplicated on each reload.
                contracts.clear();
                contracts.addAll(list);
                contractAdapter.setNewData(contracts);
                //添加悬停分类
                indexBar.setmSourceDatas(contracts).invalidate();
                suspensionDecoration.setmDatas(contracts);
            }

            @Override
            public void onError(String error) {
                ((BaseActivity) getContext()).dialogAlert(error);
            }
        });
    }

    public static ZqMailFragment newInstance() {
        Bundle args = new Bundle();
        ZqMailFragment fragment = new ZqMailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void openSearch() {
        ContractSearchActivity.start(logTag);
    }

    @Override
    protected void initData() {
        // Has to run before onResume's first loadContracts, which uses the contractAdapter and
        // suspensionDecoration created here.
        contractAdapter = new ContractAdapter(R.layout.item_contract_list);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rv.setLayoutManager(manager);
        rv.setAdapter(contractAdapter);
        contractAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //点击通讯录
                ContractList.Contract contract = contractAdapter.getItem(position);
                // getItem is null-checked before opening the detail screen, which receives the
                // whole contact object.
                if (contract != null) {
                    ContractDetailActivity.start(logTag, contract);
                }
            }
        });
        // Built around the shared contracts list, which is still empty here and is filled later by
        // loadContracts.
        suspensionDecoration = new SuspensionDecoration(getContext(), contracts);
        rv.addItemDecoration(suspensionDecoration);
        // Added after the sticky-header decoration and drawn in the list_divider colour.
        rv.addItemDecoration(CommItemDecoration.create(getActivity(),
                getResources().getColor(R.color.list_divider), 1));
        // The index bar shows the touched letter in tvSideBarHint and is given the same layout
        // manager as rv, so it operates on this list.
        indexBar.setmPressedShowTextView(tvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(manager);//设置RecyclerView的LayoutManager
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After login, returning to this fragment triggers onResume, which hides rl_login
                // and loads the contacts.
                startActivity(new Intent(logTag, LoginActivity.class));
            }
        });
    }


    @Override
    protected View inflateLayout() {
        View view = View.inflate(logTag, R.layout.fragment_zq_mail, null);
        // Binds the fields on the freshly inflated layout. onCreateView binds again on the view it
        // gets back from the superclass.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (UserManager.getInstance().isLogin()) {
            // Each logged-in resume hides the login panel and requests the whole address list
            // again.
            rl_login.setVisibility(View.GONE);
            loadContracts();
        } else {
            rl_login.setVisibility(View.VISIBLE);
        }

    }

    @OnClick({R.id.iv_search, R.id.ll_department})
    public void onViewClicked(View view) {
        // Only the two ids named in @OnClick reach this switch.
        switch (view.getId()) {
            case R.id.iv_search:
                openSearch();
                break;
            case R.id.ll_department:
                DepartmentActivity.start(logTag);
                break;
        }
    }
}
