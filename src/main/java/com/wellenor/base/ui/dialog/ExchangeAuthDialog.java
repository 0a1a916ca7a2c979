/*
 * Asks the user to type the code shown in an image from the server, then reports success to a
 * listener. onCreate sends the request for the image, and the views are built only when that
 * request succeeds. Only then are the expected code and the image set, so the layout appears after
 * the first response. The cookie passed in, or else the one taken from the first response's
 * Set-Cookie headers, is sent with each later request. Tapping the image or entering a wrong code
 * fetches a new image; any failed request closes the dialog.
 */
package com.wellenor.base.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.R;
import com.wellenor.base.api.ExchangeApi;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.cache.CacheMode;
import com.wellenor.base.http.callback.JsonCallback;
import com.wellenor.base.http.request.PostRequest;
import com.wellenor.base.ui.toast.ToastUtils;
import com.wellenor.base.ui.view.VelnelorImageView;
import com.wellenor.base.utils.JsonUtils;
import com.wellenor.base.utils.ResUtils;
import com.wellenor.basemodels.response.ExchangeAuthCodeResponse;

import java.util.List;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Response;

public class ExchangeAuthDialog extends Dialog implements View.OnClickListener {
	public interface Listener {
		void onVerified(ExchangeAuthDialog authDialog, String extra);
		void onCookieReady(String cookie);
	}
	private TextView titleView;
	private TextView descView;
	private TextView cancelButton;
	private TextView confirmButton;
	private VelnelorImageView authImage;
	private EditText codeInput;
	private Context context;
	private String extra;
	private Listener listener = null;
	private String confirmText;
	/**
	 * The code returned with the current image; typed input must equal it exactly after trimming,
	 * case included.
	 */
	private String expectedCode;
	/**
	 * Sent as the Cookie header; once it is non-null, later responses never replace it.
	 */
	private String cookie = null;

	public ExchangeAuthDialog(Context context, String extra, String cookie,  Listener listener) {
		super(context, R.style.DialogStyle);
		this.context = context;
		this.extra = extra;
		this.listener = listener;
		this.confirmText = ResUtils.getString(BaseApplication.AppContext, R.string.dialog_confirm);
		this.cookie = cookie;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadAuthCode();
	}

	private void initViews() {
		setContentView(R.layout.dialog_exchangeauth);
		setCancelable(true);
		titleView = findViewById(R.id.tv_dialog_title);
		descView = findViewById(R.id.tv_dialog_desc);
		cancelButton = findViewById(R.id.tv_dialog_cancel);
		confirmButton = findViewById(R.id.tv_dialog_confirm);
		authImage = findViewById(R.id.img_dialog_authcode);
		codeInput = findViewById(R.id.et_dialog_codeinput);

		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		authImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				refreshAuthCode();
			}
		});
	}

	private void refreshAuthCode() {
		// Sends the same request as loadAuthCode but does not rebuild the views, which already
		// exist when the image is tapped or a code is rejected.
		PostRequest request = HttpManager.newBaseUrlRequest(ExchangeApi.validCode).doCache(CacheMode.DEFAULT).addHeader("Cookie", cookie);
		request.params("user_id", AppConfig.getInstance().getValue("clientid", 0) + "");
		request.execute(new JsonCallback() {
			@Override
			protected void onSuccess(String result, Call call, Response response) {
				ExchangeAuthCodeResponse authCodeResponse = JsonUtils.fromJsonBean(result, ExchangeAuthCodeResponse.class);
				if (authCodeResponse == null) {
					return;
				}
				Headers headers = response.headers();
				//handle cookie first
				if (cookie == null) {
					// The cookie is taken only when none was given. Each Set-Cookie value is added
					// after a semicolon, so the values a and b give ";a;b".
					List<String> swapCookies = headers.toMultimap().get("Set-Cookie");
					if (swapCookies != null) {
						String swapCookie = "";
						for (String cookie : swapCookies) {
							swapCookie += ";" + cookie;
						}
						cookie = swapCookie;
					}
				}
				// Replacing expectedCode means a code typed for the previous image no longer
				// matches.
				expectedCode = authCodeResponse.getResponse().getAuthCode();
				authImage.setImageURI(authCodeResponse.getResponse().getAuthPic());
			}

			@Override
			protected void onResultError(String result, Call call, Response response, String error) {
				// Only this failure path hands the cookie gathered so far to the listener; parse
				// and network failures just close the dialog.
				if (listener != null) {
					listener.onCookieReady(cookie);
				}
				ToastUtils.make(BaseApplication.AppContext, error, 2000L).show();
				dismiss();
			}

			@Override
			protected void onParseError(String result, Call call, Response response, Exception exception) {
				dismiss();
			}

			@Override
			protected void onRequestError(Call call, Response response, Exception exception) {
				dismiss();
			}
		});
	}


	private void loadAuthCode() {
		PostRequest request = HttpManager.newBaseUrlRequest(ExchangeApi.validCode).doCache(CacheMode.DEFAULT).addHeader("Cookie", cookie);
		request.params("user_id", AppConfig.getInstance().getValue("clientid", 0) + "");
		request.execute(new JsonCallback() {
			@Override
			protected void onSuccess(String result, Call call, Response response) {
				ExchangeAuthCodeResponse authCodeResponse = JsonUtils.fromJsonBean(result, ExchangeAuthCodeResponse.class);
				if (authCodeResponse == null) {
					return;
				}
				Headers headers = response.headers();
				//handle cookie first
				if (cookie == null) {
					List<String> swapCookies = headers.toMultimap().get("Set-Cookie");
					if (swapCookies != null) {
						String swapCookie = "";
						for (String cookie : swapCookies) {
							swapCookie += ";" + cookie;
						}
						cookie = swapCookie;
					}
				}
				// The views are created here, not in onCreate, so authImage exists before the next
				// lines use it. If this first request fails, the dialog is dismissed without its
				// layout ever being set.
				initViews();
				expectedCode = authCodeResponse.getResponse().getAuthCode();
				authImage.setImageURI(authCodeResponse.getResponse().getAuthPic());
			}

			@Override
			protected void onResultError(String result, Call call, Response response, String error) {
				if (listener != null) {
					listener.onCookieReady(cookie);
				}
				ToastUtils.make(BaseApplication.AppContext, error).show();
				dismiss();
			}

			@Override
			protected void onParseError(String result, Call call, Response response, Exception exception) {
				dismiss();
			}

			@Override
			protected void onRequestError(Call call, Response response, Exception exception) {
				dismiss();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View view) {

		// Without a listener neither button reacts, so back, which setCancelable(true) allows, is
		// then the only way out.
		if (listener != null) {
			if (view.getId() == R.id.tv_dialog_confirm) {
				// A wrong or empty entry clears the field, shows an error toast and fetches a new
				// image and code; the dialog stays open.
				if (codeInput.getText() != null && codeInput.getText().toString().trim().equals(expectedCode)) {
					listener.onVerified(this, extra);
					dismiss();
				} else {
                    codeInput.setText("");
				    ToastUtils.make(BaseApplication.AppContext, ResUtils.getString(BaseApplication.AppContext, R.string.dialog_auth_error)).show();
                    refreshAuthCode();
				}
			} else if (view.getId() == R.id.tv_dialog_cancel) {
				dismiss();
			}
		}
	}
}
