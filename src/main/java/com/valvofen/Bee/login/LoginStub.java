package com.valvofen.Bee.login;

import com.wellenor.modulelogin.LoginState;

public class LoginStub implements LoginState {
    @Override
    public boolean isVisitor() {
        return false;
    }

    @Override
    public boolean isLoggedIn() {
        return false;
    }
}
