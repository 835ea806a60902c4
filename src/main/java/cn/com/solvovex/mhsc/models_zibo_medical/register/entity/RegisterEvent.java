package cn.com.solvovex.mhsc.models_zibo_medical.register.entity;

/**
 * Posted when registration has created the account, so the login screen can log in with it.
 * getAccpunt keeps the spelling its subscriber uses.
 */
public class RegisterEvent {
    private final String account;
    private final String password;

    public RegisterEvent(String account, String password) {
        this.account = account;
        this.password = password;
    }

    public String getAccpunt() {
        return account;
    }

    public String getPassword() {
        return password;
    }
}
