package com.wellenor.base.utils;

import android.net.Uri;

import com.wellenor.base.AppConfig;

/**
 * 给网页地址加上主题和产品参数
 */
public class UrlParamUtils {

    public static String appendTheme(String url) {
        return Uri.parse(url).buildUpon()
                .appendQueryParameter("theme", (String) AppConfig.getInstance().getValue("theme", "day"))
                .build().toString();
    }

    public static String appendProductId(String url) {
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
