/*
 * Holds one process-wide LoginState behind an eagerly created singleton; getState falls back to a
 * new LoginStateImpl whenever no state is set, including after setState(null).
 */
package com.wellenor.modulelogin;

public class LoginManager {
    public static LoginManager getInstance() {
        return INSTANCE;
    }

    private static LoginManager INSTANCE = new LoginManager();

    private LoginManager() {

    }

    private LoginState state;

    public LoginState getState() {
        if (this.state == null) {
            state = new LoginStateImpl();
        }
        return state;
    }

    /**
     * 设置登陆状态
     */
    public void setState(LoginState state) {
        this.state = state;
    }
}
