package com.wellenor.modulelogin;

public class LoginStateImpl implements LoginState {

    @Override
    public boolean isLoggedIn() {
        return true;
    }

    @Override
    public boolean isVisitor() {
        return false;
    }
}
