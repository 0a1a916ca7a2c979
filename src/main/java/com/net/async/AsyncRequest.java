/*
 * Runs one HTTP request on whichever thread calls run(), with retries decided by the client's
 * retry handler. It reports progress to a ResponseHandler through start, retry, failure, finish
 * and cancel messages. run() calls onStart once and sends the start message, then runs the request
 * loop, then sends the finish message and calls onFinish. The cancelled flag is checked between
 * every step. isCancelled() also sends the cancel message the first time it sees the flag set.
 */
package com.net.async;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.protocol.HttpContext;

public class AsyncRequest implements Runnable {

	private final AbstractHttpClient httpClient;
	private final HttpContext context;
	private final HttpUriRequest request;
	private final ResponseHandler responseHandler;
	private boolean started;
	private boolean done;
	private boolean cancelled;
	private boolean cancelNotified;
	/**
	 * Number of failed attempts so far. It is incremented before each retry-handler call.
	 */
	private int retryCount;

	public AsyncRequest(AbstractHttpClient client, HttpContext context, HttpUriRequest request, ResponseHandler responseHandler) {
		this.httpClient = client;
		this.context = context;
		this.request = request;
		this.responseHandler = responseHandler;
	}

	/**
	 * 网络请求
	 */
	private void makeRequest() throws IOException {
		if (isCancelled())
			return;

		// A URI with no scheme is rejected as malformed before the client is called.
		if (request.getURI().getScheme() == null)
			throw new MalformedURLException(strings[6]);

		// Handlers of the binding type receive the request before it executes.
		if (responseHandler instanceof RequestBindingHandler)
			((RequestBindingHandler) responseHandler).bindRequest(request);

		HttpResponse response = httpClient.execute(request, context);

		if (isCancelled())
			return;

		if (responseHandler == null)
			return;

		// Each handler stage is followed by another cancellation check, so cancelling between
		// stages skips the remaining ones.
		responseHandler.onPreProcessResponse(responseHandler, response);

		if (isCancelled())
			return;

		// 发送消息
		responseHandler.sendResponseMessage(response);

		if (isCancelled())
			return;

		responseHandler.onPostProcessResponse(responseHandler, response);
	}

	/**
	 * 处理异常
	 */
	private void makeRequestWithRetries() throws IOException {

		HttpRequestRetryHandler retryHandler = httpClient.getHttpRequestRetryHandler();

		boolean retry = true;
		IOException cause = null;

		try {
			while (retry) {
				try {
					makeRequest();
					return;
				} catch (UnknownHostException e) {
					e.printStackTrace();
					cause = new IOException(strings[5] + e.getMessage());
					// An unknown host is retried only if retryCount is already above zero. On a
					// first attempt retryCount is 0, so retry becomes false, the loop ends and the
					// wrapped cause is thrown.
					retry = retryCount > 0 && retryHandler.retryRequest(cause, ++retryCount, context);
				} catch (IOException e) {
					// An I/O error after cancellation ends the method quietly instead of throwing.
					if (isCancelled())
						return;

					e.printStackTrace();
					cause = e;
					retry = retryHandler.retryRequest(cause, ++retryCount, context);
				} catch (NullPointerException e) {
					// A NullPointerException from the client is wrapped in an IOException and then
					// retried like any I/O error.
					e.printStackTrace();
					cause = new IOException(strings[2] + e.getMessage());
					retry = retryHandler.retryRequest(cause, ++retryCount, context);
				}

				// The message carries the already-incremented count, for example 1 after the first
				// failure.
				if (retry && (responseHandler != null))
					responseHandler.sendRetryMessage(retryCount);

			}
		} catch (Exception e) {
			// Exceptions escaping the loop itself, such as from the retry handler or a handler
			// message, stop retrying and are rewrapped as an IOException.
			cn.jpush.im.android.e.j.c(strings[1], strings[4], e);
			cause = new IOException(strings[3] + e.getMessage());
		}
		// Reached only when retrying stops without success. Every path that leaves the loop sets
		// cause first, so it is never null here.
		throw cause;
	}

