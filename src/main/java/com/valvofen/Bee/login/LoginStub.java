package com.valvofen.Bee.login;

import com.wellenor.modulelogin.LoginStateImpl;

public class LoginStub extends LoginStateImpl {
    @Override
    public boolean isVisitor() {
        return false;
    }

    @Override
    public boolean isLoggedIn() {
        return false;
    }
}
