/*
 * Carries the result of an exchange that issued a code, exposing the code as text and a picture
 * link through getters only.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;
import com.wellenor.basemodels.bean.SesBean;

public class ExchangeAuthCodeModel implements IModel {
    private SesBean session;
    private String auth_code;//发放成功，获取兑换码后的文字显示
    private String auth_pic;//发放成功，获取兑换码后的图片链接地址

    public String getAuthCode() {
        return auth_code;
    }

    public String getAuthPic() {
        return auth_pic;
    }
}
