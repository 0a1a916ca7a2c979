/*
 * Runs a third-party login through ShareSDK for QQ, WeChat or Weibo. It reports the user's id, a
 * signature, the name, the avatar and the gender to a LoginCallback. login stores the callback and
 * builds a new listener, then authorize drops any saved authorization and asks the platform for
 * the user's profile. The profile comes back to that listener, which maps each platform's own
 * field names onto one set of values. The instance and its callback field are shared, so a second
 * login started before the first one finishes replaces the callback.
 */
package com.wellenor.functionshare.share;

import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.wellenor.base.log.ActionLogger;
import com.wellenor.base.utils.SignUtils;

import java.util.HashMap;

public class SocialLogin {

    private static SocialLogin instance;
    private LoginCallback callback;
    private PlatformActionListener platformListener;

    /**
     * The single instance is created lazily on the first call.
     */
    public static SocialLogin getInstance() {
        if (instance == null) {
            instance = new SocialLogin();
        }
        return instance;
    }

    /**
     * type: 1.QQ登录 2.微信登录 3.微博登录
     **/
    public void login(int type, LoginCallback callback) {
        // The callback is stored and a new listener is built even when the type is not 1, 2 or 3.
        // For such a type, no platform is started and the callback is never called.
        this.callback = callback;
        initListener();
        switch (type) {
            case 1:
                authorize(new QQ());
                break;
            case 2:
                authorize(new Wechat());
                break;
            case 3:
                authorize(new SinaWeibo());
                break;
        }
    }

    private void authorize(Platform plat) {
        if (plat instanceof Wechat) {
            ActionLogger.getInstance().log("login_click", "type", 2);
        } else if (plat instanceof SinaWeibo) {
            ActionLogger.getInstance().log("login_click", "type", 3);
        } else if (plat instanceof QQ) {
            ActionLogger.getInstance().log("login_click", "type", 1);
        }
        // A stored authorization is removed so that each login asks the user again.
        if (plat.isAuthValid()) {
            plat.removeAccount(true);
        }
        //监听回调
        plat.setPlatformActionListener(platformListener);
        plat.SSOSetting(false);
        // This requests the current user's profile. The answer arrives in onComplete with
        // ACTION_USER_INFOR.
        plat.showUser(null);
    }

    private void initListener() {
        platformListener = new PlatformActionListener() {
            @Override
            public void onComplete(Platform plat, int i, HashMap<String, Object> hashMap) {
                // Results for any other action are ignored, and the callback is not called for
                // them.
                if (i == Platform.ACTION_USER_INFOR) {
                    String userId = plat.getDb().getUserId();
                    // A user id shorter than 6 characters is reported as onFailure. Otherwise only
                    // its last 6 characters are signed: the id "1234567890" signs "567890".
                    if (!TextUtils.isEmpty(userId) && userId.length() >= 6) {
                        String name = plat.getName();
                        String userIdSign = SignUtils.sign(userId.substring(userId.length() - 6, userId.length()));
                        String userName = plat.getDb().getUserName();
                        int gender = 0;
                        {
                            String sex;
                            // WeChat reports gender under "sex" and the other platforms under
                            // "gender". The key must be present, or toString throws.
                            if ("Wechat".equals(name)) {
                                sex = hashMap.get("sex").toString();
                            } else {
                                sex = hashMap.get("gender").toString();
                            }
                            // Only "男", "m" or "1" give 1. Every other value, including unknown
                            // ones, leaves the gender at 0.
                            if ("男".equals(sex) || "m".equals(sex) || "1".equals(sex)) {
                                gender = 1;//男
                            } else if ("女".equals(sex) || "f".equals(sex) || "0".equals(sex)) {
                                gender = 0;//女
                            } else if ("2".equals(sex)) {
                                gender = 0;
                            }
                        }
                        // The platform name picks the avatar key, and the last argument gives the
                        // type code that login uses: QQ 1, WeChat 2, Weibo 3.
                        if ("QQ".equals(name)) {
                            String qqAvatarUrl = hashMap.get("figureurl_qq_2").toString();
                            callback.onSuccess(userId, userIdSign, userName, qqAvatarUrl, gender, 1);
                        } else if ("SinaWeibo".equals(name)) {
                            String avatar_hd = hashMap.get("avatar_hd").toString();
                            callback.onSuccess(userId, userIdSign, userName, avatar_hd, gender, 3);
                        } else if ("Wechat".equals(name)) {
                            String headimgurl = hashMap.get("headimgurl").toString();
                            callback.onSuccess(userId, userIdSign, userName, headimgurl, gender, 2);
                        } else {
                            callback.onFailure();
                        }
                    } else {
                        callback.onFailure();
                    }
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // Only the platform name reaches the callback. The Throwable is only printed.
                callback.onError(platform.getName());
                throwable.printStackTrace();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                callback.onCancel();
            }
        };
    }


    /**
     * Receives the login outcome. Exactly one method is called for each profile result, error or
     * cancel.
     */
    public interface LoginCallback {

        /**
         * key is the platform user id, sing is the signature of its last 6 characters, gender is 1
         * or 0, and type is 1 for QQ, 2 for WeChat or 3 for Weibo.
         */
        void onSuccess(String key, String sing, String userName, String avatar, int gender, int type);

        void onFailure();//无用户信息

        void onError(String name);

        void onCancel();

    }

}
