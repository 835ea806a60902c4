package cn.com.solvovex.mhsc.models_taian.acquisition_information.activity;

/**
 * 信息录入页面：接收发起新流程的结果
 */
public interface InformationAcquisitionView {

    /** 流程已发起，第一个环节已放进页面 */
    void onStartNewProcessSuccess(Object result);

    /** 流程发起失败或被取消 */
    void onStartNewProcessFail(Object result);
}
