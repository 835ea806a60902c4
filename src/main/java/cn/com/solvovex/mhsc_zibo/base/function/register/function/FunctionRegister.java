/*
 * Builds this app's catalogue of service entries. A single override registers a fixed sequence of
 * anonymous AbsFunction subclasses, and each one carries a label string, an id string, a boolean
 * and two drawables, and overrides onClick to open its screen. Each onClick(View, Context)
 * dispatches in one of several ways: a direct Intent to a native activity, a launcher or task
 * object built from the context, the inherited startActivity, startWeexActivity or
 * startWebActivity helpers, or an inline WeexActivity or WebViewActivity intent. The weex-style
 * handlers read getIsWeex, getWeexUrl and getFunId from the entry itself when the click happens,
 * so what they open depends on what those getters return then. Some handlers cast the Context to
 * BaseActivity, and several append the current user's details from the UserManager singleton to
 * the URL before opening it.
 */
package cn.com.solvovex.mhsc_zibo.base.function.register.function;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.base.function.AbsFunction;
import cn.com.solvovex.mhsc.base.function.register.function.BaseFunctionRegister;
import cn.com.solvovex.mhsc.cardactivation.launcher.SocialCardActivation;
import cn.com.solvovex.mhsc.sicard.cancel.CardCancelLauncher;
import cn.com.solvovex.mhsc.insuredcertificate.InsuredCertificateTask;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.models.baidu.BaiduMapWebLauncher;
import cn.com.solvovex.mhsc.models.bus.BusQueryLauncher;
import cn.com.solvovex.mhsc.models.cardsuspend.SocialCardTempSuspendQuery;
import cn.com.solvovex.mhsc.models.ecardflow.ECardStartFlow;
import cn.com.solvovex.mhsc.models.insurance.activity.InsuranceSummaryActivity;
import cn.com.solvovex.mhsc.models.payment.launcher.PaymentLauncher;
import cn.com.solvovex.mhsc.models.progress.BusinessProgressQuery;
import cn.com.solvovex.mhsc.models.qualification.QualificationCertQuery;
import cn.com.solvovex.mhsc.models.retirementcalculation.activity.RetirementCalculateZiboActivity;
import cn.com.solvovex.mhsc.models.si_card.activity.SiCardInfoActivity;
import cn.com.solvovex.mhsc.models.web.WebViewActivity;
import cn.com.solvovex.mhsc.models_dongying.scan_to_pay.activity.FinanceYardsActivity;
import cn.com.solvovex.mhsc.models_zaozhuang.map.activity.MechanismListActivity;
import cn.com.solvovex.mhsc.models_zaozhuang.medicine.MedicineSearchPage;
import cn.com.solvovex.mhsc.models_zibo.apply_card.ZiboApplyCardActivity;
import cn.com.solvovex.mhsc.models_zibo.contract_query_download.activity.QueryContractActivity;
import cn.com.solvovex.mhsc.models_zibo.endowment_insurance_certificate.EndowmentCertificateLoader;
import cn.com.solvovex.mhsc.models_zibo.job_search.activity.JobSearchActivity;
import cn.com.solvovex.mhsc.models_zibo.personal_benefit.PersonalBenefitPdfViewerActivity;
import cn.com.solvovex.mhsc.models_zibo.scan_login.ScanLoginAction;
import cn.com.solvovex.mhsc.models_zibo.schedule_search.activity.ScheduleSearchActivity;
import cn.com.solvovex.mhsc.insurance.DigitalInsuranceLauncher;
import cn.com.solvovex.mhsc.hotline.HotLineTask;
import cn.com.solvovex.mhsc.medicalorgsearch.MedicalOrgSearchTask;
import cn.com.solvovex.mhsc.services.pension.PensionCertificateTask;
import cn.com.solvovex.mhsc.relocation.RelocationRecordTask;
import cn.com.solvovex.mhsc.traderecord.TradeRecordTask;
import cn.com.solvovex.mhsc.transfer.TransferTreatmentHospitalTab;
import cn.com.solvovex.mhsc.medicaltreatment.MedicalTreatmentTask;
import cn.com.solvovex.mhsc.utils.dialog.DialogUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.activity.BuildingActivity;
import cn.com.solvovex.mhsc.view.activity.WeatherActivity;
import cn.com.solvovex.mhsc.view.activity.keepinformationactivity.BasicInfoMaintenance;
import cn.com.solvovex.mhsc.weex.WeexActivity;
import cn.com.solvovex.mhsc_zibo.R;
import cn.com.solvovex.weex_support.WeexSupport;

import com.alibaba.fastjson.JSONObject;

/**
 * Subclass of BaseFunctionRegister whose only member is the registerFunctions override. Everything
 * it adds reaches the registry through the inherited registerFunction call, once per entry.
 */
