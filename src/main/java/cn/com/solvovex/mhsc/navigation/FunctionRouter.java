/*
 * Routes a function or segment ID to the screen that serves it. The target can be a native
 * activity, a Weex page, a web page, a Pandora page or an SDK flow. Callers get a router bound to
 * one BaseActivity through getInstance, and every launch starts from that activity.
 * openFunction(id, isNotAll) can require login and a usable stored card status, reads the title
 * and Weex settings from ConstantRuningFunction.allfunctionList, may verify identity through the
 * electronic social-security card SDK, and then calls launchFunction. The five-argument
 * openFunction first picks a Weex, web, Pandora or native path by category, then maps the function
 * code to a case through a hash switch. Many paths first report usage through
 * BusinessRequests.saveAndTsDataBz and open the page whether that report succeeds or fails.
 */
package cn.com.solvovex.mhsc.navigation;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import cn.com.solvovex.mhsc.nymph.function.models.FunctionModel;
import cn.com.solvovex.mhsc.nymph.hospital.views.activity.ChoseHospitalActivity;
import cn.com.solvovex.library.android.utils.dialog.DialogUtil;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.base.function.register.function.BaseFunctionRegister;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.base.function.AbsFunction;
import cn.com.solvovex.mhsc.constents.Commonfunction;
import cn.com.solvovex.mhsc.constents.ConstantRuningFunction;
import cn.com.solvovex.mhsc.global.SegmentManager;
import cn.com.solvovex.mhsc.models.ecard_new.bean.ESSCCallBackResultBean;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BuildingActivity;
import cn.com.solvovex.mhsc.view.fragment.BaseFragment;
import cn.com.solvovex.mhsc.constents.Constant;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.global.FunctionCache;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.model_jinan.ecardidentify.bean.CheckSbk;
import cn.com.solvovex.mhsc.models.ecard_new.bean.ECardSign;
import cn.com.solvovex.mhsc.models.ecard_new.config.ECardConfig;
import cn.com.solvovex.mhsc.models.loss_report.Activity.LossReportActivity;
import cn.com.solvovex.mhsc.models.loss_report.bean.CardInfoResult;
import cn.com.solvovex.mhsc.models.payment.launcher.PaymentLauncher;
import cn.com.solvovex.mhsc.models.web.WebViewActivity;
import cn.com.solvovex.mhsc.models_binzhou.insurance_prove.activity.InsuranceProveActivity;
import cn.com.solvovex.mhsc.models_binzhou.insurance_prove.bean.InsuranceProveBean;
import cn.com.solvovex.mhsc.models_binzhou.social_payment.activity.SocialPaymentActivity;
import cn.com.solvovex.mhsc.models_binzhou.social_payment.bean.SocialPaymentBean;
import cn.com.solvovex.mhsc.models_binzhou.social_payment.bean.SocialPaymentListBean;
import cn.com.solvovex.mhsc.utils.GsonUtils;
import cn.com.solvovex.mhsc.utils.NetworkUtils;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.HttpCallbacks.ResponseCallback;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.utils.dialog.DialogUtils;
import cn.com.solvovex.mhsc.utils.ecard_face_validate.EcardFaceValidator;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.utils.store.CityStore;
import cn.com.solvovex.mhsc.view.activity.ArticleActivity;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.activity.KeepInformationActivity;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc.view.activity.keepinformationactivity.WebviewActivity;
import cn.com.solvovex.mhsc.weex.WeexActivity;
import cn.com.solvovex.weex_support.WeexSupport;
import android.text.TextUtils;
import cn.com.solvovex.mhsc.extension.business.ExtensionLauncher;
import cn.com.solvovex.mhsc.feature.business.service.BusinessLauncher;
import cn.com.solvovex.mhsc.article.column.ArticleNavigator;
import cn.com.solvovex.mhsc.calculation.ResidentCalculatePresenter;
import cn.com.solvovex.mhsc.integration.account.AccountFunctionLauncher;
import cn.com.solvovex.mhsc.integration.trade.TradeRecordLauncher;
import cn.com.solvovex.mhsc.employment.unemploymentpay.UnemploymentPaymentLauncher;
import cn.com.solvovex.mhsc.local.app.binding.BindingLauncher;
import cn.com.solvovex.mhsc.login_reg.login.bean.FunctionUrl;
import cn.com.solvovex.mhsc.model_jinan.activity.JNMapActivity;
import cn.com.solvovex.mhsc.model_jinan.activity.JiNanFuncListActivity;
import cn.com.solvovex.mhsc.model_jinan.activity.JnArticleTitleListActivity;
import cn.com.solvovex.mhsc.model_jinan.activity.JnGuideListActivity;
import cn.com.solvovex.mhsc.model_jinan.activity.MBSXFunctionActivity;
import cn.com.solvovex.mhsc.model_jinan.applyecard.activity.ApplyCardActivity;
import cn.com.solvovex.mhsc.model_jinan.archiversquery.ArchiverQueryInfoActivity;
import cn.com.solvovex.mhsc.model_jinan.reset_card_password.SocialCardRestOrChangePasswordActivity;
import cn.com.solvovex.mhsc.models.advertises_search.activity.AdvertisesActivity;
import cn.com.solvovex.mhsc.models.baidu.activity.SearchNearbyActivity;
import cn.com.solvovex.mhsc.models.baidu.activity.SearchNearbyGuideActivity;
import cn.com.solvovex.mhsc.models.bus_query.activity.BusQueryListActivity;
import cn.com.solvovex.mhsc.models.business_progress.activity.BusinessProgressActivity;
import cn.com.solvovex.mhsc.models.certification.activity.BinZhouCertificationActivity;
import cn.com.solvovex.mhsc.models.certification.activity.BinZhouInjuryCertificationActivity;
import cn.com.solvovex.mhsc.models.certification.activity.BinzhouInjuryCertificationHelpActivity;
import cn.com.solvovex.mhsc.models.certification.activity.CertificationHelpActivity;
import cn.com.solvovex.mhsc.models.certificationhistory.activity.CertificationHistoryActivity;
import cn.com.solvovex.mhsc.models.certify.auth.CertifyHelper;
import cn.com.solvovex.mhsc.models.credit_card_record.activity.CreditCardRecordActivity;
import cn.com.solvovex.mhsc.models.employment_policy.child_models.laws_regulations.activity.LawsRegulationsActivity;
import cn.com.solvovex.mhsc.models.employment_policy.child_models.laws_regulations.activity.LawsRegulationsListActivity;
import cn.com.solvovex.mhsc.models.fund.FundLauncher;
import cn.com.solvovex.mhsc.models.government_through.child_models.GovernmentActivity;
import cn.com.solvovex.mhsc.models.injuryidentify.activity.InjuryIdentityListActivity;
import cn.com.solvovex.mhsc.models.injuryreport.activity.InDustrialAccidentListActivity;
import cn.com.solvovex.mhsc.models.insurance.activity.InsuranceSummaryActivity6105;
import cn.com.solvovex.mhsc.models.life_identify.activity.ChosePersonActivity;
import cn.com.solvovex.mhsc.models.life_identify.activity.IdentifyQueryActivity;
import cn.com.solvovex.mhsc.models.new_edition_message.activity.NewEditionMessageActivity;
import cn.com.solvovex.mhsc.models.personal_interests.activity.SelectInsuredInformationActivity;
import cn.com.solvovex.mhsc.models.personal_interests.activity.SelectInsuredInformationActivity3701;
import cn.com.solvovex.mhsc.models.personal_interests.activity.WorkerInterestsActivity;
import cn.com.solvovex.mhsc.models.personal_interests.activity.WorkerInterestsActivity3305;
import cn.com.solvovex.mhsc.models.personal_interests.activity.WorkerInterestsActivity371721;
import cn.com.solvovex.mhsc.models.public_accumulation_fund.activity.AccumulationFundActivity;
import cn.com.solvovex.mhsc.models.launcher.InsuranceQueryLauncher;
import cn.com.solvovex.mhsc.models.reservation.view.activity.HospitalListActivity;
import cn.com.solvovex.mhsc.models.service.ServiceLauncher;
import cn.com.solvovex.mhsc.models.si_card.activity.SiCardInfoActivity;
import cn.com.solvovex.mhsc.models.social_security.child_models.activitys.KnowledgeActivity;
import cn.com.solvovex.mhsc.models.social_security.child_models.activitys.SocicalLawsRegActivity;
import cn.com.solvovex.mhsc.models.socialcard.SocialCardLauncher;
import cn.com.solvovex.mhsc.models.trade_record.activity.TradeListActivity;
import cn.com.solvovex.mhsc.models.web.WebActivity;
import cn.com.solvovex.mhsc.models.ecard.activity.ActiveSiCardActivity;
import cn.com.solvovex.mhsc.models_binzhou.cancel_card.activity.CancelCardActivity;
import cn.com.solvovex.mhsc.models_binzhou.fixed_medical.activity.FixedMedicalActivity;
import cn.com.solvovex.mhsc.models_binzhou.handle_organization.activity.HandleOrganizationActivity;
import cn.com.solvovex.mhsc.models_binzhou.hotline.activity.HotLineActivity;
import cn.com.solvovex.mhsc.models_binzhou.new_articles.activity.NewArticleListActivity;
import cn.com.solvovex.mhsc.models_binzhou.recruit_info.activity.RecruitmentInfoActivity;
import cn.com.solvovex.mhsc.models_binzhou.remote_treatment.activity.RemoteMedicalTreatmentActivity;
import cn.com.solvovex.mhsc.models_binzhou.scan_payment.activity.ScanPaymentActivity;
import cn.com.solvovex.mhsc.models_binzhou.service_network.activity.ServiceNetworkActivity;
import cn.com.solvovex.mhsc.models_zaozhuang.base_info.activity.BaseInfoActivity;
import cn.com.solvovex.mhsc.models_caoxian.query_document.activity.QueryDocumentActivity;
import cn.com.solvovex.mhsc.models_changxing.hospital_insurance.activity.HospitalInsuranceActivity;
import cn.com.solvovex.mhsc.models_zibo.job_search.activity.JobSearchActivity;
import cn.com.solvovex.mhsc.models_changxing.personal_resume.activity.PersonalResumeActivity;
import cn.com.solvovex.mhsc.models_changxing.query_medic_org_drugstore.activity.QueryMedicOrgActivity;
import cn.com.solvovex.mhsc.models_zibo_medical.chronic.ChronicListActivity;
import cn.com.solvovex.mhsc.models_dongying.active_card.activity.ActiveCardActivity;
import cn.com.solvovex.mhsc.models_dongying.bind_pharmacy.activity.ProcessHandleActivity;
import cn.com.solvovex.mhsc.models_dongying.scan_to_pay.activity.CarYardsActivity;
import cn.com.solvovex.mhsc.models_dongying.scan_to_pay.activity.FinanceYardsActivity;
import cn.com.solvovex.mhsc.models_zaozhuang.medical_organization.activity.MedicalOrgActivity;
import cn.com.solvovex.mhsc.models_zaozhuang.medicine_search.activity.MedicineSearchActivity;
import cn.com.solvovex.mhsc.models_zibo.medical_treatment.activity.MedicalTreatmentActivity;
import cn.com.solvovex.mhsc.models_weihai.cardprocess.activity.WeiHaiMakeCardProcessActivity;
import cn.com.solvovex.mhsc.models_yantai.writeoffcard.activity.WriteOffCardActivity;
import cn.com.solvovex.mhsc.models_zaozhuang.map.activity.MechanismListActivity;
import cn.com.solvovex.mhsc.models_zibo.scan_login.ScanLoginLauncher;
import cn.com.solvovex.mhsc.models_zibo.traderecord.activity.TradeRecordActivity;
import cn.com.solvovex.mhsc.utils.LogUtils;
import cn.com.solvovex.mhsc.utils.LogHelper;
import cn.com.solvovex.mhsc.view.activity.WeatherActivity;
import cn.com.solvovex.mhsc.constents.AllFunction;
import cn.com.solvovex.mhsc.models.ecardflow.ECardStartFlow;
import cn.com.solvovex.mhsc.models.employment_policy.activity.EmploymentpPolicyActivity;
import cn.com.solvovex.mhsc.models.government_through.activity.GovernmentThroughActivity;
import cn.com.solvovex.mhsc.models.jn_jmjf.PaymentListActivity;
import cn.com.solvovex.mhsc.models.seg.SegActivity;
import cn.com.solvovex.mhsc.models.social_security.activity.SocialSecurityActivity;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.view.activity.EasyPeopleActivity;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import essclib.pingan.ai.request.biap.Biap;

import hc.mhis.paic.com.essclibrary.EsscSDK;
import hc.mhis.paic.com.essclibrary.listener.ESSCCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 功能导航器（自定义Activity、Weex、Web、Article等）。
 */
public class FunctionRouter {
    /**
     * The activity that every launch in this router starts from. It is also the context for the
     * dialogs, CityStore reads, toasts and HTTP calls. Only the constructor sets it. The router
     * keeps it as long as the router is reachable, including through the static instance field.
     */
    public BaseActivity activity;
    /**
     * Log tag built once per router as "Debug_" plus the simple class name, for example
     * "Debug_FunctionRouter". openKeepInformation logs under this tag with "111" appended.
     */
    public String logTag = "Debug_" + FunctionRouter.class.getSimpleName();
    /**
     * The most recent router built by getInstance. Each getInstance call replaces it, so after two
     * calls with different activities it holds the router bound to the second one.
     */
    public static FunctionRouter instance;

    /**
     * Callback invoked on success.
     */
    public interface SuccessCallback {
        /**
         * Called with no arguments once a gate has passed, such as identity verification or a
         * successful card lookup. The implementations in this class launch the screen that the
         * gate was guarding.
         */
        void success();
    }

    private FunctionRouter(BaseActivity activity) {
        // The constructor is private, so routers are made only through getInstance, which also
        // records the new router in the static instance field.
        this.activity = activity;
    }

    /**
     * Opens a Weex page with the given configuration parameters.
     * @param pageName the Weex page name to open
     * @param fnid the function ID used to build the Weex URL
     */
    private void openWeexPage(String pageName, String fnid) {
        // Opens a Weex page through WeexSupport instead of startActivity. The intent names the
        // page, carries a data URI built by FunctionCache.buildWeexUrl from fnid, and carries an
        // "options" extra. Several native cases in the five-argument openFunction use this helper
        // for their Weex targets.
        Intent intent = new Intent(activity, WeexActivity.class);
        intent.putExtra("pageName", pageName);
        // The page address comes from FunctionCache.buildWeexUrl(fnid), so the cache decides the
        // full URL; this method adds no query of its own.
        intent.setData(Uri.parse(FunctionCache.buildWeexUrl(fnid)));
        Bundle bundle = new Bundle();
        com.alibaba.fastjson.JSONObject optionsJson = new com.alibaba.fastjson.JSONObject();
        // The server address and fnid go to the page as JSON fields. fnid therefore reaches the
        // page twice: once through the URL above and once here.
        optionsJson.put("serveraddress", BaseApplication.baseUrl);
        optionsJson.put("fnid", fnid);
        // The options are stored as a single JSON string, not as a map, so the Weex side reads one
        // serializable value under "options".
        bundle.putSerializable("options", optionsJson.toJSONString());
        intent.putExtras(bundle);
        WeexSupport.startWeexActivity(activity, intent);
    }

