package com.valvofen.Bee.login;

import com.wellenor.base.BaseApplication;
import com.wellenor.base.utils.ResUtils;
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

    @Override
    public boolean isEnabled() {
        return isGrade3();
    }

    @Override
    public boolean isGrade3() {
        return ResUtils.isZkPackage(BaseApplication.AppContext);
    }

    @Override
    public boolean isActive() {
        return isGrade3();
    }

    @Override
    public boolean isSubjectHidden() {
        return isGrade3();
    }
}
