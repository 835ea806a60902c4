/*
 * Process-wide singleton of face recognition settings. INSTANCE is created eagerly when the class
 * loads, so getInstance never returns null and every caller shares the same values. Only
 * serverAddr can change later; the other fields keep their initial defaults because they have no
 * setters.
 */
package cn.com.solvovex.mhsc.models_zibo.qualify_certification;

/**
 * 资格认证人脸识别的设置：认证服务地址与识别参数（超时、活体动作、语音、质量检测等）。
 */
public class SettingData {

    private static final SettingData INSTANCE = new SettingData();

    /** 认证服务地址，由资格认证信息应答给出 */
    private String serverAddr;
    /** 整体识别超时（秒） */
    private int timeout = 30;
    /** 第一个活体动作编号 */
    private int aliveFirstMotion = 0;
    private boolean voice = true;
    private boolean quality = true;
    /** 单个动作超时（秒） */
    private int sideTimeout = 10;
    private boolean sideMotion = false;
    /** 连续丢脸多少帧判为失败 */
    private int lostFace = 3;

    /**
     * Private so that INSTANCE stays the only object.
     */
    private SettingData() {
    }

    public static SettingData getInstance() {
        return INSTANCE;
    }

    public String getServerAddr() {
        return serverAddr;
    }

    /**
     * The value is not checked, so null or empty is stored as given.
     */
    public void setServerAddr(String serverAddr) {
        this.serverAddr = serverAddr;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getAliveFirstMotion() {
        return aliveFirstMotion;
    }

    public boolean isVoice() {
        return voice;
    }

    public boolean isQuality() {
        return quality;
    }

    public int getSideTimeout() {
        return sideTimeout;
    }

    public boolean isSideMotion() {
        return sideMotion;
    }

    public int getLostFace() {
        return lostFace;
    }
}
