package com.wellenor.base.http.model;

/**
 * The name App and the register screen use for Headers2.
 */
public class HttpHeaders extends Headers2 {
}
