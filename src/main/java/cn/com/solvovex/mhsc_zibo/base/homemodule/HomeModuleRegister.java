/*
 * Declares, for the home screen, which view modules appear and in what sequence, with one list for
 * signed-in users and another for signed-out users. The class fills in the two registration hooks
 * of BaseHomeModuleRegister. Each hook passes anonymous HomeModuleItem subclasses to registerLogin
 * or registerNotLogin, one call per module, in the sequence written. Each item carries a label
 * string and pairs a data class with a factory that builds its view module inside a parent
 * ViewGroup. Some items also supply fixed default data and turn refreshing off. Several modules
 * appear in both lists with identical item code, so a change to one usually has to be copied to
 * its twin.
 */
package cn.com.solvovex.mhsc_zibo.base.homemodule;

import android.view.ViewGroup;

import cn.com.solvovex.mhsc.base.homemodule.BaseHomeModuleRegister;
import cn.com.solvovex.mhsc.base.homemodule.HomeModuleItem;
import cn.com.solvovex.mhsc.view.viewmodules.articlecategory.ArticleCategoryData;
import cn.com.solvovex.mhsc.view.viewmodules.articlecategory.ArticleCategoryModule;
import cn.com.solvovex.mhsc.view.viewmodules.balance_hsu.BalanceViewDataHsu;
import cn.com.solvovex.mhsc.view.viewmodules.balance_hsu.BalanceViewModuleHsu;
import cn.com.solvovex.mhsc.view.viewmodules.common_describe.CommonDescribeData;
import cn.com.solvovex.mhsc.view.viewmodules.common_describe.CommonDescribeModule;
import cn.com.solvovex.mhsc.view.viewmodules.dynamicbanner.DynamicBannerData;
import cn.com.solvovex.mhsc.view.viewmodules.dynamicbanner.DynamicBannerModule;
import cn.com.solvovex.mhsc.view.viewmodules.editablefuctions.EditableFunctionData;
import cn.com.solvovex.mhsc.view.viewmodules.editablefuctions.EditableFunctionModule;
import cn.com.solvovex.mhsc.view.viewmodules.fixedhospital.FixedHospitalData;
import cn.com.solvovex.mhsc.view.viewmodules.fixedhospital.FixedHospitalModule;
import cn.com.solvovex.mhsc.view.viewmodules.functionsegmentmodule.FunctionSegmentData;
import cn.com.solvovex.mhsc.view.viewmodules.functionsegmentmodule.FunctionSegmentModule;
import cn.com.solvovex.mhsc.view.viewmodules.insurance.SocialInsuranceData;
import cn.com.solvovex.mhsc.view.viewmodules.insurance.SocialInsuranceModule;
import cn.com.solvovex.mhsc.view.viewmodules.message.HomeMessageData;
import cn.com.solvovex.mhsc.view.viewmodules.message.HomeMessageModule;
import cn.com.solvovex.mhsc.view.viewmodules.person_internet_business.PersonInternetBusinessData;
import cn.com.solvovex.mhsc.view.viewmodules.person_internet_business.PersonInternetBusinessModule;
import cn.com.solvovex.mhsc.view.viewmodules.remind.RemindData;
import cn.com.solvovex.mhsc.view.viewmodules.remind.RemindModule;
import cn.com.solvovex.mhsc.view.viewmodules.service.ServiceData;
import cn.com.solvovex.mhsc.view.viewmodules.service.ServiceModule;
import cn.com.solvovex.mhsc.view.viewmodules.socialcard.SocialCardData;
import cn.com.solvovex.mhsc.view.viewmodules.socialcard.SocialCardModule;
import cn.com.solvovex.mhsc.view.viewmodules.undergraduate_employment.UndergraduateEmploymentData;
import cn.com.solvovex.mhsc.view.viewmodules.undergraduate_employment.UndergraduateEmploymentModule;
import cn.com.solvovex.mhsc.view.viewmodules.weathertoday.TodayWeatherData;
import cn.com.solvovex.mhsc.view.viewmodules.weathertoday.TodayWeatherModule;
import cn.com.solvovex.mhsc_zibo.R;

/**
 * 首页模块数据注册类
 * @see BaseHomeModuleRegister
 */
public class HomeModuleRegister extends BaseHomeModuleRegister {

