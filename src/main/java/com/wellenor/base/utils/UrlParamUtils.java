package com.wellenor.base.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.wellenor.base.AppConfig;

/**
 * 给网页地址加上主题和产品参数
 */
public class UrlParamUtils {

    public static String appendTheme(String url) {
        // No address stays none, so an action can still build its own (JumpHelper case 5)
        if (TextUtils.isEmpty(url))
            return url;
        return Uri.parse(url).buildUpon()
                .appendQueryParameter("theme", (String) AppConfig.getInstance().getValue("theme", "day"))
                .build().toString();
    }

    public static String appendProductId(String url) {
        // No address stays none, so an action can still build its own (JumpHelper case 5)
        if (TextUtils.isEmpty(url))
            return url;
        return Uri.parse(url).buildUpon()
                .appendQueryParameter("product_id", AppConfig.productId)
                .build().toString();
    }

    public static Uri addParams(String url) {
        return Uri.parse(appendProductId(appendTheme(url)));
    }

    public static String toUrlString(Uri uri) {
        return uri.toString();
    }
}
