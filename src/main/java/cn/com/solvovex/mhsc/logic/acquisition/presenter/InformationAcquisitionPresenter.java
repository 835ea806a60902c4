/*
 * Starts the information-collection process for one view in two stages. First it asks
 * ProcessNavigator for a new process instance and parses the reply into BankBean. Then it asks the
 * same navigator to open the first step. Each callback branch ends in one view call:
 * onStartNewProcessSuccess with the step content, or onStartNewProcessFail with a Response, or
 * with null when either stage is cancelled. The presenter keeps no state beyond the view and the
 * navigator fetched once in the constructor.
 */
package cn.com.solvovex.mhsc.logic.acquisition.presenter;

import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.bank.bean.BankBase;
import cn.com.solvovex.mhsc.models.bank.bean.BankBean;
import cn.com.solvovex.mhsc.models.process.service.ProcessNavigator;
import cn.com.solvovex.mhsc.models_taian.acquisition_information.activity.InformationAcquisitionView;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.google.gson.Gson;

/**
 * 信息录入：发起信息采集流程（xxcj），拿到 piid 和第一个环节 tpid 后由 ProcessNavigator 把环节页面
 * 放进页面的 llayout_container，结果交给页面。
 */
public class InformationAcquisitionPresenter {

    /** 信息采集流程编号 */
    private static final String PROCESS_ID = "xxcj";

    private final InformationAcquisitionView view;
    private final ProcessNavigator navigator;

    /**
     * @param view 信息录入页面，必须是 BaseActivity
     */
    public InformationAcquisitionPresenter(InformationAcquisitionView view) {
        this.view = view;
        // The cast throws ClassCastException at construction if the view is not a BaseActivity.
        // The navigator obtained here is reused for both the start and the first step.
        this.navigator = ProcessNavigator.getInstance((BaseActivity) view);
    }

    public void startNewProcess() {
        navigator.startNewProcess(PROCESS_ID, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(Response response, String content) {
                // A reply that parses but carries no data object counts as a failure. It is passed
                // on with the original Response, so the view is told rather than left waiting.
                BankBase data = new Gson().fromJson(content, BankBean.class).getData();
                if (data == null) {
                    view.onStartNewProcessFail(response);
                    return;
                }
                // Second stage. The piid and tpid from the start reply name the new instance and
                // its first step, and the navigator opens that step.
                navigator.doProcess(data.getPiid(), data.getTpid(), new ProcessNavigator.ProcessCallback() {
                    @Override
                    public void onSuccess(Response response, String responseContent) {
                        view.onStartNewProcessSuccess(responseContent);
                    }

                    @Override
                    public void onFailure(Response response) {
                        view.onStartNewProcessFail(response);
                    }

                    @Override
                    public void onCancel() {
                        // A cancel has no Response, so the view receives null here and in the
                        // first-stage cancel below. onStartNewProcessFail must accept null.
                        view.onStartNewProcessFail(null);
                    }
                });
            }

            @Override
            public void onFailure(Response response) {
                view.onStartNewProcessFail(response);
            }

            @Override
            public void onCancel() {
                view.onStartNewProcessFail(null);
            }
        });
    }
}