    /**
     * Checks the stored card status and shows its message when the card does not exist or does not match.
     *
     * @return true when the status allows going on; false otherwise
     */
    private boolean checkCardBinding() {
        // Both values come from CityStore for this activity: a status code and the message to show
        // for it. They are read on every call, so the check always reflects what was stored last.
        String msgcode = CityStore.getInstance(activity).getMsgcode();
        String msg = CityStore.getInstance(activity).getMsg();
        // A "notexist" code shows the stored message in a dialog whose only button dismisses it,
        // and returns false. Callers treat false as "stop here" and open nothing.
        if ("notexist".equals(msgcode)) {
            DialogUtils.showMessage(activity, null, msg, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            return false;
        }
        // An "unmatch" code is handled exactly like "notexist": the stored message in a
        // dismiss-only dialog, then false.
        if ("unmatch".equals(msgcode)) {
            DialogUtils.showMessage(activity, null, msg, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            return false;
        }
        // Any other code lets the caller go on, including null or an unknown value. The
        // comparisons call equals on the constant strings, so a null code is accepted without an
        // exception.
        return true;
    }

    /**
     * 检查用户登录状态，未登录时跳转到登录页。
     *
     * @return true 表示已登录，false 表示未登录
     */
    private boolean ensureLoggedIn() {
        // Uses a fresh UserManager bound to the activity. When the user is not logged in, it
        // starts LoginActivity and returns false so the caller skips its own screen. Only indexes
        // 295 and 296 of the native switch use this helper.
        UserManager userManager = new UserManager(activity);
        if (!userManager.isLogin()) {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
            return false;
        }
        return true;
    }

    /**
     * 加载社保卡信息并跳转到补卡页面。
     */
    private void loadSocialCardInfo() {
        // Requests card information from BaseApplication.getCardUrl with an empty parameter map
        // and the loading indicator on. Only a reply whose error code is 0 opens
        // LossReportActivity. Every other outcome ends in a toast.
        HttpClient.getInstance(activity).requestWithLoading(activity, true, BaseApplication.getCardUrl, new HashMap<>(), new HttpClient.HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int errorType) {
                // Transport failures log the exception text and show the generic "could not get
                // card information" toast. Nothing is opened.
                Logger.info(logTag, "获取社保卡信息错误" + e.toString()) ;
                Toast.makeText(activity,"未能获取到社保卡信息",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String response) {
                try{
                    Gson gson =new  Gson();
                    // Unwraps JSON objects that the server sent as quoted strings. For example
                    // {"data":"{\"a\":1}"} loses its backslashes and becomes {"data":"{"a":1}"}.
                    // Replacing "{ with { gives {"data":{"a":1}"}. Replacing }" with } gives
                    // {"data":{"a":1}}, which Gson can map. The three replacements must run in
                    // this order.
                    response = response.replace("\\","");
                    response = response.replace("\"{","{");
                    response = response.replace("}\"","}");
                    Logger.info(logTag,response);
                    // Parsing happens inside the try. Malformed JSON, or a parse result that
                    // throws when read, falls through to the same generic toast in the catch
                    // block.
                    CardInfoResult bsfjgBean = gson.fromJson(response,CardInfoResult.class);
                    Logger.debug(logTag,"社保卡信息获取成功"+ bsfjgBean.toString());
                    // Error code 0 means the card was found, and the loss-report screen opens
                    // without extras.
                    if (bsfjgBean.getErrorCode()==0){
                        activity.startActivity(new Intent(activity, LossReportActivity.class));

                    }else if (bsfjgBean.getErrorCode()==410){
                        // Codes 410 and 411 show the server's own errorText instead of the generic
                        // message, so the user sees the specific reason.
                        Toast.makeText(activity,bsfjgBean.getErrorText(),Toast.LENGTH_SHORT).show();
                    }else if (bsfjgBean.getErrorCode()==411){
                        Toast.makeText(activity,bsfjgBean.getErrorText(),Toast.LENGTH_SHORT).show();
                    }else {
                        // Any other non-zero code shows the generic message.
                        Toast.makeText(activity,"未能获取到社保卡信息",Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    Toast.makeText(activity,"未能获取到社保卡信息",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onLoginRequired() {
                // A login-required reply is only logged here; this callback opens no login screen.
                Logger.debug(logTag, "OnErrorStartLoginActivity");
            }

            // Cancelling the request shows nothing and opens nothing.
            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * 按父功能 ID 请求子功能列表。
     */
    private void fetchFunctionList(String parentFnid, final ResponseCallback callback) {
        // Builds the endpoint from BaseApplication.mhssUrl and sends the parent ID as
        // "parent_fnid". Replies and errors are passed to HttpCallbacks.handleResponse and
        // handleError along with the caller's callback, so the parsing and the failure message are
        // decided there.
        String url = BaseApplication.mhssUrl + "common/system/getFunctionListByParentFnid";
        HashMap<String, String> params = new HashMap<>();
        params.put("parent_fnid", parentFnid);

        HttpClient.getInstance(activity).request(url, params, new HttpClient.HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int errorType) {
                // Transport errors are handed to HttpCallbacks with the callback. That helper
                // decides whether the caller's onFailure runs and what it receives.
                HttpCallbacks.handleError(activity, call, e, callback);
            }

            @Override
            public void onSuccess(String response) {
                // Raw reply text goes through HttpCallbacks.handleResponse, which gives the caller
                // a parsed Response and the data string on success.
                HttpCallbacks.handleResponse(activity, response, callback);
            }            @Override
            public void onLoginRequired() {
            }

            @Override
            public void onCancel() {
                // Cancellation skips HttpCallbacks and goes straight to the caller's onCancel.
                callback.onCancel();
            }
        });
    }

    /**
     * 查询社保卡签约状态，已签约时打开返回的页面，否则提示错误信息。
     */
    private void openCheckSbkPage() {
        // Calls BusinessRequests.queryIfCanGrybzhjsBySbk with the loading flag on. The reply is
        // parsed into CheckSbk, whose flag decides between opening a page and showing an alert.
        BusinessRequests.queryIfCanGrybzhjsBySbk(activity, true, new SimpleDealListener() {
            @Override
            public void onSuccess(String data) {
                CheckSbk checkSbk = JsonUtils.fromJson(data, CheckSbk.class);
                // Only a qysbkbz of exactly "1" opens the returned URL in WebviewActivity. Any
                // other value, including null, shows errmsg in an alert instead.
                if ("1".equals(checkSbk.getQysbkbz())) {
                    Intent intent = new Intent(activity, WebviewActivity.class);
                    intent.putExtra("url", checkSbk.getUrl());
                    activity.startActivity(intent);
                } else {
                    activity.dialogAlert(checkSbk.getErrmsg());
                }
            }

            @Override
            public void onError(String msg) {
                // Request errors show the error text in an alert and open nothing.
                activity.dialogAlert(msg);
            }
        });
    }

    /**
     * 跳转到对应功能模块。
     */
    private void startFunctionModule(String moduleName, int requestCode) {
        // Every module launch goes through this method. It reorders the arguments for
        // PaymentLauncher.startModule as (activity, requestCode, moduleName) and passes the
        // request code through unchanged. Indexes that share a request code, such as 26, 27, 28
        // and 286 with 13, reach the launcher with the same code.
        PaymentLauncher.startModule(activity, requestCode, moduleName);
    }

    /**
     * Makes a new router on every call instead of reusing one. The router is bound to the given
     * activity and stored in the static instance field, so an activity always gets a router that
     * launches from itself.
     */
    public static FunctionRouter getInstance(BaseActivity activity) {
        instance = new FunctionRouter(activity);
        return instance;
    }

    /**
     * 就医首页功能格的功能："F1"（找医院）打开预约挂号的选医院，其余按功能编号打开（openFunction）。
     */
    public void open(FunctionModel function) {
        // The hospital-search tile "F1" opens ChoseHospitalActivity directly, skipping the login
        // and card-status gates that openFunction(id, true) applies.
        if ("F1".equals(function.getFunctionId())) {
            activity.startActivity(new Intent(activity, ChoseHospitalActivity.class));
        } else {
            // All other tiles pass isNotAll as true, so openFunction requires a login and an
            // acceptable CityStore status before it looks the ID up.
            openFunction(function.getFunctionId(), true);
        }
    }


    /**
     * 根据功能 ID 获取对应的功能名称。
     *
     * @param fnid 功能 ID
     * @return 功能名称，未找到匹配项时返回 null
     */
    private String lookupFunctionName(String fnid) {
        // Scans the parallel arrays Constant.functionIds and Constant.functionNames. Index i of
        // one belongs to index i of the other, so functionNames must be at least as long as
        // functionIds, or a match near the end would throw.
        String fnname = null;
        for (int i = 0; i < Constant.functionIds.length; i++) {
            // The loop does not stop at the first hit, so when an ID appears twice the name at the
            // later index is returned. fnid must be non-null because equals is called on it.
            if (fnid.equals(Constant.functionIds[i])) {
                fnname = Constant.functionNames[i];
            }
        }
        // Stays null when no ID matches, and callers such as openArticle then receive a null
        // title.
        return fnname;
    }

    /**
     * 请求电子社保卡签名参数，成功后启动电子社保卡 SDK。
     */
    final void startEcardSign(final BaseActivity activity, final String aac002, final String aac003, final String sfzhm, final EcardFaceValidator.EcardSignListener listener) {
        // Collects the sign parameters. channelno comes from ECardConfig.appId. type is "1" when
        // the current ECardConfig enables sign type and "0" otherwise. aac002 and aac003 are
        // passed in, and aac067 gets the sfzhm argument.
        HashMap<String, String> params = new HashMap<>();
        params.put("channelno", ECardConfig.appId);
        params.put("type", ECardConfig.currentConfig().isSignTypeEnabled() ? "1" : "0");
        params.put("aac002", aac002);
        params.put("aac003", aac003);
        params.put("aac067", sfzhm);

        // The request result decides whether the SDK starts at all. Only onSuccess reaches
        // EsscSDK; onError ends the flow after an alert.
        BusinessRequests.getEcardSign(activity, params, new SimpleDealListener() {
            @Override
            public void onSuccess(String data) {
                // The server reply is parsed into ECardSign. Its urlparams are appended after a
                // "?" to Biap's main URL, and that string is the address the SDK starts with.
                ECardSign ecardSign = JsonUtils.fromJson(data, ECardSign.class);
                EsscSDK esscSDK = EsscSDK.getInstance();
                // ContextCompat.getColor returns an ARGB int, and Integer.toHexString prints it
                // without leading zeros. An opaque colour such as 0xFF3F51B5 becomes "ff3f51b5",
                // so the title colour is "#ff3f51b5" in AARRGGBB order. A colour with alpha 0
                // would print fewer than eight digits.
                String hexColor = Integer.toHexString(ContextCompat.getColor(activity, R.color.colorPrimary));
                esscSDK.setTitleColor("#"+hexColor);
                // EcardCallback gets aac002 as the card number it uploads with the SDK result. It
                // also gets the listener, which it notifies only after that upload succeeds.
                esscSDK.startSdk(activity, Biap.getInstance().getMainUrl() + "?" + ecardSign.getUrlparams(), new EcardCallback(activity,listener,aac002));
            }

            @Override
            public void onError(String msg) {
                // Request errors show the message with an empty positive-button handler. The
                // dialog just closes, and the listener's onError, onComplete and onCancel are not
                // called from here.
                activity.dialogAlert(msg, new DialogUtil.OnPositiveClickedListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
            }
        });
    }

    /**
     * 提交功能使用数据后打开 Pandora 页面，请求失败时同样打开。
     */
    private void openPandoraPage(String fnid, final String pageName) {
        // Reads the logged-in user's ID card number, name and phone, plus the current flavor's
        // city ID, to report use of fnid. The report uses the fixed "shbx" tag and the loading
        // flag false.
        UserManager userManager = UserManager.getInstance();
        String sfzhm = userManager.getIdcard();
        String xm = userManager.getName();
        String mobilePhone = userManager.getCellphone();
        String cityCode = Flavor.current().getCityId();
        BusinessRequests.saveAndTsDataBz(activity, fnid, sfzhm, cityCode, "shbx", xm, mobilePhone, false,
                new SimpleDealListener() {
                    @Override
                    public void onSuccess(String data) {
                        // Both outcomes open the Pandora page with pageName, so a failed report
                        // does not block the user. The page opens only after the report call
                        // returns one way or the other.
                        BaseFunctionRegister.startPandoraWebActivity(pageName, activity);
                    }

                    @Override
                    public void onError(String msg) {
                        BaseFunctionRegister.startPandoraWebActivity(pageName, activity);
                    }
                });
    }

    /**
     * 提交功能使用数据后打开 H5 页面，请求失败时同样打开。
     */
    private void openWebPage(String fnname, String fnid, String moduleName) {
        // Gathers the same user and city fields as openPandoraPage for the usage report sent
        // below.
        UserManager userManager = UserManager.getInstance();
        String sfzhm = userManager.getIdcard();
        String xm = userManager.getName();
        String mobilePhone = userManager.getCellphone();
        String cityCode = Flavor.current().getCityId();
        // The intent is built before the report so both callbacks launch the same one. The fnid
        // parameter becomes the "url" extra; the callers in this class pass the page address in
        // that position.
        Intent intentWebView = new Intent(activity, WebViewActivity.class);
        intentWebView.putExtra("title", fnname);
        intentWebView.putExtra("url", fnid);
        intentWebView.putExtra("needTitle", true);

        // moduleName, not the page address, is reported as the function used. The page opens after
        // the report whether it succeeds or fails.
        BusinessRequests.saveAndTsDataBz(activity, moduleName, sfzhm, cityCode, "shbx", xm, mobilePhone, false,
                new SimpleDealListener() {
                    @Override
                    public void onSuccess(String data) {
                        activity.startActivity(intentWebView);
                    }

                    @Override
                    public void onError(String msg) {
                        activity.startActivity(intentWebView);
                    }
                });
    }

    /**
     * 提交功能使用数据后打开 Weex 页面，请求失败时同样打开。
     */
    private void openWeexWithOptions(String fnname, String fnid, String model, String moduleName) {
        // Gathers the user and city fields for the usage report sent once the Weex intent is
        // ready.
        UserManager userManager = UserManager.getInstance();
        String sfzhm = userManager.getIdcard();
        String xm = userManager.getName();
        String mobilePhone = userManager.getCellphone();
        String cityCode = Flavor.current().getCityId();
        Intent intent = new Intent(activity, WeexActivity.class);
        intent.putExtra("pageName", fnname);
        // Here fnid carries the Weex page address and becomes the intent's data URI. model is what
        // the page receives as its "fnid" option, and fnname becomes both the page name and
        // "wxfnname".
        intent.setData(Uri.parse(fnid));
        Bundle bundle = new Bundle();
        com.alibaba.fastjson.JSONObject optionsJson = new com.alibaba.fastjson.JSONObject();
        // hideback and showclose are passed as the strings "false". hidenavigationbar, set below,
        // is a real boolean. The page receives each value in the type given here.
        optionsJson.put("hideback", "false");
        optionsJson.put("showclose", "false");
        optionsJson.put("serveraddress", BaseApplication.baseUrl);
        optionsJson.put("fnid", model);
        optionsJson.put("wxfnname", fnname);
        optionsJson.put("hidenavigationbar", false);
        // Identity fields go into the options only for a logged-in user, so an anonymous launch
        // carries no sfzhm or xm.
        UserManager currentUser = UserManager.getInstance();
        if (currentUser.isLogin()) {
            optionsJson.put("sfzhm", currentUser.getIdcard());
            optionsJson.put("xm", currentUser.getName());
        }
        // All options travel as one JSON string under the "options" extra, the same layout
        // openWeexPage uses.
        bundle.putSerializable("options", optionsJson.toJSONString());
        intent.putExtras(bundle);

        // Reports moduleName as the function used, then starts the Weex page through WeexSupport
        // whether the report succeeds or fails.
        BusinessRequests.saveAndTsDataBz(activity, moduleName, sfzhm, cityCode, "shbx", xm, mobilePhone, false,
                new SimpleDealListener() {
                    @Override
                    public void onSuccess(String data) {
                        WeexSupport.startWeexActivity(activity, intent);
                    }

                    @Override
                    public void onError(String msg) {
                        WeexSupport.startWeexActivity(activity, intent);
                    }
                });
    }

    /**
     * 打开文章列表页面。
     */
    private void openArticle(String fnname, String fnid) {
        // Opens ArticleActivity with the given name as "title" and fnid as "classId". No login or
        // card check applies.
        Intent articleIntent = new Intent(activity, ArticleActivity.class);
        articleIntent.putExtra("title", fnname);
        articleIntent.putExtra("classId", fnid);
        activity.startActivity(articleIntent);
    }

    /**
     * 办理前校验请求。
     */
    public void checkInfo(final ResponseCallback callback) {
        // Sends an empty parameter map to checkBeforeCKCbpz101 under BaseApplication.mhssUrl.
        // Callers such as openInsuranceProve get the parsed reply through their ResponseCallback.
        String url = BaseApplication.mhssUrl + "secure/businessHandle/checkBeforeCKCbpz101";
        HashMap<String, String> params = new HashMap<>();

        HttpClient.getInstance(activity).request(url, params, new HttpClient.HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int errorType) {
                // Errors and successful replies both go through HttpCallbacks with the caller's
                // callback, so failure handling matches fetchFunctionList.
                HttpCallbacks.handleError(activity, call, e, callback);
            }

            @Override
            public void onSuccess(String response) {
                HttpCallbacks.handleResponse(activity, response, callback);
            }            @Override
            public void onLoginRequired() {
            }

            @Override
            public void onCancel() {
                // Cancellation goes straight to the caller's onCancel.
                callback.onCancel();
            }
        });
    }

    /**
     * 校验通过后打开参保证明页面。
     */
    public void openInsuranceProve() {
        // Only a successful check opens the proof screen. The failure and cancel callbacks below
        // are empty, so this method adds nothing on those outcomes beyond what HttpCallbacks does.
        checkInfo(new ResponseCallback() {
            @Override
            public void onSuccess(Response response ,String data) {
                // The check's data is parsed as InsuranceProveBean. Its content, title, sfzhm,
                // userid (sent as "id") and url become extras for InsuranceProveActivity.
                InsuranceProveBean insuranceProveBean = JsonUtils.fromJson(data,InsuranceProveBean.class);
                Intent intent = new Intent(activity, InsuranceProveActivity.class);
                intent.putExtra("content", insuranceProveBean.getContent());
                intent.putExtra("title",insuranceProveBean.getTitle());
                intent.putExtra("sfzhm", insuranceProveBean.getSfzhm());
                intent.putExtra("id", insuranceProveBean.getUserid());
                intent.putExtra("url", insuranceProveBean.getUrl());
                activity.startActivity(intent);
            }

            @Override
            public void onFailure(Response errorResponse) {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 按身份证号查询卡信息，结果由 {@link CardInfoListener} 处理。
     */
    public void queryCardInfo(final BaseActivity baseActivity, String sfzhm, final String fnid, final String mPersionCode, final SuccessCallback action) {
        // Queries the electronic card information by ID card number with the loading flag on.
        // CardInfoListener runs action on any successful reply and shows the error text in an
        // alert otherwise.
        HashMap<String, String> params = new HashMap<>();
        params.put("sfzhm", sfzhm);
        BusinessRequests.queryElectronicCardInfo(baseActivity, true, params,
                new CardInfoListener(this, baseActivity, sfzhm, fnid, mPersionCode, action));
    }

    /**
     * 请求社保缴费功能列表，按顺序号排序后跳转到 SocialPaymentActivity。
     */
    public void openSocialPaymentList() {
        // Loads the child functions of the fixed parent ID "3716F20001" through fetchFunctionList.
        // Only a successful reply leads to SocialPaymentActivity.
        fetchFunctionList("3716F20001", new ResponseCallback() {
            @Override
            public void onFailure(Response errorResponse) {
                // Failures show the Response's errorText as a short toast. Cancelling shows
                // nothing.
                Toast.makeText(activity, errorResponse.getErrorText(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Response response, String data) {
                // The reply is parsed into SocialPaymentBean, and its allfunlist is sorted in
                // place before it is handed on.
                SocialPaymentBean socialPaymentBean = JsonUtils.fromJson(data, SocialPaymentBean.class);
                List<SocialPaymentListBean> list = socialPaymentBean.getAllfunlist();
                Collections.sort(list, new Comparator<SocialPaymentListBean>() {
                    @Override
                    public int compare(SocialPaymentListBean first, SocialPaymentListBean second) {
                        // Compares sxh as integers by subtraction, so "3" against "10" gives 3 -
                        // 10 = -7 and "3" sorts first, unlike text order. A null or non-numeric
                        // sxh makes parseInt throw inside this callback.
                        return Integer.parseInt(first.getSxh()) - Integer.parseInt(second.getSxh());
                    }
                });
                // 跳转到 SocialPaymentActivity
                Intent intent = new Intent(activity, SocialPaymentActivity.class);
                // The cast needs the parsed list to be an ArrayList for the extra to be written.
                // Its items are passed as Parcelable under "list".
                intent.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) list);
                activity.startActivity(intent);
            }

            @Override
            public void onCancel() {

            }});
    }

    /**
     * Checks connectivity, then asks getPerNatlUrl whether the user may continue.
     * KeepInformationActivity opens with the function code only when the reply's errorCode is "0".
     * The parameters sent, and any extra steps, depend on which code is given.
     */
    public void openKeepInformation(final String function) {
        // Without a network, only the "network not available" toast is shown, and no request is
        // made.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            if (activity != null) {
                String text = activity.getResources().getString(R.string.network_isnot_available);
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        Logger.debug(logTag + "111", "1111");

        // Code "3716NF01002" sends jftype "medi" and opens directly on success. function must be
        // non-null because equals is called on it.
        if (function.equals("3716NF01002")) {
            final Map<String, Object> params = new HashMap<>();
            params.put("jftype", "medi");
            String paramsurl = BaseApplication.getPerNatlUrl + params;
            // The request sends the params map with the loading indicator on. Transport failures
            // show a fixed network-error toast and open nothing.
            HttpClient.getInstance(activity).requestWithLoading(activity, true, BaseApplication.getPerNatlUrl, params, new HttpClient.HttpCallback() {
                @Override
                public void onError(Call call, Exception e, int errorType) {
                    Toast.makeText(activity, "网络异常", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onSuccess(String response) {

                    Gson gson = new  Gson();
                    GsonUtils result = gson.fromJson(response, GsonUtils.class);
                    String errorCode = result.getErrorCode();
                    String errorText = result.getErrorText();
                    String data = result.getData();
                    // errorCode "0" is the success value. Any other code shows the server's
                    // errorText as a long toast. The raw reply is logged after either outcome.
                    if (errorCode.equals("0")) {
                        Intent intent = new Intent(activity, KeepInformationActivity.class);
                        intent.putExtra("function", function);
                        activity.startActivity(intent);
                    } else {
                        Toast.makeText(activity, errorText, Toast.LENGTH_LONG).show();
                    }
                    Logger.debug(logTag, response);
                }

                @Override
                public void onLoginRequired() {
                }

                @Override
                public void onCancel() {

                }
            });

        } else {
            // Code "3716NF01003" first requires a usable card status. A "notexist" or "unmatch"
            // status stops here after checkCardBinding shows its dialog.
            if (function.equals("3716NF01003")) {
                if (!checkCardBinding()) {
                    return;
                }

                final Map<String, Object> params = new HashMap<>();
                // This code sends jftype "aged" to the same endpoint.
                params.put("jftype", "aged");
                String paramsurl = BaseApplication.getPerNatlUrl + params;
                HttpClient.getInstance(activity).requestWithLoading(activity, true, BaseApplication.getPerNatlUrl, params, new HttpClient.HttpCallback() {
                    @Override
                    public void onError(Call call, Exception e, int errorType) {
                        Toast.makeText(activity, "网络异常", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onSuccess(String response) {

                        Gson gson = new  Gson();
                        GsonUtils result = gson.fromJson(response, GsonUtils.class);
                        String errorCode = result.getErrorCode();
                        String errorText = result.getErrorText();
                        String data = result.getData();
                        if (errorCode.equals("0")) {
                            final Intent intent = new Intent(activity, KeepInformationActivity.class);
                            intent.putExtra("function", function);
                            // On success this branch also reports usage, with an empty fnid and
                            // the "shbx" tag, and opens the screen after the report whether it
                            // succeeds or fails.
                            UserManager userManager = UserManager.getInstance();
                            String sfzhm = userManager.getIdcard();
                            String xm = userManager.getName();
                            String mobilePhone = userManager.getCellphone();
                            String cityCode = Flavor.current().getCityId();
                            BusinessRequests.saveAndTsDataBz(activity, "", sfzhm, cityCode, "shbx", xm, mobilePhone, false,
                                    new SimpleDealListener() {
                                        @Override
                                        public void onSuccess(String data) {
                                            activity.startActivity(intent);
                                        }

                                        @Override
                                        public void onError(String msg) {
                                            activity.startActivity(intent);
                                        }
                                    });
                        } else {
                            Toast.makeText(activity, errorText, Toast.LENGTH_LONG).show();
                        }
                        Logger.debug(logTag, response);
                    }

                    @Override
                    public void onLoginRequired() {
                    }

                    @Override
                    public void onCancel() {

                    }
                });

            } else {
                // Any other code sends no parameter map at all (null) and opens directly on
                // success, with no card check.
                HttpClient.getInstance(activity).requestWithLoading(activity, true, BaseApplication.getPerNatlUrl, null, new HttpClient.HttpCallback() {
                    @Override
                    public void onError(Call call, Exception e, int errorType) {
                        Toast.makeText(activity,"网络异常",Toast.LENGTH_LONG).show();

                    }

                    @Override
                    public void onSuccess(String response) {

                        Gson gson =new  Gson();
                        GsonUtils result = gson.fromJson(response, GsonUtils.class);
                        String errorCode = result.getErrorCode();
                        String errorText = result.getErrorText();
                        String data = result.getData();
                        if (errorCode.equals("0")){

                            Intent intent = new Intent(activity, KeepInformationActivity.class);
                            intent.putExtra("function",function);
                            activity.startActivity(intent);
                        }else {
                            Toast.makeText(activity,errorText,Toast.LENGTH_LONG).show();
                        }
                        Logger.debug(logTag,response);
                    }

                    @Override
                    public void onLoginRequired() {
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        }
    }

    /**
     * Opens a function by ID from the runtime function list. isNotAll true applies the login and
     * card-status gates first. false, as startSegment passes, skips them and goes straight to the
     * lookup.
     */
    public void openFunction(String id, boolean isNotAll){
        Logger.debug(logTag,"onClick:"+id+"|"+isNotAll);
        // A null or empty ID returns at once, with no message.
        if(null==id||id.equals(""))
            return;
        if(isNotAll){
            // The login check uses a UserManager bound to the activity. A user who is not logged
            // in is sent to LoginActivity, and nothing else happens for this ID.
            if(!new UserManager(activity).isLogin()){
                activity.startActivity(new Intent(activity,LoginActivity.class));
                return;
            }else {
                // The card status here comes from CityStore getStatus and getMessage, not from the
                // msgcode and msg pair that checkCardBinding reads. The two checks can therefore
                // disagree.
                String status = CityStore.getInstance(activity).getStatus();
                String msg = CityStore.getInstance(activity).getMessage();
                // "notexist" and "unmatch" each show the stored message in a dismiss-only dialog
                // and stop the launch.
                if ("notexist".equals(status)) {
                    DialogUtils.showMessageDialog(activity, null, msg,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    return;
                } else if ("unmatch".equals(status)) {
                    DialogUtils.showMessageDialog(activity, null, msg,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    return;
                }else{
                    String curCityCode = CityStore.getInstance(activity).getCityCode();

                    for (int i = 0; i < Constant.cityCodes.length; i++) {
                        if(curCityCode!=null&&curCityCode.equals(Flavor.current().getCityId())){
                            Flavor.current().getCityName();
                        }

                    }
                }
            }
        }
        String title = null;
        String weexurl=null;
        // isweex starts as "isWeex", which launchFunction does not accept as "true". An ID missing
        // from the list is therefore never opened as Weex, and its title stays null.
        String isweex="isWeex";
        // Searches every segment of every entry in ConstantRuningFunction.allfunctionList. The
        // loops do not stop early, so the last matching segment supplies the title, weexurl and
        // isweex.
        for(int i=0;i<ConstantRuningFunction.allfunctionList.size();i++){
            for(int j=0;j<ConstantRuningFunction.allfunctionList.get(i).getSegment().size();j++){
                if(id.equals(ConstantRuningFunction.allfunctionList.get(i).getSegment().get(j).getId())){
                    title=ConstantRuningFunction.allfunctionList.get(i).getSegment().get(j).getName();
                    weexurl=ConstantRuningFunction.allfunctionList.get(i).getSegment().get(j).getWeexurl();
                    isweex=ConstantRuningFunction.allfunctionList.get(i).getSegment().get(j).getIsweex();
                }
            }
        }
        Logger.debug(logTag,"title:"+title);

        // An empty intent is created here and passed to launchFunction along with the lookup
        // results.
        Intent intent=new Intent();
        // Final copies let the anonymous SuccessCallback instances below capture the lookup
        // results.
        final String isweexValue=isweex;
        final String titleValue=title;
        final String weexurlValue=weexurl;
        // Seven IDs need identity verification through the electronic card SDK before they launch:
        // 3716NF01004, 3716NF07003, 3716NF03002, 3716NF03008, 3716NF01006, 3716NF05009 and
        // 3716NF05006. When canVerifyIdentity fails, it shows its own toast and nothing opens.
        if(id.equals("3716NF01004")){
            if(canVerifyIdentity()) {
                UserManager usermanager = UserManager.getInstance();
                // The launch happens only inside the success callback, after the SDK flow
                // completes and the result upload succeeds. An error shows an alert, and a cancel
                // does nothing.
                verifyIdentity(activity, usermanager.getIdcard(), usermanager.getName(), usermanager.getCellphone(), new SuccessCallback() {
                    @Override
                    public void success() {

                        launchFunction(isweexValue,id,titleValue,weexurlValue,intent);

                    }
                });
            }
        }else if(id.equals("3716NF07003")){
            if(canVerifyIdentity())
            {
                UserManager usermanager = UserManager.getInstance();
                verifyIdentity(activity, usermanager.getIdcard(), usermanager.getName(), usermanager.getCellphone(), new SuccessCallback() {
                    @Override
                    public void success() {

                        launchFunction(isweexValue,id,titleValue,weexurlValue,intent);

                    }
                });
            }
        }else if( id.equals("3716NF03002")||id.equals("3716NF03008")){
            if(canVerifyIdentity()) {
                UserManager usermanager = UserManager.getInstance();
                verifyIdentity(activity, usermanager.getIdcard(), usermanager.getName(), usermanager.getCellphone(), new SuccessCallback() {
                    @Override
                    public void success() {

                        launchFunction(isweexValue,id,titleValue,weexurlValue,intent);

                    }
                });
            }
        }else if(id.equals("3716NF01006")){

            if(canVerifyIdentity()) {
                UserManager usermanager = UserManager.getInstance();

                verifyIdentity(activity, usermanager.getIdcard(), usermanager.getName(), usermanager.getCellphone(), new SuccessCallback() {
                    @Override
                    public void success() {

                        launchFunction(isweexValue,id,titleValue,weexurlValue,intent);

                    }
                });
            }
        }else if(id.equals("3716NF05009")){
            if(canVerifyIdentity()) {
                UserManager usermanager = UserManager.getInstance();
                verifyIdentity(activity, usermanager.getIdcard(), usermanager.getName(), usermanager.getCellphone(), new SuccessCallback() {
                    @Override
                    public void success() {

                        launchFunction(isweexValue,id,titleValue,weexurlValue,intent);

                    }
                });
            }
        }else if(id.equals("3716NF05006")){
            if(canVerifyIdentity()) {
                UserManager usermanager = UserManager.getInstance();
                verifyIdentity(activity, usermanager.getIdcard(), usermanager.getName(), usermanager.getCellphone(), new SuccessCallback() {
                    @Override
                    public void success() {

                        launchFunction(isweexValue,id,titleValue,weexurlValue,intent);

                    }
                });
            }
        }
        else{

            // IDs outside the verified set launch at once with the values found by the lookup,
            // which may be null for an unknown ID.
            launchFunction(isweex,id,title,weexurl,intent);

        }
    }

    /**
     * Opens the placeholder BuildingActivity from this router's activity with the given title.
     */
    public void startBuilding(String title){

        startBuildingActivity(activity,title);

    }

    /**
     * Takes any Context, so the placeholder can be started from outside this router. The title
     * travels as the "title" extra.
     */
    public void startBuildingActivity(Context context, String title){
        Intent intent = new Intent(context, BuildingActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    public void attachFragment(BaseFragment fragment) {
    }

    /**
     * Receives the electronic card SDK's result. It uploads the result when the result says the
     * stored record needs updating, and reports completion to the listener only after a successful
     * upload.
     */
    private class EcardCallback implements ESSCCallBack {
        private BaseActivity activity;
        private EcardFaceValidator.EcardSignListener callback;
        /**
         * The aac002 value passed to startEcardSign, sent along with the upload as the card
         * number.
         */
        private String cardNo;

        public EcardCallback(BaseActivity activity, EcardFaceValidator.EcardSignListener callback, String cardNo) {
            this.activity = activity;
            this.callback = callback;
            this.cardNo = cardNo;
        }

        @Override
        public void onESSCResult(String result) {
            // The result string is parsed into ESSCCallBackResultBean. When needUpdateDatabase is
            // false, nothing is uploaded, the SDK is not closed here and the listener is not
            // called.
            ESSCCallBackResultBean bean = JsonUtils.fromJson(result, ESSCCallBackResultBean.class);
            if (bean.needUpdateDatabase()) {
                // The upload runs with the loading flag false, so no loading indicator appears
                // while the SDK screen is still showing.
                BusinessRequests.saveSbkqfjgCommon(activity, bean, cardNo, false, new SimpleDealListener() {
                    @Override
                    public void onError(String msg) {
                        // A failed upload shows a toast and closes the SDK. The listener is not
                        // notified, so the screen it guards does not open.
                        ToastUtils.show(activity, "上传社保卡签发结果出错");
                        EsscSDK.getInstance().closeSDK();
                    }

                    @Override
                    public void onSuccess(String msg) {
                        Logger.info("ecard", "Update ecard info success.");

                        // The local dzsbkbz flag is set to "1" before the SDK closes and before
                        // the listener runs, so code reached from onComplete already sees the
                        // updated flag.
                        UserManager.getInstance().setDzsbkbz("1");

                        EsscSDK.getInstance().closeSDK();

                        callback.onComplete();
                    }
                });
            }
        }
    }

    /**
     * 需要核验身份的功能能否核验：须已登录且有身份证号。
     */
    private boolean canVerifyIdentity() {
        // Requires both a login and a non-empty ID card number. A missing login or a null or empty
        // number shows a toast asking the user to log in and complete their details, and returns
        // false.
        UserManager userManager = UserManager.getInstance();
        String idcard = userManager.getIdcard();
        if (!userManager.isLogin() || idcard == null || idcard.length() == 0) {
            ToastUtils.show(activity, "请先登录并完善身份信息");
            return false;
        }
        return true;
    }

    /**
     * 通过电子社保卡核验身份，核验完成后回调 callback；出错时提示错误信息，取消时不回调。
     */
    private void verifyIdentity(final BaseActivity activity, String idcard, String name, String cellphone, final SuccessCallback callback) {
        // Starts the ID-card sign flow with the ID card number, the name and an empty fourth
        // argument. The flow's outcome arrives through the three listener callbacks below.
        EcardFaceValidator.getInstance().signByIdCard(activity, idcard, name, "", new EcardFaceValidator.EcardSignListener() {
            @Override
            public void onError(String title, String content) {
                // Errors show only the content text in an alert. The title argument is not
                // displayed.
                activity.dialogAlert(content);
            }

            @Override
            public void onComplete() {
                // Completion is the only path that runs the caller's callback, so the guarded
                // launch happens only after the SDK flow and upload succeed.
                callback.success();
            }

            // Cancelling the SDK flow ends the request silently, without a message or a launch.
            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * 打开功能：isweex 为 "true" 且有地址时打开 weex 页面；否则交给功能注册表中同编号的功能打开；
     * 注册表中没有该功能时打开“建设中”页面。
     */
    private void launchFunction(String isweex, String id, String title, String weexurl, Intent intent) {
        // Weex is chosen only when isweex is exactly "true" and weexurl is non-null and non-empty.
        // The title becomes the page name, and id is used both as the page's fnid option and as
        // the reported module.
        if ("true".equals(isweex) && weexurl != null && weexurl.length() > 0) {
            openWeexWithOptions(title, weexurl, id, id);
            return;
        }
        // Otherwise the function registered under id in SegmentManager handles the launch through
        // its onClick, given a null view and this activity.
        AbsFunction function = SegmentManager.getInstance().findFunction(id);
        if (function != null) {
            function.onClick(null, activity);
            return;
        }
        // With neither a Weex page nor a registered function, the placeholder screen opens. Its
        // title is the looked-up name, which is null when the ID was not in the list.
        startBuilding(title);
    }

    /**
     * 卡信息查询结果：查到时执行 action，查询失败时提示错误信息。
     */
    private static class CardInfoListener extends SimpleDealListener {
        /**
         * Holds what the callbacks need: the router, the activity used for error alerts, and the
         * action to run on success.
         */
        private final FunctionRouter router;
        private final BaseActivity activity;
        private final SuccessCallback action;

        CardInfoListener(FunctionRouter router, BaseActivity activity, String sfzhm, String fnid, String personCode, SuccessCallback action) {
            this.router = router;
            this.activity = activity;
            this.action = action;
        }

        @Override
        public void onSuccess(String data) {
            // Runs action for any successful reply without reading data, so the card details
            // themselves do not affect what happens next.
            action.success();
        }

        @Override
        public void onError(String msg) {
            // Errors are shown to the user in an alert, and action is not run.
            activity.dialogAlert(msg);
        }
    }

    /**
     * 启动段。如果段内只有一个功能，则直接跳转至该功能的界面；
     * 否则，跳转至该段对应的界面
     */
    public void startSegment(String segId) {
        Logger.debug(logTag,"segmentStartOneOrOther");
        // A null or empty segment ID returns at once.
        if (StringUtils.isEmpty(segId))
            return;

        // Scans every entry of ConstantRuningFunction.allfunctionList. Each entry whose segid
        // equals segId is handled, so two entries with the same segid would each start a screen.
        for (int j = 0; j < ConstantRuningFunction.allfunctionList.size(); j++) {
            AllFunction allfun = ConstantRuningFunction.allfunctionList.get(j);
            LogUtils.debug(logTag,"initGrid:allFunction:"+allfun);
            if (allfun.getSegid() != null && segId.equals(allfun.getSegid())) {
                List<Commonfunction> segment = allfun.getSegment();
                LogUtils.debug(logTag,"initGrid:allFunction:S004:"+segment.size());
                // A segment with more than one function opens the segment's own screen. A segment
                // with exactly one function opens that function. A segment with no functions opens
                // nothing.
                if (segment != null && segment.size()>1) {
                    // 段ID对应的界面编号
                    int num = 1;
                    // Worked case: "S005" has no assignment in this switch and keeps the starting
                    // value 1, so it opens EmploymentpPolicyActivity. An unlisted ID gets -1,
                    // which matches no case below and opens nothing.
                    switch (segId) {
                        case "3706F03001":
                            num = 5;
                            break;
                        case "3706F04001":
                            num = 6;
                            break;
                        case "3706F05001":
                            num = 7;
                            break;
                        case "3706F06001":
                            num = 8;
                            break;
                        case "S004":
                            num = 0;
                            break;
                        case "S005":
                            break;
                        case "S006":
                            num = 2;
                            break;
                        case "S007":
                            num = 4;
                            break;
                        case "3701S012":
                            num = 11;
                            break;
                        case "3701S013":
                            num = 10;
                            break;
                        case "3701S015":
                            num = 9;
                            break;
                        case "3716S014":
                            num = 3;
                            break;
                        default:
                            num = -1;
                            break;
                    }
                    switch (num) {
                        case 0:
                            // Number 0 ("S004") opens SocialSecurityActivity without extras.
                            Intent socialSecurityIntent = new Intent(activity, SocialSecurityActivity.class);
                            activity.startActivity(socialSecurityIntent);
                            break;

                        case 1:
                            Intent employmentIntent = new Intent(activity, EmploymentpPolicyActivity.class);
                            activity.startActivity(employmentIntent);
                            break;

                        case 2:
                            // Numbers 2 and 3, for segments "S006" and "3716S014", both open
                            // EasyPeopleActivity.
                            Intent easyIntent = new Intent(activity, EasyPeopleActivity.class);
                            activity.startActivity(easyIntent);
                            break;

                        case 3:
                            Intent easyPeopleIntent = new Intent(activity, EasyPeopleActivity.class);
                            activity.startActivity(easyPeopleIntent);
                            break;

                        case 4:

                            // Number 4 ("S007") opens GovernmentThroughActivity.
                            Intent govIntent = new Intent(activity, GovernmentThroughActivity.class);
                            activity.startActivity(govIntent);

                            break;

                        case 5:
                            // Numbers 5 to 8 cover the four 3706 segment IDs. Each opens
                            // SegActivity with its own segment ID as "segId", so that one screen
                            // shows each segment's functions.
                            Intent intentBNNCTN = new Intent(activity, SegActivity.class);
                            intentBNNCTN.putExtra("segId","3706F03001");
                            activity.startActivity(intentBNNCTN);
                            break;

                        case 6:
                            Intent intentJNQT = new Intent(activity, SegActivity.class);
                            intentJNQT.putExtra("segId","3706F04001");
                            activity.startActivity(intentJNQT);
                            break;

                        case 7:
                            Intent intentYDSH = new Intent(activity, SegActivity.class);
                            intentYDSH.putExtra("segId","3706F05001");
                            activity.startActivity(intentYDSH);
                            break;

                        case 8:
                            Intent intentHZSF = new Intent(activity, SegActivity.class);
                            intentHZSF.putExtra("segId","3706F06001");
                            activity.startActivity(intentHZSF);
                            break;

                        case 9://企业服务
                            // Numbers 9 and 10 open JiNanFuncListActivity with the segment ID and
                            // a fixed title. The title chosen depends on the segment, not on the
                            // function list.
                            activity.startActivity(new Intent(activity,JiNanFuncListActivity.class)
                                    .putExtra("segid",segId)
                                    .putExtra("title","企业服务"));
                            break;
                        case 10:
                            activity.startActivity(new Intent(activity,JiNanFuncListActivity.class)
                                    .putExtra("segid",segId)
                                    .putExtra("title","社保卡应用"));
                            break;
                        case 11:
                            // Number 11 ("3701S012") opens PaymentListActivity titled 居民缴费 and
                            // carrying the segment ID.
                            activity.startActivity(new Intent(activity, PaymentListActivity.class).putExtra("title","居民缴费").putExtra("segid",segId));
                            break;
                        default:
                            break;
                    }

                }else if(segment != null && segment.size()==1){//当段中只有一个功能时
                    // Even with a single function, segment "3701S013" opens the list screen
                    // instead of the function, the same as its multi-function route.
                    if("3701S013".equals(segId)){//社保卡应用模块跳转

                        activity.startActivity(new Intent(activity, JiNanFuncListActivity.class)
                                .putExtra("segid", segId)
                                .putExtra("title", "社保卡应用"));
                    }else if("3701S016".equals(segId)){

                        // Segment "3701S016" starts ECardStartFlow for a logged-in user and sends
                        // anyone else to LoginActivity.
                        if(UserManager.getInstance().isLogin()) {
                            new ECardStartFlow(activity).start();

                        }else{
                            activity.startActivity(new Intent(activity, LoginActivity.class));
                        }
                    }
                    else{
                        //直接跳转至该功能的界面
                        Commonfunction function = segment.get(0);
                        // The single function is opened with isNotAll false, so openFunction skips
                        // its login and card-status gates. A null function or a null ID opens
                        // nothing.
                        if (null != function && null != function.getId()) {
                            String id = function.getId();
                            openFunction(id, false);
                        }
                    }
                }

            }
        }
    }

    /**
     * Adds a "type" extra and a matching display title to intent, and returns the same intent so
     * callers can chain or start it.
     */
    public Intent putTypeAndTitle(Intent intent,String type1){
        String max = null;
        String min = null;
        String title = null;
        LogUtils.debug(logTag, "max+min+type1:" + max + "|" + min + "|" + type1);
        // Insurance type codes map to fixed titles. For example "301" becomes 我的医疗, and both "601"
        // and "701" become 居民养老.
        if (type1 != null) {
                switch (type1) {
                    case "101":
                        title = "我的养老";
                        break;
                    case "201":
                        title = "我的失业";
                        break;
                    case "301":
                        title = "我的医疗";
                        break;
                    case "401":
                        title = "我的工伤";
                        break;
                    case "501":
                        title = "我的生育";
                        break;
                    case "601":
                    case "701":
                        title = "居民养老";
                        break;
                    case "801":
                            intent.putExtra("rydjid", max);
                            LogUtils.debug(logTag, "rydjid:" + max);
                            title = "居民医疗";
                        break;
                    default:
                        break;
                }
        }

        // A null or unrecognised type still writes both extras, with the title left null.
        intent.putExtra("type", type1);
        intent.putExtra("title", title);
        return intent;
    }

    /**
     * 打开指定的功能。
     *
     * @param category     功能类别
     * @param functionCode 功能代码
     * @param title        功能标题
     * @param url          功能对应的URL
     * @param intent       部分功能直接用来启动界面的 Intent
     */
    public void openFunction(String category, String functionCode, String title, String url, Intent intent) {
        // The user's ID card number, name and phone, and the flavor's city ID, are read once here
        // for the usage reports that several cases below send.
        UserManager userManager = UserManager.getInstance();
        String idCard = userManager.getIdcard();
        String name = userManager.getName();
        String cellphone = userManager.getCellphone();
        String cityId = Flavor.current().getCityId();
        // category must be non-null because hashCode is called on it. The category is reduced to
        // an index, and a category that passes none of the tests becomes -1.
        int hashCode = category.hashCode();
        int categoryIndex;
        // Each hash test comes before an equals check. The integer comparison rejects most
        // categories cheaply, and equals confirms the match, because different strings can share a
        // hash.
        if (hashCode != 117588) {
            if (hashCode != 3569038) {
                if (hashCode == 96014817 && category.equals("")) {
                    categoryIndex = 2;
                } else {
                    categoryIndex = -1;
                }
            } else if (category.equals("")) {
                categoryIndex = 0;
            } else {
                categoryIndex = -1;
            }
        } else if (category.equals("web")) {
            categoryIndex = 1;
        } else {
            categoryIndex = -1;
        }
        // Dispatch by category index: -1 runs the native switch, 2 the Pandora path, 1 the web
        // path, and 0 the Weex path at the end. Each path returns, so only one of them runs for a
        // call.
        if (categoryIndex != 0) {
            if (categoryIndex != 1) {
                if (categoryIndex != 2) {
                    int functionIndex;
                    // functionCode must be non-null. A matching case sets the index and leaves the
                    // whole labeled block with break findFunction, skipping the -1 assignment at
                    // its end. A hash hit whose equals check fails uses a plain break. That leaves
                    // only the switch, so control reaches the -1.
                    findFunction: {
                        // Each hash label appears once, so at most one case runs. Its equals check
                        // keeps a different code that happens to share the hash from taking this
                        // index.
                        switch (functionCode.hashCode()) {
                            // The cases are listed in hash order, not index order. The second
                            // switch below defines what each index does.
                            case -1867272475:
                                if (functionCode.equals("")) {
                                    functionIndex = 273;
                                    break findFunction;
                                }
                                break;
                            case -1867272474:
                                if (functionCode.equals("")) {
                                    functionIndex = 275;
                                    break findFunction;
                                }
                                break;
                            case -1714507667:
                                if (functionCode.equals("")) {
                                    functionIndex = 208;
                                    break findFunction;
                                }
                                break;
                            case -1714507666:
                                if (functionCode.equals("")) {
                                    functionIndex = 209;
                                    break findFunction;
                                }
                                break;
                            case -1714507665:
                                if (functionCode.equals("")) {
                                    functionIndex = 210;
                                    break findFunction;
                                }
                                break;
                            case -1714507664:
                                if (functionCode.equals("")) {
                                    functionIndex = 211;
                                    break findFunction;
                                }
                                break;
                            case -1714477876:
                                if (functionCode.equals("")) {
                                    functionIndex = 207;
                                    break findFunction;
                                }
                                break;
                            case -1714477875:
                                if (functionCode.equals("")) {
                                    functionIndex = 197;
                                    break findFunction;
                                }
                                break;
                            case -1714477874:
                                if (functionCode.equals("")) {
                                    functionIndex = 198;
                                    break findFunction;
                                }
                                break;
                            case -1714477873:
                                if (functionCode.equals("")) {
                                    functionIndex = 201;
                                    break findFunction;
                                }
                                break;
                            case -1714477872:
                                if (functionCode.equals("")) {
                                    functionIndex = 202;
                                    break findFunction;
                                }
                                break;
                            case -1714477871:
                                if (functionCode.equals("")) {
                                    functionIndex = 206;
                                    break findFunction;
                                }
                                break;
                            case -1714477870:
                                if (functionCode.equals("")) {
                                    functionIndex = 199;
                                    break findFunction;
                                }
                                break;
                            case -1714477869:
                                if (functionCode.equals("")) {
                                    functionIndex = 200;
                                    break findFunction;
                                }
                                break;
                            case -1714477868:
                                if (functionCode.equals("")) {
                                    functionIndex = 334;
                                    break findFunction;
                                }
                                break;
                            case -1714477846:
                                if (functionCode.equals("")) {
                                    functionIndex = 335;
                                    break findFunction;
                                }
                                break;
                            case -1714448085:
                                if (functionCode.equals("")) {
                                    functionIndex = 217;
                                    break findFunction;
                                }
                                break;
                            case -1714448084:
                                if (functionCode.equals("")) {
                                    functionIndex = 212;
                                    break findFunction;
                                }
                                break;
                            case -1714418294:
                                if (functionCode.equals("")) {
                                    functionIndex = 85;
                                    break findFunction;
                                }
                                break;
                            case -1714328921:
                                if (functionCode.equals("")) {
                                    functionIndex = 183;
                                    break findFunction;
                                }
                                break;
                            case -1713643728:
                                if (functionCode.equals("")) {
                                    functionIndex = 182;
                                    break findFunction;
                                }
                                break;
                            case -1713643727:
                                if (functionCode.equals("")) {
                                    functionIndex = 192;
                                    break findFunction;
                                }
                                break;
                            case -1713643726:
                                if (functionCode.equals("")) {
                                    functionIndex = 188;
                                    break findFunction;
                                }
                                break;
                            case -1713643725:
                                if (functionCode.equals("")) {
                                    functionIndex = 301;
                                    break findFunction;
                                }
                                break;
                            case -1713643724:
                                if (functionCode.equals("")) {
                                    functionIndex = 319;
                                    break findFunction;
                                }
                                break;
                            case -1713643723:
                                if (functionCode.equals("")) {
                                    functionIndex = 181;
                                    break findFunction;
                                }
                                break;
                            case -1713643722:
                                if (functionCode.equals("")) {
                                    functionIndex = 337;
                                    break findFunction;
                                }
                                break;
                            case -1713643721:
                                if (functionCode.equals("")) {
                                    functionIndex = 338;
                                    break findFunction;
                                }
                                break;
                            case -1713613937:
                                if (functionCode.equals("")) {
                                    functionIndex = 286;
                                    break findFunction;
                                }
                                break;
                            case -1713613936:
                                if (functionCode.equals("")) {
                                    functionIndex = 287;
                                    break findFunction;
                                }
                                break;
                            case -1713584145:
                                if (functionCode.equals("")) {
                                    functionIndex = 213;
                                    break findFunction;
                                }
                                break;
                            case -1713584144:
                                if (functionCode.equals("")) {
                                    functionIndex = 214;
                                    break findFunction;
                                }
                                break;
                            case -1713584143:
                                if (functionCode.equals("")) {
                                    functionIndex = 215;
                                    break findFunction;
                                }
                                break;
                            case -1713584142:
                                if (functionCode.equals("")) {
                                    functionIndex = 216;
                                    break findFunction;
                                }
                                break;
                            case -1713584140:
                                if (functionCode.equals("")) {
                                    functionIndex = 303;
                                    break findFunction;
                                }
                                break;
                            case -1713584138:
                                if (functionCode.equals("")) {
                                    functionIndex = 318;
                                    break findFunction;
                                }
                                break;
                            case -1713584116:
                                if (functionCode.equals("")) {
                                    functionIndex = 336;
                                    break findFunction;
                                }
                                break;
                            case -1713584115:
                                if (functionCode.equals("")) {
                                    functionIndex = 203;
                                    break findFunction;
                                }
                                break;
                            case -1713584113:
                                if (functionCode.equals("")) {
                                    functionIndex = 9;
                                    break findFunction;
                                }
                                break;
                            case -1713584112:
                                if (functionCode.equals("")) {
                                    functionIndex = 343;
                                    break findFunction;
                                }
                                break;
                            case -1713584111:
                                if (functionCode.equals("")) {
                                    functionIndex = 344;
                                    break findFunction;
                                }
                                break;
                            case -1713554355:
                                if (functionCode.equals("")) {
                                    functionIndex = 285;
                                    break findFunction;
                                }
                                break;
                            case -1713524564:
                                if (functionCode.equals("")) {
                                    functionIndex = 204;
                                    break findFunction;
                                }
                                break;
                            case -1713524563:
                                if (functionCode.equals("")) {
                                    functionIndex = 185;
                                    break findFunction;
                                }
                                break;
                            case -1713524562:
                                if (functionCode.equals("")) {
                                    functionIndex = 205;
                                    break findFunction;
                                }
                                break;
                            case -1713524561:
                                if (functionCode.equals("")) {
                                    functionIndex = 186;
                                    break findFunction;
                                }
                                break;
                            case -1713494773:
                                if (functionCode.equals("")) {
                                    functionIndex = 86;
                                    break findFunction;
                                }
                                break;
                            case -1713494679:
                                if (functionCode.equals("")) {
                                    functionIndex = 193;
                                    break findFunction;
                                }
                                break;
                            case -1713464982:
                                if (functionCode.equals("")) {
                                    functionIndex = 304;
                                    break findFunction;
                                }
                                break;
                            case -1713464981:
                                if (functionCode.equals("")) {
                                    functionIndex = 305;
                                    break findFunction;
                                }
                                break;
                            case -1713464980:
                                if (functionCode.equals("")) {
                                    functionIndex = 306;
                                    break findFunction;
                                }
                                break;
                            case -1713464979:
                                if (functionCode.equals("")) {
                                    functionIndex = 307;
                                    break findFunction;
                                }
                                break;
                            case -1713464978:
                                if (functionCode.equals("")) {
                                    functionIndex = 308;
                                    break findFunction;
                                }
                                break;
                            case -1713464977:
                                if (functionCode.equals("")) {
                                    functionIndex = 309;
                                    break findFunction;
                                }
                                break;
                            case -1713464976:
                                if (functionCode.equals("")) {
                                    functionIndex = 310;
                                    break findFunction;
                                }
                                break;
                            case -1712749998:
                                if (functionCode.equals("")) {
                                    functionIndex = 311;
                                    break findFunction;
                                }
                                break;
                            case -1712749996:
                                if (functionCode.equals("")) {
                                    functionIndex = 313;
                                    break findFunction;
                                }
                                break;
                            case -1712690415:
                                if (functionCode.equals("")) {
                                    functionIndex = 312;
                                    break findFunction;
                                }
                                break;
                            case -1712690413:
                                if (functionCode.equals("")) {
                                    functionIndex = 314;
                                    break findFunction;
                                }
                                break;
                            case -1712690412:
                                if (functionCode.equals("")) {
                                    functionIndex = 315;
                                    break findFunction;
                                }
                                break;
                            case -1712690411:
                                if (functionCode.equals("")) {
                                    functionIndex = 316;
                                    break findFunction;
                                }
                                break;
                            case -1712690410:
                                if (functionCode.equals("")) {
                                    functionIndex = 317;
                                    break findFunction;
                                }
                                break;
                            case -1712660625:
                                if (functionCode.equals("")) {
                                    functionIndex = 339;
                                    break findFunction;
                                }
                                break;
                            case -1712660624:
                                if (functionCode.equals("")) {
                                    functionIndex = 340;
                                    break findFunction;
                                }
                                break;
                            case -1572016140:
                                if (functionCode.equals("")) {
                                    functionIndex = 2;
                                    break findFunction;
                                }
                                break;
                            case -1572016139:
                                if (functionCode.equals("")) {
                                    functionIndex = 17;
                                    break findFunction;
                                }
                                break;
                            case -1572016138:
                                if (functionCode.equals("")) {
                                    functionIndex = 34;
                                    break findFunction;
                                }
                                break;
                            case -1571986349:
                                if (functionCode.equals("")) {
                                    functionIndex = 105;
                                    break findFunction;
                                }
                                break;
                            case -1571986348:
                                if (functionCode.equals("")) {
                                    functionIndex = 179;
                                    break findFunction;
                                }
                                break;
                            case -1571986347:
                                if (functionCode.equals("")) {
                                    functionIndex = 66;
                                    break findFunction;
                                }
                                break;
                            case -1571986346:
                                if (functionCode.equals("")) {
                                    functionIndex = 279;
                                    break findFunction;
                                }
                                break;
                            case -1571956558:
                                if (functionCode.equals("")) {
                                    functionIndex = 94;
                                    break findFunction;
                                }
                                break;
                            case -1571956557:
                                if (functionCode.equals("")) {
                                    functionIndex = 96;
                                    break findFunction;
                                }
                                break;
                            case -1571926767:
                                if (functionCode.equals("")) {
                                    functionIndex = 234;
                                    break findFunction;
                                }
                                break;
                            case -1571896976:
                                if (functionCode.equals("")) {
                                    functionIndex = 235;
                                    break findFunction;
                                }
                                break;
                            case -1571867185:
                                if (functionCode.equals("")) {
                                    functionIndex = 236;
                                    break findFunction;
                                }
                                break;
                            case -1571837394:
                                if (functionCode.equals("")) {
                                    functionIndex = 237;
                                    break findFunction;
                                }
                                break;
                            case -859260565:
                                if (functionCode.equals("")) {
                                    functionIndex = 59;
                                    break findFunction;
                                }
                                break;
                            case -859230741:
                                if (functionCode.equals("")) {
                                    functionIndex = 58;
                                    break findFunction;
                                }
                                break;
                            case -794268150:
                                if (functionCode.equals("")) {
                                    functionIndex = 171;
                                    break findFunction;
                                }
                                break;
                            case -794268149:
                                if (functionCode.equals("")) {
                                    functionIndex = 172;
                                    break findFunction;
                                }
                                break;
                            case -794268148:
                                if (functionCode.equals("")) {
                                    functionIndex = 173;
                                    break findFunction;
                                }
                                break;
                            case -794268147:
                                if (functionCode.equals("")) {
                                    functionIndex = 174;
                                    break findFunction;
                                }
                                break;
                            case -794268146:
                                if (functionCode.equals("")) {
                                    functionIndex = 175;
                                    break findFunction;
                                }
                                break;
                            case -794268145:
                                if (functionCode.equals("")) {
                                    functionIndex = 176;
                                    break findFunction;
                                }
                                break;
                            case -794268144:
                                if (functionCode.equals("")) {
                                    functionIndex = 250;
                                    break findFunction;
                                }
                                break;
                            case -794268143:
                                if (functionCode.equals("")) {
                                    functionIndex = 254;
                                    break findFunction;
                                }
                                break;
                            case -794268142:
                                if (functionCode.equals("")) {
                                    functionIndex = 51;
                                    break findFunction;
                                }
                                break;
                            case -794268120:
                                if (functionCode.equals("")) {
                                    functionIndex = 255;
                                    break findFunction;
                                }
                                break;
                            case -794268119:
                                if (functionCode.equals("")) {
                                    functionIndex = 259;
                                    break findFunction;
                                }
                                break;
                            case -794268118:
                                if (functionCode.equals("")) {
                                    functionIndex = 177;
                                    break findFunction;
                                }
                                break;
                            case -794268117:
                                if (functionCode.equals("")) {
                                    functionIndex = 281;
                                    break findFunction;
                                }
                                break;
                            case -794268116:
                                if (functionCode.equals("")) {
                                    functionIndex = 282;
                                    break findFunction;
                                }
                                break;
                            case -794268115:
                                if (functionCode.equals("")) {
                                    functionIndex = 283;
                                    break findFunction;
                                }
                                break;
                            case -794268114:
                                if (functionCode.equals("")) {
                                    functionIndex = 284;
                                    break findFunction;
                                }
                                break;
                            case -794238359:
                                if (functionCode.equals("")) {
                                    functionIndex = 178;
                                    break findFunction;
                                }
                                break;
                            case -794238358:
                                if (functionCode.equals("")) {
                                    functionIndex = 256;
                                    break findFunction;
                                }
                                break;
                            case -794238357:
                                if (functionCode.equals("")) {
                                    functionIndex = 257;
                                    break findFunction;
                                }
                                break;
                            case -794238356:
                                if (functionCode.equals("")) {
                                    functionIndex = 258;
                                    break findFunction;
                                }
                                break;
                            case -172269209:
                                if (functionCode.equals("")) {
                                    functionIndex = 138;
                                    break findFunction;
                                }
                                break;
                            case -172269208:
                                if (functionCode.equals("")) {
                                    functionIndex = 154;
                                    break findFunction;
                                }
                                break;
                            case -172269207:
                                if (functionCode.equals("")) {
                                    functionIndex = 157;
                                    break findFunction;
                                }
                                break;
                            case -172269206:
                                if (functionCode.equals("")) {
                                    functionIndex = 159;
                                    break findFunction;
                                }
                                break;
                            case 2520318:
                                if (functionCode.equals("")) {
                                    functionIndex = 130;
                                    break findFunction;
                                }
                                break;
                            case 2520321:
                                if (functionCode.equals("")) {
                                    functionIndex = 125;
                                    break findFunction;
                                }
                                break;
                            case 2520322:
                                if (functionCode.equals("")) {
                                    functionIndex = 126;
                                    break findFunction;
                                }
                                break;
                            case 2520323:
                                if (functionCode.equals("")) {
                                    functionIndex = 127;
                                    break findFunction;
                                }
                                break;
                            case 2520324:
                                if (functionCode.equals("")) {
                                    functionIndex = 129;
                                    break findFunction;
                                }
                                break;
                            case 2520325:
                                if (functionCode.equals("")) {
                                    functionIndex = 132;
                                    break findFunction;
                                }
                                break;
                            case 2520326:
                                if (functionCode.equals("")) {
                                    functionIndex = 134;
                                    break findFunction;
                                }
                                break;
                            case 2520348:
                                if (functionCode.equals("")) {
                                    functionIndex = 137;
                                    break findFunction;
                                }
                                break;
                            case 2520349:
                                if (functionCode.equals("")) {
                                    functionIndex = 153;
                                    break findFunction;
                                }
                                break;
                            case 2520350:
                                if (functionCode.equals("")) {
                                    functionIndex = 156;
                                    break findFunction;
                                }
                                break;
                            case 2520351:
                                if (functionCode.equals("")) {
                                    functionIndex = 158;
                                    break findFunction;
                                }
                                break;
                            case 2520352:
                                if (functionCode.equals("")) {
                                    functionIndex = 160;
                                    break findFunction;
                                }
                                break;
                            case 2520353:
                                if (functionCode.equals("")) {
                                    functionIndex = 161;
                                    break findFunction;
                                }
                                break;
                            case 2520354:
                                if (functionCode.equals("")) {
                                    functionIndex = 162;
                                    break findFunction;
                                }
                                break;
                            case 2520355:
                                if (functionCode.equals("")) {
                                    functionIndex = 163;
                                    break findFunction;
                                }
                                break;
                            case 2520356:
                                if (functionCode.equals("")) {
                                    functionIndex = 135;
                                    break findFunction;
                                }
                                break;
                            case 3345082:
                                if (functionCode.equals("")) {
                                    functionIndex = 302;
                                    break findFunction;
                                }
                                break;
                            // Cases are not in index order: this entry leads to index 0, the
                            // reflective launch that passes the int 14 as an extra.
                            case 66154886:
                                if (functionCode.equals("")) {
                                    functionIndex = 0;
                                    break findFunction;
                                }
                                break;
                            case 109287571:
                                if (functionCode.equals("")) {
                                    functionIndex = 7;
                                    break findFunction;
                                }
                                break;
                            case 109287572:
                                if (functionCode.equals("")) {
                                    functionIndex = 18;
                                    break findFunction;
                                }
                                break;
                            case 109287573:
                                if (functionCode.equals("")) {
                                    functionIndex = 26;
                                    break findFunction;
                                }
                                break;
                            case 109287574:
                                if (functionCode.equals("")) {
                                    functionIndex = 11;
                                    break findFunction;
                                }
                                break;
                            case 109287575:
                                if (functionCode.equals("")) {
                                    functionIndex = 13;
                                    break findFunction;
                                }
                                break;
                            case 109287576:
                                if (functionCode.equals("")) {
                                    functionIndex = 99;
                                    break findFunction;
                                }
                                break;
                            case 109287577:
                                if (functionCode.equals("")) {
                                    functionIndex = 246;
                                    break findFunction;
                                }
                                break;
                            case 109287578:
                                if (functionCode.equals("")) {
                                    functionIndex = 67;
                                    break findFunction;
                                }
                                break;
                            case 109287579:
                                if (functionCode.equals("")) {
                                    functionIndex = 260;
                                    break findFunction;
                                }
                                break;
                            case 109287601:
                                if (functionCode.equals("")) {
                                    functionIndex = 261;
                                    break findFunction;
                                }
                                break;
                            case 109287602:
                                if (functionCode.equals("")) {
                                    functionIndex = 262;
                                    break findFunction;
                                }
                                break;
                            case 109317362:
                                if (functionCode.equals("")) {
                                    functionIndex = 263;
                                    break findFunction;
                                }
                                break;
                            case 109376944:
                                if (functionCode.equals("")) {
                                    functionIndex = 238;
                                    break findFunction;
                                }
                                break;
                            case 109406735:
                                if (functionCode.equals("")) {
                                    functionIndex = 240;
                                    break findFunction;
                                }
                                break;
                            case 109436526:
                                if (functionCode.equals("")) {
                                    functionIndex = 242;
                                    break findFunction;
                                }
                                break;
                            case 109466317:
                                if (functionCode.equals("")) {
                                    functionIndex = 244;
                                    break findFunction;
                                }
                                break;
                            case 138695215:
                                if (functionCode.equals("")) {
                                    functionIndex = 4;
                                    break findFunction;
                                }
                                break;
                            case 138695216:
                                if (functionCode.equals("")) {
                                    functionIndex = 22;
                                    break findFunction;
                                }
                                break;
                            case 138695217:
                                if (functionCode.equals("")) {
                                    functionIndex = 23;
                                    break findFunction;
                                }
                                break;
                            case 138695218:
                                if (functionCode.equals("")) {
                                    functionIndex = 119;
                                    break findFunction;
                                }
                                break;
                            case 138695219:
                                if (functionCode.equals("")) {
                                    functionIndex = 38;
                                    break findFunction;
                                }
                                break;
                            case 138695220:
                                if (functionCode.equals("")) {
                                    functionIndex = 44;
                                    break findFunction;
                                }
                                break;
                            case 138695221:
                                if (functionCode.equals("")) {
                                    functionIndex = 42;
                                    break findFunction;
                                }
                                break;
                            case 138695222:
                                if (functionCode.equals("")) {
                                    functionIndex = 46;
                                    break findFunction;
                                }
                                break;
                            case 138695223:
                                if (functionCode.equals("")) {
                                    functionIndex = 290;
                                    break findFunction;
                                }
                                break;
                            case 138725006:
                                if (functionCode.equals("")) {
                                    functionIndex = 165;
                                    break findFunction;
                                }
                                break;
                            case 138725007:
                                if (functionCode.equals("")) {
                                    functionIndex = 191;
                                    break findFunction;
                                }
                                break;
                            case 138725008:
                                if (functionCode.equals("")) {
                                    functionIndex = 167;
                                    break findFunction;
                                }
                                break;
                            case 138725009:
                                if (functionCode.equals("")) {
                                    functionIndex = 342;
                                    break findFunction;
                                }
                                break;
                            case 138754797:
                                if (functionCode.equals("")) {
                                    functionIndex = 6;
                                    break findFunction;
                                }
                                break;
                            case 138754798:
                                if (functionCode.equals("")) {
                                    functionIndex = 102;
                                    break findFunction;
                                }
                                break;
                            case 138754799:
                                if (functionCode.equals("")) {
                                    functionIndex = 40;
                                    break findFunction;
                                }
                                break;
                            case 138754800:
                                if (functionCode.equals("")) {
                                    functionIndex = 104;
                                    break findFunction;
                                }
                                break;
                            case 138754801:
                                if (functionCode.equals("")) {
                                    functionIndex = 69;
                                    break findFunction;
                                }
                                break;
                            case 138754802:
                                if (functionCode.equals("")) {
                                    functionIndex = 169;
                                    break findFunction;
                                }
                                break;
                            case 138754803:
                                if (functionCode.equals("")) {
                                    functionIndex = 108;
                                    break findFunction;
                                }
                                break;
                            case 138754804:
                                if (functionCode.equals("")) {
                                    functionIndex = 294;
                                    break findFunction;
                                }
                                break;
                            case 138754805:
                                if (functionCode.equals("")) {
                                    functionIndex = 292;
                                    break findFunction;
                                }
                                break;
                            case 138754827:
                                if (functionCode.equals("")) {
                                    functionIndex = 117;
                                    break findFunction;
                                }
                                break;
                            case 138754832:
                                if (functionCode.equals("")) {
                                    functionIndex = 295;
                                    break findFunction;
                                }
                                break;
                            case 138754833:
                                if (functionCode.equals("")) {
                                    functionIndex = 296;
                                    break findFunction;
                                }
                                break;
                            case 138784588:
                                if (functionCode.equals("")) {
                                    functionIndex = 322;
                                    break findFunction;
                                }
                                break;
                            case 138784589:
                                if (functionCode.equals("")) {
                                    functionIndex = 249;
                                    break findFunction;
                                }
                                break;
                            case 138784590:
                                if (functionCode.equals("")) {
                                    functionIndex = 252;
                                    break findFunction;
                                }
                                break;
                            case 138784591:
                                if (functionCode.equals("")) {
                                    functionIndex = 97;
                                    break findFunction;
                                }
                                break;
                            case 138784592:
                                if (functionCode.equals("")) {
                                    functionIndex = 112;
                                    break findFunction;
                                }
                                break;
                            case 138784593:
                                if (functionCode.equals("")) {
                                    functionIndex = 114;
                                    break findFunction;
                                }
                                break;
                            case 138784594:
                                if (functionCode.equals("")) {
                                    functionIndex = 124;
                                    break findFunction;
                                }
                                break;
                            case 138784595:
                                if (functionCode.equals("")) {
                                    functionIndex = 110;
                                    break findFunction;
                                }
                                break;
                            case 138784596:
                                if (functionCode.equals("")) {
                                    functionIndex = 333;
                                    break findFunction;
                                }
                                break;
                            case 138784618:
                                if (functionCode.equals("")) {
                                    functionIndex = 341;
                                    break findFunction;
                                }
                                break;
                            case 138814379:
                                if (functionCode.equals("")) {
                                    functionIndex = 298;
                                    break findFunction;
                                }
                                break;
                            case 138814380:
                                if (functionCode.equals("")) {
                                    functionIndex = 300;
                                    break findFunction;
                                }
                                break;
                            case 138814381:
                                if (functionCode.equals("")) {
                                    functionIndex = 321;
                                    break findFunction;
                                }
                                break;
                            case 138814382:
                                if (functionCode.equals("")) {
                                    functionIndex = 323;
                                    break findFunction;
                                }
                                break;
                            case 138814383:
                                if (functionCode.equals("")) {
                                    functionIndex = 324;
                                    break findFunction;
                                }
                                break;
                            case 138814384:
                                if (functionCode.equals("")) {
                                    functionIndex = 325;
                                    break findFunction;
                                }
                                break;
                            case 138814385:
                                if (functionCode.equals("")) {
                                    functionIndex = 326;
                                    break findFunction;
                                }
                                break;
                            case 138814387:
                                if (functionCode.equals("")) {
                                    functionIndex = 327;
                                    break findFunction;
                                }
                                break;
                            case 138873961:
                                if (functionCode.equals("")) {
                                    functionIndex = 328;
                                    break findFunction;
                                }
                                break;
                            case 138873962:
                                if (functionCode.equals("")) {
                                    functionIndex = 329;
                                    break findFunction;
                                }
                                break;
                            case 138873963:
                                if (functionCode.equals("")) {
                                    functionIndex = 330;
                                    break findFunction;
                                }
                                break;
                            case 138903752:
                                if (functionCode.equals("")) {
                                    functionIndex = 331;
                                    break findFunction;
                                }
                                break;
                            case 138903753:
                                if (functionCode.equals("")) {
                                    functionIndex = 332;
                                    break findFunction;
                                }
                                break;
                            case 170794202:
                                if (functionCode.equals("")) {
                                    functionIndex = 37;
                                    break findFunction;
                                }
                                break;
                            case 170794229:
                                if (functionCode.equals("")) {
                                    functionIndex = 120;
                                    break findFunction;
                                }
                                break;
                            case 170794230:
                                if (functionCode.equals("")) {
                                    functionIndex = 39;
                                    break findFunction;
                                }
                                break;
                            case 170794257:
                                if (functionCode.equals("")) {
                                    functionIndex = 118;
                                    break findFunction;
                                }
                                break;
                            case 170794259:
                                if (functionCode.equals("")) {
                                    functionIndex = 41;
                                    break findFunction;
                                }
                                break;
                            case 170794260:
                                if (functionCode.equals("")) {
                                    functionIndex = 43;
                                    break findFunction;
                                }
                                break;
                            case 170794262:
                                if (functionCode.equals("")) {
                                    functionIndex = 45;
                                    break findFunction;
                                }
                                break;
                            case 170794263:
                                if (functionCode.equals("")) {
                                    functionIndex = 288;
                                    break findFunction;
                                }
                                break;
                            case 170794264:
                                if (functionCode.equals("")) {
                                    functionIndex = 289;
                                    break findFunction;
                                }
                                break;
                            case 170794287:
                                if (functionCode.equals("")) {
                                    functionIndex = 20;
                                    break findFunction;
                                }
                                break;
                            case 170795157:
                                if (functionCode.equals("")) {
                                    functionIndex = 21;
                                    break findFunction;
                                }
                                break;
                            case 170795186:
                                if (functionCode.equals("")) {
                                    functionIndex = 291;
                                    break findFunction;
                                }
                                break;
                            case 170798039:
                                if (functionCode.equals("")) {
                                    functionIndex = 251;
                                    break findFunction;
                                }
                                break;
                            case 170798040:
                                if (functionCode.equals("")) {
                                    functionIndex = 248;
                                    break findFunction;
                                }
                                break;
                            case 170798041:
                                if (functionCode.equals("")) {
                                    functionIndex = 95;
                                    break findFunction;
                                }
                                break;
                            case 170798042:
                                if (functionCode.equals("")) {
                                    functionIndex = 111;
                                    break findFunction;
                                }
                                break;
                            case 170798043:
                                if (functionCode.equals("")) {
                                    functionIndex = 113;
                                    break findFunction;
                                }
                                break;
                            case 170798044:
                                if (functionCode.equals("")) {
                                    functionIndex = 109;
                                    break findFunction;
                                }
                                break;
                            case 170798046:
                                if (functionCode.equals("")) {
                                    functionIndex = 115;
                                    break findFunction;
                                }
                                break;
                            case 170798069:
                                if (functionCode.equals("")) {
                                    functionIndex = 116;
                                    break findFunction;
                                }
                                break;
                            case 170823991:
                                if (functionCode.equals("")) {
                                    functionIndex = 107;
                                    break findFunction;
                                }
                                break;
                            case 170823993:
                                if (functionCode.equals("")) {
                                    functionIndex = 5;
                                    break findFunction;
                                }
                                break;
                            case 170823994:
                                if (functionCode.equals("")) {
                                    functionIndex = 293;
                                    break findFunction;
                                }
                                break;
                            case 170824016:
                                if (functionCode.equals("")) {
                                    functionIndex = 320;
                                    break findFunction;
                                }
                                break;
                            case 170853777:
                                if (functionCode.equals("")) {
                                    functionIndex = 36;
                                    break findFunction;
                                }
                                break;
                            case 170853936:
                                if (functionCode.equals("")) {
                                    functionIndex = 166;
                                    break findFunction;
                                }
                                break;
                            case 171807244:
                                if (functionCode.equals("")) {
                                    functionIndex = 123;
                                    break findFunction;
                                }
                                break;
                            case 172611446:
                                if (functionCode.equals("")) {
                                    functionIndex = 121;
                                    break findFunction;
                                }
                                break;
                            case 172611447:
                                if (functionCode.equals("")) {
                                    functionIndex = 253;
                                    break findFunction;
                                }
                                break;
                            case 172671028:
                                if (functionCode.equals("")) {
                                    functionIndex = 297;
                                    break findFunction;
                                }
                                break;
                            case 172700820:
                                if (functionCode.equals("")) {
                                    functionIndex = 299;
                                    break findFunction;
                                }
                                break;
                            case 475330735:
                                if (functionCode.equals("")) {
                                    functionIndex = 264;
                                    break findFunction;
                                }
                                break;
                            case 475330736:
                                if (functionCode.equals("")) {
                                    functionIndex = 16;
                                    break findFunction;
                                }
                                break;
                            case 475330737:
                                if (functionCode.equals("")) {
                                    functionIndex = 265;
                                    break findFunction;
                                }
                                break;
                            case 475330738:
                                if (functionCode.equals("")) {
                                    functionIndex = 266;
                                    break findFunction;
                                }
                                break;
                            case 475330739:
                                if (functionCode.equals("")) {
                                    functionIndex = 267;
                                    break findFunction;
                                }
                                break;
                            case 475330740:
                                if (functionCode.equals("")) {
                                    functionIndex = 268;
                                    break findFunction;
                                }
                                break;
                            case 475330742:
                                if (functionCode.equals("")) {
                                    functionIndex = 280;
                                    break findFunction;
                                }
                                break;
                            case 475360526:
                                if (functionCode.equals("")) {
                                    functionIndex = 269;
                                    break findFunction;
                                }
                                break;
                            case 475360527:
                                if (functionCode.equals("")) {
                                    functionIndex = 270;
                                    break findFunction;
                                }
                                break;
                            case 475360528:
                                if (functionCode.equals("")) {
                                    functionIndex = 271;
                                    break findFunction;
                                }
                                break;
                            case 475390317:
                                if (functionCode.equals("")) {
                                    functionIndex = 272;
                                    break findFunction;
                                }
                                break;
                            case 475420108:
                                if (functionCode.equals("")) {
                                    functionIndex = 274;
                                    break findFunction;
                                }
                                break;
                            case 475449899:
                                if (functionCode.equals("")) {
                                    functionIndex = 276;
                                    break findFunction;
                                }
                                break;
                            case 475479690:
                                if (functionCode.equals("")) {
                                    functionIndex = 277;
                                    break findFunction;
                                }
                                break;
                            case 487651274:
                                if (functionCode.equals("")) {
                                    functionIndex = 226;
                                    break findFunction;
                                }
                                break;
                            case 487651275:
                                if (functionCode.equals("")) {
                                    functionIndex = 227;
                                    break findFunction;
                                }
                                break;
                            case 487651276:
                                if (functionCode.equals("")) {
                                    functionIndex = 228;
                                    break findFunction;
                                }
                                break;
                            case 487651277:
                                if (functionCode.equals("")) {
                                    functionIndex = 229;
                                    break findFunction;
                                }
                                break;
                            case 1058297876:
                                if (functionCode.equals("")) {
                                    functionIndex = 8;
                                    break findFunction;
                                }
                                break;
                            case 1058297877:
                                if (functionCode.equals("")) {
                                    functionIndex = 19;
                                    break findFunction;
                                }
                                break;
                            case 1058297878:
                                if (functionCode.equals("")) {
                                    functionIndex = 27;
                                    break findFunction;
                                }
                                break;
                            case 1058297879:
                                if (functionCode.equals("")) {
                                    functionIndex = 12;
                                    break findFunction;
                                }
                                break;
                            case 1058297880:
                                if (functionCode.equals("")) {
                                    functionIndex = 14;
                                    break findFunction;
                                }
                                break;
                            case 1058297881:
                                if (functionCode.equals("")) {
                                    functionIndex = 100;
                                    break findFunction;
                                }
                                break;
                            case 1058297882:
                                if (functionCode.equals("")) {
                                    functionIndex = 247;
                                    break findFunction;
                                }
                                break;
                            case 1058297883:
                                if (functionCode.equals("")) {
                                    functionIndex = 68;
                                    break findFunction;
                                }
                                break;
                            case 1058387249:
                                if (functionCode.equals("")) {
                                    functionIndex = 239;
                                    break findFunction;
                                }
                                break;
                            case 1058417040:
                                if (functionCode.equals("")) {
                                    functionIndex = 241;
                                    break findFunction;
                                }
                                break;
                            case 1058446831:
                                if (functionCode.equals("")) {
                                    functionIndex = 243;
                                    break findFunction;
                                }
                                break;
                            case 1058476622:
                                if (functionCode.equals("")) {
                                    functionIndex = 245;
                                    break findFunction;
                                }
                                break;
                            case 1087999503:
                                if (functionCode.equals("")) {
                                    functionIndex = 141;
                                    break findFunction;
                                }
                                break;
                            case 1088029294:
                                if (functionCode.equals("")) {
                                    functionIndex = 143;
                                    break findFunction;
                                }
                                break;
                            case 1088059085:
                                if (functionCode.equals("")) {
                                    functionIndex = 145;
                                    break findFunction;
                                }
                                break;
                            case 1088088876:
                                if (functionCode.equals("")) {
                                    functionIndex = 148;
                                    break findFunction;
                                }
                                break;
                            case 1090494905:
                                if (functionCode.equals("")) {
                                    functionIndex = 28;
                                    break findFunction;
                                }
                                break;
                            case 1090524694:
                                if (functionCode.equals("")) {
                                    functionIndex = 278;
                                    break findFunction;
                                }
                                break;
                            case 1529558975:
                                if (functionCode.equals("")) {
                                    functionIndex = 122;
                                    break findFunction;
                                }
                                break;
                            case 1580863216:
                                if (functionCode.equals("")) {
                                    functionIndex = 3;
                                    break findFunction;
                                }
                                break;
                            case 1580863217:
                                if (functionCode.equals("")) {
                                    functionIndex = 10;
                                    break findFunction;
                                }
                                break;
                            case 1580863218:
                                if (functionCode.equals("")) {
                                    functionIndex = 35;
                                    break findFunction;
                                }
                                break;
                            case 1580893007:
                                if (functionCode.equals("")) {
                                    functionIndex = 101;
                                    break findFunction;
                                }
                                break;
                            case 1580893008:
                                if (functionCode.equals("")) {
                                    functionIndex = 170;
                                    break findFunction;
                                }
                                break;
                            case 1679048165:
                                if (functionCode.equals("")) {
                                    functionIndex = 189;
                                    break findFunction;
                                }
                                break;
                            case 1679048166:
                                if (functionCode.equals("")) {
                                    functionIndex = 194;
                                    break findFunction;
                                }
                                break;
                            case 1679048167:
                                if (functionCode.equals("")) {
                                    functionIndex = 195;
                                    break findFunction;
                                }
                                break;
                            case 1679048168:
                                if (functionCode.equals("")) {
                                    functionIndex = 196;
                                    break findFunction;
                                }
                                break;
                            case 1679048170:
                                if (functionCode.equals("")) {
                                    functionIndex = 75;
                                    break findFunction;
                                }
                                break;
                            case 1679048171:
                                if (functionCode.equals("")) {
                                    functionIndex = 184;
                                    break findFunction;
                                }
                                break;
                            case 1679048194:
                                if (functionCode.equals("")) {
                                    functionIndex = 187;
                                    break findFunction;
                                }
                                break;
                            case 1679048195:
                                if (functionCode.equals("")) {
                                    functionIndex = 222;
                                    break findFunction;
                                }
                                break;
                            case 1679048196:
                                if (functionCode.equals("")) {
                                    functionIndex = 223;
                                    break findFunction;
                                }
                                break;
                            case 1679048197:
                                if (functionCode.equals("")) {
                                    functionIndex = 131;
                                    break findFunction;
                                }
                                break;
                            case 1679048198:
                                if (functionCode.equals("")) {
                                    functionIndex = 224;
                                    break findFunction;
                                }
                                break;
                            case 1679048199:
                                if (functionCode.equals("")) {
                                    functionIndex = 225;
                                    break findFunction;
                                }
                                break;
                            case 1682742279:
                                if (functionCode.equals("")) {
                                    functionIndex = 149;
                                    break findFunction;
                                }
                                break;
                            case 1682742280:
                                if (functionCode.equals("")) {
                                    functionIndex = 151;
                                    break findFunction;
                                }
                                break;
                            case 1683665771:
                                if (functionCode.equals("")) {
                                    functionIndex = 218;
                                    break findFunction;
                                }
                                break;
                            case 1683665772:
                                if (functionCode.equals("")) {
                                    functionIndex = 219;
                                    break findFunction;
                                }
                                break;
                            case 1683665773:
                                if (functionCode.equals("")) {
                                    functionIndex = 220;
                                    break findFunction;
                                }
                                break;
                            case 1683665774:
                                if (functionCode.equals("")) {
                                    functionIndex = 221;
                                    break findFunction;
                                }
                                break;
                            case 1712294953:
                                if (functionCode.equals("")) {
                                    functionIndex = 128;
                                    break findFunction;
                                }
                                break;
                            case 1712294954:
                                if (functionCode.equals("")) {
                                    functionIndex = 54;
                                    break findFunction;
                                }
                                break;
                            case 1712294955:
                                if (functionCode.equals("")) {
                                    functionIndex = 139;
                                    break findFunction;
                                }
                                break;
                            case 1712294956:
                                if (functionCode.equals("")) {
                                    functionIndex = 142;
                                    break findFunction;
                                }
                                break;
                            case 1712294957:
                                if (functionCode.equals("")) {
                                    functionIndex = 144;
                                    break findFunction;
                                }
                                break;
                            case 1712294958:
                                if (functionCode.equals("")) {
                                    functionIndex = 146;
                                    break findFunction;
                                }
                                break;
                            case 1712294981:
                                if (functionCode.equals("")) {
                                    functionIndex = 147;
                                    break findFunction;
                                }
                                break;
                            case 1712294982:
                                if (functionCode.equals("")) {
                                    functionIndex = 140;
                                    break findFunction;
                                }
                                break;
                            case 1713218443:
                                if (functionCode.equals("")) {
                                    functionIndex = 230;
                                    break findFunction;
                                }
                                break;
                            case 1713218444:
                                if (functionCode.equals("")) {
                                    functionIndex = 231;
                                    break findFunction;
                                }
                                break;
                            case 1713218445:
                                if (functionCode.equals("")) {
                                    functionIndex = 232;
                                    break findFunction;
                                }
                                break;
                            case 1713218446:
                                if (functionCode.equals("")) {
                                    functionIndex = 233;
                                    break findFunction;
                                }
                                break;
                            case 1835447537:
                                if (functionCode.equals("")) {
                                    functionIndex = 71;
                                    break findFunction;
                                }
                                break;
                            case 1835447538:
                                if (functionCode.equals("")) {
                                    functionIndex = 72;
                                    break findFunction;
                                }
                                break;
                            case 1835447539:
                                if (functionCode.equals("")) {
                                    functionIndex = 73;
                                    break findFunction;
                                }
                                break;
                            case 1835477268:
                                if (functionCode.equals("")) {
                                    functionIndex = 70;
                                    break findFunction;
                                }
                                break;
                            case 1835477269:
                                if (functionCode.equals("")) {
                                    functionIndex = 65;
                                    break findFunction;
                                }
                                break;
                            case 1836400787:
                                if (functionCode.equals("")) {
                                    functionIndex = 150;
                                    break findFunction;
                                }
                                break;
                            case 1836430578:
                                if (functionCode.equals("")) {
                                    functionIndex = 152;
                                    break findFunction;
                                }
                                break;
                            case 1938218193:
                                if (functionCode.equals("")) {
                                    functionIndex = 180;
                                    break findFunction;
                                }
                                break;
                            // This entry leads to index 1, one of four indexes that open
                            // WorkerInterestsActivity.
                            case 2049877002:
                                if (functionCode.equals("")) {
                                    functionIndex = 1;
                                    break findFunction;
                                }
                                break;
                            case 2049877003:
                                if (functionCode.equals("")) {
                                    functionIndex = 15;
                                    break findFunction;
                                }
                                break;
                            case 2049877004:
                                if (functionCode.equals("")) {
                                    functionIndex = 24;
                                    break findFunction;
                                }
                                break;
                            case 2049877005:
                                if (functionCode.equals("")) {
                                    functionIndex = 25;
                                    break findFunction;
                                }
                                break;
                            case 2049877006:
                                if (functionCode.equals("")) {
                                    functionIndex = 31;
                                    break findFunction;
                                }
                                break;
                            case 2049877007:
                                if (functionCode.equals("")) {
                                    functionIndex = 32;
                                    break findFunction;
                                }
                                break;
                            case 2049877008:
                                if (functionCode.equals("")) {
                                    functionIndex = 33;
                                    break findFunction;
                                }
                                break;
                            case 2049877009:
                                if (functionCode.equals("")) {
                                    functionIndex = 53;
                                    break findFunction;
                                }
                                break;
                            case 2049877010:
                                if (functionCode.equals("")) {
                                    functionIndex = 56;
                                    break findFunction;
                                }
                                break;
                            case 2049877032:
                                if (functionCode.equals("")) {
                                    functionIndex = 57;
                                    break findFunction;
                                }
                                break;
                            case 2049877033:
                                if (functionCode.equals("")) {
                                    functionIndex = 164;
                                    break findFunction;
                                }
                                break;
                            case 2049877034:
                                if (functionCode.equals("")) {
                                    functionIndex = 29;
                                    break findFunction;
                                }
                                break;
                            case 2049877035:
                                if (functionCode.equals("")) {
                                    functionIndex = 30;
                                    break findFunction;
                                }
                                break;
                            case 2049877036:
                                if (functionCode.equals("")) {
                                    functionIndex = 60;
                                    break findFunction;
                                }
                                break;
                            case 2049877037:
                                if (functionCode.equals("")) {
                                    functionIndex = 61;
                                    break findFunction;
                                }
                                break;
                            case 2049877038:
                                if (functionCode.equals("")) {
                                    functionIndex = 62;
                                    break findFunction;
                                }
                                break;
                            case 2049877039:
                                if (functionCode.equals("")) {
                                    functionIndex = 47;
                                    break findFunction;
                                }
                                break;
                            case 2049877040:
                                if (functionCode.equals("")) {
                                    functionIndex = 49;
                                    break findFunction;
                                }
                                break;
                            case 2049877041:
                                if (functionCode.equals("")) {
                                    functionIndex = 50;
                                    break findFunction;
                                }
                                break;
                            case 2049877063:
                                if (functionCode.equals("")) {
                                    functionIndex = 52;
                                    break findFunction;
                                }
                                break;
                            case 2049877064:
                                if (functionCode.equals("")) {
                                    functionIndex = 190;
                                    break findFunction;
                                }
                                break;
                            case 2049877066:
                                if (functionCode.equals("")) {
                                    functionIndex = 55;
                                    break findFunction;
                                }
                                break;
                            case 2049906793:
                                if (functionCode.equals("")) {
                                    functionIndex = 63;
                                    break findFunction;
                                }
                                break;
                            case 2049906794:
                                if (functionCode.equals("")) {
                                    functionIndex = 64;
                                    break findFunction;
                                }
                                break;
                            case 2049906795:
                                if (functionCode.equals("")) {
                                    functionIndex = 98;
                                    break findFunction;
                                }
                                break;
                            case 2049906796:
                                if (functionCode.equals("")) {
                                    functionIndex = 103;
                                    break findFunction;
                                }
                                break;
                            case 2049906797:
                                if (functionCode.equals("")) {
                                    functionIndex = 168;
                                    break findFunction;
                                }
                                break;
                            case 2049906798:
                                if (functionCode.equals("")) {
                                    functionIndex = 106;
                                    break findFunction;
                                }
                                break;
                            case 2049936584:
                                if (functionCode.equals("")) {
                                    functionIndex = 74;
                                    break findFunction;
                                }
                                break;
                            case 2049966375:
                                if (functionCode.equals("")) {
                                    functionIndex = 76;
                                    break findFunction;
                                }
                                break;
                            case 2049966376:
                                if (functionCode.equals("")) {
                                    functionIndex = 77;
                                    break findFunction;
                                }
                                break;
                            case 2049966377:
                                if (functionCode.equals("")) {
                                    functionIndex = 78;
                                    break findFunction;
                                }
                                break;
                            case 2049966378:
                                if (functionCode.equals("")) {
                                    functionIndex = 79;
                                    break findFunction;
                                }
                                break;
                            case 2049996166:
                                if (functionCode.equals("")) {
                                    functionIndex = 80;
                                    break findFunction;
                                }
                                break;
                            case 2049996167:
                                if (functionCode.equals("")) {
                                    functionIndex = 81;
                                    break findFunction;
                                }
                                break;
                            case 2049996168:
                                if (functionCode.equals("")) {
                                    functionIndex = 82;
                                    break findFunction;
                                }
                                break;
                            case 2049996169:
                                if (functionCode.equals("")) {
                                    functionIndex = 83;
                                    break findFunction;
                                }
                                break;
                            case 2050025957:
                                if (functionCode.equals("")) {
                                    functionIndex = 84;
                                    break findFunction;
                                }
                                break;
                            case 2050025958:
                                if (functionCode.equals("")) {
                                    functionIndex = 89;
                                    break findFunction;
                                }
                                break;
                            case 2050025959:
                                if (functionCode.equals("")) {
                                    functionIndex = 90;
                                    break findFunction;
                                }
                                break;
                            case 2050025960:
                                if (functionCode.equals("")) {
                                    functionIndex = 91;
                                    break findFunction;
                                }
                                break;
                            case 2050025961:
                                if (functionCode.equals("")) {
                                    functionIndex = 92;
                                    break findFunction;
                                }
                                break;
                            case 2050025962:
                                if (functionCode.equals("")) {
                                    functionIndex = 93;
                                    break findFunction;
                                }
                                break;
                            case 2050025963:
                                if (functionCode.equals("")) {
                                    functionIndex = 48;
                                    break findFunction;
                                }
                                break;
                            case 2050055748:
                                if (functionCode.equals("")) {
                                    functionIndex = 87;
                                    break findFunction;
                                }
                                break;
                            case 2050055749:
                                if (functionCode.equals("")) {
                                    functionIndex = 88;
                                    break findFunction;
                                }
                                break;
                            case 2050085539:
                                if (functionCode.equals("")) {
                                    functionIndex = 133;
                                    break findFunction;
                                }
                                break;
                            case 2050800523:
                                if (functionCode.equals("")) {
                                    functionIndex = 155;
                                    break findFunction;
                                }
                                break;
                            case 2051009060:
                                if (functionCode.equals("")) {
                                    functionIndex = 136;
                                    break findFunction;
                                }
                                break;
                            default:
                                break;
                        }
                        // Reached only when no case matched with equals. An unknown code gets -1
                        // and hits the default branch of the next switch, which opens nothing.
                        functionIndex = -1;
                    }
                    // Each index, or run of indexes falling through together, opens one screen or
                    // flow. The method returns right after this switch, so a return inside a case
                    // ends the call just as break does.
                    switch (functionIndex) {
                        case 0:
                            // Loads the activity class by name at run time instead of referencing
                            // it directly. When the class is absent, ClassNotFoundException is
                            // caught, its stack trace is printed and nothing opens. The int 14 is
                            // passed as an extra.
                            try {
                                Class cl = Class.forName("");
                                Intent startIntent = new Intent(this.activity, cl);
                                startIntent.putExtra("", 14);
                                this.activity.startActivity(startIntent);
                                break;
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                                break;
                            }
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            // Indexes 1 to 4 open WorkerInterestsActivity. Only the binZhou flavor
                            // requires a usable card status first; a failed check ends the case
                            // after its dialog.
                            if (Flavor.binZhou.match()) {
                                if (checkCardBinding()) {
                                    this.activity.startActivity(new Intent(this.activity, WorkerInterestsActivity.class));
                                }
                                break;
                            }
                            this.activity.startActivity(new Intent(this.activity, WorkerInterestsActivity.class));
                            break;
                        case 5:
                        case 6:
                            // Indexes 5 and 6 start SocialCardLauncher with no login check. Index
                            // 86 starts the same launcher, but only after a login.
                            new SocialCardLauncher(this.activity).start();
                            break;
                        case 7:
                        case 8:
                        case 9:
                            // Indexes 7 to 9 open ApplyCardActivity directly.
                            this.activity.startActivity(new Intent(this.activity, ApplyCardActivity.class));
                            break;
                        case 10:
                            // Index 10 opens WorkerInterestsActivity371721 with no card check.
                            this.activity.startActivity(new Intent(this.activity, WorkerInterestsActivity371721.class));
                            break;
                        case 11:
                            // Module launches pass a module name and a request code to
                            // PaymentLauncher. Index 11 uses 23, the same code as index 287, which
                            // passes the title as the module name instead.
                            startFunctionModule("", 23);
                            break;
                        case 12:
                            // Indexes 12 and 14 open the placeholder screen with the caller's
                            // title.
                            startBuilding(title);
                            break;
                        case 13:
                            startFunctionModule("", 25);
                            break;
                        case 14:
                            startBuilding(title);
                            break;
                        case 15:
                        case 16:
                        case 17:
                        case 18:
                        case 19:
                        case 20:
                        case 21:
                        case 22:
                        case 23:
                            // Indexes 15 to 23 go through openKeepInformation with the original
                            // code, so that method's network check and per-code branches apply
                            // here too.
                            openKeepInformation(functionCode);
                            break;
                        case 24:
                            // Several indexes share request codes: 24 and 49 use 2, 25 and 50 use
                            // 1, and 26 to 28 use 13.
                            startFunctionModule("", 2);
                            break;
                        case 25:
                            startFunctionModule("", 1);
                            break;
                        case 26:
                        case 27:
                        case 28:
                            startFunctionModule("", 13);
                            break;
                        case 29:
                            // Indexes 29 to 32 use request codes 12, 11, 5 and 4 in that order.
                            startFunctionModule("", 12);
                            break;
                        case 30:
                            startFunctionModule("", 11);
                            break;
                        case 31:
                            startFunctionModule("", 5);
                            break;
                        case 32:
                            startFunctionModule("", 4);
                            break;
                        case 33:
                        case 34:
                        case 35:
                            // Indexes 33 to 35 open BusinessProgressActivity without a gate.
                            this.activity.startActivity(new Intent(this.activity, BusinessProgressActivity.class));
                            break;
                        case 36:
                            // Index 36 opens ScanPaymentActivity without a gate.
                            this.activity.startActivity(new Intent(this.activity, ScanPaymentActivity.class));
                            break;
                        case 37:
                        case 38:
                            // From here, many pairs of indexes open their screen behind
                            // checkCardBinding for every flavor. Indexes 1 to 4 differ: there only
                            // binZhou checks.
                            if (checkCardBinding()) {
                                this.activity.startActivity(new Intent(this.activity, RemoteMedicalTreatmentActivity.class));
                            }
                            break;
                        case 39:
                        case 40:
                            if (checkCardBinding()) {
                                // Indexes 39 and 40 open ActiveSiCardActivity once the card status
                                // passes.
                                this.activity.startActivity(new Intent(this.activity, ActiveSiCardActivity.class));
                            }
                            break;
                        case 41:
                        case 42:
                            if (checkCardBinding()) {
                                // Indexes 41 and 42 open CertificationHistoryActivity with one
                                // string extra once the card status passes.
                                Intent startIntent = new Intent(this.activity, CertificationHistoryActivity.class);
                                startIntent.putExtra("", "");
                                this.activity.startActivity(startIntent);
                            }
                            break;
                        case 43:
                        case 44:
                            if (checkCardBinding()) {
                                // 本地已记录进入过认证时直接打开认证界面，否则先进入帮助界面
                                if (this.activity.getSharedPreferences("", Context.MODE_MULTI_PROCESS)
                                        .getBoolean("", false)) {
                                    // The break inside the if leaves the switch at once, so the
                                    // help screen below is started only when the stored flag is
                                    // false.
                                    Intent startIntent = new Intent(this.activity, BinZhouCertificationActivity.class);
                                    this.activity.startActivity(startIntent);
                                    break;
                                }
                                Intent startIntent = new Intent(this.activity, CertificationHelpActivity.class);
                                startIntent.putExtra("", "");
                                startIntent.putExtra("", "");
                                startIntent.putExtra("", true);
                                this.activity.startActivity(startIntent);
                            }
                            break;
                        case 45:
                        case 46:
                            if (checkCardBinding()) {
                                // Indexes 45 and 46 follow the same pattern for the injury
                                // certification pair. MODE_MULTI_PROCESS makes this call reload
                                // the preferences file, so a flag written by another process is
                                // seen.
                                if (this.activity.getSharedPreferences("", Context.MODE_MULTI_PROCESS)
                                        .getBoolean("", false)) {
                                    Intent startIntent = new Intent(this.activity, BinZhouInjuryCertificationActivity.class);
                                    this.activity.startActivity(startIntent);
                                    break;
                                }
                                Intent startIntent = new Intent(this.activity, BinzhouInjuryCertificationHelpActivity.class);
                                startIntent.putExtra("", "");
                                startIntent.putExtra("", "");
                                startIntent.putExtra("", true);
                                this.activity.startActivity(startIntent);
                            }
                            break;
                        case 47:
                            {
                                // Index 47 reuses the caller's intent, setting its class and
                                // adding the title, so the intent passed in is changed by this
                                // call. The same holds for indexes 80 to 83, 88, 93 to 97 and 175.
                                intent.setClass(this.activity, SearchNearbyActivity.class);
                                intent.putExtra("", title);
                                this.activity.startActivity(intent);
                                break;
                            }
                        case 48:
                            // Indexes 48 and 54 open the placeholder with a fixed title instead of
                            // the caller's.
                            startBuilding("");
                            break;
                        case 49:
                            startFunctionModule("", 2);
                            break;
                        case 50:
                            startFunctionModule("", 1);
                            break;
                        case 51:
                            {
                                // Index 51 opens ArticleActivity with the caller's title and one
                                // fixed string.
                                Intent startIntent = new Intent(this.activity, ArticleActivity.class);
                                startIntent.putExtra("", title);
                                startIntent.putExtra("", "");
                                this.activity.startActivity(startIntent);
                                break;
                            }
                        case 52:
                            // Index 52 launches module request code 7.
                            startFunctionModule("", 7);
                            break;
                        case 53:
                            {
                                // Index 53 opens ChosePersonActivity without extras, as index 262
                                // does.
                                Intent startIntent = new Intent(this.activity, ChosePersonActivity.class);
                                this.activity.startActivity(startIntent);
                                break;
                            }
                        case 54:
                            startBuilding("");
                            break;
                        case 55:
                            {
                                Intent startIntent = new Intent(this.activity, IdentifyQueryActivity.class);
                                // Index 55 opens IdentifyQueryActivity with the caller's title.
                                startIntent.putExtra("", title);
                                this.activity.startActivity(startIntent);
                                break;
                            }
                        case 56:
                            // Indexes 56 and 57 are separate cases, but both open
                            // AdvertisesActivity without extras.
                            this.activity.startActivity(new Intent(this.activity, AdvertisesActivity.class));
                            break;
                        case 57:
                            this.activity.startActivity(new Intent(this.activity, AdvertisesActivity.class));
                            break;
                        case 58:
                            // Index 58 opens WeiHaiMakeCardProcessActivity, as 103 to 106 also do.
                            this.activity.startActivity(new Intent(this.activity, WeiHaiMakeCardProcessActivity.class));
                            break;
                        case 59:
                            // Index 59 catches Exception, not only ClassNotFoundException. A
                            // failure while starting the loaded activity is caught and printed
                            // too.
                            try {
                                Class cl = Class.forName("");
                                Intent startIntent = new Intent(this.activity, cl);
                                startIntent.putExtra("", title);
                                this.activity.startActivity(startIntent);
                                break;
                            } catch (Exception e) {
                                e.printStackTrace();
                                break;
                            }
                        case 60:
                            // Indexes 60 to 62 open MedicineSearchActivity,
                            // MedicalTreatmentActivity and MedicalOrgActivity directly.
                            this.activity.startActivity(new Intent(this.activity, MedicineSearchActivity.class));
                            break;
                        case 61:
                            this.activity.startActivity(new Intent(this.activity, MedicalTreatmentActivity.class));
                            break;
                        case 62:
                            this.activity.startActivity(new Intent(this.activity, MedicalOrgActivity.class));
                            break;
                        case 63:
                            {
                                // Index 63 checks the login with a fresh UserManager. It logs the
                                // result, then sends a user who is not logged in to LoginActivity
                                // instead of CreditCardRecordActivity.
                                UserManager currentUser = new UserManager(this.activity);
                                if (!currentUser.isLogin()) {
                                    LogUtils.d(this.logTag, "" + currentUser.isLogin());
                                    this.activity.startActivity(new Intent(this.activity, LoginActivity.class));
                                    return;
                                }
                                Intent startIntent = new Intent();
                                startIntent.putExtra("", "");
                                startIntent.setClass(this.activity, CreditCardRecordActivity.class);
                                this.activity.startActivity(startIntent);
                                break;
                            }
                        case 64:
                        case 65:
                        case 66:
                        case 67:
                        case 68:
                        case 69:
                            // Indexes 64 to 69 need a login. binZhou also checks the card status
                            // before loadSocialCardInfo, which opens LossReportActivity only when
                            // the card lookup returns code 0.
                            if (!new UserManager(this.activity).isLogin()) {
                                this.activity.startActivity(new Intent(this.activity, LoginActivity.class));
                                return;
                            }
                            if (Flavor.binZhou.match()) {
                                if (checkCardBinding()) {
                                    loadSocialCardInfo();
                                }
                                break;
                            }
                            loadSocialCardInfo();
                            break;
                        case 70:
                            // Indexes 70 to 73 open ActiveCardActivity, ProcessHandleActivity,
                            // InDustrialAccidentListActivity and InjuryIdentityListActivity in
                            // that order, with no gate.
                            this.activity.startActivity(new Intent(this.activity, ActiveCardActivity.class));
                            break;
                        case 71:
                            this.activity.startActivity(new Intent(this.activity, ProcessHandleActivity.class));
                            break;
                        case 72:
                            this.activity.startActivity(new Intent(this.activity, InDustrialAccidentListActivity.class));
                            break;
                        case 73:
                            this.activity.startActivity(new Intent(this.activity, InjuryIdentityListActivity.class));
                            break;
                        case 74:
                            // Index 74 uses request code 3. Index 75 uses 24, the same code as
                            // index 185.
                            startFunctionModule("", 3);
                            break;
                        case 75:
                            startFunctionModule("", 24);
                            break;
                        case 76:
                            {
                                Intent startIntent = new Intent();
                                // Index 76 opens SocicalLawsRegActivity with the caller's title.
                                startIntent.setClass(this.activity, SocicalLawsRegActivity.class);
                                startIntent.putExtra("", title);
                                this.activity.startActivity(startIntent);
                                break;
                            }
                        case 77:
                            {
                                Intent startIntent = new Intent();
                                // Indexes 77 and 78 open LawsRegulationsListActivity with the
                                // title and one string. Only index 77 adds a false flag.
                                startIntent.setClass(this.activity, LawsRegulationsListActivity.class);
                                startIntent.putExtra("", title);
                                startIntent.putExtra("", "");
                                startIntent.putExtra("", false);
                                this.activity.startActivity(startIntent);
                                break;
                            }
                        case 78:
                            {
                                Intent startIntent = new Intent();
                                startIntent.setClass(this.activity, LawsRegulationsListActivity.class);
                                startIntent.putExtra("", title);
                                startIntent.putExtra("", "");
                                this.activity.startActivity(startIntent);
                                break;
                            }
                        case 79:
                            {
                                Intent startIntent = new Intent();
                                // Index 79 opens KnowledgeActivity with the caller's title.
                                startIntent.setClass(this.activity, KnowledgeActivity.class);
                                startIntent.putExtra("", title);
                                this.activity.startActivity(startIntent);
                                break;
                            }
                        case 80:
                            {
                                // Index 80 reuses the caller's intent for the laws list, adding
                                // the title, a true flag and three strings. Indexes 81 and 82 add
                                // one string and the title.
                                intent.setClass(this.activity, LawsRegulationsListActivity.class);
                                intent.putExtra("", title);
                                intent.putExtra("", true);
                                intent.putExtra("", "");
                                intent.putExtra("", "");
                                intent.putExtra("", "");
                                this.activity.startActivity(intent);
                                break;
                            }
                        case 81:
                            {
                                intent.setClass(this.activity, LawsRegulationsListActivity.class);
                                intent.putExtra("", "");
                                intent.putExtra("", title);
                                this.activity.startActivity(intent);
                                break;
                            }
                        case 82:
                            {
                                intent.setClass(this.activity, LawsRegulationsListActivity.class);
                                intent.putExtra("", "");
                                intent.putExtra("", title);
                                this.activity.startActivity(intent);
                                break;
                            }
                        case 83:
                            {
                                // Index 83 sends the caller's intent to LawsRegulationsActivity
                                // with the title.
                                intent.setClass(this.activity, LawsRegulationsActivity.class);
                                intent.putExtra("", title);
                                this.activity.startActivity(intent);
                                break;
                            }
                        case 84:
                            LogHelper.d(this.logTag, "");
                            // Index 84 logs and opens WeatherActivity, as indexes 251 and 252 do.
                            this.activity.startActivity(new Intent(this.activity, WeatherActivity.class));
                            break;
                        case 85:
                            {
                                // The class name is the app's package name plus a suffix, so the
                                // target resolves inside this build's package. Indexes 189, 194
                                // and 208 to 212 use the same scheme, and a missing class or a
                                // failed start is caught and printed.
                                String packageName = BaseApplication.getInstance().getPackageName();
                                try {
                                    Class cl = Class.forName(packageName
                                            + "");
                                    Intent startIntent = new Intent(this.activity, cl);
                                    startIntent.putExtra("", title);
                                    this.activity.startActivity(startIntent);
                                    break;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    break;
                                }
                            }
                        case 86:
                            // Index 86 starts SocialCardLauncher for a logged-in user. Otherwise
                            // it opens LoginActivity and breaks.
                            if (UserManager.getInstance().isLogin()) {
                                new SocialCardLauncher(this.activity).start();
                                break;
                            }
                            this.activity.startActivity(new Intent(this.activity, LoginActivity.class));
                            break;
                        case 87:
                            LogHelper.d(this.logTag, "");
                            // Index 87 logs and opens the placeholder with a fixed title.
                            startBuilding("");
                            break;
                        case 88:
                            {
                                LogHelper.d(this.logTag, "");
                                // Index 88 sends the caller's intent to GovernmentActivity with
                                // the title.
                                intent.setClass(this.activity, GovernmentActivity.class);
                                intent.putExtra("", title);
                                this.activity.startActivity(intent);
                                break;
                            }
                        case 89:
                            // Indexes 89 to 92 are separate cases that each open the placeholder
                            // with a fixed title.
                            startBuilding("");
                            break;
                        case 90:
                            startBuilding("");
                            break;
                        case 91:
                            startBuilding("");
                            break;
                        case 92:
                            startBuilding("");
                            break;
                        case 93:
                        case 94:
                        case 95:
                        case 96:
                        case 97:
                            {
                                LogHelper.d(this.logTag, "");
                                // Indexes 93 to 97 send the caller's intent to
                                // SearchNearbyActivity with both the title and the function code,
                                // so that screen knows which code opened it.
                                intent.setClass(this.activity, SearchNearbyActivity.class);
                                intent.putExtra("", title);
                                intent.putExtra("", functionCode);
                                this.activity.startActivity(intent);
                                break;
                            }
                        case 98:
                        case 99:
                        case 100:
                        case 101:
                        case 102:
                            // Indexes 98 to 102: binZhou opens TradeListActivity only after the
                            // card check, and a failed check ends the case.
                            if (Flavor.binZhou.match()) {
                                if (checkCardBinding()) {
                                    this.activity.startActivity(new Intent(this.activity, TradeListActivity.class));
                                }
                                break;
                            }
                            // Other flavors compare the dongying string resource with the package
                            // name. When they are equal, TradeRecordLauncher runs instead of the
                            // plain trade list.
                            if (this.activity.getString(R.string.dongying).equals(this.activity.getPackageName())) {
                                new TradeRecordLauncher(this.activity).start();
                                break;
                            }
                            this.activity.startActivity(new Intent(this.activity, TradeListActivity.class));
                            break;
                        case 103:
                        case 104:
                            // Indexes 103 to 106 are split across three cases, but all open
                            // WeiHaiMakeCardProcessActivity without extras.
                            this.activity.startActivity(new Intent(this.activity, WeiHaiMakeCardProcessActivity.class));
                            break;
                        case 105:
                            this.activity.startActivity(new Intent(this.activity, WeiHaiMakeCardProcessActivity.class));
                            break;
                        case 106:
                            this.activity.startActivity(new Intent(this.activity, WeiHaiMakeCardProcessActivity.class));
                            break;
                        case 107:
                        case 108:
                            // Indexes 107 and 108 open CancelCardActivity, as index 215 does.
                            this.activity.startActivity(new Intent(this.activity, CancelCardActivity.class));
                            break;
                        case 109:
                        case 110:
                            // Indexes 109 and 110 open RecruitmentInfoActivity with no gate.
                            this.activity.startActivity(new Intent(this.activity, RecruitmentInfoActivity.class));
                            break;
                        case 111:
                        case 112:
                            if (checkCardBinding()) {
                                // Indexes 111 and 112 open ServiceNetworkActivity, and 113 and 114
                                // open HandleOrganizationActivity, each behind checkCardBinding.
                                this.activity.startActivity(new Intent(this.activity, ServiceNetworkActivity.class));
                            }
                            break;
                        case 113:
                        case 114:
                            if (checkCardBinding()) {
                                this.activity.startActivity(new Intent(this.activity, HandleOrganizationActivity.class));
                            }
                            break;
                        case 115:
                            // Index 115 opens AccumulationFundActivity with no gate.
                            this.activity.startActivity(new Intent(this.activity, AccumulationFundActivity.class));
                            break;
                        case 116:
                        case 117:
                            if (checkCardBinding()) {
                                // Indexes 116 and 117 open MechanismListActivity with the title, a
                                // "url" extra, one more string and a true flag, only after the
                                // card check.
                                Intent startIntent = new Intent();
                                startIntent.setClass(this.activity, MechanismListActivity.class);
                                startIntent.putExtra("", title);
                                startIntent.putExtra("url", "");
                                startIntent.putExtra("", "");
                                startIntent.putExtra("", true);
                                this.activity.startActivity(startIntent);
                            }
                            break;
                        case 118:
                        case 119:
                            if (checkCardBinding()) {
                                // Indexes 118 and 119 open WorkerInterestsActivity behind
                                // checkCardBinding for every flavor.
                                this.activity.startActivity(new Intent(this.activity, WorkerInterestsActivity.class));
                            }
                            break;
                        case 120:
                            // Index 120 defers to openInsuranceProve, so the screen opens only
                            // after the server check succeeds.
                            openInsuranceProve();
                            break;
                        case 121:
                            // Index 121 loads and sorts the payment sub-functions through
                            // openSocialPaymentList before opening anything.
                            openSocialPaymentList();
                            break;
                        case 122:
                            // Index 122 launches module request code 15.
                            startFunctionModule("", 15);
                            break;
                        case 123:
                        case 124:
                            if (checkCardBinding()) {
                                // Indexes 123 and 124 open FixedMedicalActivity with one string
                                // extra once the card status passes.
                                this.activity.startActivity(new Intent(this.activity, FixedMedicalActivity.class)
                                        .putExtra("", ""));
                            }
                            break;
                        case 125:
                        case 126:
                        case 127:
                        case 128:
                        case 129:
                        case 130:
                        case 131:
                            // Indexes 125 to 131, like 226 to 233, treat the function code itself
                            // as a segment ID and open it through startSegment.
                            startSegment(functionCode);
                            break;
                        case 132:
                        case 133:
                            // ArticleNavigator receives one entry of COLUMN_IDS and the function
                            // code, and loadColumns starts the load. Indexes 132 to 163 pick
                            // different entries, such as 0, 1, 14 and 2.
                            new ArticleNavigator(this.activity, ArticleNavigator.COLUMN_IDS[0], functionCode).loadColumns();
                            break;
                        case 134:
                            new ArticleNavigator(this.activity, ArticleNavigator.COLUMN_IDS[1], functionCode).loadColumns();
                            break;
                        case 135:
                        case 136:
                            new ArticleNavigator(this.activity, ArticleNavigator.COLUMN_IDS[14], functionCode).loadColumns();
                            break;
                        case 137:
                        case 138:
                            new ArticleNavigator(this.activity, ArticleNavigator.COLUMN_IDS[2], functionCode).loadColumns();
                            break;
                        case 139:
                            // Indexes 139, 140, 142, 144, 146 and 153 open NewArticleListActivity
                            // through its start helper with two fixed strings.
                            NewArticleListActivity.start(this.activity, "", "");
                            break;
                        case 140:
                            NewArticleListActivity.start(this.activity, "", "");
                            break;
                        case 141:
                            new ArticleNavigator(this.activity, ArticleNavigator.COLUMN_IDS[15], functionCode).loadColumns();
                            break;
                        case 142:
                            NewArticleListActivity.start(this.activity, "", "");
                            break;
                        case 143:
                            new ArticleNavigator(this.activity, ArticleNavigator.COLUMN_IDS[16], functionCode).loadColumns();
                            break;
                        case 144:
                            NewArticleListActivity.start(this.activity, "", "");
                            break;
                        case 145:
                            new ArticleNavigator(this.activity, ArticleNavigator.COLUMN_IDS[17], functionCode).loadColumns();
                            break;
                        case 146:
                            NewArticleListActivity.start(this.activity, "", "");
                            break;
                        case 147:
                            // Index 147 opens the article list through openArticle.
                            // lookupFunctionName returns null when nothing matches, and the title
                            // extra is then null.
                            openArticle(lookupFunctionName(""), "");
                            break;
                        case 148:
                            // Indexes 141, 143, 145, 148 and 149 to 152 use COLUMN_IDS entries 15
                            // to 20.
                            new ArticleNavigator(this.activity, ArticleNavigator.COLUMN_IDS[18], functionCode).loadColumns();
                            break;
                        case 149:
                        case 150:
                            new ArticleNavigator(this.activity, ArticleNavigator.COLUMN_IDS[19], functionCode).loadColumns();
                            break;
                        case 151:
                        case 152:
                            new ArticleNavigator(this.activity, ArticleNavigator.COLUMN_IDS[20], functionCode).loadColumns();
                            break;
                        case 153:
                            NewArticleListActivity.start(this.activity, "", "");
                            break;
                        case 154:
                        case 155:
                            // Indexes 154 to 163 use COLUMN_IDS entries 3 to 9, with pairs sharing
                            // an entry up to index 159.
                            new ArticleNavigator(this.activity, ArticleNavigator.COLUMN_IDS[3], functionCode).loadColumns();
                            break;
                        case 156:
                        case 157:
                            new ArticleNavigator(this.activity, ArticleNavigator.COLUMN_IDS[4], functionCode).loadColumns();
                            break;
                        case 158:
                        case 159:
                            new ArticleNavigator(this.activity, ArticleNavigator.COLUMN_IDS[5], functionCode).loadColumns();
                            break;
                        case 160:
                            new ArticleNavigator(this.activity, ArticleNavigator.COLUMN_IDS[6], functionCode).loadColumns();
                            break;
                        case 161:
                            new ArticleNavigator(this.activity, ArticleNavigator.COLUMN_IDS[7], functionCode).loadColumns();
                            break;
                        case 162:
                            new ArticleNavigator(this.activity, ArticleNavigator.COLUMN_IDS[8], functionCode).loadColumns();
                            break;
                        case 163:
                            new ArticleNavigator(this.activity, ArticleNavigator.COLUMN_IDS[9], functionCode).loadColumns();
                            break;
                        case 164:
                        case 165:
                            // Indexes 164 and 165 launch module request code 6, and 166 and 167
                            // launch 28. binZhou requires the card check first.
                            if (Flavor.binZhou.match()) {
                                if (checkCardBinding()) {
                                    startFunctionModule("", 6);
                                }
                                break;
                            }
                            startFunctionModule("", 6);
                            break;
                        case 166:
                        case 167:
                            if (Flavor.binZhou.match()) {
                                if (checkCardBinding()) {
                                    startFunctionModule("", 28);
                                }
                                break;
                            }
                            startFunctionModule("", 28);
                            break;
                        case 168:
                        case 169:
                            if (Flavor.binZhou.match()) {
                                if (checkCardBinding()) {
                                    // 先上报一次使用记录，无论成败都继续打开功能
                                    BusinessRequests.saveAndTsDataBz(this.activity, "", idCard, cityId, "", name, cellphone,
                                            false, new SimpleDealListener() {
                                        @Override
                                        public void onError(String message) {
                                            String tag = FunctionRouter.this.logTag;
                                            // FunctionRouter.this reaches the router's activity
                                            // from inside the anonymous listener, so both outcomes
                                            // start the launcher from the router's screen.
                                            new BusinessLauncher(FunctionRouter.this.activity).start();
                                        }

                                        @Override
                                        public void onSuccess(String message) {
                                            new BusinessLauncher(FunctionRouter.this.activity).start();
                                        }
                                    });
                                }
                                break;
                            }
                            // Other flavors start BusinessLauncher at once, with no card check and
                            // no usage report.
                            new BusinessLauncher(this.activity).start();
                            break;
                        case 170:
                            // Index 170 runs loadSocialCardInfo without the login check that
                            // indexes 64 to 69 apply.
                            loadSocialCardInfo();
                            break;
                        case 171:
                            {
                                // Indexes 171 to 174 open SelectInsuredInformationActivity.
                                // putTypeAndTitle adds the type and its mapped title before one
                                // more string extra.
                                Intent startIntent = new Intent(this.activity, SelectInsuredInformationActivity.class);
                                putTypeAndTitle(startIntent, "");
                                startIntent.putExtra("", "");
                                this.activity.startActivity(startIntent);
                                break;
                            }
                        case 172:
                            {
                                Intent startIntent = new Intent(this.activity, SelectInsuredInformationActivity.class);
                                putTypeAndTitle(startIntent, "");
                                startIntent.putExtra("", "");
                                this.activity.startActivity(startIntent);
                                break;
                            }
                        case 173:
                            {
                                Intent startIntent = new Intent(this.activity, SelectInsuredInformationActivity.class);
                                putTypeAndTitle(startIntent, "");
                                startIntent.putExtra("", "");
                                this.activity.startActivity(startIntent);
                                break;
                            }
                        case 174:
                            {
                                Intent startIntent = new Intent(this.activity, SelectInsuredInformationActivity.class);
                                putTypeAndTitle(startIntent, "");
                                startIntent.putExtra("", "");
                                this.activity.startActivity(startIntent);
                                break;
                            }
                        case 175:
                            {
                                // Index 175 sends the caller's intent to SearchNearbyActivity with
                                // only the title.
                                intent.setClass(this.activity, SearchNearbyActivity.class);
                                intent.putExtra("", title);
                                this.activity.startActivity(intent);
                                break;
                            }
                        case 176:
                            {
                                // Index 176 opens ArticleActivity with COLUMN_IDS entry 2, the
                                // same entry indexes 137 and 138 give ArticleNavigator.
                                Intent startIntent = new Intent(this.activity, ArticleActivity.class);
                                startIntent.putExtra("", "");
                                startIntent.putExtra("", ArticleNavigator.COLUMN_IDS[2]);
                                this.activity.startActivity(startIntent);
                                break;
                            }
                        case 177:
                            try {
                                // Index 177 loads its class by name and logs a missing class
                                // through LogHelper.error instead of printing the stack trace.
                                Class cl = Class.forName("");
                                Intent startIntent = new Intent(this.activity, cl);
                                this.activity.startActivity(startIntent);
                                break;
                            } catch (ClassNotFoundException e) {
                                LogHelper.error(this.logTag, "", e);
                                break;
                            }
                        case 178:
                        case 179:
                            {
                                // Indexes 178 and 179 require a login, then open TradeListActivity
                                // with no card check for any flavor.
                                UserManager currentUser = new UserManager(this.activity);
                                if (!currentUser.isLogin()) {
                                    LogUtils.d(this.logTag, "" + currentUser.isLogin());
                                    this.activity.startActivity(new Intent(this.activity, LoginActivity.class));
                                    return;
                                }
                                this.activity.startActivity(new Intent(this.activity, TradeListActivity.class));
                                break;
                            }
                        case 180:
                            {
                                // Index 180 opens ArticleActivity with three fixed string extras.
                                Intent startIntent = new Intent(this.activity, ArticleActivity.class);
                                startIntent.putExtra("", "");
                                startIntent.putExtra("", "");
                                startIntent.putExtra("", "");
                                this.activity.startActivity(startIntent);
                                break;
                            }
                        case 181:
                            // Indexes 181 and 182 open JnArticleTitleListActivity with the
                            // caller's title.
                            JnArticleTitleListActivity.start(this.activity, title, "");
                            break;
                        case 182:
                            JnArticleTitleListActivity.start(this.activity, title, "");
                            break;
                        case 183:
                        case 184:
                            {
                                lookupFunctionName(functionCode);
                                // Indexes 183 and 184 open LoginActivity with a true flag, even
                                // for a user who is already logged in.
                                Intent startIntent = new Intent(this.activity, LoginActivity.class);
                                startIntent.putExtra("", true);
                                this.activity.startActivity(startIntent);
                                break;
                            }
                        case 185:
                            // Index 185 uses request code 24, and 186 uses 32.
                            startFunctionModule("", 24);
                            break;
                        case 186:
                            startFunctionModule("", 32);
                            break;
                        case 187:
                        case 188:
                            {
                                BaseApplication.getInstance().getPackageName();
                                try {
                                    // Indexes 187 and 188 pass the name looked up for the code,
                                    // one string and the R.mipmap.bg_bmfw image resource to a
                                    // class loaded by name.
                                    Class cl = Class.forName("");
                                    Intent startIntent = new Intent(this.activity, cl);
                                    startIntent.putExtra("", lookupFunctionName(functionCode));
                                    startIntent.putExtra("", "");
                                    startIntent.putExtra("", R.mipmap.bg_bmfw);
                                    this.activity.startActivity(startIntent);
                                    break;
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                    break;
                                }
                            }
                        case 189:
                            try {
                                // Index 189 loads a class named from the package plus a suffix and
                                // passes the looked-up name as its extra.
                                Class cl = Class.forName(BaseApplication.getInstance().getPackageName()
                                        + "");
                                Intent startIntent = new Intent(this.activity, cl);
                                startIntent.putExtra("", lookupFunctionName(functionCode));
                                this.activity.startActivity(startIntent);
                                break;
                            } catch (Exception e) {
                                e.printStackTrace();
                                break;
                            }
                        case 190:
                        case 191:
                            // Indexes 190 and 191: binZhou loads the class only after the card
                            // check. Both paths catch only ClassNotFoundException.
                            if (Flavor.binZhou.match()) {
                                if (checkCardBinding()) {
                                    try {
                                        Class cl = Class.forName("");
                                        Intent startIntent = new Intent(this.activity, cl);
                                        startIntent.putExtra("", title);
                                        this.activity.startActivity(startIntent);
                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                }
                                break;
                            }
                            try {
                                Class cl = Class.forName("");
                                Intent startIntent = new Intent(this.activity, cl);
                                startIntent.putExtra("", title);
                                this.activity.startActivity(startIntent);
                                break;
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                                break;
                            }
                        case 192:
                            // Index 192 opens JnGuideListActivity with the caller's title.
                            JnGuideListActivity.start(this.activity, title, "");
                            break;
                        case 193:
                            // Index 193 starts ScanLoginLauncher with no gate. Indexes 291 and 292
                            // start it behind checkCardBinding.
                            new ScanLoginLauncher(this.activity).start();
                            break;
                        case 194:
                            {
                                // Index 194 resolves the class from the package name and passes
                                // the name looked up for the code.
                                String packageName = BaseApplication.getInstance().getPackageName();
                                try {
                                    Class cl = Class.forName(packageName
                                            + "");
                                    Intent startIntent = new Intent(this.activity, cl);
                                    startIntent.putExtra("", lookupFunctionName(functionCode));
                                    this.activity.startActivity(startIntent);
                                    break;
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                    break;
                                }
                            }
                        case 195:
                            // Index 195 opens JiNanFuncListActivity with two fixed strings, unlike
                            // 218 to 225, which pass the code.
                            this.activity.startActivity(new Intent(this.activity, JiNanFuncListActivity.class)
                                    .putExtra("", "").putExtra("", ""));
                            break;
                        case 196:
                            startSegment("");
                            break;
                        case 197:
                            {
                                // Indexes 197 to 202 and 206 open
                                // SelectInsuredInformationActivity3701. Each puts one string extra
                                // and then the type and title from putTypeAndTitle.
                                Intent startIntent = new Intent(this.activity, SelectInsuredInformationActivity3701.class);
                                startIntent.putExtra("", "");
                                putTypeAndTitle(startIntent, "");
                                this.activity.startActivity(startIntent);
                                break;
                            }
                        case 198:
                            {
                                Intent startIntent = new Intent(this.activity, SelectInsuredInformationActivity3701.class);
                                startIntent.putExtra("", "");
                                putTypeAndTitle(startIntent, "");
                                this.activity.startActivity(startIntent);
                                break;
                            }
                        case 199:
                            {
                                Intent startIntent = new Intent(this.activity, SelectInsuredInformationActivity3701.class);
                                startIntent.putExtra("", "");
                                putTypeAndTitle(startIntent, "");
                                this.activity.startActivity(startIntent);
                                break;
                            }
                        case 200:
                            {
                                Intent startIntent = new Intent(this.activity, SelectInsuredInformationActivity3701.class);
                                startIntent.putExtra("", "");
                                putTypeAndTitle(startIntent, "");
                                this.activity.startActivity(startIntent);
                                break;
                            }
                        case 201:
                            {
                                Intent startIntent = new Intent(this.activity, SelectInsuredInformationActivity3701.class);
                                startIntent.putExtra("", "");
                                putTypeAndTitle(startIntent, "");
                                this.activity.startActivity(startIntent);
                                break;
                            }
                        case 202:
                            {
                                Intent startIntent = new Intent(this.activity, SelectInsuredInformationActivity3701.class);
                                startIntent.putExtra("", "");
                                putTypeAndTitle(startIntent, "");
                                this.activity.startActivity(startIntent);
                                break;
                            }
                        case 203:
                            {
                                // Index 203 opens WeiHaiMakeCardProcessActivity with the caller's
                                // title.
                                Intent startIntent = new Intent(this.activity, WeiHaiMakeCardProcessActivity.class);
                                startIntent.putExtra("", title);
                                this.activity.startActivity(startIntent);
                                break;
                            }
                        case 204:
                            try {
                                // Indexes 204 and 205 load their classes by name and catch
                                // Exception, passing the title with one or two extra strings.
                                Class cl = Class.forName("");
                                Intent startIntent = new Intent(this.activity, cl);
                                startIntent.putExtra("", title);
                                startIntent.putExtra("", "");
                                this.activity.startActivity(startIntent);
                                break;
                            } catch (Exception e) {
                                e.printStackTrace();
                                break;
                            }
                        case 205:
                            try {
                                Class cl = Class.forName("");
                                Intent startIntent = new Intent(this.activity, cl);
                                startIntent.putExtra("", title);
                                startIntent.putExtra("", "");
                                startIntent.putExtra("", "");
                                this.activity.startActivity(startIntent);
                                break;
                            } catch (Exception e) {
                                e.printStackTrace();
                                break;
                            }
                        case 206:
                            {
                                Intent startIntent = new Intent(this.activity, SelectInsuredInformationActivity3701.class);
                                startIntent.putExtra("", "");
                                putTypeAndTitle(startIntent, "");
                                this.activity.startActivity(startIntent);
                                break;
                            }
                        case 207:
                            {
                                // Index 207 opens TradeRecordActivity with the title and the
                                // function code.
                                Intent startIntent = new Intent();
                                startIntent.putExtra("", title);
                                startIntent.putExtra("", functionCode);
                                startIntent.setClass(this.activity, TradeRecordActivity.class);
                                this.activity.startActivity(startIntent);
                                break;
                            }
                        case 208:
                            {
                                // Indexes 208 to 210 open the same kind of package-relative class
                                // with int extras 1, 2 and 3 and the title. Index 211 passes
                                // nothing, and 212 only the title.
                                String packageName = BaseApplication.getInstance().getPackageName();
                                try {
                                    Class cl = Class.forName(packageName
                                            + "");
                                    Intent startIntent = new Intent(this.activity, cl);
                                    startIntent.putExtra("", 1);
                                    startIntent.putExtra("", title);
                                    this.activity.startActivity(startIntent);
                                    break;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    break;
                                }
                            }
                        case 209:
                            {
                                String packageName = BaseApplication.getInstance().getPackageName();
                                try {
                                    Class cl = Class.forName(packageName
                                            + "");
                                    Intent startIntent = new Intent(this.activity, cl);
                                    startIntent.putExtra("", 2);
                                    startIntent.putExtra("", title);
                                    this.activity.startActivity(startIntent);
                                    break;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    break;
                                }
                            }
                        case 210:
                            {
                                String packageName = BaseApplication.getInstance().getPackageName();
                                try {
                                    Class cl = Class.forName(packageName
                                            + "");
                                    Intent startIntent = new Intent(this.activity, cl);
                                    startIntent.putExtra("", 3);
                                    startIntent.putExtra("", title);
                                    this.activity.startActivity(startIntent);
                                    break;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    break;
                                }
                            }
                        case 211:
                            {
                                String packageName = BaseApplication.getInstance().getPackageName();
                                try {
                                    Class cl = Class.forName(packageName + "");
                                    Intent startIntent = new Intent(this.activity, cl);
                                    this.activity.startActivity(startIntent);
                                    break;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    break;
                                }
                            }
                        case 212:
                            {
                                String packageName = BaseApplication.getInstance().getPackageName();
                                try {
                                    Class cl = Class.forName(packageName
                                            + "");
                                    Intent startIntent = new Intent(this.activity, cl);
                                    startIntent.putExtra("", title);
                                    this.activity.startActivity(startIntent);
                                    break;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    break;
                                }
                            }
                        case 213:
                            {
                                // Index 213 opens LossReportActivity directly, without the card
                                // lookup that loadSocialCardInfo performs first.
                                Intent startIntent = new Intent(this.activity, LossReportActivity.class);
                                startIntent.putExtra("", title);
                                this.activity.startActivity(startIntent);
                                break;
                            }
                        case 214:
                            {
                                // Index 214 passes the int 200 and a string to SiCardInfoActivity.
                                // Indexes 261 and 268 open the same screen without extras.
                                Intent startIntent = new Intent(this.activity, SiCardInfoActivity.class);
                                startIntent.putExtra("", 200);
                                startIntent.putExtra("", "");
                                this.activity.startActivity(startIntent);
                                break;
                            }
                        case 215:
                            this.activity.startActivity(new Intent(this.activity, CancelCardActivity.class));
                            break;
                        case 216:
                            // Index 216 goes through openWeexPage. Index 217 builds an equivalent
                            // Weex intent inline.
                            openWeexPage("", "");
                            break;
                        case 217:
                            {
                                Intent startIntent = new Intent(this.activity, WeexActivity.class);
                                startIntent.putExtra("", "");
                                startIntent.setData(Uri.parse(FunctionCache.buildWeexUrl("")));
                                Bundle bundle = new Bundle();
                                JSONObject object = new JSONObject();
                                object.put("", BaseApplication.baseUrl);
                                object.put("", "");
                                bundle.putSerializable("", object.toJSONString());
                                startIntent.putExtras(bundle);
                                // Like openWeexPage, this starts the page through WeexSupport with
                                // the options as one JSON string.
                                WeexSupport.startWeexActivity(this.activity, startIntent);
                                break;
                            }
                        case 218:
                        case 219:
                        case 220:
                        case 221:
                        case 222:
                        case 223:
                        case 224:
                        case 225:
                            // Indexes 218 to 225 open JiNanFuncListActivity with the function code
                            // and one fixed string.
                            this.activity.startActivity(new Intent(this.activity, JiNanFuncListActivity.class)
                                    .putExtra("", functionCode).putExtra("", ""));
                            break;
                        case 226:
                        case 227:
                        case 228:
                        case 229:
                        case 230:
                        case 231:
                        case 232:
                        case 233:
                            startSegment(functionCode);
                            break;
                        case 234:
                            {
                                // Indexes 234 to 237 open ArticleActivity with COLUMN_IDS entries
                                // 10 to 13 and a fixed string.
                                Intent startIntent = new Intent(this.activity, ArticleActivity.class);
                                startIntent.putExtra("", "");
                                startIntent.putExtra("", ArticleNavigator.COLUMN_IDS[10]);
                                this.activity.startActivity(startIntent);
                                break;
                            }
                        case 235:
                            {
                                Intent startIntent = new Intent(this.activity, ArticleActivity.class);
                                startIntent.putExtra("", "");
                                startIntent.putExtra("", ArticleNavigator.COLUMN_IDS[11]);
                                this.activity.startActivity(startIntent);
                                break;
                            }
                        case 236:
                            {
                                Intent startIntent = new Intent(this.activity, ArticleActivity.class);
                                startIntent.putExtra("", "");
                                startIntent.putExtra("", ArticleNavigator.COLUMN_IDS[12]);
                                this.activity.startActivity(startIntent);
                                break;
                            }
                        case 237:
                            {
                                Intent startIntent = new Intent(this.activity, ArticleActivity.class);
                                startIntent.putExtra("", "");
                                startIntent.putExtra("", ArticleNavigator.COLUMN_IDS[13]);
                                this.activity.startActivity(startIntent);
                                break;
                            }
                        case 238:
                        case 239:
                            {
                                // Indexes 238 to 245 come in pairs, each opening ArticleActivity
                                // with the caller's title and a fixed string.
                                Intent startIntent = new Intent(this.activity, ArticleActivity.class);
                                startIntent.putExtra("", title);
                                startIntent.putExtra("", "");
                                this.activity.startActivity(startIntent);
                                break;
                            }
                        case 240:
                        case 241:
                            {
                                Intent startIntent = new Intent(this.activity, ArticleActivity.class);
                                startIntent.putExtra("", title);
                                startIntent.putExtra("", "");
                                this.activity.startActivity(startIntent);
                                break;
                            }
                        case 242:
                        case 243:
                            {
                                Intent startIntent = new Intent(this.activity, ArticleActivity.class);
                                startIntent.putExtra("", title);
                                startIntent.putExtra("", "");
                                this.activity.startActivity(startIntent);
                                break;
                            }
                        case 244:
                        case 245:
                            {
                                Intent startIntent = new Intent(this.activity, ArticleActivity.class);
                                startIntent.putExtra("", title);
                                startIntent.putExtra("", "");
                                this.activity.startActivity(startIntent);
                                break;
                            }
                        case 246:
                        case 247:
                            {
                                // Indexes 246 and 247 open WeiHaiMakeCardProcessActivity with the
                                // title and COLUMN_IDS entry 13.
                                Intent startIntent = new Intent(this.activity, WeiHaiMakeCardProcessActivity.class);
                                startIntent.putExtra("", title);
                                startIntent.putExtra("", ArticleNavigator.COLUMN_IDS[13]);
                                this.activity.startActivity(startIntent);
                                break;
                            }
                        case 248:
                        case 249:
                            {
                                // Indexes 248 and 249 open BusQueryListActivity with the caller's
                                // title.
                                Intent startIntent = new Intent(this.activity, BusQueryListActivity.class);
                                startIntent.putExtra("", title);
                                this.activity.startActivity(startIntent);
                                break;
                            }
                        case 250:
                            startBuilding("");
                            break;
                        case 251:
                        case 252:
                            LogHelper.d(this.logTag, "");
                            this.activity.startActivity(new Intent(this.activity, WeatherActivity.class));
                            break;
                        case 253:
                            // Index 253 opens HotLineActivity, as index 341 does.
                            this.activity.startActivity(new Intent(this.activity, HotLineActivity.class));
                            break;
                        case 254:
                            // Index 254 launches module request code 22.
                            startFunctionModule("", 22);
                            break;
                        case 255:
                            try {
                                // Indexes 255 to 257 set the loaded class on an empty intent and
                                // add the title. Indexes 258 and 259 log a missing class through
                                // LogHelper.error.
                                Class cl = Class.forName("");
                                Intent startIntent = new Intent();
                                startIntent.setClass(this.activity, cl);
                                startIntent.putExtra("", title);
                                this.activity.startActivity(startIntent);
                                break;
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                                break;
                            }
                        case 256:
                            try {
                                Class cl = Class.forName("");
                                Intent startIntent = new Intent();
                                startIntent.setClass(this.activity, cl);
                                startIntent.putExtra("", title);
                                this.activity.startActivity(startIntent);
                                break;
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                                break;
                            }
                        case 257:
                            try {
                                Class cl = Class.forName("");
                                Intent startIntent = new Intent();
                                startIntent.setClass(this.activity, cl);
                                startIntent.putExtra("", title);
                                this.activity.startActivity(startIntent);
                                break;
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                                break;
                            }
                        case 258:
                            try {
                                Class cl = Class.forName("");
                                Intent startIntent = new Intent(this.activity, cl);
                                this.activity.startActivity(startIntent);
                                break;
                            } catch (ClassNotFoundException e) {
                                LogHelper.error(this.logTag, "", e);
                                break;
                            }
                        case 259:
                            try {
                                Class cl = Class.forName("");
                                Intent startIntent = new Intent(this.activity, cl);
                                startIntent.putExtra("", title);
                                this.activity.startActivity(startIntent);
                                break;
                            } catch (ClassNotFoundException e) {
                                LogHelper.error(this.logTag, "", e);
                                break;
                            }
                        case 260:
                            {
                                // Index 260 opens BaseInfoActivity without extras.
                                Intent startIntent = new Intent(this.activity, BaseInfoActivity.class);
                                this.activity.startActivity(startIntent);
                                break;
                            }
                        case 261:
                            {
                                Intent startIntent = new Intent(this.activity, SiCardInfoActivity.class);
                                this.activity.startActivity(startIntent);
                                break;
                            }
                        case 262:
                            {
                                Intent startIntent = new Intent(this.activity, ChosePersonActivity.class);
                                this.activity.startActivity(startIntent);
                                break;
                            }
                        case 263:
                            {
                                // Index 263 opens QueryDocumentActivity without extras.
                                Intent startIntent = new Intent(this.activity, QueryDocumentActivity.class);
                                this.activity.startActivity(startIntent);
                                break;
                            }
                        case 264:
                            {
                                // Index 264 opens WorkerInterestsActivity3305 with the caller's
                                // title.
                                Intent startIntent = new Intent(this.activity, WorkerInterestsActivity3305.class);
                                startIntent.putExtra("", title);
                                this.activity.startActivity(startIntent);
                                break;
                            }
                        case 265:
                            {
                                // Index 265 opens HospitalInsuranceActivity without extras.
                                Intent startIntent = new Intent(this.activity, HospitalInsuranceActivity.class);
                                this.activity.startActivity(startIntent);
                                break;
                            }
                        case 266:
                            // Indexes 266, 267 and 271 open the placeholder with a fixed title.
                            // Indexes 276 and 277 use the caller's title.
                            startBuilding("");
                            break;
                        case 267:
                            startBuilding("");
                            break;
                        case 268:
                            {
                                Intent startIntent = new Intent(this.activity, SiCardInfoActivity.class);
                                this.activity.startActivity(startIntent);
                                break;
                            }
                        case 269:
                            {
                                // Indexes 269 and 270 open PersonalResumeActivity and
                                // JobSearchActivity directly.
                                Intent startIntent = new Intent(this.activity, PersonalResumeActivity.class);
                                this.activity.startActivity(startIntent);
                                break;
                            }
                        case 270:
                            {
                                Intent startIntent = new Intent(this.activity, JobSearchActivity.class);
                                this.activity.startActivity(startIntent);
                                break;
                            }
                        case 271:
                            startBuilding("");
                            break;
                        case 272:
                        case 273:
                            {
                                // Indexes 272 and 273 pass 1 and indexes 274 and 275 pass 2 to
                                // QueryMedicOrgActivity, together with the title.
                                Intent startIntent = new Intent(this.activity, QueryMedicOrgActivity.class);
                                startIntent.putExtra("", 1);
                                startIntent.putExtra("", title);
                                this.activity.startActivity(startIntent);
                                break;
                            }
                        case 274:
                        case 275:
                            {
                                Intent startIntent = new Intent(this.activity, QueryMedicOrgActivity.class);
                                startIntent.putExtra("", 2);
                                startIntent.putExtra("", title);
                                this.activity.startActivity(startIntent);
                                break;
                            }
                        case 276:
                            startBuilding(title);
                            break;
                        case 277:
                            startBuilding(title);
                            break;
                        case 278:
                            // Index 278 starts BindingLauncher, and 279 opens
                            // WriteOffCardActivity.
                            new BindingLauncher(this.activity).start();
                            break;
                        case 279:
                            this.activity.startActivity(new Intent(this.activity, WriteOffCardActivity.class));
                            break;
                        case 280:
                            {
                                // Index 280 opens ChronicListActivity with the caller's title.
                                Intent startIntent = new Intent(this.activity, ChronicListActivity.class);
                                startIntent.putExtra("", title);
                                this.activity.startActivity(startIntent);
                                break;
                            }
                        case 281:
                            // Indexes 281 to 283 each build an InsuranceQueryLauncher with a fixed
                            // string and open it with the caller's title.
                            new InsuranceQueryLauncher(this.activity, "").open(title);
                            break;
                        case 282:
                            new InsuranceQueryLauncher(this.activity, "").open(title);
                            break;
                        case 283:
                            new InsuranceQueryLauncher(this.activity, "").open(title);
                            break;
                        case 284:
                            {
                                // Index 284 opens InsuranceSummaryActivity6105 without extras.
                                Intent startIntent = new Intent(this.activity, InsuranceSummaryActivity6105.class);
                                this.activity.startActivity(startIntent);
                                break;
                            }
                        case 285:
                            {
                                // Index 285 opens HospitalListActivity with the title and the
                                // function code.
                                Intent startIntent = new Intent(this.activity, HospitalListActivity.class);
                                startIntent.putExtra("", title);
                                startIntent.putExtra("", functionCode);
                                this.activity.startActivity(startIntent);
                                break;
                            }
                        case 286:
                            // Indexes 286 and 287 pass the caller's title as the module name, with
                            // request codes 13 and 23.
                            startFunctionModule(title, 13);
                            break;
                        case 287:
                            startFunctionModule(title, 23);
                            break;
                        case 288:
                            // Index 288 passes the function code itself to openWeexPage as the
                            // fnid.
                            openWeexPage("", functionCode);
                            break;
                        case 289:
                        case 290:
                            if (checkCardBinding()) {
                                // Indexes 289 and 290 start ResidentCalculatePresenter only after
                                // the card check.
                                new ResidentCalculatePresenter(this.activity).start();
                            }
                            break;
                        case 291:
                        case 292:
                            if (checkCardBinding()) {
                                new ScanLoginLauncher(this.activity).start();
                            }
                            break;
                        case 293:
                            // Indexes 293, 299, 320 and 334 call openWeexPage directly. Index 294
                            // calls it only after the card check.
                            openWeexPage("", "");
                            break;
                        case 294:
                            if (checkCardBinding()) {
                                openWeexPage("", "");
                            }
                            break;
                        case 295:
                            // Indexes 295 and 296 use ensureLoggedIn, so a user who is not logged
                            // in is sent to LoginActivity instead of the code screens.
                            if (ensureLoggedIn()) {
                                Intent startIntent = new Intent(this.activity, CarYardsActivity.class);
                                this.activity.startActivity(startIntent);
                            }
                            break;
                        case 296:
                            if (ensureLoggedIn()) {
                                Intent startIntent = new Intent(this.activity, FinanceYardsActivity.class);
                                this.activity.startActivity(startIntent);
                            }
                            break;
                        case 297:
                            {
                                // Index 297 gives UnemploymentPaymentLauncher a Weex URL from
                                // FunctionCache before starting it.
                                String paymentUrl = FunctionCache.buildWeexUrl("");
                                UnemploymentPaymentLauncher launcher = new UnemploymentPaymentLauncher(this.activity);
                                launcher.setUrl(paymentUrl);
                                launcher.start();
                                break;
                            }
                        case 298:
                            if (checkCardBinding()) {
                                // Index 298 checks the card status, computes the URL once so both
                                // callbacks capture the same value, reports usage, and starts the
                                // launcher whether the report succeeds or fails.
                                String paymentUrl = FunctionCache.buildWeexUrl("");
                                BusinessRequests.saveAndTsDataBz(this.activity, "", idCard, cityId, "", name, cellphone,
                                        false, new SimpleDealListener() {
                                    @Override
                                    public void onError(String message) {
                                        String tag = FunctionRouter.this.logTag;
                                        UnemploymentPaymentLauncher launcher = new UnemploymentPaymentLauncher(FunctionRouter.this.activity);
                                        launcher.setUrl(paymentUrl);
                                        launcher.start();
                                    }

                                    @Override
                                    public void onSuccess(String message) {
                                        UnemploymentPaymentLauncher launcher = new UnemploymentPaymentLauncher(FunctionRouter.this.activity);
                                        launcher.setUrl(paymentUrl);
                                        launcher.start();
                                    }
                                });
                            }
                            break;
                        case 299:
                            openWeexPage("", "");
                            break;
                        case 300:
                            if (checkCardBinding()) {
                                // Index 300 checks the card status, reports usage, and opens the
                                // Weex page after the report returns.
                                BusinessRequests.saveAndTsDataBz(this.activity, "", idCard, cityId, "", name, cellphone, false,
                                        new SimpleDealListener() {
                                    @Override
                                    public void onError(String message) {
                                        String tag = FunctionRouter.this.logTag;
                                        FunctionRouter.this.openWeexPage("", "");
                                    }

                                    @Override
                                    public void onSuccess(String message) {
                                        FunctionRouter.this.openWeexPage("", "");
                                    }
                                });
                            }
                            break;
                        case 301:
                            // Indexes 301 and 303 hand the caller's title to ServiceLauncher and
                            // AccountFunctionLauncher.
                            new ServiceLauncher(this.activity).open(title);
                            break;
                        case 302:
                            {
                                Intent startIntent = new Intent(this.activity, MBSXFunctionActivity.class);
                                // Index 302 opens MBSXFunctionActivity without extras.
                                this.activity.startActivity(startIntent);
                                break;
                            }
                        case 303:
                            new AccountFunctionLauncher(this.activity).open(title);
                            break;
                        case 304:
                        case 305:
                        case 306:
                        case 307:
                        case 308:
                        case 309:
                        case 310:
                        case 311:
                        case 312:
                        case 313:
                        case 314:
                        case 315:
                        case 316:
                        case 317:
                        case 318:
                            {
                                // Indexes 304 to 318 choose between a web view and a Weex page by
                                // category, using the same hash-then-equals scheme as
                                // categoryIndex. A category that matches neither ends the case
                                // without opening anything.
                                int categoryHash = category.hashCode();
                                int pageType;
                                if (categoryHash != 117588) {
                                    if (categoryHash == 3569038 && category.equals("")) {
                                        pageType = 0;
                                    } else {
                                        pageType = -1;
                                    }
                                } else if (category.equals("web")) {
                                    pageType = 1;
                                } else {
                                    pageType = -1;
                                }
                                if (pageType != 0) {
                                    if (pageType != 1) {
                                        break;
                                    }
                                    // The web choice opens WebViewActivity with the title, the
                                    // caller's url and a true flag.
                                    Intent startIntent = new Intent(this.activity, WebViewActivity.class);
                                    startIntent.putExtra("", title);
                                    startIntent.putExtra("url", url);
                                    startIntent.putExtra("", true);
                                    this.activity.startActivity(startIntent);
                                    break;
                                }
                                // The Weex choice parses the caller's url as the data URI. Its
                                // options carry the server address, the code and the title, and
                                // the user's ID card number and name only when logged in.
                                Intent startIntent = new Intent(this.activity, WeexActivity.class);
                                startIntent.putExtra("", title);
                                startIntent.setData(Uri.parse(url));
                                Bundle bundle = new Bundle();
                                JSONObject object = new JSONObject();
                                object.put("", "");
                                object.put("", "");
                                object.put("", BaseApplication.baseUrl);
                                object.put("", functionCode);
                                object.put("", title);
                                object.put("", Boolean.FALSE);
                                UserManager currentUser = UserManager.getInstance();
                                if (currentUser.isLogin()) {
                                    object.put("", currentUser.getIdcard());
                                    object.put("", currentUser.getName());
                                }
                                bundle.putSerializable("", object.toJSONString());
                                startIntent.putExtras(bundle);
                                WeexSupport.startWeexActivity(this.activity, startIntent);
                                break;
                            }
                        case 319:
                            {
                                // Index 319 opens JNMapActivity with the caller's title.
                                Intent startIntent = new Intent(this.activity, JNMapActivity.class);
                                startIntent.putExtra("", title);
                                this.activity.startActivity(startIntent);
                                break;
                            }
                        case 320:
                            openWeexPage("", "");
                            break;
                        case 321:
                            // Index 321 requires a login, then the card check, then opens the Weex
                            // page. A user who is not logged in goes to LoginActivity.
                            if (UserManager.getInstance().isLogin()) {
                                if (checkCardBinding()) {
                                    openWeexPage("", "");
                                }
                                break;
                            }
                            this.activity.startActivity(new Intent(this.activity, LoginActivity.class));
                            break;
                        case 322:
                            // Index 322 asks the server for the function's address with the
                            // loading flag on. Errors show the message as a toast.
                            BusinessRequests.queryFuncUrl(this.activity, true, "", new SimpleDealListener() {
                                @Override
                                public void onError(String message) {
                                    ToastUtils.show(FunctionRouter.this.activity, message);
                                }

                                @Override
                                public void onSuccess(String message) {
                                    // The reply is parsed into FunctionUrl. WebActivity opens only
                                    // when the URL is non-empty; otherwise the call ends silently.
                                    String functionUrl = JsonUtils.fromJson(message, FunctionUrl.class).getUrl();
                                    if (!TextUtils.isEmpty(functionUrl)) {
                                        Intent webIntent = new Intent(FunctionRouter.this.activity, WebActivity.class);
                                        webIntent.putExtra("url", functionUrl);
                                        webIntent.putExtra("", "");
                                        FunctionRouter.this.activity.startActivity(webIntent);
                                    }
                                }
                            });
                            break;
                        case 323:
                            {
                                // Indexes 323 and 324 build the WebActivity intent with the
                                // caller's url first, report usage, and open it whether the report
                                // succeeds or fails.
                                Intent webIntent = new Intent(this.activity, WebActivity.class);
                                webIntent.putExtra("url", url);
                                webIntent.putExtra("", title);
                                BusinessRequests.saveAndTsDataBz(this.activity, "", idCard, cityId, "", name, cellphone,
                                        false, new SimpleDealListener() {
                                    @Override
                                    public void onError(String message) {
                                        String tag = FunctionRouter.this.logTag;
                                        FunctionRouter.this.activity.startActivity(webIntent);
                                    }

                                    @Override
                                    public void onSuccess(String message) {
                                        FunctionRouter.this.activity.startActivity(webIntent);
                                    }
                                });
                                break;
                            }
                        case 324:
                            {
                                Intent webIntent = new Intent(this.activity, WebActivity.class);
                                webIntent.putExtra("url", url);
                                webIntent.putExtra("", title);
                                BusinessRequests.saveAndTsDataBz(this.activity, "", idCard, cityId, "", name, cellphone,
                                        false, new SimpleDealListener() {
                                    @Override
                                    public void onError(String message) {
                                        String tag = FunctionRouter.this.logTag;
                                        FunctionRouter.this.activity.startActivity(webIntent);
                                    }

                                    @Override
                                    public void onSuccess(String message) {
                                        FunctionRouter.this.activity.startActivity(webIntent);
                                    }
                                });
                                break;
                            }
                        case 325:
                        case 326:
                        case 327:
                        case 328:
                        case 329:
                        case 330:
                        case 331:
                        case 332:
                            {
                                // Indexes 325 to 332 open WebActivity with the caller's url and
                                // title at once, with no usage report.
                                Intent startIntent = new Intent(this.activity, WebActivity.class);
                                startIntent.putExtra("url", url);
                                startIntent.putExtra("", title);
                                this.activity.startActivity(startIntent);
                                break;
                            }
                        case 333:
                            // Index 333 opens SearchNearbyGuideActivity through its start helper
                            // with two fixed strings.
                            SearchNearbyGuideActivity.start(this.activity, "",
                                    "");
                            break;
                        case 334:
                            openWeexPage("", "");
                            break;
                        case 335:
                            if (!new UserManager(this.activity).isLogin()) {
                                this.activity.startActivity(new Intent(this.activity, LoginActivity.class));
                                return;
                            }
                            // Index 335 requires a login, then starts ExtensionLauncher.
                            new ExtensionLauncher(this.activity).start();
                            break;
                        case 336:
                            // Index 336 runs openCheckSbkPage, so the page opens only when the
                            // server reports the card flag as "1".
                            openCheckSbkPage();
                            break;
                        case 337:
                            // Index 337 opens NewEditionMessageActivity without extras.
                            this.activity.startActivity(new Intent(this.activity, NewEditionMessageActivity.class));
                            break;
                        case 338:
                            {
                                BaseActivity current = this.activity;
                                // Index 338 starts CertifyHelper with 5 and the title. instanceof
                                // is false for null, so a null activity skips the call.
                                if (current instanceof BaseActivity) {
                                    CertifyHelper.start(current, 5, title);
                                }
                                break;
                            }
                        case 339:
                            {
                                // Indexes 339 and 340 open ArchiverQueryInfoActivity, each with
                                // one string extra.
                                Intent startIntent = new Intent(this.activity, ArchiverQueryInfoActivity.class);
                                startIntent.putExtra("", "");
                                this.activity.startActivity(startIntent);
                                break;
                            }
                        case 340:
                            {
                                Intent startIntent = new Intent(this.activity, ArchiverQueryInfoActivity.class);
                                startIntent.putExtra("", "");
                                this.activity.startActivity(startIntent);
                                break;
                            }
                        case 341:
                            this.activity.startActivity(new Intent(this.activity, HotLineActivity.class));
                            break;
                        case 342:
                            if (checkCardBinding()) {
                                // Index 342 opens FundLauncher only after the card check.
                                new FundLauncher(this.activity).open("");
                            }
                            break;
                        case 343:
                            // Indexes 343 and 344 open SocialCardRestOrChangePasswordActivity
                            // through its start helper, each with one string.
                            SocialCardRestOrChangePasswordActivity.start(this.activity, "");
                            break;
                        case 344:
                            SocialCardRestOrChangePasswordActivity.start(this.activity, "");
                            break;
                        default:
                            break;
                    }
                    // The native path ends here, so none of the category paths below run for it.
                    return;
                }
                // The Pandora path starts at 0 because its first case leaves the block without
                // assigning, so that code maps to index 0.
                int functionIndex = 0;
                // The same labeled-block scheme as above: a confirmed match jumps past the -1 at
                // the end, and a failed equals check falls onto it.
                findWebFunction: {
                    switch (functionCode.hashCode()) {
                        case 138814409:
                            if (functionCode.equals("")) {
                                break findWebFunction;
                            }
                            break;
                        case 138814410:
                            if (functionCode.equals("")) {
                                functionIndex = 1;
                                break findWebFunction;
                            }
                            break;
                        case 138814414:
                            if (functionCode.equals("")) {
                                functionIndex = 2;
                                break findWebFunction;
                            }
                            break;
                        case 138814418:
                            if (functionCode.equals("")) {
                                functionIndex = 3;
                                break findWebFunction;
                            }
                            break;
                        case 138814440:
                            if (functionCode.equals("")) {
                                functionIndex = 4;
                                break findWebFunction;
                            }
                            break;
                        case 138814441:
                            if (functionCode.equals("")) {
                                functionIndex = 5;
                                break findWebFunction;
                            }
                            break;
                        case 138814442:
                            if (functionCode.equals("")) {
                                functionIndex = 6;
                                break findWebFunction;
                            }
                            break;
                        case 138814443:
                            if (functionCode.equals("")) {
                                functionIndex = 7;
                                break findWebFunction;
                            }
                            break;
                        case 138814445:
                            if (functionCode.equals("")) {
                                functionIndex = 8;
                                break findWebFunction;
                            }
                            break;
                        case 138814446:
                            if (functionCode.equals("")) {
                                functionIndex = 9;
                                break findWebFunction;
                            }
                            break;
                        case 138814448:
                            if (functionCode.equals("")) {
                                functionIndex = 10;
                                break findWebFunction;
                            }
                            break;
                        case 138814449:
                            if (functionCode.equals("")) {
                                functionIndex = 11;
                                break findWebFunction;
                            }
                            break;
                        default:
                            break;
                    }
                    functionIndex = -1;
                }
                // Every matched index goes through openPandoraPage, which reports usage and then
                // opens with the caller's url as the page name. Unmatched codes open the Pandora
                // page directly, with no report.
                switch (functionIndex) {
                    case 0:
                        openPandoraPage("", url);
                        break;
                    case 1:
                        openPandoraPage("", url);
                        break;
                    case 2:
                        openPandoraPage("", url);
                        break;
                    case 3:
                        openPandoraPage("", url);
                        break;
                    case 4:
                        openPandoraPage("", url);
                        break;
                    case 5:
                        openPandoraPage("", url);
                        break;
                    case 6:
                        openPandoraPage("", url);
                        break;
                    case 7:
                        openPandoraPage("", url);
                        break;
                    case 8:
                        openPandoraPage("", url);
                        break;
                    case 9:
                        openPandoraPage("", url);
                        break;
                    case 10:
                        openPandoraPage("", url);
                        break;
                    case 11:
                        openPandoraPage("", url);
                        break;
                    default:
                        // The default skips the usage report and opens at once with the caller's
                        // url.
                        BaseFunctionRegister.startPandoraWebActivity(url, this.activity);
                        break;
                }
                return;
            }
            // In the web path the first code keeps index 0 through a bare break, the second sets
            // 1, and every other code gets -1 inside its case or in the default.
            int functionIndex = 0;
            switch (functionCode.hashCode()) {
                case 138814382:
                    if (functionCode.equals("")) {
                        break;
                    }
                    functionIndex = -1;
                    break;
                case 138814383:
                    if (functionCode.equals("")) {
                        functionIndex = 1;
                        break;
                    }
                    functionIndex = -1;
                    break;
                default:
                    functionIndex = -1;
                    break;
            }
            // Both matched codes open through openWebPage, which reports usage first and passes
            // the caller's url as the page address. Any other code opens WebViewActivity at once
            // with the title, the url and a true flag.
            if (functionIndex != 0) {
                if (functionIndex != 1) {
                    Intent startIntent = new Intent(this.activity, WebViewActivity.class);
                    startIntent.putExtra("", title);
                    startIntent.putExtra("url", url);
                    startIntent.putExtra("", true);
                    this.activity.startActivity(startIntent);
                } else {
                    openWebPage(title, url, "");
                }
            } else {
                openWebPage(title, url, "");
            }
            return;
        }
        // The Weex path uses the same scheme as the web path: index 0 for the first code, 1 for
        // the second, -1 for everything else.
        int functionIndex = 0;
        switch (functionCode.hashCode()) {
            case 138814379:
                if (functionCode.equals("")) {
                    break;
                }
                functionIndex = -1;
                break;
            case 138814380:
                if (functionCode.equals("")) {
                    functionIndex = 1;
                    break;
                }
                functionIndex = -1;
                break;
            default:
                functionIndex = -1;
                break;
        }
        // Matched codes go through openWeexWithOptions, which reports usage and gives the page the
        // code as its fnid. Other codes build the same kind of Weex intent inline and start it
        // without a report.
        if (functionIndex != 0) {
            if (functionIndex != 1) {
                Intent startIntent = new Intent(this.activity, WeexActivity.class);
                startIntent.putExtra("", title);
                startIntent.setData(Uri.parse(url));
                Bundle bundle = new Bundle();
                JSONObject object = new JSONObject();
                object.put("", "");
                object.put("", "");
                object.put("", BaseApplication.baseUrl);
                object.put("", functionCode);
                object.put("", title);
                object.put("", Boolean.FALSE);
                UserManager currentUser = UserManager.getInstance();
                // Identity fields are added only for a logged-in user, as in openWeexWithOptions.
                if (currentUser.isLogin()) {
                    object.put("", currentUser.getIdcard());
                    object.put("", currentUser.getName());
                }
                bundle.putSerializable("", object.toJSONString());
                startIntent.putExtras(bundle);
                WeexSupport.startWeexActivity(this.activity, startIntent);
            } else {
                openWeexWithOptions(title, url, functionCode, "");
            }
        } else {
            openWeexWithOptions(title, url, functionCode, "");
        }
    }
}
