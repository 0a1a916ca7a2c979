// Stand-in for the QQ connect SDK com.tencent.connect.auth.QQToken.
package com.tencent.connect.auth;

public class QQToken {
    public String accessToken;
    public String openId;
}
