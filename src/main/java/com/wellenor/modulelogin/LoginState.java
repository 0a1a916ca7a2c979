package com.wellenor.modulelogin;

public interface LoginState {
    boolean isLoggedIn();

    boolean isVisitor();
}
