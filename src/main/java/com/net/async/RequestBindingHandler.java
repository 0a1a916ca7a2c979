/*
 * A response handler that is also given the HTTP request it belongs to.
 */
package com.net.async;

import org.apache.http.client.methods.HttpUriRequest;

/** 发送前需要拿到请求本身的 ResponseHandler */
public interface RequestBindingHandler extends ResponseHandler {

	void bindRequest(HttpUriRequest request);
}