    /**
     * Builds the signed-in list of fourteen items, from the banner at the top to the footer at the
     * end. It differs from the signed-out list by adding the service-zone, reminder, social-card,
     * social-insurance and hospital items and by omitting the article and sign-in prompt items.
     */
    @Override
    protected void registerLoginModules() {

        //动态轮播图
        registerLogin(new HomeModuleItem<DynamicBannerData, DynamicBannerModule>("DynamicBanner") {
            // Returns a runtime Class token for the data type, because generic type arguments are
            // erased and the item cannot read its data type from its own type parameter.
            @Override
            protected Class<DynamicBannerData> getDataClass() {
                return DynamicBannerData.class;
            }

            // Every call builds a fresh DynamicBannerModule bound to the given parent, and nothing
            // here caches it. The other items' createModule methods behave the same way.
            @Override
            public DynamicBannerModule createModule(ViewGroup parent) {
                return new DynamicBannerModule(parent);
            }

            // The banner is one of only four distinct item kinds here that supply their own
            // default data, and that data is built locally without any request.
            @Override
            protected DynamicBannerData getDefaultData() {
                // Wraps a single drawable resource in a one-element array, so the default banner
                // shows exactly one image.
                return new DynamicBannerData(new int[]{R.mipmap.banner});
            }

            // Returns false where most items keep the base-class answer. The banner, the editable
            // functions and the describe-text items all pair a fixed default with this false
            // value.
            @Override
            protected boolean shouldRefresh() {
                return false;
            }
        });

        //欢迎和天气
        registerLogin(new HomeModuleItem<TodayWeatherData, TodayWeatherModule>("欢迎和天气") {
            // Overrides only getDataClass and createModule, so the weather item keeps the
            // base-class behaviour for default data and refreshing.
            @Override
            protected Class<TodayWeatherData> getDataClass() {
                return TodayWeatherData.class;
            }

            @Override
            public TodayWeatherModule createModule(ViewGroup parent) {
                return new TodayWeatherModule(parent);
            }
        });

        //可选择功能
        registerLogin(new HomeModuleItem<EditableFunctionData, EditableFunctionModule>("添加/移除") {
            // The label here is the string passed to the constructor above. Because it is not
            // derived from the data class, two items of the same type can carry different labels.
            @Override
            protected Class<EditableFunctionData> getDataClass() {
                return EditableFunctionData.class;
            }

            @Override
            public EditableFunctionModule createModule(ViewGroup parent) {
                return new EditableFunctionModule(parent);
            }

            // Takes its default from EditableFunctionData's static get() instead of a constructor.
            // Any state that get() holds therefore becomes this item's default.
            @Override
            protected EditableFunctionData getDefaultData() {
                return EditableFunctionData.get();
            }

            // Disables refresh for the editable-function item in the same way as for the banner.
            @Override
            protected boolean shouldRefresh() {
                return false;
            }
        });


        //养老医保存储额
        registerLogin(new HomeModuleItem<BalanceViewDataHsu, BalanceViewModuleHsu>("养老医保存储额") {
            // This balance item is repeated unchanged in the signed-out list, so both lists show
            // the same module type at the same relative position.
            @Override
            protected Class<BalanceViewDataHsu> getDataClass() {
                return BalanceViewDataHsu.class;
            }

            @Override
            public BalanceViewModuleHsu createModule(ViewGroup parent) {
                return new BalanceViewModuleHsu(parent);
            }
        });

        //服务专区
        registerLogin(new HomeModuleItem<PersonInternetBusinessData, PersonInternetBusinessModule>("服务专区") {
            // The service-zone module is registered only for signed-in users and has no
            // counterpart in the signed-out list.
            @Override
            protected Class<PersonInternetBusinessData> getDataClass() {
                return PersonInternetBusinessData.class;
            }

            @Override
            public PersonInternetBusinessModule createModule(ViewGroup parent) {
                return new PersonInternetBusinessModule(parent);
            }
        });
        //便民服务快捷
        registerLogin(new HomeModuleItem<ServiceData, ServiceModule>("便民服务快捷") {
            // The quick-service item comes next in both lists, directly after the balance item
            // here and after the sign-in prompt in the signed-out list.
            @Override
            protected Class<ServiceData> getDataClass() {
                return ServiceData.class;
            }

            @Override
            public ServiceModule createModule(ViewGroup parent) {
                return new ServiceModule(parent);
            }
        });
        //功能
        registerLogin(new HomeModuleItem<FunctionSegmentData, FunctionSegmentModule>("功能") {
            // The function-segment item also appears in both lists, each time directly after the
            // quick-service item.
            @Override
            protected Class<FunctionSegmentData> getDataClass() {
                return FunctionSegmentData.class;
            }

            @Override
            public FunctionSegmentModule createModule(ViewGroup parent) {
                return new FunctionSegmentModule(parent);
            }
        });

        //个人提醒
        registerLogin(new HomeModuleItem<RemindData, RemindModule>("个人提醒") {
            // The reminder module exists only in the signed-in list.
            @Override
            protected Class<RemindData> getDataClass() {
                return RemindData.class;
            }

            @Override
            public RemindModule createModule(ViewGroup parent) {
                return new RemindModule(parent);
            }
        });

        //社保卡
        registerLogin(new HomeModuleItem<SocialCardData, SocialCardModule>("社保卡") {
            // The social-card item is registered only for signed-in users.
            @Override
            protected Class<SocialCardData> getDataClass() {
                return SocialCardData.class;
            }

            @Override
            public SocialCardModule createModule(ViewGroup parent) {
                // SocialCardModule is the only module in this file built with a second constructor
                // argument, here the literal true. Every other factory passes only the parent.
                return new SocialCardModule(parent,true);
            }
        });

        //社会保险
        registerLogin(new HomeModuleItem<SocialInsuranceData, SocialInsuranceModule>("社会保险") {
            // Social insurance appears only in the signed-in list.
            @Override
            protected Class<SocialInsuranceData> getDataClass() {
                return SocialInsuranceData.class;
            }

            @Override
            public SocialInsuranceModule createModule(ViewGroup parent) {
                return new SocialInsuranceModule(parent);
            }
        });

        //定点医院
        registerLogin(new HomeModuleItem<FixedHospitalData, FixedHospitalModule>("定点医院") {
            // The fixed-hospital item is also signed-in only and sits just before the
            // graduate-employment item.
            @Override
            protected Class<FixedHospitalData> getDataClass() {
                return FixedHospitalData.class;
            }

            @Override
            public FixedHospitalModule createModule(ViewGroup parent) {
                return new FixedHospitalModule(parent);
            }
        });

        //大学生就业服务
        registerLogin(new HomeModuleItem<UndergraduateEmploymentData, UndergraduateEmploymentModule>("大学生就业服务") {
            // Graduate employment is registered in both lists, each time near the end just before
            // the message item.
            @Override
            protected Class<UndergraduateEmploymentData> getDataClass() {
                return UndergraduateEmploymentData.class;
            }

            @Override
            public UndergraduateEmploymentModule createModule(ViewGroup parent) {
                return new UndergraduateEmploymentModule(parent);
            }
        });

        //消息模块
        registerLogin(new HomeModuleItem<HomeMessageData, HomeMessageModule>("消息") {
            // The message item comes second to last in both lists, just before the footer.
            @Override
            protected Class<HomeMessageData> getDataClass() {
                return HomeMessageData.class;
            }

            @Override
            public HomeMessageModule createModule(ViewGroup parent) {
                return new HomeMessageModule(parent);
            }
        });

        //描述性View模块,显示没有更多了
        registerLogin(new HomeModuleItem<CommonDescribeData, CommonDescribeModule>("没有更多了") {
            // This CommonDescribeData item is the footer and is the last registration in this
            // method.
            @Override
            protected Class<CommonDescribeData> getDataClass() {
                return CommonDescribeData.class;
            }

            @Override
            public CommonDescribeModule createModule(ViewGroup parent) {
                return new CommonDescribeModule(parent);
            }

            @Override
            protected CommonDescribeData getDefaultData() {
                // Default text shown as the end-of-list marker. Since refreshing is off, this
                // fixed text is what the footer carries.
                return new CommonDescribeData("已经到底了");
            }

            // The footer has no data to load, so it keeps refreshing off just as the other
            // fixed-default items do.
            @Override
            protected boolean shouldRefresh() {
                return false;
            }
        });
    }

