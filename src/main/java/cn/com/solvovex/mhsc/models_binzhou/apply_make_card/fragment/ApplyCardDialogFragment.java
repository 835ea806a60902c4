/*
 * Shows a fixed-size modal dialog for the card application. The dialog shows a server-provided
 * prompt text and the first page of bank outlets. When the view is created, initData binds a
 * MechanismAdapter to a shared list and starts two independent requests: one for the prompt text
 * and one for the outlet list. Outlet results are appended to the list the adapter already holds,
 * and then the adapter is notified. The confirm and cancel buttons only forward to an optional
 * OnDialogClickListener; the caller decides what happens next.
 */
package cn.com.solvovex.mhsc.models_binzhou.apply_make_card.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models_zaozhuang.mechanism.api.MechanismApi;
import cn.com.solvovex.mhsc.models_zaozhuang.map.adapter.MechanismAdapter;
import cn.com.solvovex.mhsc.models_zaozhuang.map.bean.MechanismBean;
import cn.com.solvovex.mhsc.models_zaozhuang.map.bean.MechanismResponse;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.solvovex.framework.exception.AppException;
import com.solvovex.framework.util.DataObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请卡的对话框组件
 */
public class ApplyCardDialogFragment extends DialogFragment {


    private MechanismAdapter adapter;
    private BaseActivity activity;
    private MechanismApi presenter;
    /**
     * This same list instance is given to the adapter, so results are added into it and never
     * replaced.
     */
    private List<MechanismBean> mechanisms;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tv_info)
    TextView tv_info;

    @BindView(R.id.txt_nodata)
    RelativeLayout txtNodata;

    private void initData(){
        // If newInstance did not supply the activity, it falls back to the host when that host is
        // a BaseActivity; otherwise it stays null.
        if (activity == null && getActivity() instanceof BaseActivity) {
            activity = (BaseActivity) getActivity();
        }
        mechanisms = new ArrayList<>();
        presenter = new MechanismApi(activity);
        adapter = new MechanismAdapter(mechanisms,false);
        rvList.setAdapter(adapter);
        rvList.setLayoutManager(new LinearLayoutManager(activity));
        // Loads the prompt text for code ZKSQTS and shows its tsxx value. Parse errors are only
        // printed, and a request error leaves the text view unchanged.
        BusinessRequests.getTsxx(activity, "ZKSQTS", false, new SimpleDealListener() {
            @Override
            public void onSuccess(String s) {
                try {
                    DataObject dataObject = DataObject.parseJSON(s);
                    String tsxx = dataObject.getString("tsxx");
                    tv_info.setText(tsxx);
                } catch (AppException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String s) {

            }
        });
        // Asks for page 1 with size 10 of queryBankOutletsList, so at most one page is requested
        // and no further pages are loaded.
        presenter.query("queryBankOutletsList", "", String.valueOf(1), String.valueOf(10), "", new HttpCallbacks.ResponseCallback() {
            @Override
            public void onResponse(Response response, String content) {
                try {
                    MechanismResponse ds = JsonUtils.fromJson(content, MechanismResponse.class);
                    List<MechanismBean> list = ds.getDs();
                    // A null list leaves the no-data view in its layout state; only a non-null
                    // result toggles it, showing it when nothing was added.
                    if (list != null) {
                        mechanisms.addAll(list);
                        adapter.notifyDataSetChanged();
                        if(mechanisms.isEmpty()){
                            txtNodata.setVisibility(View.VISIBLE);
                        }else{
                            txtNodata.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Response response) {
            }

            @Override
            public void onCancel() {
            }
        });
    }
    /**
     * The activity is kept in a field, not in the Bundle. It is set when the dialog is built
     * through this method, or taken from the host when the fragment is restored.
     */
    public static ApplyCardDialogFragment newInstance(BaseActivity activity) {
        Bundle args = new Bundle();
        ApplyCardDialogFragment fragment = new ApplyCardDialogFragment();
        fragment.setArguments(args);
        fragment.activity = activity;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.popup_aaply_card, container, false);
        ButterKnife.bind(this,view);
        // initData runs after ButterKnife.bind because it uses rvList, tv_info and txtNodata.
        initData();
        return view;

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        //自定义DialogFragment的位置大小
        Window window = getDialog().getWindow();
        getDialog().setCanceledOnTouchOutside(false);
        // Neither the back key nor a touch outside closes the dialog; only the listener's handling
        // of the two buttons can end it.
        getDialog().setCancelable(false);
        WindowManager.LayoutParams params = window.getAttributes();
        // Both sides are 90% of the screen. For example, a 1080x1920 display gives 972x1728,
        // because the int cast drops any fraction.
        int   h= (int) (getContext().getResources().getDisplayMetrics().heightPixels*0.9);
        int  w = (int) (getContext().getResources().getDisplayMetrics().widthPixels*0.9);
        params.gravity = Gravity.CENTER;
        params.width= w;
        params.height=h;
        window.setAttributes(params);
        //设置背景为透明色
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }


    public interface OnDialogClickListener {
        void onNegativeClick();
        void onConfirmClick();
    }

    private OnDialogClickListener listener;

    /**
     * The button does not dismiss the dialog; with no listener set, a click does nothing.
     */
    @OnClick(R.id.btn_confirm)
    public void onVIewConfirmClick() {
        if (listener != null) {
            listener.onConfirmClick();
        }
    }
    @OnClick(R.id.btn_cancel)
    public void onVIewNetiveClick() {
        if (listener != null) {
            listener.onNegativeClick();
        }
    }

    public void setOnClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

}
