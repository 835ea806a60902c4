/*
 * Holds a login flag and a prompt string in one in-memory singleton. Nothing is persisted, so
 * after a process restart the flag reads false and the string null.
 */
package cn.com.solvovex.mhsc.utils;

/**
 * 电子社保卡登录的会话状态：是否已通过电子社保卡登录，以及登录返回的提示信息。
 */
public class EcardSession {

    private static final EcardSession INSTANCE = new EcardSession();

    private boolean loggedIn;
    private String dzsbkdlTsxx;

    private EcardSession() {
    }

    public static EcardSession getInstance() {
        return INSTANCE;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    /** 电子社保卡登录提示信息 */
    public String getDzsbkdlTsxx() {
        return dzsbkdlTsxx;
    }

    public void setDzsbkdlTsxx(String dzsbkdlTsxx) {
        this.dzsbkdlTsxx = dzsbkdlTsxx;
    }
}
