/*
 * Receives the events of one HTTP request: start, retry, response, failure, cancel and finish,
 * plus hooks before and after a response is processed.
 */
package com.net.async;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

/** 请求结果的接收者 (AsyncRequest 调用的方法) */
public interface ResponseHandler {

	void sendResponseMessage(HttpResponse response) throws IOException;

	void sendStartMessage();

	void sendFinishMessage();

	void sendCancelMessage();

	void sendRetryMessage(int retryNo);

	void sendFailureMessage(int statusCode, Header[] headers, byte[] responseBody, Throwable error);

	void onPreProcessResponse(ResponseHandler instance, HttpResponse response);

	void onPostProcessResponse(ResponseHandler instance, HttpResponse response);
}
