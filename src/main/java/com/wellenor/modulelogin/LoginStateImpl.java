/*
 * Default login state: it always reports a logged-in, non-visitor user and derives the grade and
 * subject rules from whether the app is the zk package.
 */
package com.wellenor.modulelogin;

import com.wellenor.base.BaseApplication;
import com.wellenor.base.utils.ResUtils;

public class LoginStateImpl implements LoginState {

    @Override
    public boolean isLoggedIn() {
        return true;
    }

    @Override
    public boolean isVisitor() {
        return false;
    }

    @Override
    public boolean isGrade3() {
        // zk包使用grade3，其余包使用grade2
        return ResUtils.isZkPackage(BaseApplication.AppContext);
    }

    @Override
    public boolean isSubjectHidden() {
        // grade3下无学科
        return isGrade3();
    }
}
