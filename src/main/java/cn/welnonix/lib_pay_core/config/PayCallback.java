package cn.welnonix.lib_pay_core.config;

/**
 * 支付结果回调
 */

@SuppressWarnings("unused")
public interface PayCallback {
    void onSuccess();

    //错误码
    //1.未安装支付应用
    //2.支付应用不支持api
    //3.请求指定参数错误
    //4.支付失败
    //5.未设置appId
    void onFailure(int errorCode);

    void onCancel();
}