    /**
     * Builds the signed-out list of eleven items. It swaps the signed-in-only modules for a
     * sign-in prompt and an article list, and otherwise mirrors the signed-in sequence.
     */
    @Override
    protected void registerNotLoginModules() {

        //动态轮播图
        registerNotLogin(new HomeModuleItem<DynamicBannerData, DynamicBannerModule>("DynamicBanner") {
            // Identical to the signed-in banner item, including the single-image default and
            // disabled refresh.
            @Override
            protected Class<DynamicBannerData> getDataClass() {
                return DynamicBannerData.class;
            }

            @Override
            public DynamicBannerModule createModule(ViewGroup parent) {
                return new DynamicBannerModule(parent);
            }

            @Override
            protected DynamicBannerData getDefaultData() {
                // The same one-image default as the signed-in banner, so both lists start with the
                // same picture.
                return new DynamicBannerData(new int[]{R.mipmap.banner});
            }

            @Override
            protected boolean shouldRefresh() {
                return false;
            }
        });

        //欢迎和天气
        registerNotLogin(new HomeModuleItem<TodayWeatherData, TodayWeatherModule>("欢迎和天气") {
            @Override
            protected Class<TodayWeatherData> getDataClass() {
                return TodayWeatherData.class;
            }

            @Override
            public TodayWeatherModule createModule(ViewGroup parent) {
                return new TodayWeatherModule(parent);
            }
        });

        //可选择功能
        registerNotLogin(new HomeModuleItem<EditableFunctionData, EditableFunctionModule>("添加/移除") {
            // A copy of the signed-in editable-function item, taking its default from the same
            // static get().
            @Override
            protected Class<EditableFunctionData> getDataClass() {
                return EditableFunctionData.class;
            }

            @Override
            public EditableFunctionModule createModule(ViewGroup parent) {
                return new EditableFunctionModule(parent);
            }

            @Override
            protected EditableFunctionData getDefaultData() {
                return EditableFunctionData.get();
            }

            @Override
            protected boolean shouldRefresh() {
                return false;
            }
        });
        //养老医保存储额
        registerNotLogin(new HomeModuleItem<BalanceViewDataHsu, BalanceViewModuleHsu>("养老医保存储额") {
            // The balance item is still registered without a sign-in, directly before the sign-in
            // prompt.
            @Override
            protected Class<BalanceViewDataHsu> getDataClass() {
                return BalanceViewDataHsu.class;
            }

            @Override
            public BalanceViewModuleHsu createModule(ViewGroup parent) {
                return new BalanceViewModuleHsu(parent);
            }
        });

        //未登录时提示登录查看社保信息
        registerNotLogin(new HomeModuleItem<CommonDescribeData, CommonDescribeModule>("请登录") {
            // Reuses the describe data and module types from the footer with a different label and
            // text. Items are told apart by their label and position, not by their data class.
            @Override
            protected Class<CommonDescribeData> getDataClass() {
                return CommonDescribeData.class;
            }

            @Override
            public CommonDescribeModule createModule(ViewGroup parent) {
                return new CommonDescribeModule(parent);
            }

            @Override
            protected CommonDescribeData getDefaultData() {
                // Prompt text for signed-out users, placed right after the balance item and before
                // the service shortcuts.
                return new CommonDescribeData("登录即可查看社保信息");
            }

            @Override
            protected boolean shouldRefresh() {
                // The prompt is fixed text, so refreshing is off, as it is for the footer.
                return false;
            }
        });


        //便民服务快捷
        registerNotLogin(new HomeModuleItem<ServiceData, ServiceModule>("便民服务快捷") {
            // The quick-service item follows the sign-in prompt here, keeping the same place in
            // the sequence that it has in the signed-in list.
            @Override
            protected Class<ServiceData> getDataClass() {
                return ServiceData.class;
            }

            @Override
            public ServiceModule createModule(ViewGroup parent) {
                return new ServiceModule(parent);
            }
        });
        //功能
        registerNotLogin(new HomeModuleItem<FunctionSegmentData, FunctionSegmentModule>("功能") {
            @Override
            protected Class<FunctionSegmentData> getDataClass() {
                return FunctionSegmentData.class;
            }

            @Override
            public FunctionSegmentModule createModule(ViewGroup parent) {
                return new FunctionSegmentModule(parent);
            }
        });
        //文章
        registerNotLogin(new HomeModuleItem<ArticleCategoryData, ArticleCategoryModule>("通知公告等文章") {
            // The article-category module appears only in this signed-out list, between the
            // function segment and graduate employment.
            @Override
            protected Class<ArticleCategoryData> getDataClass() {
                return ArticleCategoryData.class;
            }

            @Override
            public ArticleCategoryModule createModule(ViewGroup parent) {
                return new ArticleCategoryModule(parent);
            }
        });

        //大学生就业服务
        registerNotLogin(new HomeModuleItem<UndergraduateEmploymentData, UndergraduateEmploymentModule>("大学生就业服务") {
            @Override
            protected Class<UndergraduateEmploymentData> getDataClass() {
                return UndergraduateEmploymentData.class;
            }

            @Override
            public UndergraduateEmploymentModule createModule(ViewGroup parent) {
                return new UndergraduateEmploymentModule(parent);
            }
        });

        //消息模块
        registerNotLogin(new HomeModuleItem<HomeMessageData, HomeMessageModule>("消息") {
            // Same message item as in the signed-in list, again placed just before the footer.
            @Override
            protected Class<HomeMessageData> getDataClass() {
                return HomeMessageData.class;
            }

            @Override
            public HomeMessageModule createModule(ViewGroup parent) {
                return new HomeMessageModule(parent);
            }
        });

        //描述性View模块
        registerNotLogin(new HomeModuleItem<CommonDescribeData, CommonDescribeModule>("没有更多了") {
            // The footer is duplicated from the signed-in list with the same label and text, so it
            // also closes the signed-out list.
            @Override
            protected Class<CommonDescribeData> getDataClass() {
                return CommonDescribeData.class;
            }

            @Override
            public CommonDescribeModule createModule(ViewGroup parent) {
                return new CommonDescribeModule(parent);
            }

            @Override
            protected CommonDescribeData getDefaultData() {
                return new CommonDescribeData("已经到底了");
            }

            // Keeps refreshing off for the closing footer, matching its signed-in twin.
            @Override
            protected boolean shouldRefresh() {
                return false;
            }
        });
    }
}
