package com.wellenor.base.http.model;

/**
 * The name App and the login screens use for Params.
 */
public class HttpParams extends Params {
}
