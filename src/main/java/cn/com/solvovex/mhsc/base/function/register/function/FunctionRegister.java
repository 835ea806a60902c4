/*
 * Builds the catalogue of tappable service entries. registerFunctions, the base register's hook,
 * creates one anonymous AbsFunction per entry and hands each to registerFunction, in source order.
 * Each entry carries a title, a string id, a boolean flag and two icon resources. Each entry's
 * onClick takes one of a few routes: the inherited startWeexActivity with the entry's own name,
 * url and id; startActivity, startWebActivity or showBuildingPage with the entry itself; a
 * launcher or task object built on the context; or a hand-built Intent. The last five entries are
 * added only when the binZhou flavor matches, and getFunctionRegister is the static way to obtain
 * the register through ObjectFactory.
 */
package cn.com.solvovex.mhsc.base.function.register.function;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.view.View;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.ObjectFactory;
import cn.com.solvovex.mhsc.base.function.AbsFunction;
import cn.com.solvovex.mhsc.area.select.CardApplyLauncher;
import cn.com.solvovex.mhsc.employment.certificate.BusinessLicenseLauncher;
import cn.com.solvovex.mhsc.employment.unemploymentpay.UnemploymentPaymentLauncher;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.models.baidu.BaiduMapWebLauncher;
import cn.com.solvovex.mhsc.models.baidu.activity.SearchNearbyActivity;
import cn.com.solvovex.mhsc.models.bus.BusQueryLauncher;
import cn.com.solvovex.mhsc.models.cardrecord.CardRecordHandler;
import cn.com.solvovex.mhsc.models.cardsuspend.SocialCardTempSuspendQuery;
import cn.com.solvovex.mhsc.models.ecardflow.ECardStartFlow;
import cn.com.solvovex.mhsc.models.employment_policy.child_models.laws_regulations.activity.LawsRegulationsActivity;
import cn.com.solvovex.mhsc.models.government_through.child_models.GovernmentActivity;
import cn.com.solvovex.mhsc.models.housingfund.GjjEntrance;
import cn.com.solvovex.mhsc.models.info.list.launcher.InfoListLauncher;
import cn.com.solvovex.mhsc.models.launcher.InsuranceSummaryLauncher;
import cn.com.solvovex.mhsc.models.payment.launcher.PaymentLauncher;
import cn.com.solvovex.mhsc.models.progress.BusinessProgressQuery;
import cn.com.solvovex.mhsc.models.qualification.QualificationCertLauncher;
import cn.com.solvovex.mhsc.models.qualification.QualificationCertQuery;
import cn.com.solvovex.mhsc.models.recruitment.JobInfoLauncher;
import cn.com.solvovex.mhsc.models.retirementcalculation.activity.RetirementCalculateActivity;
import cn.com.solvovex.mhsc.models.si_card.activity.SiCardInfoActivity;
import cn.com.solvovex.mhsc.models.social_security.child_models.activitys.KnowledgeActivity;
import cn.com.solvovex.mhsc.models.social_security.child_models.activitys.SocicalLawsRegActivity;
import cn.com.solvovex.mhsc.models.trainenrol.activity.TrainAddActivity;
import cn.com.solvovex.mhsc.models.trainenrol.activity.TrainSearchActivity;
import cn.com.solvovex.mhsc.models_binzhou.fixed_medical.activity.FixedMedicalActivity;
import cn.com.solvovex.mhsc.models_binzhou.handle_organization.activity.HandleOrganizationActivity;
import cn.com.solvovex.mhsc.models_binzhou.service_network.activity.ServiceNetworkActivity;
import cn.com.solvovex.mhsc.models_weihai.balancesheet.activity.BalanceSheetListActivity;
import cn.com.solvovex.mhsc.models_weihai.cardprocess.activity.WeiHaiMakeCardProcessActivity;
import cn.com.solvovex.mhsc.models_weihai.task.InsuranceCertificateTask;
import cn.com.solvovex.mhsc.models_weihai.knowledge.activity.KnowledgeMainActivity;
import cn.com.solvovex.mhsc.models_weihai.placementrecord.RecordChosePersonActivity;
import cn.com.solvovex.mhsc.models_zaozhuang.map.activity.MechanismListActivity;
import cn.com.solvovex.mhsc.models_zibo.scan_login.ScanLoginAction;
import cn.com.solvovex.mhsc.policy.query.ClassNavigator;
import cn.com.solvovex.mhsc.sicard.cancel.CardCancelLauncher;
import cn.com.solvovex.mhsc.utils.CipherUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.activity.BuildingActivity;
import cn.com.solvovex.mhsc.view.activity.ResetHspPasswordActivity;
import cn.com.solvovex.mhsc.view.activity.WeatherActivity;
import cn.com.solvovex.mhsc.view.activity.keepinformationactivity.BasicInfoMaintenance;

import java.util.HashMap;

/**
 * Declares no fields of its own. The anonymous entries read their data back through AbsFunction
 * getters, such as getFunName, getFunId, getWeexUrl and getIsWeex, instead of capturing local
 * variables, so each click uses whatever values that entry holds when it is tapped.
 */
