package cn.com.solvovex.mhsc.navigation;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.base.function.register.function.BaseFunctionRegister;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.extension.business.ExtensionLauncher;
import cn.com.solvovex.mhsc.feature.business.service.BusinessLauncher;
import cn.com.solvovex.mhsc.article.column.ArticleNavigator;
import cn.com.solvovex.mhsc.calculation.ResidentCalculatePresenter;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.global.UserManager;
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
import cn.com.solvovex.mhsc.models.loss_report.Activity.LossReportActivity;
import cn.com.solvovex.mhsc.models.new_edition_message.activity.NewEditionMessageActivity;
import cn.com.solvovex.mhsc.models.personal_interests.activity.SelectInsuredInformationActivity;
import cn.com.solvovex.mhsc.models.personal_interests.activity.SelectInsuredInformationActivity3701;
import cn.com.solvovex.mhsc.models.personal_interests.activity.WorkerInterestsActivity;
import cn.com.solvovex.mhsc.models.personal_interests.activity.WorkerInterestsActivity3305;
import cn.com.solvovex.mhsc.models.personal_interests.activity.WorkerInterestsActivity371721;
import cn.com.solvovex.mhsc.models.public_accumulation_fund.activity.AccumulationFundActivity;
import cn.com.solvovex.mhsc.models.query.QueryLauncher;
import cn.com.solvovex.mhsc.models.reservation.view.activity.HospitalListActivity;
import cn.com.solvovex.mhsc.models.service.ServiceLauncher;
import cn.com.solvovex.mhsc.models.si_card.activity.SiCardInfoActivity;
import cn.com.solvovex.mhsc.models.social_security.child_models.activitys.KnowledgeActivity;
import cn.com.solvovex.mhsc.models.social_security.child_models.activitys.SocicalLawsRegActivity;
import cn.com.solvovex.mhsc.models.socialcard.SocialCardLauncher;
import cn.com.solvovex.mhsc.models.trade_record.activity.TradeListActivity;
import cn.com.solvovex.mhsc.models.web.WebActivity;
import cn.com.solvovex.mhsc.models.web.WebViewActivity;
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
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.LogHelper;
import cn.com.solvovex.mhsc.view.activity.ArticleActivity;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc.view.activity.WeatherActivity;
import cn.com.solvovex.mhsc.weex.WeexActivity;
import cn.com.solvovex.weex_support.WeexSupport;

import com.alibaba.fastjson.JSONObject;

/**
 * 功能路由，根据功能类别和功能编码跳转到相应界面或执行相应操作。
 */