public class FunctionRegister extends BaseFunctionRegister {
    /**
     * Each registerFunction call gets a new anonymous AbsFunction built from the label, the id
     * string, a boolean, then two drawable ids, and every entry here passes the same drawable for
     * both. Inside each onClick, this is that anonymous entry, so getFunName, getFunId, getIsWeex
     * and getWeexUrl return that entry's own values. To add a service, add another call in the
     * same shape; the order of calls is the order of registration.
     */
    @Override
    protected void registerFunctions() {
        // Opens InsuranceSummaryActivity through the inherited three-argument startActivity
        // helper, which receives the entry itself rather than an Intent built here.
        registerFunction(new AbsFunction("参保信息", "3703F00001", true, R.mipmap.icon_cbxx, R.mipmap.icon_cbxx) {
            @Override
            public void onClick(View v, Context context) {
                // Passing this as the second argument lets the helper see the whole entry, not
                // just the target class.
                startActivity(context, this, InsuranceSummaryActivity.class);
            }
        });
        // Delegates to HotLineTask, building a new task object on every click with the current
        // context and launching it with the label.
        registerFunction(new AbsFunction("12333", "3703F00002", false, R.mipmap.icon_12333_kf, R.mipmap.icon_12333_kf) {
            @Override
            public void onClick(View v, Context context) {
                new HotLineTask(context).launch(getFunName());
            }
        });
        // Picks the container from the string returned by getIsWeex. Only an exact "true" opens
        // WeexActivity and only an exact "web" opens WebViewActivity. Any other value does nothing
        // when clicked, and that includes null, because the literal sits on the left of equals and
        // so no NullPointerException is thrown.
        registerFunction(new AbsFunction("12333智能客服助理", "3703F01013", false, R.mipmap.icon_12333_kf, R.mipmap.icon_12333_kf) {
            @Override
            public void onClick(View v, Context context) {
                if ("true".equals(getIsWeex())) {
                    // On the weex path, the page to render is the intent's data Uri parsed from
                    // getWeexUrl, while the pageName extra carries the label.
                    Intent intent = new Intent(context, WeexActivity.class);
                    intent.putExtra("pageName", getFunName());
                    Uri uri = Uri.parse(getWeexUrl());
                    intent.setData(uri);
                    // Page options travel as a single JSON string under the key "options" in the
                    // extras Bundle. toJSONString turns the fastjson object into text, so the
                    // receiving activity gets a String, not a JSONObject.
                    Bundle options = new Bundle();
                    JSONObject jsonObject = new JSONObject();
                    // Both flags are the strings "false", not booleans. serveraddress is read from
                    // the static BaseApplication.baseUrl on every click, so a new value there
                    // takes effect on the next click.
                    jsonObject.put("hideback", "false");
                    jsonObject.put("showclose", "false");
                    jsonObject.put("serveraddress", BaseApplication.baseUrl);
                    jsonObject.put("fnid", getFunId());
                    options.putSerializable("options", jsonObject.toJSONString());
                    intent.putExtras(options);
                    // The prepared intent is handed to WeexSupport.startWeexActivity instead of
                    // context.startActivity.
                    WeexSupport.startWeexActivity(context, intent);
                } else if ("web".equals(getIsWeex())) {
                    // On the web path, the same getWeexUrl value goes in as a plain url extra
                    // instead of a data Uri, together with the label as title and needTitle set to
                    // true.
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("title", getFunName());
                    intent.putExtra("url", getWeexUrl());
                    intent.putExtra("needTitle", true);
                    context.startActivity(intent);
                }
            }
        });
        // Qualification certification runs through QualificationCertQuery. The local variable
        // exists only to call launch with the label.
        registerFunction(new AbsFunction("资格认证", "3703F00003", true, R.mipmap.icon_zgrz_new, R.mipmap.icon_zgrz_new) {
            @Override
            public void onClick(View v, Context context) {
                // As in the other task-style entries, a new instance is made on every click, so
                // nothing is reused between clicks.
                QualificationCertQuery taskLauncher = new QualificationCertQuery(context);
                taskLauncher.launch(getFunName());
            }
        });
        // Builds the JobSearchActivity intent with setClass on an empty Intent. The only extra is
        // the title, taken from the label.
        registerFunction(new AbsFunction("岗位搜索", "3703F00004", false, R.mipmap.icon_zibo_zwss, R.mipmap.icon_zibo_zwss) {
            @Override
            public void onClick(View v, Context context) {
                Intent intent = new Intent();
                intent.setClass(context, JobSearchActivity.class);
                intent.putExtra("title", getFunName());
                context.startActivity(intent);
            }
        });
        // Starts payment through PaymentLauncher with the integer 13. The four payment entries
        // pass 13, 27, 23 and 26 and also differ in how they obtain the activity.
        registerFunction(new AbsFunction("居民医疗缴费", "3703F00005", true, R.mipmap.icon_jmyljf_new, R.mipmap.icon_jmyljf_new) {
            @Override
            public void onClick(View v, Context context) {
                // The direct cast means the click context must be a BaseActivity. Otherwise a
                // ClassCastException is thrown before PaymentLauncher runs.
                PaymentLauncher.startPayment((BaseActivity) context, 13, getFunName());
            }
        });
        // Like most later entries, hands the unevaluated getIsWeex value, the label, the URL and
        // the id to the inherited startWeexActivity. Unlike the 12333 assistant entry, nothing is
        // tested here.
        registerFunction(new AbsFunction("中奖查询", "3703F04002", true, R.mipmap.icon_award_query, R.mipmap.icon_award_query) {
            @Override
            public void onClick(View v, Context context) {
                startWeexActivity(getIsWeex(), context, getFunName(), getWeexUrl(), getFunId());
            }
        });
        // Uses 27 and gets the activity from DialogUtils.getActivity(context) instead of casting,
        // so this handler itself has no cast that could fail.
        registerFunction(new AbsFunction("职工医疗预缴费", "3703F00021", true, R.mipmap.icon_zibo_zgylyjf, R.mipmap.icon_zibo_zgylyjf) {
            @Override
            public void onClick(View v, Context context) {
                PaymentLauncher.startPayment(DialogUtils.getActivity(context), 27, getFunName());
            }
        });
        // ECardStartFlow takes the context cast to BaseActivity, with the same precondition as the
        // 13 payment entry. Its launch takes no label.
        registerFunction(new AbsFunction("电子社保卡", "3703F03003", true, R.mipmap.icon_ecard_round_s, R.mipmap.icon_ecard_round_s) {
            @Override
            public void onClick(View v, Context context) {
                new ECardStartFlow((BaseActivity) context).launch();
            }
        });
        // Uses 23 with the direct BaseActivity cast, so it needs the same kind of context as the
        // 13 entry.
        registerFunction(new AbsFunction("居民养老缴费", "3703F00006", true, R.mipmap.icon_juminyanglaojf, R.mipmap.icon_juminyanglaojf) {
            @Override
            public void onClick(View v, Context context) {
                PaymentLauncher.startPayment((BaseActivity) context, 23, getFunName());
            }
        });
        // Uses 26 and, like the 27 entry, gets the activity through DialogUtils.getActivity.
        registerFunction(new AbsFunction("个体人员缴费", "3703F00013", true, R.mipmap.icon_tuoguanjf, R.mipmap.icon_tuoguanjf) {
            @Override
            public void onClick(View v, Context context) {
                PaymentLauncher.startPayment(DialogUtils.getActivity(context), 26, getFunName());
            }
        });
        // TradeRecordTask is one of the task-style entries that take only the context and then
        // launch with the label.
        registerFunction(new AbsFunction("社保卡收支记录", "3703F00007", true, R.mipmap.icon_skjl_new, R.mipmap.icon_skjl_new) {
            @Override
            public void onClick(View v, Context context) {
                new TradeRecordTask(context).launch(getFunName());
            }
        });
        // SocialCardTempSuspendQuery follows the same construct-then-launch(label) pattern.
        registerFunction(new AbsFunction("社保卡临时挂失", "3703F00008", true, R.mipmap.icon_lingshiguashi, R.mipmap.icon_lingshiguashi) {
            @Override
            public void onClick(View v, Context context) {
                new SocialCardTempSuspendQuery(context).launch(getFunName());
            }
        });
        // This entry and the next three (MedicalOrgSearchTask, MedicineSearchPage,
        // MedicalTreatmentTask, TransferTreatmentHospitalTab) share one shape: build with the
        // context, launch with the label. Only the class differs.
        registerFunction(new AbsFunction("定点医疗机构", "3703F00009", false, R.mipmap.icon_ddyljgcx, R.mipmap.icon_ddyljgcx) {
            @Override
            public void onClick(View v, Context context) {
                new MedicalOrgSearchTask(context).launch(getFunName());
            }
        });
        registerFunction(new AbsFunction("药品目录", "3703F00010", false, R.mipmap.icon_ybypmlcx, R.mipmap.icon_ybypmlcx) {
            @Override
            public void onClick(View v, Context context) {
                new MedicineSearchPage(context).launch(getFunName());
            }
        });
        registerFunction(new AbsFunction("医保诊疗项目", "3703F00011", false, R.mipmap.icon_zibo_ybzlxm, R.mipmap.icon_zibo_ybzlxm) {
            @Override
            public void onClick(View v, Context context) {
                new MedicalTreatmentTask(context).launch(getFunName());
            }
        });
        registerFunction(new AbsFunction("市外转诊医院", "3703F00012", false, R.mipmap.icon_zibo_swzzyy, R.mipmap.icon_zibo_swzzyy) {
            @Override
            public void onClick(View v, Context context) {
                new TransferTreatmentHospitalTab(context).launch(getFunName());
            }
        });
        // Its id string "F01007" is the only id in this file without the "3703" prefix.
        registerFunction(new AbsFunction("办事进度查询", "F01007", true, R.mipmap.icon_whbsjdcx, R.mipmap.icon_whbsjdcx) {
            @Override
            public void onClick(View v, Context context) {
                new BusinessProgressQuery(context).launch(getFunName());
            }
        });
        // Of the entries that end in launch(label), BaiduMapWebLauncher is the only one whose
        // constructor also receives getFunId.
        registerFunction(new AbsFunction("社保地图", "3703F00014", false, R.mipmap.icon_map, R.mipmap.icon_map) {
            @Override
            public void onClick(View v, Context context) {
                new BaiduMapWebLauncher(context, getFunId()).launch(getFunName());
            }
        });

        // Opens WeatherActivity through the startActivity helper, passing the entry the same way
        // as the insurance summary entry.
        registerFunction(new AbsFunction("天气预报", "3703F00015", false, R.mipmap.icon_tianqi, R.mipmap.icon_tianqi) {
            @Override
            public void onClick(View v, Context context) {
                startActivity(context, this, WeatherActivity.class);
            }
        });
        // BusQueryLauncher.launch() takes no arguments, so the label is not forwarded to it.
        registerFunction(new AbsFunction("市内公交", "3703F00016", false, R.mipmap.icon_query_bus, R.mipmap.icon_query_bus) {
            @Override
            public void onClick(View v, Context context) {
                new BusQueryLauncher(context).launch();
            }
        });
        // Opens RetirementCalculateZiboActivity through the startActivity helper.
        registerFunction(new AbsFunction("养老待遇测算", "3703F01001", false, R.mipmap.icon_ylcs, R.mipmap.icon_ylcs) {
            @Override
            public void onClick(View v, Context context) {
                startActivity(context, this, RetirementCalculateZiboActivity.class);
            }
        });
        // MechanismListActivity is set up entirely through extras: the label as title, a fixed
        // code string, a fixed url string and select set to true. The two later
        // MechanismListActivity entries differ from this one only in the code and url pair.
        registerFunction(new AbsFunction("社会保险经办机构", "3703F00017", false, R.mipmap.icon_shbxjbjg, R.mipmap.icon_shbxjbjg) {
            @Override
            public void onClick(View v, Context context) {
                Intent intent = new Intent();
                intent.setClass(context, MechanismListActivity.class);
                intent.putExtra("title", getFunName());
                // The url extra is a short name such as searchJbjg, not a full address. It is
                // passed as it stands.
                intent.putExtra("code", "HELP_SHBXJBJGCX");
                intent.putExtra("url", "searchJbjg");
                intent.putExtra("select", true);
                context.startActivity(intent);
            }
        });
        // Builds the same inline weex intent as the 12333 assistant entry, but any getIsWeex value
        // other than "true", including "web" and null, falls back to BuildingActivity.
        registerFunction(new AbsFunction("我的处方", "3703F06002", true, R.mipmap.icon_prescription, R.mipmap.icon_prescription) {
            @Override
            public void onClick(View v, Context context) {
                if ("true".equals(getIsWeex())) {
                    Intent intent = new Intent(context, WeexActivity.class);
                    intent.putExtra("pageName", getFunName());
                    Uri uri = Uri.parse(getWeexUrl());
                    intent.setData(uri);
                    Bundle options = new Bundle();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("hideback", "false");
                    jsonObject.put("showclose", "false");
                    jsonObject.put("serveraddress", BaseApplication.baseUrl);
                    jsonObject.put("fnid", getFunId());
                    options.putSerializable("options", jsonObject.toJSONString());
                    intent.putExtras(options);
                    WeexSupport.startWeexActivity(context, intent);
                } else {
                    // The fallback intent carries no extras, so BuildingActivity never receives
                    // this entry's label or URL.
                    context.startActivity(new Intent(context, BuildingActivity.class));
                }
            }
        });
        // Only the "true" branch exists here. With any other getIsWeex value, including "web" or
        // null, the click does nothing.
        registerFunction(new AbsFunction("购药记录", "3703F06001", true, R.mipmap.icon_record, R.mipmap.icon_record) {
            @Override
            public void onClick(View v, Context context) {
                if ("true".equals(getIsWeex())) {
                    Intent intent = new Intent(context, WeexActivity.class);
                    intent.putExtra("pageName", getFunName());
                    Uri uri = Uri.parse(getWeexUrl());
                    intent.setData(uri);
                    Bundle options = new Bundle();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("hideback", "false");
                    jsonObject.put("showclose", "false");
                    jsonObject.put("serveraddress", BaseApplication.baseUrl);
                    jsonObject.put("fnid", getFunId());
                    options.putSerializable("options", jsonObject.toJSONString());
                    intent.putExtras(options);
                    // Everything above this call matches the other inline weex blocks, so a change
                    // to the options keys has to be made in each copy.
                    WeexSupport.startWeexActivity(context, intent);
                }
            }
        });
        // A plain startWeexActivity call using only the entry's own getters, like the many later
        // entries that differ only in label, id, flag and icon.
        registerFunction(new AbsFunction("居民养老缴费档次变更", "3703F02001", true, R.mipmap.icon_jmyljfdcbg, R.mipmap.icon_jmyljfdcbg) {
            @Override
            public void onClick(View v, Context context) {
                startWeexActivity(getIsWeex(), context, getFunName(), getWeexUrl(), getFunId());
            }
        });
        // A plain weex entry; it adds nothing to the URL.
        registerFunction(new AbsFunction("门诊慢性病备案查询", "3703F01002", true, R.mipmap.icon_mzmxbbacx, R.mipmap.icon_mzmxbbacx) {
            @Override
            public void onClick(View v, Context context) {
                startWeexActivity(getIsWeex(), context, getFunName(), getWeexUrl(), getFunId());
            }
        });
        registerFunction(new AbsFunction("门诊慢性病医院查询", "3703F01003", true, R.mipmap.icon_mzmxbyycx, R.mipmap.icon_mzmxbyycx) {
            @Override
            public void onClick(View v, Context context) {
                startWeexActivity(getIsWeex(), context, getFunName(), getWeexUrl(), getFunId());
            }
        });
        // SocialCardActivation is built with the context and launched with the label.
        registerFunction(new AbsFunction("社保卡激活", "3703F03002", true, R.mipmap.icon_sbkjh_new, R.mipmap.icon_sbkjh_new) {
            @Override
            public void onClick(View v, Context context) {
                new SocialCardActivation(context).launch(getFunName());
            }
        });
        // A plain weex entry, delegated as it stands to the helper.
        registerFunction(new AbsFunction("转外治疗备案", "3703F01004", true, R.mipmap.icon_zwzlba, R.mipmap.icon_zwzlba) {
            @Override
            public void onClick(View v, Context context) {
                startWeexActivity(getIsWeex(), context, getFunName(), getWeexUrl(), getFunId());
            }
        });
        // RelocationRecordTask.launch() is called without the label, unlike most task entries.
        registerFunction(new AbsFunction("异地安置备案", "3703F01005", true, R.mipmap.icon_ydazba, R.mipmap.icon_ydazba) {
            @Override
            public void onClick(View v, Context context) {
                new RelocationRecordTask(context).launch();
            }
        });
        // Its id string "3703F01006" is also used by the later 签约定点医院查询 entry. Both go through
        // startWeexActivity, each with its own label and getters.
        registerFunction(new AbsFunction("定点医院", "3703F01006", true, R.mipmap.icon_ddyy, R.mipmap.icon_ddyy) {
            @Override
            public void onClick(View v, Context context) {
                startWeexActivity(getIsWeex(), context, getFunName(), getWeexUrl(), getFunId());
            }
        });
        // Its id string "3703F01007" is also used by the later 慢性病备案查询 entry.
        registerFunction(new AbsFunction("慢性病备案信息", "3703F01007", true, R.mipmap.icon_mxbba, R.mipmap.icon_mxbba) {
            @Override
            public void onClick(View v, Context context) {
                startWeexActivity(getIsWeex(), context, getFunName(), getWeexUrl(), getFunId());
            }
        });
        // CardCancelLauncher is built with the context and launched with the label.
        registerFunction(new AbsFunction("社保卡注销", "3703F03004", true, R.mipmap.icon_sbkzz, R.mipmap.icon_sbkzz) {
            @Override
            public void onClick(View v, Context context) {
                new CardCancelLauncher(context).launch(getFunName());
            }
        });
        // Opens ScheduleSearchActivity through the startActivity helper.
        registerFunction(new AbsFunction("报销进度查询", "3703F05001", false, R.mipmap.ic_djcx, R.mipmap.ic_djcx) {
            @Override
            public void onClick(View v, Context context) {
                startActivity(context, this, ScheduleSearchActivity.class);
            }
        });
        // The second MechanismListActivity entry, with url queryBankOutletsList and code
        // HELP_JSZKYHWDCX. Its extras are put in a different order from the first entry, which
        // does not matter because extras are looked up by key.
        registerFunction(new AbsFunction("即时制卡网点", "3703F03005", false, R.mipmap.ic_zkwd_wh, R.mipmap.ic_zkwd_wh) {
            @Override
            public void onClick(View v, Context context) {
                Intent intent = new Intent();
                intent.setClass(context, MechanismListActivity.class);
                intent.putExtra("title", getFunName());
                intent.putExtra("url", "queryBankOutletsList");
                intent.putExtra("code", "HELP_JSZKYHWDCX");
                intent.putExtra("select", true);
                context.startActivity(intent);
            }
        });


        // The third MechanismListActivity entry, with url searchSbkwd and code HELP_DZSBKDDYYJGCX
        // and otherwise the same extras.
        registerFunction(new AbsFunction("电子社保卡定点医药机构", "3703F03012", false, R.mipmap.ic_dzsbk_ddyljg, R.mipmap.ic_dzsbk_ddyljg) {
            @Override
            public void onClick(View v, Context context) {
                Intent intent = new Intent();
                intent.setClass(context, MechanismListActivity.class);
                intent.putExtra("title", getFunName());
                intent.putExtra("url", "searchSbkwd");
                intent.putExtra("code", "HELP_DZSBKDDYYJGCX");
                intent.putExtra("select", true);
                context.startActivity(intent);
            }
        });


        // Repeats the id string of the earlier 定点医院 entry, with a different label, flag and icon.
        registerFunction(new AbsFunction("签约定点医院查询", "3703F01006", false, R.mipmap.ic_ddyy_zb, R.mipmap.ic_ddyy_zb) {
            @Override
            public void onClick(View v, Context context) {
                startWeexActivity(getIsWeex(), context, getFunName(), getWeexUrl(), getFunId());
            }
        });

        // A plain weex entry.
        registerFunction(new AbsFunction("失业保险关系转迁证明下载", "3703F01035", true, R.mipmap.icon_sybxgxzq, R.mipmap.icon_sybxgxzq) {
            @Override
            public void onClick(View v, Context context) {
                startWeexActivity(getIsWeex(), context, getFunName(), getWeexUrl(), getFunId());
            }
        });

        // A plain weex entry, with nothing appended to the URL.
        registerFunction(new AbsFunction("省内企业职工养老保险关系转入", "3703F01037", true, R.mipmap.icon_qyzgylbxgxzr, R.mipmap.icon_qyzgylbxgxzr) {
            @Override
            public void onClick(View v, Context context) {
                startWeexActivity(getIsWeex(), context, getFunName(), getWeexUrl(), getFunId());
            }
        });

        // Repeats the id string of the earlier 慢性病备案信息 entry, with a different label, flag and
        // icon.
        registerFunction(new AbsFunction("慢性病备案查询", "3703F01007", false, R.mipmap.ic_mxbba_zb, R.mipmap.ic_mxbba_zb) {
            @Override
            public void onClick(View v, Context context) {
                startWeexActivity(getIsWeex(), context, getFunName(), getWeexUrl(), getFunId());
            }
        });

        // BasicInfoMaintenance is built with the context and launched with the label.
        registerFunction(new AbsFunction("基本信息维护", "3703F01010", true, R.mipmap.zz_icon_jbxx, R.mipmap.zz_icon_jbxx) {
            @Override
            public void onClick(View v, Context context) {
                new BasicInfoMaintenance(context).launch(getFunName());
            }
        });


        // InsuredCertificateTask requires the context to be a BaseActivity because of the cast,
        // and its launch takes no label.
        registerFunction(new AbsFunction("机关人员养老参保缴费证明", "3703F01011", true, R.mipmap.icon_pdf_down, R.mipmap.icon_pdf_down) {
            @Override
            public void onClick(View v, Context context) {
                new InsuredCertificateTask((BaseActivity) context).launch();
            }
        });
        // PensionCertificateTask also casts to BaseActivity but, unlike the entry above, receives
        // the label in launch.
        registerFunction(new AbsFunction("养老金领取证明", "3703F01012", true, R.mipmap.icon_yljlqzm, R.mipmap.icon_yljlqzm) {
            @Override
            public void onClick(View v, Context context) {
                new PensionCertificateTask((BaseActivity) context).launch(getFunName());
            }
        });


        // A plain weex entry. It and the next several entries route only through
        // startWeexActivity.
        registerFunction(new AbsFunction("定点培训机构查询", "3703F07001", false, R.mipmap.icon_pxjgcx, R.mipmap.icon_pxjgcx) {
            @Override
            public void onClick(View v, Context context) {
                startWeexActivity(getIsWeex(), context, getFunName(), getWeexUrl(), getFunId());
            }
        });

        registerFunction(new AbsFunction("就业登记", "3703F07002", true, R.mipmap.icon_jydjqk, R.mipmap.icon_jydjqk) {
            @Override
            public void onClick(View v, Context context) {
                startWeexActivity(getIsWeex(), context, getFunName(), getWeexUrl(), getFunId());
            }
        });

        registerFunction(new AbsFunction("失业登记", "3703F07003", true, R.mipmap.icon_sydjqk, R.mipmap.icon_sydjqk) {
            @Override
            public void onClick(View v, Context context) {
                startWeexActivity(getIsWeex(), context, getFunName(), getWeexUrl(), getFunId());
            }
        });

        // A plain weex entry.
        registerFunction(new AbsFunction("失业支付申请", "3703F01030", false, R.mipmap.icon_whsyzfsq, R.mipmap.icon_whsyzfsq) {
            @Override
            public void onClick(View v, Context context) {
                startWeexActivity(getIsWeex(), context, getFunName(), getWeexUrl(), getFunId());
            }
        });

        // A plain weex entry.
        registerFunction(new AbsFunction("企业吸纳就业困难人员社会保险补贴", "3703F07004", true, R.mipmap.icon_zb_qyxnjykn, R.mipmap.icon_zb_qyxnjykn) {
            @Override
            public void onClick(View v, Context context) {
                startWeexActivity(getIsWeex(), context, getFunName(), getWeexUrl(), getFunId());
            }
        });
        registerFunction(new AbsFunction("灵活就业人员社会保险补贴", "3703F07005", true, R.mipmap.icon_zb_lhjyryshbxbt, R.mipmap.icon_zb_lhjyryshbxbt) {
            @Override
            public void onClick(View v, Context context) {
                startWeexActivity(getIsWeex(), context, getFunName(), getWeexUrl(), getFunId());
            }
        });
        registerFunction(new AbsFunction("就业困难人员", "3703F07006", true, R.mipmap.icon_zb_jyknry, R.mipmap.icon_zb_jyknry) {
            @Override
            public void onClick(View v, Context context) {
                startWeexActivity(getIsWeex(), context, getFunName(), getWeexUrl(), getFunId());
            }
        });
        registerFunction(new AbsFunction("公益性岗位", "3703F07007", true, R.mipmap.icon_zb_gyxgw, R.mipmap.icon_zb_gyxgw) {
            @Override
            public void onClick(View v, Context context) {
                startWeexActivity(getIsWeex(), context, getFunName(), getWeexUrl(), getFunId());
            }
        });
        registerFunction(new AbsFunction("流动人员人事档案查询", "3703F07008", true, R.mipmap.icon_zb_ldryrsda, R.mipmap.icon_zb_ldryrsda) {
            @Override
            public void onClick(View v, Context context) {
                startWeexActivity(getIsWeex(), context, getFunName(), getWeexUrl(), getFunId());
            }
        });
        // A plain weex entry.
        registerFunction(new AbsFunction("企业实体享受税费优惠人员信息查询", "3703F07016", true, R.mipmap.icon_qystxssf, R.mipmap.icon_qystxssf) {
            @Override
            public void onClick(View v, Context context) {
                startWeexActivity(getIsWeex(), context, getFunName(), getWeexUrl(), getFunId());
            }
        });
        registerFunction(new AbsFunction("创业基地基本信息查询", "3703F07017", false, R.mipmap.icon_cyjdxx, R.mipmap.icon_cyjdxx) {
            @Override
            public void onClick(View v, Context context) {
                startWeexActivity(getIsWeex(), context, getFunName(), getWeexUrl(), getFunId());
            }
        });
        // ScanLoginAction is built with the context and launch() takes no label.
        registerFunction(new AbsFunction("电子社保卡扫码登录", "3703F03006", true, R.mipmap.icon_smdl_wh, R.mipmap.icon_smdl_wh) {
            @Override
            public void onClick(View v, Context context) {
                new ScanLoginAction(context).launch();
            }
        });
        // This entry and the next five call the inherited startWebActivity, passing the entry
        // itself and the context. No URL or label is read in these handlers.
        registerFunction(new AbsFunction("网上报到", "3703F07009", false, R.mipmap.icon_wsbd, R.mipmap.icon_wsbd) {
            @Override
            public void onClick(View v, Context context) {
                startWebActivity(this, context);
            }
        });
        registerFunction(new AbsFunction("报到须知", "3703F07010", false, R.mipmap.icon_bdxz, R.mipmap.icon_bdxz) {
            @Override
            public void onClick(View v, Context context) {
                startWebActivity(this, context);
            }
        });
        // Same startWebActivity delegation as the two entries above.
        registerFunction(new AbsFunction("档案查询", "3703F07011", false, R.mipmap.icon_dacx, R.mipmap.icon_dacx) {
            @Override
            public void onClick(View v, Context context) {
                startWebActivity(this, context);
            }
        });
        registerFunction(new AbsFunction("查询须知", "3703F07012", false, R.mipmap.icon_cxxz, R.mipmap.icon_cxxz) {
            @Override
            public void onClick(View v, Context context) {
                startWebActivity(this, context);
            }
        });
        registerFunction(new AbsFunction("联系方式", "3703F07013", false, R.mipmap.icon_lxfs, R.mipmap.icon_lxfs) {
            @Override
            public void onClick(View v, Context context) {
                startWebActivity(this, context);
            }
        });
        // The last of the six startWebActivity entries.
        registerFunction(new AbsFunction("事业单位招聘", "3703F07014", false, R.mipmap.icon_sydwzp, R.mipmap.icon_sydwzp) {
            @Override
            public void onClick(View v, Context context) {
                startWebActivity(this, context);
            }
        });
        // EndowmentCertificateLoader is built with the context and launched without arguments.
        registerFunction(new AbsFunction("养老参保凭证", "3703F01025", true, R.mipmap.icon_ylcbpz_zb, R.mipmap.icon_ylcbpz_zb) {
            @Override
            public void onClick(View v, Context context) {
                new EndowmentCertificateLoader(context).launch();
            }
        });
        // Uses the same icon as the 机关人员养老参保缴费证明 entry but goes through startWeexActivity instead
        // of InsuredCertificateTask.
        registerFunction(new AbsFunction("企业人员养老参保缴费证明", "3703F01027", true, R.mipmap.icon_pdf_down, R.mipmap.icon_pdf_down) {
            @Override
            public void onClick(View v, Context context) {
                startWeexActivity(getIsWeex(), context, getFunName(), getWeexUrl(), getFunId());
            }
        });

        // Opens PersonalBenefitPdfViewerActivity through the startActivity helper.
        registerFunction(new AbsFunction("个人权益清单", "3703F01026", true, R.mipmap.icon_grqyqd_zb, R.mipmap.icon_grqyqd_zb) {
            @Override
            public void onClick(View v, Context context) {
                startActivity(context, this, PersonalBenefitPdfViewerActivity.class);
            }
        });
        // Opens SiCardInfoActivity with BUSINESS_TYPE 200. The status query entry below opens the
        // same activity with 100, so that integer and the title are what tell the two screens
        // apart.
        registerFunction(new AbsFunction("社保卡解挂失", "3703F03013", true, R.mipmap.icon_jg_ta, R.mipmap.icon_jg_ta) {
            @Override
            public void onClick(View v, Context context) {
                Intent intent = new Intent(context, SiCardInfoActivity.class);
                intent.putExtra("BUSINESS_TYPE", 200);
                // The title is the fixed string 社保卡解挂, not the label 社保卡解挂失, so renaming the entry
                // does not change this screen's title.
                intent.putExtra("title", "社保卡解挂");
                context.startActivity(intent);
            }
        });
        // ZiboApplyCardActivity provides a static start(Context), which this handler calls
        // directly instead of building an Intent.
        registerFunction(new AbsFunction("社保卡申领", "3703F03014", true, R.mipmap.icon_sqsbk, R.mipmap.icon_sqsbk) {
            @Override
            public void onClick(View v, Context context) {
                ZiboApplyCardActivity.start(context);
            }
        });
        // Same activity as the unlock entry, with BUSINESS_TYPE 100 and a fixed title that happens
        // to equal this entry's label.
        registerFunction(new AbsFunction("社保卡状态查询", "3703F03015", true, R.mipmap.ic_sbk_xxcj_jgcx, R.mipmap.ic_sbk_xxcj_jgcx) {
            @Override
            public void onClick(View v, Context context) {
                Intent intent = new Intent(context, SiCardInfoActivity.class);
                intent.putExtra("BUSINESS_TYPE", 100);
                intent.putExtra("title", "社保卡状态查询");
                context.startActivity(intent);
            }
        });


        // Reuses the icon_cyjdxx drawable of the 创业基地基本信息查询 entry; the weex call itself is the
        // plain form.
        registerFunction(new AbsFunction("社保卡密码解锁", "3703F03016", false, R.mipmap.icon_cyjdxx, R.mipmap.icon_cyjdxx) {
            @Override
            public void onClick(View v, Context context) {
                startWeexActivity(getIsWeex(), context, getFunName(), getWeexUrl(), getFunId());
            }
        });


        // Also reuses icon_cyjdxx, with the plain weex call.
        registerFunction(new AbsFunction("人才金政37条", "3703F07023", false, R.mipmap.icon_cyjdxx, R.mipmap.icon_cyjdxx) {
            @Override
            public void onClick(View v, Context context) {
                startWeexActivity(getIsWeex(), context, getFunName(), getWeexUrl(), getFunId());
            }
        });

        // A plain weex entry.
        registerFunction(new AbsFunction("劳动监察", "3703F08001", false, R.mipmap.ic_complain_taian, R.mipmap.ic_complain_taian) {
            @Override
            public void onClick(View v, Context context) {
                startWeexActivity(getIsWeex(), context, getFunName(), getWeexUrl(), getFunId());
            }
        });
        // Builds a per-user URL before the weex call by appending sfzhm and xm taken from
        // UserManager. With a stored URL P, ID number N and name M, the result is P?sfzhm=N&xm=M.
        // The values are concatenated without encoding, and a null from either getter becomes the
        // text "null" through string concatenation. A '?' is always added, so P is taken to have
        // no query string of its own.
        registerFunction(new AbsFunction("亲情奖励补贴申请", "3703F07024", true, R.mipmap.icon_zb_lhjyryshbxbt, R.mipmap.icon_zb_lhjyryshbxbt) {
            @Override
            public void onClick(View v, Context context) {
                String url = getWeexUrl()
                        + "?sfzhm=" + UserManager.getInstance().getIdcard()
                        + "&xm=" + UserManager.getInstance().getName();

                // The composed URL replaces getWeexUrl in the helper call; the other arguments
                // come from the entry as usual.
                startWeexActivity(getIsWeex(), context, getFunName(), url, getFunId());
            }
        });
        // Appends the short token, the cellphone number and a fixed os=app, giving
        // P?token=T&sjhm=C&os=app for stored URL P, token T and number C. The values are read from
        // the UserManager singleton on every click, so they are whatever it holds at that moment,
        // and null getters become the text "null".
        registerFunction(new AbsFunction("生活补贴", "3703F07025", true, R.mipmap.icon_shbt, R.mipmap.icon_shbt) {
            @Override
            public void onClick(View v, Context context) {
                String url = getWeexUrl()
                        + "?token=" + UserManager.getInstance().getShortToken()
                        + "&sjhm=" + UserManager.getInstance().getCellphone()
                        + "&os=app";

                startWeexActivity(getIsWeex(), context, getFunName(), url, getFunId());
            }
        });
        // Back to the plain weex call, with no user parameters.
        registerFunction(new AbsFunction("线上职业技能培训平台信息查询", "3703F07027", false, R.mipmap.icon_xszyjnpx, R.mipmap.icon_xszyjnpx) {
            @Override
            public void onClick(View v, Context context) {
                startWeexActivity(getIsWeex(), context, getFunName(), getWeexUrl(), getFunId());
            }
        });
        // Opens the box through DigitalInsuranceLauncher with the literal "1". The next four
        // entries pass "2" through "5" and are otherwise the same, so besides each entry's own URL
        // and id, that string is the only difference between them.
        registerFunction(new AbsFunction("数字保险箱", "3703F10001", true, R.mipmap.icon_digital, R.mipmap.icon_digital) {
            @Override
            public void onClick(View v, Context context) {
                // openInsuranceBox is used instead of a launch method, and the label is not
                // passed.
                new DigitalInsuranceLauncher(context, "1", getWeexUrl(), getFunId()).openInsuranceBox();
            }
        });
        registerFunction(new AbsFunction("申领个人参保缴费证明", "3703F10002", true, R.mipmap.icon_slcbjfzm, R.mipmap.icon_slcbjfzm) {
            @Override
            public void onClick(View v, Context context) {
                // Same launcher with "2".
                new DigitalInsuranceLauncher(context, "2", getWeexUrl(), getFunId()).openInsuranceBox();
            }
        });
        registerFunction(new AbsFunction("申领养老缴费凭证", "3703F10003", true, R.mipmap.icon_slyljfpz, R.mipmap.icon_slyljfpz) {
            @Override
            public void onClick(View v, Context context) {
                // Same launcher with "3".
                new DigitalInsuranceLauncher(context, "3", getWeexUrl(), getFunId()).openInsuranceBox();
            }
        });
        registerFunction(new AbsFunction("申领社保卡", "3703F10004", true, R.mipmap.icon_slsbk, R.mipmap.icon_slsbk) {
            @Override
            public void onClick(View v, Context context) {
                // Same launcher with "4".
                new DigitalInsuranceLauncher(context, "4", getWeexUrl(), getFunId()).openInsuranceBox();
            }
        });
        registerFunction(new AbsFunction("申领劳动用工备案信息表", "3703F10005", true, R.mipmap.icon_slldygba, R.mipmap.icon_slldygba) {
            @Override
            public void onClick(View v, Context context) {
                // Same launcher with "5", the last of the five.
                new DigitalInsuranceLauncher(context, "5", getWeexUrl(), getFunId()).openInsuranceBox();
            }
        });
        // Uses the same token, cellphone and os=app composition as 生活补贴. Every entry from here
        // through 负责人引才 repeats it word for word, so a change to the parameter set has to be made
        // in each copy.
        registerFunction(new AbsFunction("正高级补贴申请", "3703F07026", true, R.mipmap.icon_zgjbtsq, R.mipmap.icon_zgjbtsq) {
            @Override
            public void onClick(View v, Context context) {
                String url = getWeexUrl()
                        + "?token=" + UserManager.getInstance().getShortToken()
                        + "&sjhm=" + UserManager.getInstance().getCellphone()
                        + "&os=app";

                startWeexActivity(getIsWeex(), context, getFunName(), url, getFunId());
            }
        });
        registerFunction(new AbsFunction("重奖引才伯乐申请", "3703F07028", true, R.mipmap.icon_zjycblsq, R.mipmap.icon_zjycblsq) {
            @Override
            public void onClick(View v, Context context) {
                String url = getWeexUrl()
                        + "?token=" + UserManager.getInstance().getShortToken()
                        + "&sjhm=" + UserManager.getInstance().getCellphone()
                        + "&os=app";

                startWeexActivity(getIsWeex(), context, getFunName(), url, getFunId());
            }
        });
        // The three occupational annuity entries starting here use the same token, cellphone and
        // os=app composition.
        registerFunction(new AbsFunction("职业年金待遇查询", "3703F01031", true, R.mipmap.icon_zynjdycx, R.mipmap.icon_zynjdycx) {
            @Override
            public void onClick(View v, Context context) {
                String url = getWeexUrl()
                        + "?token=" + UserManager.getInstance().getShortToken()
                        + "&sjhm=" + UserManager.getInstance().getCellphone()
                        + "&os=app";

                startWeexActivity(getIsWeex(), context, getFunName(), url, getFunId());
            }
        });
        registerFunction(new AbsFunction("职业年金个人账户权益信息查询", "3703F01032", true, R.mipmap.icon_zynjgrzhjbxxcx, R.mipmap.icon_zynjgrzhjbxxcx) {
            @Override
            public void onClick(View v, Context context) {
                String url = getWeexUrl()
                        + "?token=" + UserManager.getInstance().getShortToken()
                        + "&sjhm=" + UserManager.getInstance().getCellphone()
                        + "&os=app";

                startWeexActivity(getIsWeex(), context, getFunName(), url, getFunId());
            }
        });
        registerFunction(new AbsFunction("职业年金个人账户查询", "3703F01033", true, R.mipmap.icon_zynjgrzh, R.mipmap.icon_zynjgrzh) {
            @Override
            public void onClick(View v, Context context) {
                String url = getWeexUrl()
                        + "?token=" + UserManager.getInstance().getShortToken()
                        + "&sjhm=" + UserManager.getInstance().getCellphone()
                        + "&os=app";

                startWeexActivity(getIsWeex(), context, getFunName(), url, getFunId());
            }
        });
        // The same composition again, for the entrepreneurship entries that follow.
        registerFunction(new AbsFunction("创业项目扶持", "3703F07029", true, R.mipmap.icon_cyxmfc, R.mipmap.icon_cyxmfc) {
            @Override
            public void onClick(View v, Context context) {
                String url = getWeexUrl()
                        + "?token=" + UserManager.getInstance().getShortToken()
                        + "&sjhm=" + UserManager.getInstance().getCellphone()
                        + "&os=app";

                startWeexActivity(getIsWeex(), context, getFunName(), url, getFunId());
            }
        });
        registerFunction(new AbsFunction("创业工位补贴", "3703F07030", true, R.mipmap.icon_cygwbt, R.mipmap.icon_cygwbt) {
            @Override
            public void onClick(View v, Context context) {
                String url = getWeexUrl()
                        + "?token=" + UserManager.getInstance().getShortToken()
                        + "&sjhm=" + UserManager.getInstance().getCellphone()
                        + "&os=app";

                startWeexActivity(getIsWeex(), context, getFunName(), url, getFunId());
            }
        });
        registerFunction(new AbsFunction("亲情奖励", "3703F07031", true, R.mipmap.ic_zb_qqjl, R.mipmap.ic_zb_qqjl) {
            @Override
            public void onClick(View v, Context context) {
                String url = getWeexUrl()
                        + "?token=" + UserManager.getInstance().getShortToken()
                        + "&sjhm=" + UserManager.getInstance().getCellphone()
                        + "&os=app";

                startWeexActivity(getIsWeex(), context, getFunName(), url, getFunId());
            }
        });
        registerFunction(new AbsFunction("购房补贴", "3703F07032", true, R.mipmap.ic_zb_gfbt, R.mipmap.ic_zb_gfbt) {
            @Override
            public void onClick(View v, Context context) {
                String url = getWeexUrl()
                        + "?token=" + UserManager.getInstance().getShortToken()
                        + "&sjhm=" + UserManager.getInstance().getCellphone()
                        + "&os=app";

                startWeexActivity(getIsWeex(), context, getFunName(), url, getFunId());
            }
        });
        registerFunction(new AbsFunction("担保贷款", "3703F07033", true, R.mipmap.ic_zb_dbdk, R.mipmap.ic_zb_dbdk) {
            @Override
            public void onClick(View v, Context context) {
                String url = getWeexUrl()
                        + "?token=" + UserManager.getInstance().getShortToken()
                        + "&sjhm=" + UserManager.getInstance().getCellphone()
                        + "&os=app";

                startWeexActivity(getIsWeex(), context, getFunName(), url, getFunId());
            }
        });
        // The last entry in the token-appending run.
        registerFunction(new AbsFunction("负责人引才", "3703F07034", true, R.mipmap.ic_zb_fzryc, R.mipmap.ic_zb_fzryc) {
            @Override
            public void onClick(View v, Context context) {
                String url = getWeexUrl()
                        + "?token=" + UserManager.getInstance().getShortToken()
                        + "&sjhm=" + UserManager.getInstance().getCellphone()
                        + "&os=app";

                startWeexActivity(getIsWeex(), context, getFunName(), url, getFunId());
            }
        });
        // Back to the plain weex call, with no user parameters appended.
        registerFunction(new AbsFunction("高层次人才服务", "3703F07035", false, R.mipmap.icon_zibo_gccrcfw, R.mipmap.icon_zibo_gccrcfw) {
            @Override
            public void onClick(View v, Context context) {
                startWeexActivity(getIsWeex(), context, getFunName(), getWeexUrl(), getFunId());
            }
        });
        // A plain weex entry.
        registerFunction(new AbsFunction("电子劳动合同上传数字保险箱", "3703F10006", false, R.mipmap.icon_zibo_dzhtscszbxx, R.mipmap.icon_zibo_dzhtscszbxx) {
            @Override
            public void onClick(View v, Context context) {
                startWeexActivity(getIsWeex(), context, getFunName(), getWeexUrl(), getFunId());
            }
        });
        // A plain weex entry.
        registerFunction(new AbsFunction("居民养老测算", "3703F01034", false, R.mipmap.icon_yldycx, R.mipmap.icon_yldycx) {
            @Override
            public void onClick(View v, Context context) {
                startWeexActivity(getIsWeex(), context, getFunName(), getWeexUrl(), getFunId());
            }
        });
        // Opens QueryContractActivity with a bare intent, passing no label or other extras.
        registerFunction(new AbsFunction("电子劳动合同查询下载", "3703F01036", false, R.mipmap.icon_dzldhtcxxz, R.mipmap.icon_dzldhtcxxz) {
            @Override
            public void onClick(View v, Context context) {
                context.startActivity(new Intent(context, QueryContractActivity.class));
            }
        });
        // This entry and the next two are plain weex entries.
        registerFunction(new AbsFunction("专技人员资格考试报名", "3703F11001", false, R.mipmap.icon_zjryzgksbm, R.mipmap.icon_zjryzgksbm) {
            @Override
            public void onClick(View v, Context context) {
                startWeexActivity(getIsWeex(), context, getFunName(), getWeexUrl(), getFunId());
            }
        });
        registerFunction(new AbsFunction("专技人员资格证书邮寄", "3703F11002", false, R.mipmap.icon_zjryzgzsyj, R.mipmap.icon_zjryzgzsyj) {
            @Override
            public void onClick(View v, Context context) {
                startWeexActivity(getIsWeex(), context, getFunName(), getWeexUrl(), getFunId());
            }
        });
        registerFunction(new AbsFunction("省职业技能证书查询", "3703F11003", false, R.mipmap.icon_szyjnzscx, R.mipmap.icon_szyjnzscx) {
            @Override
            public void onClick(View v, Context context) {
                startWeexActivity(getIsWeex(), context, getFunName(), getWeexUrl(), getFunId());
            }
        });
        // The final entry opens FinanceYardsActivity with a bare intent and no extras, so the
        // label, id and URL are not used.
        registerFunction(new AbsFunction("银联消费码", "3703F03017", true, R.mipmap.icon_jrm, R.mipmap.icon_jrm) {

            @Override
            public void onClick(View v, Context context) {
                context.startActivity(new Intent(context, FinanceYardsActivity.class));
            }
        });


    }
}