public class FunctionRegister extends BaseFunctionRegister {
    /**
     * Creates a new FunctionRegister and passes it, with its class, to ObjectFactory.create. The
     * caller gets whatever that returns, typed as the base register. Each call builds a fresh
     * instance here; whether the result is cached or wrapped is decided inside ObjectFactory.
     */
    public static BaseFunctionRegister getFunctionRegister() {
        return ObjectFactory.create(new FunctionRegister(), FunctionRegister.class);
    }

    /**
     * Only calls registerFunction, once per entry. The constructor arguments are always in the
     * order title, id, flag, first icon, second icon. Most entries pass the same icon twice; only
     * the F04, F05 and F07 entries pass two different resources.
     */
    @Override
    protected void registerFunctions() {
        // Unlike the Weex entries, this one sends the user's identity as an encrypted argument and
        // opens the page through startWebActivity with a map of extra arguments instead of name,
        // url and id.
        registerFunction(new AbsFunction("工伤预防", "3710NF6005", true, R.mipmap.icon_treatment_record_wh, R.mipmap.icon_treatment_record_wh) {
            @Override
            public void onClick(View view, Context context) {
                // Map of extra parameters for startWebActivity; it ends up holding the single key
                // dwuser.
                HashMap<String, String> args = new HashMap<>();
                // Query-string form of the current user's id-card number and name taken from
                // UserManager. If either getter returns null, Java string concatenation puts the
                // text null into the string rather than throwing.
                String source = "sfzhm=" + UserManager.getInstance().getIdcard() + "&xm=" + UserManager.getInstance().getName();
                // Encryption and launch share one try, so an exception from either ends the tap
                // inside the empty catch and no page opens.
                try {
                    // The source string's bytes, taken in the platform default charset, are
                    // encrypted by CipherUtils under the given key string. The cipher bytes are
                    // then Base64-encoded with flag 2, which is Android's NO_WRAP, so the value
                    // has no line breaks and fits in one parameter.
                    args.put("dwuser", Base64.encodeToString(CipherUtils.encrypt(source.getBytes(), "DWUSER_ENCRYPTION_KEY"), 2));
                    // FunctionRegister.this is needed because inside the anonymous class a bare
                    // this means the AbsFunction, which is passed as the first argument. The
                    // launch runs only after dwuser has been put, so the map always carries it.
                    FunctionRegister.this.startWebActivity(this, context, args);
                } catch (Exception e) {
                }
            }
        });
        registerFunction(new AbsFunction("政策咨询台", "3710NF6006", false, R.mipmap.icon_news_zcfg, R.mipmap.icon_news_zcfg) {
            @Override
            public void onClick(View view, Context context) {
                // The getters return values the entry holds, including the Weex flag and url,
                // which this constructor call does not supply. Most entries below repeat this
                // exact call, so they differ only in the constructor data.
                FunctionRegister.this.startWeexActivity(getIsWeex(), context, getFunName(), getWeexUrl(), getFunId());
            }
        });
        // The card status, online replacement and mailed-card confirmation entries all use the
        // generic Weex launch and differ only in title, id and icon.
        registerFunction(new AbsFunction("社保卡状态查询", "3710NF3011", true, R.mipmap.icon_sbkztcx, R.mipmap.icon_sbkztcx) {
            @Override
            public void onClick(View view, Context context) {
                FunctionRegister.this.startWeexActivity(getIsWeex(), context, getFunName(), getWeexUrl(), getFunId());
            }
        });
        registerFunction(new AbsFunction("社保卡线上补换", "3710NF3012", true, R.mipmap.icon_sbkxsbh, R.mipmap.icon_sbkxsbh) {
            @Override
            public void onClick(View view, Context context) {
                FunctionRegister.this.startWeexActivity(getIsWeex(), context, getFunName(), getWeexUrl(), getFunId());
            }
        });
        registerFunction(new AbsFunction("社保卡邮寄收卡确认", "3710NF3013", true, R.mipmap.icon_sbkyjskqr, R.mipmap.icon_sbkyjskqr) {
            @Override
            public void onClick(View view, Context context) {
                FunctionRegister.this.startWeexActivity(getIsWeex(), context, getFunName(), getWeexUrl(), getFunId());
            }
        });
        // The first of four entries that open PaymentLauncher. Each passes an integer selector
        // plus the title: 4 here, and 2, 1 and 3 in the resident medical, resident pension and
        // employer payment entries further down.
        registerFunction(new AbsFunction("29号文补缴", "F01006", true, R.mipmap.icon_29_bujiao, R.mipmap.icon_29_bujiao) {
            @Override
            public void onClick(View view, Context context) {
                // PaymentLauncher.launch takes a BaseActivity. A tap from any other kind of
                // context therefore does nothing, instead of failing on the cast.
                if (context instanceof BaseActivity) {
                    PaymentLauncher.launch((BaseActivity) context, 4, getFunName());
                }
            }
        });
        // Shares its title with the F05001 entry; the two are distinct only by id and by how they
        // launch.
        registerFunction(new AbsFunction("法律法规", "F04001", false, R.mipmap.icon_wb_cbxx, R.mipmap.icon_bjjf_home) {
            @Override
            public void onClick(View view, Context context) {
                // startActivity receives the entry together with the target class. The direct
                // Intent launches further down pass only the class and the extras they set
                // themselves.
                FunctionRegister.this.startActivity(context, this, SocicalLawsRegActivity.class);
            }
        });
        registerFunction(new AbsFunction("社保时空", "F04002", false, R.mipmap.icon_wb_cbxx, R.mipmap.icon_bjjf_home) {
            @Override
            public void onClick(View view, Context context) {
                // InfoListLauncher gets a single category string and false. The F05001 entry
                // instead passes null, true and three category strings.
                new InfoListLauncher(context, "7", false).startWithTitle(getFunName());
            }
        });
        registerFunction(new AbsFunction("常见问题", "F04003", false, R.mipmap.icon_wb_cbxx, R.mipmap.icon_bjjf_home) {
            @Override
            public void onClick(View view, Context context) {
                new InfoListLauncher(context, "8", false).startWithTitle(getFunName());
            }
        });
        registerFunction(new AbsFunction("知识问答", "F04004", false, R.mipmap.icon_wb_cbxx, R.mipmap.icon_bjjf_home) {
            @Override
            public void onClick(View view, Context context) {
                FunctionRegister.this.startActivity(context, this, KnowledgeActivity.class);
            }
        });
        registerFunction(new AbsFunction("法律法规", "F05001", false, R.mipmap.icon_wb_cbxx, R.mipmap.icon_bjjf_home) {
            @Override
            public void onClick(View view, Context context) {
                // Variant call: null in the single-category position, true for the flag, and three
                // category strings as trailing arguments.
                new InfoListLauncher(context, null, true, "100", "101", "102").startWithTitle(getFunName());
            }
        });
        registerFunction(new AbsFunction("就业时空", "F05002", false, R.mipmap.icon_wb_cbxx, R.mipmap.icon_bjjf_home) {
            @Override
            public void onClick(View view, Context context) {
                new InfoListLauncher(context, "11", false).startWithTitle(getFunName());
            }
        });
        registerFunction(new AbsFunction("常见问题", "F05003", false, R.mipmap.icon_wb_cbxx, R.mipmap.icon_bjjf_home) {
            @Override
            public void onClick(View view, Context context) {
                new InfoListLauncher(context, "12", false).startWithTitle(getFunName());
            }
        });
        // Titled like the F04004 entry, but opens LawsRegulationsActivity rather than
        // KnowledgeActivity.
        registerFunction(new AbsFunction("知识问答", "F05004", false, R.mipmap.icon_wb_cbxx, R.mipmap.icon_bjjf_home) {
            @Override
            public void onClick(View view, Context context) {
                FunctionRegister.this.startActivity(context, this, LawsRegulationsActivity.class);
            }
        });
        registerFunction(new AbsFunction("天气预报", "F06001", false, R.mipmap.icon_tianqi, R.mipmap.icon_tianqi) {
            @Override
            public void onClick(View view, Context context) {
                FunctionRegister.this.startActivity(context, this, WeatherActivity.class);
            }
        });
        // The flight query and the water and electricity bill entries all go through
        // showBuildingPage with the entry, instead of a screen of their own.
        registerFunction(new AbsFunction("航空查询", "F06002", false, R.mipmap.icon_hangkong, R.mipmap.icon_hangkong) {
            @Override
            public void onClick(View view, Context context) {
                FunctionRegister.this.showBuildingPage(context, this);
            }
        });
        registerFunction(new AbsFunction("市内公交", "F06003", false, R.mipmap.icon_query_bus, R.mipmap.icon_query_bus) {
            @Override
            public void onClick(View view, Context context) {
                // The bus launcher takes only the context and starts with start(), so this entry's
                // title is not passed on.
                new BusQueryLauncher(context).start();
            }
        });
        registerFunction(new AbsFunction("缴纳水费", "F06004", false, R.mipmap.icon_shuifei, R.mipmap.icon_shuifei) {
            @Override
            public void onClick(View view, Context context) {
                FunctionRegister.this.showBuildingPage(context, this);
            }
        });
        registerFunction(new AbsFunction("缴纳电费", "F06005", false, R.mipmap.icon_dianfei, R.mipmap.icon_dianfei) {
            @Override
            public void onClick(View view, Context context) {
                FunctionRegister.this.showBuildingPage(context, this);
            }
        });
        registerFunction(new AbsFunction("网点查询", "F06006", false, R.mipmap.icon_wdcx, R.mipmap.icon_wdcx) {
            @Override
            public void onClick(View view, Context context) {
                // The map launcher receives this entry's id, F06006, in its constructor, as well
                // as the title at start.
                new BaiduMapWebLauncher(context, getFunId()).startWithTitle(getFunName());
            }
        });
        registerFunction(new AbsFunction("公积金查询", "F06008", true, R.mipmap.icon_gjjcx, R.mipmap.icon_gjjcx) {
            @Override
            public void onClick(View view, Context context) {
                // The housing fund entrance is built from the context alone and started with
                // start(), so neither title nor id reaches it.
                new GjjEntrance(context).start();
            }
        });
        registerFunction(new AbsFunction("民政政策", "F07002", false, R.mipmap.icon_wb_cbxx, R.mipmap.icon_bjjf_home) {
            @Override
            public void onClick(View view, Context context) {
                FunctionRegister.this.startActivity(context, this, GovernmentActivity.class);
            }
        });
        // The payment query, complaint and evaluation entries use the generic Weex path; their ids
        // follow the 3710F pattern rather than 3710NF.
        registerFunction(new AbsFunction("缴费查询", "3710F13003", true, R.mipmap.icon_ch_jfcx, R.mipmap.icon_ch_jfcx) {
            @Override
            public void onClick(View view, Context context) {
                FunctionRegister.this.startWeexActivity(getIsWeex(), context, getFunName(), getWeexUrl(), getFunId());
            }
        });
        registerFunction(new AbsFunction("投诉", "3710F16001", true, R.mipmap.icon_ch_ts_wh, R.mipmap.icon_ch_ts_wh) {
            @Override
            public void onClick(View view, Context context) {
                FunctionRegister.this.startWeexActivity(getIsWeex(), context, getFunName(), getWeexUrl(), getFunId());
            }
        });
        registerFunction(new AbsFunction("评价", "3710F16002", true, R.mipmap.icon_ch_pj_wh, R.mipmap.icon_ch_pj_wh) {
            @Override
            public void onClick(View view, Context context) {
                FunctionRegister.this.startWeexActivity(getIsWeex(), context, getFunName(), getWeexUrl(), getFunId());
            }
        });
        registerFunction(new AbsFunction("社保知识库", "3710F06009", false, R.mipmap.icon_sbzsk_wh, R.mipmap.icon_sbzsk_wh) {
            @Override
            public void onClick(View view, Context context) {
                // Opens KnowledgeMainActivity through the register's startActivity with the entry,
                // the same way the knowledge entries above open theirs.
                FunctionRegister.this.startActivity(context, this, KnowledgeMainActivity.class);
            }
        });
        registerFunction(new AbsFunction("参保信息", "3710NF1001", true, R.mipmap.icon_cbxxcx_wh, R.mipmap.icon_cbxxcx_wh) {
            @Override
            public void onClick(View view, Context context) {
                // Insurance information is shown through a launcher built on the context and
                // started with the entry's title.
                new InsuranceSummaryLauncher(context).startWithTitle(getFunName());
            }
        });
        registerFunction(new AbsFunction("基本信息维护", "3710NF1002", true, R.mipmap.icon_jbxxwh_wh, R.mipmap.icon_jbxxwh_wh) {
            @Override
            public void onClick(View view, Context context) {
                new BasicInfoMaintenance(context).startWithTitle(getFunName());
            }
        });
        registerFunction(new AbsFunction("养老待遇测算", "3710NF1003", false, R.mipmap.icon_ylcs_wh, R.mipmap.icon_ylcs_wh) {
            @Override
            public void onClick(View view, Context context) {
                // Pension estimation opens its calculation activity directly with the entry; it
                // passes false as its flag, unlike most of the entries around it.
                FunctionRegister.this.startActivity(context, this, RetirementCalculateActivity.class);
            }
        });
        registerFunction(new AbsFunction("资格认证", "3710NF1004", true, R.mipmap.icon_zgrz_new_wh, R.mipmap.icon_zgrz_new_wh) {
            @Override
            public void onClick(View view, Context context) {
                // Starts QualificationCertQuery with the title; the next entry, the certification
                // query, uses QualificationCertLauncher instead.
                new QualificationCertQuery(context).startWithTitle(getFunName());
            }
        });

        registerFunction(new AbsFunction("资格认证查询", "3710NF1005", true, R.mipmap.icon_zgrzcx_wh, R.mipmap.icon_zgrzcx_wh) {
            @Override
            public void onClick(View view, Context context) {
                new QualificationCertLauncher(context).startWithTitle(getFunName());
            }
        });
        registerFunction(new AbsFunction("居民医疗缴费", "3710NF2001", true, R.mipmap.icon_jmyljf_new_wh, R.mipmap.icon_jmyljf_new_wh) {
            @Override
            public void onClick(View view, Context context) {
                // Same BaseActivity guard as the back-payment entry; selector 2.
                if (context instanceof BaseActivity) {
                    PaymentLauncher.launch((BaseActivity) context, 2, getFunName());
                }
            }
        });
        registerFunction(new AbsFunction("居民养老缴费", "3710NF2002", true, R.mipmap.icon_juminyanglaojf_wh, R.mipmap.icon_juminyanglaojf_wh) {
            @Override
            public void onClick(View view, Context context) {
                // Same BaseActivity guard; selector 1.
                if (context instanceof BaseActivity) {
                    PaymentLauncher.launch((BaseActivity) context, 1, getFunName());
                }
            }
        });
        registerFunction(new AbsFunction("养老保险缴费", "3710NF2003", true, R.mipmap.icon_ylbxjf_wh, R.mipmap.icon_ylbxjf_wh) {
            @Override
            public void onClick(View view, Context context) {
                // The pension and medical insurance payment entries go through Weex rather than
                // PaymentLauncher.
                FunctionRegister.this.startWeexActivity(getIsWeex(), context, getFunName(), getWeexUrl(), getFunId());
            }
        });
        registerFunction(new AbsFunction("医疗保险缴费", "3710NF2006", true, R.mipmap.ic_ylbxjf_wh, R.mipmap.ic_ylbxjf_wh) {
            @Override
            public void onClick(View view, Context context) {
                FunctionRegister.this.startWeexActivity(getIsWeex(), context, getFunName(), getWeexUrl(), getFunId());
            }
        });
        registerFunction(new AbsFunction("单位缴费", "3710NF2004", true, R.mipmap.icon_danweijf_wh, R.mipmap.icon_danweijf_wh) {
            @Override
            public void onClick(View view, Context context) {
                // Same BaseActivity guard; selector 3.
                if (context instanceof BaseActivity) {
                    PaymentLauncher.launch((BaseActivity) context, 3, getFunName());
                }
            }
        });
        registerFunction(new AbsFunction("个人其他缴费", "3710NF2005", true, R.mipmap.icon_gerenqitajiaofei_wh, R.mipmap.icon_gerenqitajiaofei_wh) {
            @Override
            public void onClick(View view, Context context) {
                try {
                    // The target activity is looked up by name at run time instead of being
                    // imported. If that class is absent, ClassNotFoundException is caught, its
                    // stack trace is printed, and the tap opens nothing.
                    FunctionRegister.this.startActivity(context, this, Class.forName("cn.com.solvovex.mhsc.models.bank.activity.RepayTempActivity"));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        registerFunction(new AbsFunction("临时挂失", "3710NF3001", true, R.mipmap.icon_wh_sbkgs, R.mipmap.icon_wh_sbkgs) {
            @Override
            public void onClick(View view, Context context) {
                // Temporary card suspension starts a query object on the context with the entry's
                // title.
                new SocialCardTempSuspendQuery(context).startWithTitle(getFunName());
            }
        });
        registerFunction(new AbsFunction("社保卡收支记录", "3710NF3002", true, R.mipmap.icon_skjl_new_wh, R.mipmap.icon_skjl_new_wh) {
            @Override
            public void onClick(View view, Context context) {
                // The card transaction record handler is built on the context and started with the
                // title.
                new CardRecordHandler(context).startWithTitle(getFunName());
            }
        });
        registerFunction(new AbsFunction("社保卡制卡进度查询", "3710NF3003", false, R.mipmap.zz_icon_zkjdcx_wh, R.mipmap.zz_icon_zkjdcx_wh) {
            @Override
            public void onClick(View view, Context context) {
                // Card production progress opens its process activity directly through
                // startActivity with the entry; its flag is false.
                FunctionRegister.this.startActivity(context, this, WeiHaiMakeCardProcessActivity.class);
            }
        });
        registerFunction(new AbsFunction("社保卡注销", "3710NF3004", true, R.mipmap.ic_sbkzx_wh, R.mipmap.ic_sbkzx_wh) {
            @Override
            public void onClick(View view, Context context) {
                // Card cancellation starts its launcher with the entry's title.
                new CardCancelLauncher(context).startWithTitle(getFunName());
            }
        });
        registerFunction(new AbsFunction("电子社保卡", "3710NF3005", true, R.mipmap.icon_ecard_round_s, R.mipmap.icon_ecard_round_s) {
            @Override
            public void onClick(View view, Context context) {
                // ECardStartFlow is built from the context cast to BaseActivity, and started
                // without a title.
                new ECardStartFlow((BaseActivity) context).start();
            }
        });
        registerFunction(new AbsFunction("电子社保卡快捷登录", "3710NF3006", true, R.mipmap.icon_smdl_wh, R.mipmap.icon_smdl_wh) {
            @Override
            public void onClick(View view, Context context) {
                // Quick login with the electronic card starts ScanLoginAction with just the
                // context.
                new ScanLoginAction(context).start();
            }
        });
        registerFunction(new AbsFunction("社保卡制卡申请", "3710NF3009", true, R.mipmap.icon_zksq_wh, R.mipmap.icon_zksq_wh) {
            @Override
            public void onClick(View view, Context context) {
                // The card application launcher is started with start(), so the entry's title is
                // not passed to it.
                new CardApplyLauncher(context).start();
            }
        });
        registerFunction(new AbsFunction("我的申请", "3710NF4001", true, R.mipmap.icon_ch_wdsq_wh, R.mipmap.icon_ch_wdsq_wh) {
            @Override
            public void onClick(View view, Context context) {
                // My applications, appraisal application, reapplication and living care below all
                // use the generic Weex path.
                FunctionRegister.this.startWeexActivity(getIsWeex(), context, getFunName(), getWeexUrl(), getFunId());
            }
        });


        registerFunction(new AbsFunction("找工作", "3710NF7008", false, R.mipmap.ic_zhaogongzuo, R.mipmap.ic_zhaogongzuo) {
            @Override
            public void onClick(View view, Context context) {
                // Job search uses the generic Weex path; its flag is false, unlike the
                // unemployment subsidy entry that follows.
                FunctionRegister.this.startWeexActivity(getIsWeex(), context, getFunName(), getWeexUrl(), getFunId());
            }
        });

        registerFunction(new AbsFunction("失业补助金申领", "3710NF7009", true, R.mipmap.icon_sybt, R.mipmap.icon_sybt) {
            @Override
            public void onClick(View view, Context context) {
                FunctionRegister.this.startWeexActivity(getIsWeex(), context, getFunName(), getWeexUrl(), getFunId());
            }
        });
        registerFunction(new AbsFunction("鉴定申请", "3710NF4002", true, R.mipmap.icon_ch_jdsq_wh, R.mipmap.icon_ch_jdsq_wh) {
            @Override
            public void onClick(View view, Context context) {
                FunctionRegister.this.startWeexActivity(getIsWeex(), context, getFunName(), getWeexUrl(), getFunId());
            }
        });
        registerFunction(new AbsFunction("再次申请", "3710NF4003", true, R.mipmap.icon_ch_zcsq_wh, R.mipmap.icon_ch_zcsq_wh) {
            @Override
            public void onClick(View view, Context context) {
                FunctionRegister.this.startWeexActivity(getIsWeex(), context, getFunName(), getWeexUrl(), getFunId());
            }
        });

        registerFunction(new AbsFunction("生活照料", "3710NF4004", true, R.mipmap.icon_ch_shzl_wh, R.mipmap.icon_ch_shzl_wh) {
            @Override
            public void onClick(View view, Context context) {
                FunctionRegister.this.startWeexActivity(getIsWeex(), context, getFunName(), getWeexUrl(), getFunId());
            }
        });
        registerFunction(new AbsFunction("生活医疗", "3710NF4005", true, R.mipmap.icon_ch_shyl_wh, R.mipmap.icon_ch_shyl_wh) {
            @Override
            public void onClick(View view, Context context) {
                // Unlike the neighbouring care entries, this one starts BuildingActivity with a
                // bare Intent, so no title, id or url reaches the screen.
                context.startActivity(new Intent(context, BuildingActivity.class));
            }
        });

        registerFunction(new AbsFunction("长期护理", "3710NF4006", true, R.mipmap.icon_longtermcareservice_wh, R.mipmap.icon_longtermcareservice_wh) {
            @Override
            public void onClick(View view, Context context) {
                // Passes an extra sixth argument, the string true, so it calls a different
                // startWeexActivity form from the five-argument calls used elsewhere.
                FunctionRegister.this.startWeexActivity(getIsWeex(), context, getFunName(), getWeexUrl(), getFunId(),"true");
            }
        });

        registerFunction(new AbsFunction("急诊备案", "3710NF5001", true, R.mipmap.icon_treatment_record_wh, R.mipmap.icon_treatment_record_wh) {
            @Override
            public void onClick(View view, Context context) {
                FunctionRegister.this.startWeexActivity(getIsWeex(), context, getFunName(), getWeexUrl(), getFunId());
            }
        });
        registerFunction(new AbsFunction("意外伤害备案", "3710NF5002", true, R.mipmap.ic_ywshba_wh, R.mipmap.ic_ywshba_wh) {
            @Override
            public void onClick(View view, Context context) {
                FunctionRegister.this.startWeexActivity(getIsWeex(), context, getFunName(), getWeexUrl(), getFunId());
            }
        });
        registerFunction(new AbsFunction("即时制卡网点", "3710NF6001", false, R.mipmap.ic_zkwd_wh, R.mipmap.ic_zkwd_wh) {
            @Override
            public void onClick(View view, Context context) {
                // MechanismListActivity gets four extras: the entry's title, a fixed service name
                // under url, a fixed help code under code, and select set to true. The binZhou
                // entry below sends the same url, code and select values, but with a literal
                // title.
                Intent intent = new Intent();
                intent.setClass(context, MechanismListActivity.class);
                intent.putExtra("title", getFunName());
                intent.putExtra("url", "queryBankOutletsList");
                intent.putExtra("code", "HELP_JSZKYHWDCX");
                intent.putExtra("select", true);
                context.startActivity(intent);
            }
        });
        registerFunction(new AbsFunction("招聘信息查询", "3710NF6002", false, R.mipmap.icon_zpxxcx_wh, R.mipmap.icon_zpxxcx_wh) {
            @Override
            public void onClick(View view, Context context) {
                // The recruitment information launcher starts with the entry's title.
                new JobInfoLauncher(context).startWithTitle(getFunName());
            }
        });
        registerFunction(new AbsFunction("就业政策查询", "3710NF6003", false, R.mipmap.icon_jyzccx_wh, R.mipmap.icon_jyzccx_wh) {
            @Override
            public void onClick(View view, Context context) {
                // ClassNavigator is given a fixed code string along with the context before it
                // starts with the title.
                new ClassNavigator(context, "371003").startWithTitle(getFunName());
            }
        });
        registerFunction(new AbsFunction("办事进度查询", "3710NF6004", true, R.mipmap.icon_whbsjdcx_wh, R.mipmap.icon_whbsjdcx_wh) {
            @Override
            public void onClick(View view, Context context) {
                // The business progress query starts with the entry's title, the same as the other
                // launcher-style entries.
                new BusinessProgressQuery(context).startWithTitle(getFunName());
            }
        });
        registerFunction(new AbsFunction("天际医师", "3710F00605", true, R.mipmap.icon_ybys, R.mipmap.icon_ybys) {
            @Override
            public void onClick(View view, Context context) {
                // Opens through the generic Weex path with this entry's own name, url and id.
                FunctionRegister.this.startWeexActivity(getIsWeex(), context, getFunName(), getWeexUrl(), getFunId());
            }
        });
        registerFunction(new AbsFunction("社保卡照片上传", "3710NF3008", true, R.mipmap.icon_sbkzpsc_wh, R.mipmap.icon_sbkzpsc_wh) {
            @Override
            public void onClick(View view, Context context) {
                FunctionRegister.this.startWeexActivity(getIsWeex(), context, getFunName(), getWeexUrl(), getFunId());
            }
        });
        registerFunction(new AbsFunction("缴费档次变更", "3710NF2006", true, R.mipmap.icon_jmyljfdcbg, R.mipmap.icon_jmyljfdcbg) {
            @Override
            public void onClick(View view, Context context) {
                // Uses the generic Weex path like the entries around it, with the same five
                // arguments.
                FunctionRegister.this.startWeexActivity(getIsWeex(), context, getFunName(), getWeexUrl(),getFunId());
            }
        });
        registerFunction(new AbsFunction("异地安置备案","3710NF05004",true,R.mipmap.icon_ydazba,R.mipmap.icon_ydazba) {
            @Override
            public void onClick(View view, Context context) {
                // Starts through a static start helper on RecordChosePersonActivity that takes
                // only the context, bypassing the register's helpers.
                RecordChosePersonActivity.start(context);
            }
        });
        registerFunction(new AbsFunction("失业支付申请", "3710NF7005", true, R.mipmap.icon_whsyzfsq, R.mipmap.icon_whsyzfsq) {
            @Override
            public void onClick(View view, Context context) {
                UnemploymentPaymentLauncher unemploymentPaymentLauncher = new UnemploymentPaymentLauncher(context);
                // The Weex url is set on the launcher before start(), so it is in place when the
                // launcher runs. This entry does not go through startWeexActivity even though it
                // has a url.
                unemploymentPaymentLauncher.setWeexUrl(getWeexUrl());
                unemploymentPaymentLauncher.start();
            }
        });
        registerFunction(new AbsFunction("求职登记", "3710NF7006", true, R.mipmap.icon_qzdj, R.mipmap.icon_qzdj) {
            @Override
            public void onClick(View view, Context context) {
                // Job registration and skill subsidy application both use the generic Weex path.
                FunctionRegister.this.startWeexActivity(getIsWeex(), context, getFunName(), getWeexUrl(), getFunId());
            }
        });
        registerFunction(new AbsFunction("技能提升补贴申请", "3710NF7007", true, R.mipmap.icon_jntsbtsq, R.mipmap.icon_jntsbtsq) {
            @Override
            public void onClick(View view, Context context) {
                FunctionRegister.this.startWeexActivity(getIsWeex(), context, getFunName(), getWeexUrl(), getFunId());
            }
        });
        registerFunction(new AbsFunction("培训报名", "3710NF7001", false, R.mipmap.icon_xypxbm, R.mipmap.icon_xypxbm) {
            @Override
            public void onClick(View view, Context context) {
                // Training enrolment and its query open their activities through startActivity
                // with the entry.
                FunctionRegister.this.startActivity(context, this, TrainAddActivity.class);
            }
        });
        registerFunction(new AbsFunction("培训报名查询", "3710NF7002", false, R.mipmap.icon_whpxbmcx, R.mipmap.icon_whpxbmcx) {
            @Override
            public void onClick(View view, Context context) {
                FunctionRegister.this.startActivity(context, this, TrainSearchActivity.class);
            }
        });
        registerFunction(new AbsFunction("单位招聘", "3710NF7003", false, R.mipmap.icon_whdwzp, R.mipmap.icon_whdwzp) {
            @Override
            public void onClick(View view, Context context) {
                // Employer recruitment uses the generic Weex path; its flag is false.
                FunctionRegister.this.startWeexActivity(getIsWeex(), context, getFunName(), getWeexUrl(), getFunId());
            }
        });
        registerFunction(new AbsFunction("就业创业证", "3710NF7004", true, R.mipmap.icon_dzjycyz, R.mipmap.icon_dzjycyz) {
            @Override
            public void onClick(View view, Context context) {
                BusinessLicenseLauncher businessLicenseLauncher = new BusinessLicenseLauncher(context);
                // The function id is set before startWithTitle so the launcher holds it when the
                // start runs.
                businessLicenseLauncher.setFunId(getFunId());
                businessLicenseLauncher.startWithTitle(getFunName());
            }
        });
        registerFunction(new AbsFunction("医保参保证明", "3710NF1007", true, R.mipmap.icon_ybcbzm_wh, R.mipmap.icon_ybcbzm_wh) {
            @Override
            public void onClick(View view, Context context) {
                InsuranceCertificateTask insuranceCertificateTask = new InsuranceCertificateTask(context);
                // The same InsuranceCertificateTask class serves this entry and the next; the type
                // string, yb here and sb there, is the only difference besides the title.
                insuranceCertificateTask.setInsuranceType("yb");
                insuranceCertificateTask.startWithTitle(getFunName());
            }
        });
        registerFunction(new AbsFunction("社保参保证明", "3710NF1006", true, R.mipmap.icon_sbcbzm_wh, R.mipmap.icon_sbcbzm_wh) {
            @Override
            public void onClick(View view, Context context) {
                InsuranceCertificateTask insuranceCertificateTask = new InsuranceCertificateTask(context);
                // Type sb for the social insurance certificate; otherwise the same set-up as the
                // entry above.
                insuranceCertificateTask.setInsuranceType("sb");
                insuranceCertificateTask.startWithTitle(getFunName());
            }
        });
        registerFunction(new AbsFunction("社保卡解挂", "3710NF3010", true, R.mipmap.icon_wh_sbkjg, R.mipmap.icon_wh_sbkjg) {
            @Override
            public void onClick(View view, Context context) {
                Intent intent = new Intent(context, SiCardInfoActivity.class);
                // The intent carries BUSINESS_TYPE 200, a literal title and type whjg; these three
                // extras are the only data this entry sends to SiCardInfoActivity.
                intent.putExtra("BUSINESS_TYPE", 200);
                intent.putExtra("title", "社保卡解挂");
                intent.putExtra("type", "whjg");
                context.startActivity(intent);
            }
        });
        registerFunction(new AbsFunction("医保统筹结算单", "3710NF1008", true, R.mipmap.icon_tcjsd_wh, R.mipmap.icon_tcjsd_wh) {
            @Override
            public void onClick(View view, Context context) {
                // The settlement statement list and the password reset entry open their activities
                // with bare Intents and no extras.
                context.startActivity(new Intent(context, BalanceSheetListActivity.class));
            }
        });
        registerFunction(new AbsFunction("重置个人网上服务大厅密码", "3710NF6007", true, R.mipmap.icon_czgrwsfwdtmm, R.mipmap.icon_czgrwsfwdtmm) {
            @Override
            public void onClick(View view, Context context) {
                context.startActivity(new Intent(context, ResetHspPasswordActivity.class));
            }
        });
        // The escaped quotes are part of the displayed title string.
        registerFunction(new AbsFunction("社保服务\"好差评\"", "3710NF6010", false, R.mipmap.icon_wh_sbfwhcp, R.mipmap.icon_wh_sbfwhcp) {
            @Override
            public void onClick(View view, Context context) {
                FunctionRegister.this.startWeexActivity(getIsWeex(), context, getFunName(), getWeexUrl(), getFunId());
            }
        });
        registerFunction(new AbsFunction("工伤预防服务平台", "3710F17001", false, R.mipmap.icon_gsyffwpt, R.mipmap.icon_gsyffwpt) {
            @Override
            public void onClick(View view, Context context) {
                // The prevention service platform uses the generic Weex path, unlike the earlier
                // prevention entry that builds encrypted arguments.
                FunctionRegister.this.startWeexActivity(getIsWeex(), context, getFunName(), getWeexUrl(), getFunId());
            }
        });
        registerFunction(new AbsFunction("社保卡启用", "3710NF3014", true, R.mipmap.icon_sbkqy_3710, R.mipmap.icon_sbkqy_3710) {
            @Override
            public void onClick(View view, Context context) {
                // Card activation uses the generic Weex path, like the other card entries with
                // NF30 ids.
                FunctionRegister.this.startWeexActivity(getIsWeex(), context, getFunName(), getWeexUrl(), getFunId());
            }
        });
        // The entries inside are registered only when Flavor.binZhou matches. Their ids use the
        // 3716 prefix, and each launches with a hand-built Intent rather than through the
        // register's helpers.
        if (Flavor.binZhou.match()) {
            registerFunction(new AbsFunction("定点医疗机构查询", "3716NF04007", false, R.mipmap.icon_bz_ddyljgcx, R.mipmap.icon_bz_ddyljgcx) {
                @Override
                public void onClick(View view, Context context) {
                    // putExtra returns the same Intent, so the literal title is chained on and the
                    // result passed straight to startActivity.
                    context.startActivity(new Intent(context, FixedMedicalActivity.class).putExtra("title", "定点医疗机构查询"));
                }
            });
            registerFunction(new AbsFunction("社保经办机构", "3716NF04006", false, R.mipmap.icon_sbjbjg, R.mipmap.icon_sbjbjg) {
                @Override
                public void onClick(View view, Context context) {
                    // Starts HandleOrganizationActivity with a bare Intent and no extras.
                    context.startActivity(new Intent(context, HandleOrganizationActivity.class));
                }
            });
            registerFunction(new AbsFunction("即时制卡网点查询", "3716NF03010", false, R.mipmap.icon_jszkwdcx, R.mipmap.icon_jszkwdcx) {
                @Override
                public void onClick(View view, Context context) {
                    Intent intent = new Intent();
                    intent.setClass(context, MechanismListActivity.class);
                    // The title is a literal rather than getFunName(), so renaming this entry
                    // means editing both strings.
                    intent.putExtra("title", "即时制卡网点查询");
                    intent.putExtra("url", "queryBankOutletsList");
                    intent.putExtra("code", "HELP_JSZKYHWDCX");
                    intent.putExtra("select", true);
                    context.startActivity(intent);
                }
            });
            registerFunction(new AbsFunction("社保地图", "3716NF04004", false, R.mipmap.icon_bz_sbdt, R.mipmap.icon_bz_sbdt) {
                @Override
                public void onClick(View view, Context context) {
                    Intent intent = new Intent();
                    intent.setClass(context, SearchNearbyActivity.class);
                    intent.putExtra("title", "社保地图");
                    // fnId repeats this entry's id as a literal instead of calling getFunId(), so
                    // changing the id in the constructor means changing it here as well.
                    intent.putExtra("fnId", "3716NF04004");
                    context.startActivity(intent);
                }
            });
            registerFunction(new AbsFunction("社保卡服务网点", "3716NF04005", false, R.mipmap.icon_bz_new_sbkfwwd, R.mipmap.icon_bz_new_sbkfwwd) {
                @Override
                public void onClick(View view, Context context) {
                    // Starts ServiceNetworkActivity with a bare Intent and no extras; it is the
                    // last entry added when the flavor matches.
                    context.startActivity(new Intent(context, ServiceNetworkActivity.class));
                }
            });
        }
    }
}
