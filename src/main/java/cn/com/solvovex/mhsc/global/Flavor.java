/*
 * Lists every build channel with its channel key, city id, city name, one-letter heading and
 * highAPi flag. current picks the active channel by scanning the constants with match, and
 * checkFlavor and getPackageName depend on it, so a build with no matching constant throws
 * IllegalStateException. Here match only accepts the constant whose key is "zibo", so current
 * resolves to ziBo.
 */
package cn.com.solvovex.mhsc.global;

import android.support.annotation.NonNull;

/**
 * 枚举类，多渠道打包时根据渠道标识确定版本相关信息
 */
public enum Flavor {

    /**
     * Several constants share a cityId, such as yingKou and yingKouPhotoCollect with "2108", or
     * luYan, weiHai and shaoXingMedical with "3710", so cityId does not identify a single
     * constant.
     */
    binZhou("binzhou", "3716", "滨州", "B", true),
    caoXian("caoxian", "371721", "曹县", "C", false),
    changXing("changxing", "3305", "长兴", "C",false),
    dongYing("dongying", "3705", "东营", "D",true),
    jining("jining", "3708", "济宁", "J",true),
    heZe("heze", "3717", "菏泽", "H",true),
    jiNan("jinan", "3701", "济南", "J",true),
    luYan("luyan", "3710", "路演", "L",false),
    riZhao("rizhao", "3711", "日照", "R",false),
    riZhaoManager("rizhao_manager", "3711", "日照", "R",false),
    tYYt("t_yyt", "3701", "T市", "T",false),
    tYYtLuYan("t_yyt_luyan", "3701", "T市路演", "T",false),
    taiAn("taian", "3709", "泰安", "T",true),
    weiHai("weihai", "3710", "威海", "W",true),
    weiNan("weinan", "6105", "渭南", "W",true),
    yangMei("yangmei", "1403", "阳煤", "Y",false),
    yanTai("yantai", "3706", "烟台", "Y",false),
    yingKouPhotoCollect("yingkou_photo_collect", "2108", "营口", "Y",true),
    zaoZhuang("zaozhuang", "3704", "枣庄", "Z",true),
    ziBo("zibo", "3703", "淄博", "Z", true),
    weiFang("weifang", "3707", "潍坊", "W",true),
    daZhou("dazhou", "5117", "达州", "D",true),
    laiWu("laiwu", "3712", "莱芜", "L",false),
    shengZhi("shengzhi", "3799", "省直", "S",false),
    yingKou("yingkou", "2108", "营口", "Y",true),
    riZhaoNew("rizhao_new", "3711", "日照", "R",true),
    huaiNan("huainan", "3404", "淮南", "H",true),
    liaoCheng("liaocheng", "3715", "聊城", "L",false),
    ganSu("gansu", "6200", "甘肃","G" ,true),
    /**
     * The Medical constants use their city's id with an "m" suffix, for example "3703m" beside
     * ziBo's "3703".
     */
    ziBoMedical("zibo_medical", "3703m", "淄博", "Z", true),
    dongYingMedical("dongying_medical", "3705m", "东营", "D", true),
    shaoXingMedical("shaoxing_medical", "3710", "绍兴", "S", false),
    zhangQiuMedical("zhangqiu_medical", "370181", "章丘", "Z", false),
    zhangQiuGovernment("zhangqiu_government", "370181", "章丘", "Z", false),
    zhangQiuAgency("zhangqiu_agency", "370181", "章丘", "Z", false),
    deZhou("dezhou", "3714", "德州", "D", true),
    aLaEr("alaer", "6590", "阿拉尔", "A", true),
    taiAnMedical("taian_medical", "3709m", "泰安", "T", true),
    dezhouMedical("dezhou_medical", "3714m", "德州", "D", true),
    zaoZhuangMedical("zaozhuang_medical", "3704m", "枣庄", "Z", true),
    shengli("shengli", "3795", "东营", "S", true);

    @NonNull
    private String flavor;
    private String cityId;
    private String cityName;
    private String cityHeaders;
    /**
     * Exposed only through isHighAPi.
     */
    private boolean highAPi;

    Flavor(@NonNull String flavor, String cityId, String cityName, String cityHeaders, boolean highAPi){
        this.flavor = flavor;
        this.cityId = cityId;
        this.cityName = cityName;
        this.cityHeaders = cityHeaders;
        this.highAPi = highAPi;
    }

    /**
     * <pre> 功能：通过调用 current 方法检查是否配置了当前包所对应的版本，
     * 未配置时抛出异常</pre>
     */
    public static void checkFlavor() {
        // The result is discarded; the only effect is the IllegalStateException when no constant
        // matches.
        current();
    }

    /**
     * 判断当前包是否是对应的版本
     */
    public boolean match() {
        // Compares against ziBo's key, so this is true only for ziBo, the one constant keyed
        // "zibo".
        return ziBo.flavor.equals(flavor);
    }

    /**
     * <pre> 返回当前使用的包所对应的版本信息。</pre>
     */
    @SuppressWarnings("all")
    public static Flavor current() {
        // Scans in declaration order and returns the first match; the throw is reached only when
        // match is false for all constants.
        Flavor[] flavors = values();
        for (Flavor f : flavors){
            if (f.match()){
                return f;
            }
        }
        throw new IllegalStateException("No flavor info configured in " + Flavor.class + " class!");
    }

    public String getCityHeaders() {
        return cityHeaders;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public static String getPackageName(){
        // Only ziBo has a package name here; any other current flavor throws, and UserManager
        // needs this value to open its store.
        if (ziBo.equals(current())) {
            return "cn.com.solvovex.mhsc_zibo";
        } else {
            throw new IllegalStateException("No flavor info configured in " + Flavor.class + " class!");
        }
    }


    @NonNull
    public String getFlavor() {
        return flavor;
    }

    public boolean isHighAPi() {
        return highAPi;
    }
}
