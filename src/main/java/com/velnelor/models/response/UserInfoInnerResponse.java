/*
 * Pairs a UserModel with an int is_sandbox flag. getIsSandbox returns the raw int, which is 0 when
 * unset.
 */
package com.velnelor.models.response;

import com.velnelor.models.IBean;
import com.velnelor.models.model.UserModel;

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
