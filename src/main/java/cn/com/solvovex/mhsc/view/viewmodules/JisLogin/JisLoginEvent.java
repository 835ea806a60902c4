/*
 * Immutable holder for a token and a user type; both are set once in the constructor and only read
 * back through the two getters.
 */
package cn.com.solvovex.mhsc.view.viewmodules.JisLogin;

/**
 * 政务服务网（JIS）登录回来后通过 EventBus 发给登录页的事件：令牌与用户类型。
 */
public class JisLoginEvent {
    private final String token;
    private final String usertype;

    public JisLoginEvent(String token, String usertype) {
        this.token = token;
        this.usertype = usertype;
    }

    public String getToken() {
        return token;
    }

    public String getUsertype() {
        return usertype;
    }
}