	/**
	 * 发送取消消息
	 */
	private synchronized void sendCancelNotification() {
		// cancelNotified makes the cancel message go out at most once, and never after done is
		// set. synchronized keeps two threads from both sending it.
		if (!done && cancelled && !cancelNotified) {
			cancelNotified = true;
			if (responseHandler != null)
				responseHandler.sendCancelMessage();
		}
	}

	/** 子类继承 请求初始化时调用 */
	public void onStart(AsyncRequest request) {
	}

	/**
	 * 是否取消了
	 * 
	 * @return boolean
	 */
	public boolean isCancelled() {
		if (cancelled)
			sendCancelNotification();

		return cancelled;
	}

	/** 子类继承 请求结束时调用 */
	public void onFinish(AsyncRequest request) {
	}

	/**
	 * 是否取消过 或者 已经完成
	 * 
	 * @return boolean
	 */
	public boolean isDone() {
		return isCancelled() || done;
	}

	@Override
	public void run() {
		if (isCancelled())
			return;

		// started keeps onStart to a single call even if run() is invoked again on the same
		// object.
		if (!started) {
			started = true;
			onStart(this);
		}

		if (isCancelled())
			return;

		if (responseHandler != null)
			responseHandler.sendStartMessage();

		if (isCancelled())
			return;

		try {
			makeRequestWithRetries();// 开始发送请求
		} catch (IOException e) {
			// The failure goes to the handler only when the request is not cancelled and a handler
			// exists. Otherwise the exception is passed to the same static call used in
			// makeRequestWithRetries.
			if (!isCancelled() && (responseHandler != null))
				responseHandler.sendFailureMessage(0, null, null, e);
			else
				cn.jpush.im.android.e.j.c(strings[1], strings[0], e);

		}

		if (isCancelled())
			return;

		// The finish message is sent after a failure too, unless cancellation intervened.
		if (responseHandler != null)
			responseHandler.sendFinishMessage();

		if (isCancelled())
			return;

		onFinish(this);

		// done is set only after onFinish, so isDone() stays false while the finish callbacks run.
		done = true;
	}

	/**
	 * Seven message strings, filled once by the static initializer below and used by index in
	 * exception messages.
	 */
	private final static String[] strings;
	// 解码字符串表
	static {
		String[] decoded = new String[7];
		String encoded = "";
		int step = -1;
		int index = 0;
		outer: while (true) {
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int pos;
			int decoding;
			if (length <= 1) {
				pos = 0;
				decoding = 1;
			} else {
				pos = 0;
				decoding = 0;
			}
			while (true) {
				if (decoding != 0) {
					int next = pos;
					while (true) {
						char ch = chars[pos];
						int key;
						switch (next % 5) {
						case 0:
							key = 27;
							break;
						case 1:
							key = 41;
							break;
						case 2:
							key = 44;
							break;
						case 3:
							key = 64;
							break;
						default:
							key = 54;
							break;
						}
						chars[pos] = (char) (ch ^ key);
						next++;
						if (length != 0)
							break;
						pos = length;
					}
					pos = next;
					decoding = 0;
					continue;
				}
				if (length <= pos) {
					String str = new String(chars).intern();
					switch (step) {
					case 0:
						decoded[index] = str;
						encoded = "";
						step = 1;
						index = 2;
						continue outer;
					case 1:
						decoded[index] = str;
						encoded = "";
						step = 2;
						index = 3;
						continue outer;
					case 2:
						decoded[index] = str;
						encoded = "";
						step = 3;
						index = 4;
						continue outer;
					case 3:
						decoded[index] = str;
						encoded = "";
						step = 4;
						index = 5;
						continue outer;
					case 4:
						decoded[index] = str;
						index = 6;
						encoded = "";
						step = 5;
						continue outer;
					case 5:
						decoded[index] = str;
						strings = decoded;
						break outer;
					default:
						decoded[index] = str;
						encoded = "";
						step = 0;
						index = 1;
						continue outer;
					}
				}
				decoding = 1;
			}
		}
	}
}
