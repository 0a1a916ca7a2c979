package com.wellenor.functiondownload.provider;

/**
 * 资料文件的下载地址
 */
public class MaterialDownloadProvider {

    /**
     * The file is fetched from its own url; the caller sends the url's host as the Host header.
     */
    public static String getDownloadUrl(String url) {
        return url;
    }
}
