/*
 * Pairs a UserModel with an is_sandbox int flag. getIsSandbox returns the raw int, so a flag that
 * was never assigned reads 0.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.IBean;
import com.wellenor.basemodels.model.UserModel;

public class UserInfoInnerResponse implements IBean {
    private UserModel user;
    private int is_sandbox;


    public int getIsSandbox() {
        return is_sandbox;
    }

    public UserModel getUser() {
        return user;
    }
}