public class FunctionRouter {
    public String logTag = "" + FunctionRouter.class.getSimpleName();
    public BaseActivity activity;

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
        UserManager userManager = UserManager.getInstance();
        String idCard = userManager.getIdcard();
        String name = userManager.getName();
        String cellphone = userManager.getCellphone();
        String cityId = Flavor.current().getCityId();
        int hashCode = category.hashCode();
        int categoryIndex;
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
        if (categoryIndex != 0) {
            if (categoryIndex != 1) {
                if (categoryIndex != 2) {
                    int functionIndex;
                    findFunction: {
                        switch (functionCode.hashCode()) {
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
                        functionIndex = -1;
                    }
                    switch (functionIndex) {
                        case 0:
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
                            new SocialCardLauncher(this.activity).start();
                            break;
                        case 7:
                        case 8:
                        case 9:
                            this.activity.startActivity(new Intent(this.activity, ApplyCardActivity.class));
                            break;
                        case 10:
                            this.activity.startActivity(new Intent(this.activity, WorkerInterestsActivity371721.class));
                            break;
                        case 11:
                            startFunctionModule("", 23);
                            break;
                        case 12:
                            openFunctionPage(title);
                            break;
                        case 13:
                            startFunctionModule("", 25);
                            break;
                        case 14:
                            openFunctionPage(title);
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
                            openKeepInformation(functionCode);
                            break;
                        case 24:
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
                            this.activity.startActivity(new Intent(this.activity, BusinessProgressActivity.class));
                            break;
                        case 36:
                            this.activity.startActivity(new Intent(this.activity, ScanPaymentActivity.class));
                            break;
                        case 37:
                        case 38:
                            if (checkCardBinding()) {
                                this.activity.startActivity(new Intent(this.activity, RemoteMedicalTreatmentActivity.class));
                            }
                            break;
                        case 39:
                        case 40:
                            if (checkCardBinding()) {
                                this.activity.startActivity(new Intent(this.activity, ActiveSiCardActivity.class));
                            }
                            break;
                        case 41:
                        case 42:
                            if (checkCardBinding()) {
                                Intent startIntent = new Intent(this.activity, CertificationHistoryActivity.class);
                                startIntent.putExtra("", "");
                                this.activity.startActivity(startIntent);
                            }
                            break;
                        case 43:
                        case 44:
                            if (checkCardBinding()) {
                                // 本地已记录进入过认证时直接打开认证界面，否则先进入帮助界面
                                if (this.activity.getSharedPreferences("", 4)
                                        .getBoolean("", false)) {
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
                                if (this.activity.getSharedPreferences("", 4)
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
                                intent.setClass(this.activity, SearchNearbyActivity.class);
                                intent.putExtra("", title);
                                this.activity.startActivity(intent);
                                break;
                            }
                        case 48:
                            openFunctionPage("");
                            break;
                        case 49:
                            startFunctionModule("", 2);
                            break;
                        case 50:
                            startFunctionModule("", 1);
                            break;
                        case 51:
                            {
                                Intent startIntent = new Intent(this.activity, ArticleActivity.class);
                                startIntent.putExtra("", title);
                                startIntent.putExtra("", "");
                                this.activity.startActivity(startIntent);
                                break;
                            }
                        case 52:
                            startFunctionModule("", 7);
                            break;
                        case 53:
                            {
                                Intent startIntent = new Intent(this.activity, ChosePersonActivity.class);
                                this.activity.startActivity(startIntent);
                                break;
                            }
                        case 54:
                            openFunctionPage("");
                            break;
                        case 55:
                            {
                                Intent startIntent = new Intent(this.activity, IdentifyQueryActivity.class);
                                startIntent.putExtra("", title);
                                this.activity.startActivity(startIntent);
                                break;
                            }
                        case 56:
                            this.activity.startActivity(new Intent(this.activity, AdvertisesActivity.class));
                            break;
                        case 57:
                            this.activity.startActivity(new Intent(this.activity, AdvertisesActivity.class));
                            break;
                        case 58:
                            this.activity.startActivity(new Intent(this.activity, WeiHaiMakeCardProcessActivity.class));
                            break;
                        case 59:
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
                            startFunctionModule("", 3);
                            break;
                        case 75:
                            startFunctionModule("", 24);
                            break;
                        case 76:
                            {
                                Intent startIntent = new Intent();
                                startIntent.setClass(this.activity, SocicalLawsRegActivity.class);
                                startIntent.putExtra("", title);
                                this.activity.startActivity(startIntent);
                                break;
                            }
                        case 77:
                            {
                                Intent startIntent = new Intent();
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
                                startIntent.setClass(this.activity, KnowledgeActivity.class);
                                startIntent.putExtra("", title);
                                this.activity.startActivity(startIntent);
                                break;
                            }
                        case 80:
                            {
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
                                intent.setClass(this.activity, LawsRegulationsActivity.class);
                                intent.putExtra("", title);
                                this.activity.startActivity(intent);
                                break;
                            }
                        case 84:
                            LogHelper.d(this.logTag, "");
                            this.activity.startActivity(new Intent(this.activity, WeatherActivity.class));
                            break;
                        case 85:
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
                        case 86:
                            if (UserManager.getInstance().isLogin()) {
                                new SocialCardLauncher(this.activity).start();
                                break;
                            }
                            this.activity.startActivity(new Intent(this.activity, LoginActivity.class));
                            break;
                        case 87:
                            LogHelper.d(this.logTag, "");
                            openFunctionPage("");
                            break;
                        case 88:
                            {
                                LogHelper.d(this.logTag, "");
                                intent.setClass(this.activity, GovernmentActivity.class);
                                intent.putExtra("", title);
                                this.activity.startActivity(intent);
                                break;
                            }
                        case 89:
                            openFunctionPage("");
                            break;
                        case 90:
                            openFunctionPage("");
                            break;
                        case 91:
                            openFunctionPage("");
                            break;
                        case 92:
                            openFunctionPage("");
                            break;
                        case 93:
                        case 94:
                        case 95:
                        case 96:
                        case 97:
                            {
                                LogHelper.d(this.logTag, "");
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
                            if (Flavor.binZhou.match()) {
                                if (checkCardBinding()) {
                                    this.activity.startActivity(new Intent(this.activity, TradeListActivity.class));
                                }
                                break;
                            }
                            if (this.activity.getString(R.string.dongying).equals(this.activity.getPackageName())) {
                                new TradeRecordLauncher(this.activity).start();
                                break;
                            }
                            this.activity.startActivity(new Intent(this.activity, TradeListActivity.class));
                            break;
                        case 103:
                        case 104:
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
                            this.activity.startActivity(new Intent(this.activity, CancelCardActivity.class));
                            break;
                        case 109:
                        case 110:
                            this.activity.startActivity(new Intent(this.activity, RecruitmentInfoActivity.class));
                            break;
                        case 111:
                        case 112:
                            if (checkCardBinding()) {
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
                            this.activity.startActivity(new Intent(this.activity, AccumulationFundActivity.class));
                            break;
                        case 116:
                        case 117:
                            if (checkCardBinding()) {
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
                                this.activity.startActivity(new Intent(this.activity, WorkerInterestsActivity.class));
                            }
                            break;
                        case 120:
                            openInsuranceProve();
                            break;
                        case 121:
                            openSocialPaymentList();
                            break;
                        case 122:
                            startFunctionModule("", 15);
                            break;
                        case 123:
                        case 124:
                            if (checkCardBinding()) {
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
                            openFunctionList(functionCode);
                            break;
                        case 132:
                        case 133:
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
                            openArticle(resolveFunctionValue(""), "");
                            break;
                        case 148:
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
                            new BusinessLauncher(this.activity).start();
                            break;
                        case 170:
                            loadSocialCardInfo();
                            break;
                        case 171:
                            {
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
                                intent.setClass(this.activity, SearchNearbyActivity.class);
                                intent.putExtra("", title);
                                this.activity.startActivity(intent);
                                break;
                            }
                        case 176:
                            {
                                Intent startIntent = new Intent(this.activity, ArticleActivity.class);
                                startIntent.putExtra("", "");
                                startIntent.putExtra("", ArticleNavigator.COLUMN_IDS[2]);
                                this.activity.startActivity(startIntent);
                                break;
                            }
                        case 177:
                            try {
                                Class cl = Class.forName("");
                                Intent startIntent = new Intent(this.activity, cl);
                                this.activity.startActivity(startIntent);
                                break;
                            } catch (ClassNotFoundException e) {
                                LogHelper.e(this.logTag, "", e);
                                break;
                            }
                        case 178:
                        case 179:
                            {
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
                                Intent startIntent = new Intent(this.activity, ArticleActivity.class);
                                startIntent.putExtra("", "");
                                startIntent.putExtra("", "");
                                startIntent.putExtra("", "");
                                this.activity.startActivity(startIntent);
                                break;
                            }
                        case 181:
                            JnArticleTitleListActivity.start(this.activity, title, "");
                            break;
                        case 182:
                            JnArticleTitleListActivity.start(this.activity, title, "");
                            break;
                        case 183:
                        case 184:
                            {
                                resolveFunctionValue(functionCode);
                                Intent startIntent = new Intent(this.activity, LoginActivity.class);
                                startIntent.putExtra("", true);
                                this.activity.startActivity(startIntent);
                                break;
                            }
                        case 185:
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
                                    Class cl = Class.forName("");
                                    Intent startIntent = new Intent(this.activity, cl);
                                    startIntent.putExtra("", resolveFunctionValue(functionCode));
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
                                Class cl = Class.forName(BaseApplication.getInstance().getPackageName()
                                        + "");
                                Intent startIntent = new Intent(this.activity, cl);
                                startIntent.putExtra("", resolveFunctionValue(functionCode));
                                this.activity.startActivity(startIntent);
                                break;
                            } catch (Exception e) {
                                e.printStackTrace();
                                break;
                            }
                        case 190:
                        case 191:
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
                            JnGuideListActivity.start(this.activity, title, "");
                            break;
                        case 193:
                            new ScanLoginLauncher(this.activity).start();
                            break;
                        case 194:
                            {
                                String packageName = BaseApplication.getInstance().getPackageName();
                                try {
                                    Class cl = Class.forName(packageName
                                            + "");
                                    Intent startIntent = new Intent(this.activity, cl);
                                    startIntent.putExtra("", resolveFunctionValue(functionCode));
                                    this.activity.startActivity(startIntent);
                                    break;
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                    break;
                                }
                            }
                        case 195:
                            this.activity.startActivity(new Intent(this.activity, JiNanFuncListActivity.class)
                                    .putExtra("", "").putExtra("", ""));
                            break;
                        case 196:
                            openFunctionList("");
                            break;
                        case 197:
                            {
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
                                Intent startIntent = new Intent(this.activity, WeiHaiMakeCardProcessActivity.class);
                                startIntent.putExtra("", title);
                                this.activity.startActivity(startIntent);
                                break;
                            }
                        case 204:
                            try {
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
                                Intent startIntent = new Intent();
                                startIntent.putExtra("", title);
                                startIntent.putExtra("", functionCode);
                                startIntent.setClass(this.activity, TradeRecordActivity.class);
                                this.activity.startActivity(startIntent);
                                break;
                            }
                        case 208:
                            {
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
                                Intent startIntent = new Intent(this.activity, LossReportActivity.class);
                                startIntent.putExtra("", title);
                                this.activity.startActivity(startIntent);
                                break;
                            }
                        case 214:
                            {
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
                            openServicePage("", "");
                            break;
                        case 217:
                            {
                                Intent startIntent = new Intent(this.activity, WeexActivity.class);
                                startIntent.putExtra("", "");
                                startIntent.setData(Uri.parse(UrlProvider.getUrl("")));
                                Bundle bundle = new Bundle();
                                JSONObject object = new JSONObject();
                                object.put("", BaseApplication.clientId);
                                object.put("", "");
                                bundle.putSerializable("", object.toJSONString());
                                startIntent.putExtras(bundle);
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
                            openFunctionList(functionCode);
                            break;
                        case 234:
                            {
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
                                Intent startIntent = new Intent(this.activity, WeiHaiMakeCardProcessActivity.class);
                                startIntent.putExtra("", title);
                                startIntent.putExtra("", ArticleNavigator.COLUMN_IDS[13]);
                                this.activity.startActivity(startIntent);
                                break;
                            }
                        case 248:
                        case 249:
                            {
                                Intent startIntent = new Intent(this.activity, BusQueryListActivity.class);
                                startIntent.putExtra("", title);
                                this.activity.startActivity(startIntent);
                                break;
                            }
                        case 250:
                            openFunctionPage("");
                            break;
                        case 251:
                        case 252:
                            LogHelper.d(this.logTag, "");
                            this.activity.startActivity(new Intent(this.activity, WeatherActivity.class));
                            break;
                        case 253:
                            this.activity.startActivity(new Intent(this.activity, HotLineActivity.class));
                            break;
                        case 254:
                            startFunctionModule("", 22);
                            break;
                        case 255:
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
                                LogHelper.e(this.logTag, "", e);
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
                                LogHelper.e(this.logTag, "", e);
                                break;
                            }
                        case 260:
                            {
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
                                Intent startIntent = new Intent(this.activity, QueryDocumentActivity.class);
                                this.activity.startActivity(startIntent);
                                break;
                            }
                        case 264:
                            {
                                Intent startIntent = new Intent(this.activity, WorkerInterestsActivity3305.class);
                                startIntent.putExtra("", title);
                                this.activity.startActivity(startIntent);
                                break;
                            }
                        case 265:
                            {
                                Intent startIntent = new Intent(this.activity, HospitalInsuranceActivity.class);
                                this.activity.startActivity(startIntent);
                                break;
                            }
                        case 266:
                            openFunctionPage("");
                            break;
                        case 267:
                            openFunctionPage("");
                            break;
                        case 268:
                            {
                                Intent startIntent = new Intent(this.activity, SiCardInfoActivity.class);
                                this.activity.startActivity(startIntent);
                                break;
                            }
                        case 269:
                            {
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
                            openFunctionPage("");
                            break;
                        case 272:
                        case 273:
                            {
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
                            openFunctionPage(title);
                            break;
                        case 277:
                            openFunctionPage(title);
                            break;
                        case 278:
                            new BindingLauncher(this.activity).start();
                            break;
                        case 279:
                            this.activity.startActivity(new Intent(this.activity, WriteOffCardActivity.class));
                            break;
                        case 280:
                            {
                                Intent startIntent = new Intent(this.activity, ChronicListActivity.class);
                                startIntent.putExtra("", title);
                                this.activity.startActivity(startIntent);
                                break;
                            }
                        case 281:
                            new QueryLauncher(this.activity, "").open(title);
                            break;
                        case 282:
                            new QueryLauncher(this.activity, "").open(title);
                            break;
                        case 283:
                            new QueryLauncher(this.activity, "").open(title);
                            break;
                        case 284:
                            {
                                Intent startIntent = new Intent(this.activity, InsuranceSummaryActivity6105.class);
                                this.activity.startActivity(startIntent);
                                break;
                            }
                        case 285:
                            {
                                Intent startIntent = new Intent(this.activity, HospitalListActivity.class);
                                startIntent.putExtra("", title);
                                startIntent.putExtra("", functionCode);
                                this.activity.startActivity(startIntent);
                                break;
                            }
                        case 286:
                            startFunctionModule(title, 13);
                            break;
                        case 287:
                            startFunctionModule(title, 23);
                            break;
                        case 288:
                            openServicePage("", functionCode);
                            break;
                        case 289:
                        case 290:
                            if (checkCardBinding()) {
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
                            openServicePage("", "");
                            break;
                        case 294:
                            if (checkCardBinding()) {
                                openServicePage("", "");
                            }
                            break;
                        case 295:
                            if (checkPaymentAccess()) {
                                Intent startIntent = new Intent(this.activity, CarYardsActivity.class);
                                this.activity.startActivity(startIntent);
                            }
                            break;
                        case 296:
                            if (checkPaymentAccess()) {
                                Intent startIntent = new Intent(this.activity, FinanceYardsActivity.class);
                                this.activity.startActivity(startIntent);
                            }
                            break;
                        case 297:
                            {
                                String paymentUrl = UrlProvider.getUrl("");
                                UnemploymentPaymentLauncher launcher = new UnemploymentPaymentLauncher(this.activity);
                                launcher.setUrl(paymentUrl);
                                launcher.start();
                                break;
                            }
                        case 298:
                            if (checkCardBinding()) {
                                String paymentUrl = UrlProvider.getUrl("");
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
                            openServicePage("", "");
                            break;
                        case 300:
                            if (checkCardBinding()) {
                                BusinessRequests.saveAndTsDataBz(this.activity, "", idCard, cityId, "", name, cellphone, false,
                                        new SimpleDealListener() {
                                    @Override
                                    public void onError(String message) {
                                        String tag = FunctionRouter.this.logTag;
                                        FunctionRouter.this.openServicePage("", "");
                                    }

                                    @Override
                                    public void onSuccess(String message) {
                                        FunctionRouter.this.openServicePage("", "");
                                    }
                                });
                            }
                            break;
                        case 301:
                            new ServiceLauncher(this.activity).open(title);
                            break;
                        case 302:
                            {
                                Intent startIntent = new Intent(this.activity, MBSXFunctionActivity.class);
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
                                    Intent startIntent = new Intent(this.activity, WebViewActivity.class);
                                    startIntent.putExtra("", title);
                                    startIntent.putExtra("url", url);
                                    startIntent.putExtra("", true);
                                    this.activity.startActivity(startIntent);
                                    break;
                                }
                                Intent startIntent = new Intent(this.activity, WeexActivity.class);
                                startIntent.putExtra("", title);
                                startIntent.setData(Uri.parse(url));
                                Bundle bundle = new Bundle();
                                JSONObject object = new JSONObject();
                                object.put("", "");
                                object.put("", "");
                                object.put("", BaseApplication.clientId);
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
                                Intent startIntent = new Intent(this.activity, JNMapActivity.class);
                                startIntent.putExtra("", title);
                                this.activity.startActivity(startIntent);
                                break;
                            }
                        case 320:
                            openServicePage("", "");
                            break;
                        case 321:
                            if (UserManager.getInstance().isLogin()) {
                                if (checkCardBinding()) {
                                    openServicePage("", "");
                                }
                                break;
                            }
                            this.activity.startActivity(new Intent(this.activity, LoginActivity.class));
                            break;
                        case 322:
                            BusinessRequests.queryFunctionUrl(this.activity, true, "", new SimpleDealListener() {
                                @Override
                                public void onError(String message) {
                                    ToastUtils.show(FunctionRouter.this.activity, message);
                                }

                                @Override
                                public void onSuccess(String message) {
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
                                Intent startIntent = new Intent(this.activity, WebActivity.class);
                                startIntent.putExtra("url", url);
                                startIntent.putExtra("", title);
                                this.activity.startActivity(startIntent);
                                break;
                            }
                        case 333:
                            SearchNearbyGuideActivity.start(this.activity, "",
                                    "");
                            break;
                        case 334:
                            openServicePage("", "");
                            break;
                        case 335:
                            if (!new UserManager(this.activity).isLogin()) {
                                this.activity.startActivity(new Intent(this.activity, LoginActivity.class));
                                return;
                            }
                            new ExtensionLauncher(this.activity).start();
                            break;
                        case 336:
                            launchCustomFunction();
                            break;
                        case 337:
                            this.activity.startActivity(new Intent(this.activity, NewEditionMessageActivity.class));
                            break;
                        case 338:
                            {
                                BaseActivity current = this.activity;
                                if (current instanceof BaseActivity) {
                                    CertifyHelper.start(current, 5, title);
                                }
                                break;
                            }
                        case 339:
                            {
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
                                new FundLauncher(this.activity).open("");
                            }
                            break;
                        case 343:
                            SocialCardRestOrChangePasswordActivity.start(this.activity, "");
                            break;
                        case 344:
                            SocialCardRestOrChangePasswordActivity.start(this.activity, "");
                            break;
                        default:
                            break;
                    }
                    return;
                }
                int functionIndex = 0;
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
                        BaseFunctionRegister.startPandoraWebActivity(url, this.activity);
                        break;
                }
                return;
            }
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
        if (functionIndex != 0) {
            if (functionIndex != 1) {
                Intent startIntent = new Intent(this.activity, WeexActivity.class);
                startIntent.putExtra("", title);
                startIntent.setData(Uri.parse(url));
                Bundle bundle = new Bundle();
                JSONObject object = new JSONObject();
                object.put("", "");
                object.put("", "");
                object.put("", BaseApplication.clientId);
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
            } else {
                openWeexPage(title, url, functionCode, "");
            }
        } else {
            openWeexPage(title, url, functionCode, "");
        }
    }
}
