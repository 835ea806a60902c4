/*
 * Reads its settings once from JVM system properties when the class loads, and exposes them
 * through the single shared instance returned by currentConfig.
 */
package cn.com.solvovex.mhsc.models.ecard_new.config;

/**
 * 电子社保卡接入配置：渠道号（签名请求的 channelno）、是否正式环境、签名类型和是否建立长连接。
 * 渠道号由部署方通过系统属性 ecard.appId 提供。
 */
public class ECardConfig {

    /**
     * Empty when the property is unset. Because it is a mutable public static, a later assignment
     * changes it for every reader.
     */
    public static String appId = System.getProperty("ecard.appId", "");

    /**
     * Boolean.parseBoolean treats only "true", in any letter case, as true. production therefore
     * defaults to on and the other two flags to off, while a value such as "yes" reads as false.
     */
    private static ECardConfig current = new ECardConfig(
            Boolean.parseBoolean(System.getProperty("ecard.production", "true")),
            Boolean.parseBoolean(System.getProperty("ecard.signType", "false")),
            Boolean.parseBoolean(System.getProperty("ecard.longConnect", "false")));

    private final boolean production;
    private final boolean signTypeEnabled;
    private final boolean longConnectEnabled;

    private ECardConfig(boolean production, boolean signTypeEnabled, boolean longConnectEnabled) {
        this.production = production;
        this.signTypeEnabled = signTypeEnabled;
        this.longConnectEnabled = longConnectEnabled;
    }

    public static ECardConfig currentConfig() {
        return current;
    }

    /**
     * true 时 SDK 连接正式环境，否则连接测试环境
     */
    public boolean isProduction() {
        return production;
    }

    /**
     * 签名请求的 type：true 发 "1"，false 发 "0"
     */
    public boolean isSignTypeEnabled() {
        return signTypeEnabled;
    }

    /**
     * 签发结果上传后是否建立电子社保卡长连接
     */
    public boolean isLongConnectEnabled() {
        return longConnectEnabled;
    }
}
