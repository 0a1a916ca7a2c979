/*
 * Carries an auth code string and picture string with a SesBean session; only the code and picture
 * have getters.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;
import com.velnelor.models.bean.SesBean;

/**
 * 生成授权码
 */
public class ExchangeAuthCodeModel  implements  IModel{

    public String getAuthCode() {
        return auth_code;
    }

    public String getAuthPic() {
        return auth_pic;
    }

    private SesBean session ;
    private String auth_code ;
    private  String auth_pic;
}
