/*
 * Runs a campaign lottery screen inside one activity. An integer step from 1 to 7 picks both a
 * background image and a body layout, which is inflated into bodyBox. The entrance draw asks the
 * server through CampaignTask.checkLuck, and handleLotteryResult routes the answer to the share
 * page, a message dialog, a result page or an update prompt. A share, or three failed shares,
 * unlocks the try page, whose tryLuck answer picks the miss, ticket, contact or food page.
 * campaignSetting comes from the launching intent and must be loaded before any page is shown,
 * because it supplies the image URLs and texts; campaignResult holds the latest server answer,
 * which the ticket page reads.
 */
package com.garlanor.activity.campaign;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.garlanor.dialog.ConfirmDialog;
import com.garlanor.activity.App;
import com.garlanor.activity.PlateActivity;
import com.garlanor.net.Callbacks;
import com.garlanor.util.BitmapCache;
import com.garlanor.util.ViewScaler;
import com.garlanor.util.TextEncoder;
import com.garlanor.util.StatsTracker;
import com.garlanor.util.ErrorReporter;
import com.garlanor.util.ImageOptions;
import com.garlanor.util.PrefsStore;
import com.garlanor.util.ShareHelper;
import com.garlanor.util.Navigator;
import com.garlanor.download.task.PdfDownloader;
import com.garlanor.model.CampaignResult;
import com.garlanor.model.CampaignSetting;
import com.garlanor.model.User;
import com.garlanor.model.Version;
import com.garlanor.task.CampaignTask;
import com.garlanor.task.VersionTask;
import com.garlanor.task.resp.CampaignSendcontactResponse;
import com.garlanor.task.resp.CampaignTryluckResponse;
import com.garlanor.task.resp.VersionResponse;
import com.garlanor.view.MessageToast;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvofen.Bee.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LotteryActivity extends PlateActivity {
	/**
	 * Current page index, written only by setCurrentStep; goBack reads it to decide where back
	 * leads. It starts at 1 to match the entrance page that adjustHeaderHeight shows first.
	 */
	private int currentStep = 1;
	private ImageView entranceCommitView;
	private ImageView qzoneShareView;
	private ImageView momentsShareView;
	private ImageView tryCommitView;
	private ImageView missCommitView;
	private ImageView foodCommitView;
	private TextView ticketCodeView;
	private TextView ticketTypeView;
	private TextView ticketDescriptionView;
	private RelativeLayout contactLayout;
	private RelativeLayout phoneLayout;
	private RelativeLayout addressLayout;
	private EditText contactNameEdit;
	private EditText contactPhoneEdit;
	private EditText contactAddressEdit;
	private ImageView contactCommitView;
	private ImageView ticketJtView;
	private ImageView ticketGgxmbView;

	/**
	 * Filled by loadSetting from the intent. getImageUrl and each page builder read it without a
	 * null check, so it must be set before the first setCurrentStep call.
	 */
	private CampaignSetting campaignSetting;
	/**
	 * Set only by a successful draw callback, just before that callback routes to a page. The
	 * ticket page reads its code detail and ticket code, so step 5 is reached only after this
	 * field is assigned.
	 */
	private CampaignResult campaignResult;

	/**
	 * Counts failed shares since the last adjustHeaderHeight, which resets it to 0. Example: the
	 * third onFail raises it to 3, and 3 >= 3 moves on to step 3.
	 */
	private int shareFailCount = 0;
	// After three failed shares the user may go on to the try page anyway
	private ShareContentCustomizeCallback shareCallback = new ShareContentCustomizeCallback() {
		@Override
		public void onFail() {
			// Failures before the third only show a toast and leave the user on the share page.
			shareFailCount++;
			if(shareFailCount >= 3){
				setCurrentStep(3);
			}else {
				MessageToast toast = new MessageToast("请先完成分享", Toast.LENGTH_LONG);
				toast.show();
			}
		}

		@Override
		public void onShare(Platform platform, Platform.ShareParams shareParams) {

		}

		@Override
		public void onSuccess() {
			// A successful share goes straight to the try page, whatever the failure count is.
			setCurrentStep(3);
		}
	};

	/**
	 * Maps a step number to its page builder. The cases match getImageUrl, so background and body
	 * stay in step; any other number builds no page.
	 */
	private void showPage(int index) {
		switch (index) {
			case 1:
				showEntrancePage();
				break;
			case 2:
				showSharePage();
				break;
			case 3:
				showTryPage();
				break;
			case 4:
				showMissPage();
				break;
			case 5:
				showTicketPage();
				break;
			case 6:
				showContactPage();
				break;
			case 7:
				showFoodPage();
				break;
			default:
				break;
		}
	}

	// On confirm, looks up the latest app version and starts its download
	private void showPromptDialog(String description) {
		ConfirmDialog dialog = new ConfirmDialog(LotteryActivity.this, "提示", description, "确定", "取消", true, new ConfirmDialog.ConfirmListener() {
			@Override
			public void onConfirm(ConfirmDialog dialog) {
				dialog.dismiss();
				try {
					// Reads a channel string from the application's meta-data and passes it to the
					// update check. A NameNotFoundException is only printed, and then no update
					// request is sent.
					String versionCode = App.instance.getPackageManager().getApplicationInfo(App.instance.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL");
					Callbacks.ResponseCallback callback = new Callbacks.ResponseCallback() {
						@Override
						public boolean onResult(String result) {
							boolean flag = false;

							try {
								if (result != null) {
									VersionResponse versionResponse = VersionTask.parseResponse(result);
									if (versionResponse != null) {
										// "0000" is the response code this class treats as success
										// in every parse.
										if (versionResponse.getResultCode().equals("0000")) {
											final Version version = versionResponse.getVersion();

											// On a mobile network with the wifi-only setting on,
											// the download waits for a second dialog. Confirming
											// writes false to "gDownloadWifiLimit", broadcasts
											// "updatewifitoggle" so receivers can refresh, and
											// then starts the download. Cancelling starts nothing.
											if (ViewScaler.isMobileNetwork(App.instance) && PrefsStore.getInstance().isWifiOnly()) {
												ConfirmDialog dialog = new ConfirmDialog(LotteryActivity.this, "提醒", "当前设置了仅wifi联网模式，如需要在2G/3G/4G网络下使用，需要更改设置。", "马上更改", "取消", true, new ConfirmDialog.ConfirmListener() {
													@Override
													public void onConfirm(ConfirmDialog dialog) {
														PrefsStore.getInstance().putBoolean("gDownloadWifiLimit", false);
														Intent intent = new Intent();
														intent.setAction("updatewifitoggle");
														App.instance.sendBroadcast(intent);

														PdfDownloader pdfService = new PdfDownloader(App.instance, version.getUrl());
														pdfService.start();

														dialog.dismiss();
													}

													@Override
													public void onCancel(ConfirmDialog dialog) {

													}
												});
												dialog.show();
											}else {
												// With no wifi restriction in the way, the download
												// of the version URL starts at once.
												PdfDownloader pdfService = new PdfDownloader(App.instance, version.getUrl());
												pdfService.start();

												dialog.dismiss();
											}

											// True once a version was received, even when its
											// download still waits on the wifi dialog.
											flag = true;
										} else {
											flag = false;
										}
									} else {
										flag = false;
									}
								} else {
									flag = false;
								}
							} catch (Exception e) {
								// Parse or handling errors are reported and count as failure, so
								// the callback returns false.
								ErrorReporter.getInstance().report(e);

								flag = false;
							}

							return flag;
						}
					};
					VersionTask.checkUpdate(1, versionCode, callback);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onCancel(ConfirmDialog dialog) {

			}
		});
		dialog.show();
	}

	/**
	 * Returns the background URL for a step. An unknown step leaves url at its empty initial
	 * value.
	 */
	private String getImageUrl(int step) {
		String url = "";
		switch (step) {
			case 1:
				url = campaignSetting.getLotteryEntranceBg();
				break;
			case 2:
				url = campaignSetting.getLotteryShareBg();
				break;
			case 3:
				url = campaignSetting.getLotteryTryBg();
				break;
			case 4:
				url = campaignSetting.getLotteryMissBg();
				break;
			case 5:
				url = campaignSetting.getLotteryTicketBg();
				break;
			case 6:
				url = campaignSetting.getLotteryContactBg();
				break;
			case 7:
				url =  campaignSetting.getLotteryFoodBg();
				break;
			default:
				break;
		}

		return url;
	}

	/**
	 * Stores the step first so that goBack sees the new page. It then shows the background from
	 * the bitmap cache when it is there, otherwise loads it with a transparent placeholder, and
	 * last builds the page body.
	 */
	private void setCurrentStep(int step) {
		currentStep = step;

		String url = getImageUrl(step);
		Bitmap b = BitmapCache.getInstance().get(url);
		if (b != null) {
			backgroundImage.setImageBitmap(b);
		} else {
			ImageLoader.getInstance().displayImage(url, backgroundImage, ImageOptions.withPlaceholder(R.color.trans));
		}

		showPage(step);
	}

	/**
	 * Reads the serializable extra "campaignSetting". When the extra is absent, the field ends up
	 * null.
	 */
	private void loadSetting() {
		Intent intent = getIntent();
		campaignSetting = (CampaignSetting) intent.getSerializableExtra("campaignSetting");
	}

	/**
	 * Each page builder clears bodyBox before inflating, so the findViewById calls that follow
	 * only find the views of the current page.
	 */
	private void showEntrancePage() {
		showTopBar();

		bodyBox.removeAllViews();
		View.inflate(this, R.layout.body_lottery_entrance, bodyBox);

		entranceCommitView = (ImageView) findViewById(R.id.imgLotteryEntranceCommit);
		ViewScaler.scale(entranceCommitView, 0.7777777777777778, 0.0953125, 0.0, 0.0, 0.0, 0.1);
		// Every button image here uses the same pattern: the cached bitmap if present, otherwise
		// an async load with a transparent placeholder.
		String url = campaignSetting.getLotteryEntranceConfirm();
		Bitmap b = BitmapCache.getInstance().get(url);
		if (b != null) {
			entranceCommitView.setImageBitmap(b);
		} else {
			ImageLoader.getInstance().displayImage(url, entranceCommitView, ImageOptions.withPlaceholder(R.color.trans));
		}

		entranceCommitView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				drawLottery();
			}
		});
	}

	/**
	 * Builds the draw request from the campaign id, the user id parsed from the JSON stored under
	 * "gUser", and the local date and time formatted as yyyy-MM-dd and HH:mm:ss.
	 */
	private void drawLottery() {
		int campaignId = campaignSetting.getId();

		String user = PrefsStore.getInstance().getString("gUser");
		int userId = new Gson().fromJson(user, User.class).getId();

		String nowDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		String nowTime = new SimpleDateFormat("HH:mm:ss").format(new Date());

		// Only a "0000" response stores the result and routes the user onward. A null result, an
		// unparsable body or another code returns false and leaves the page as it is.
		CampaignTask.checkLuck(campaignId, userId, nowDate, nowTime, new Callbacks.ResponseCallback() {
			@Override
			public boolean onResult(String result) {
				boolean flag = false;

				if (result != null) {
					try {
						CampaignTryluckResponse response = CampaignTask.parseTryluckResponse(result);
						if (response != null) {
							if (response.getResultCode().equals("0000")) {
								campaignResult = response.getResponse();

								handleLotteryResult();

								flag = true;
							} else {
								flag = false;
							}
						} else {
							flag = false;
						}
					} catch (Exception e) {
						ErrorReporter.getInstance().report(e);

						flag = false;
					}
				} else {
					flag = false;
				}

				return flag;
			}
		});
	}

	/**
	 * Routes the entrance draw's code. -1 and -7 go to the share page, -2 and -3 show the server
	 * message in a one-button dialog, -4 goes to the food page, -5 to the contact page, -6 to the
	 * ticket page, and -8 opens the update prompt with the message. Any other value changes
	 * nothing. Example: -5 calls setCurrentStep(6).
	 */
	private void handleLotteryResult() {
		int result = campaignResult.getResult();
		String prompt = campaignResult.getErrMsg();

		switch (result) {
			case -1:
				setCurrentStep(2);
				break;
			case -2:
			case -3:
				ConfirmDialog promptDialog = new ConfirmDialog(this, "提示", prompt, "确定", "", false, new ConfirmDialog.ConfirmListener() {
					@Override
					public void onConfirm(ConfirmDialog dialog) {

					}

					@Override
					public void onCancel(ConfirmDialog dialog) {

					}
				});
				promptDialog.show();
				break;
			case -4:
				setCurrentStep(7);
				break;
			case -5:
				setCurrentStep(6);
				break;
			case -6:
				setCurrentStep(5);
				break;
			case -7:
				setCurrentStep(2);
				break;
			case -8:
				showPromptDialog(prompt);
				break;
			default:
				break;
		}
	}

	/**
	 * The share content is set before the buttons are wired, so both buttons share the same title,
	 * text, link and icon, and shareCallback receives the outcome. The icon comes from the bitmap
	 * cache only, with no loader fallback.
	 */
	private void showSharePage() {
		hideTopBar();

		bodyBox.removeAllViews();
		View.inflate(this, R.layout.body_lottery_share, bodyBox);

		final ShareHelper shareHelper = ShareHelper.getInstance(this);
		String title = campaignSetting.getLotteryShareTitle();
		String content = campaignSetting.getLotteryShareContent();
		String link = campaignSetting.getLotteryShareUrl();
		String icon = campaignSetting.getLotteryShareIcon();
		Bitmap b = BitmapCache.getInstance().get(icon);
		shareHelper.setShareContent(title, content, link, b, shareCallback);

		qzoneShareView = (ImageView) findViewById(R.id.imgLotteryShareQzone);
		ViewScaler.scale(qzoneShareView, 0.45555555555555555, 0.0875, 0.0, 0.3875, 0.0, 0.0);
		String qzoneUrl = campaignSetting.getLotteryShareQzone();
		Bitmap qzoneBimtap = BitmapCache.getInstance().get(qzoneUrl);
		if (qzoneBimtap != null) {
			qzoneShareView.setImageBitmap(qzoneBimtap);
		} else {
			ImageLoader.getInstance().displayImage(qzoneUrl, qzoneShareView, ImageOptions.withPlaceholder(R.color.trans));
		}
		// Both buttons call the same shareHelper, so only the platform name differs between them.
		qzoneShareView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				shareHelper.share(QZone.NAME);
			}
		});


		momentsShareView = (ImageView) findViewById(R.id.imgLotterySharePyq);
		ViewScaler.scale(momentsShareView, 0.45555555555555555, 0.0875, 0.0, 0.05, 0.0, 0.0);
		String pyqUrl = campaignSetting.getLotterySharePyq();
		Bitmap pyqBitmap = BitmapCache.getInstance().get(pyqUrl);
		if (pyqBitmap != null) {
			momentsShareView.setImageBitmap(pyqBitmap);
		} else {
			ImageLoader.getInstance().displayImage(pyqUrl, momentsShareView, ImageOptions.withPlaceholder(R.color.trans));
		}
		momentsShareView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				shareHelper.share(WechatMoments.NAME);
			}
		});
	}

	/**
	 * Same layout pattern as the entrance page, but its button runs the second draw, tryLuck.
	 */
	private void showTryPage() {
		hideTopBar();

		bodyBox.removeAllViews();
		View.inflate(this, R.layout.body_lottery_try, bodyBox);

		tryCommitView = (ImageView) findViewById(R.id.imgLotteryTryCommit);
		ViewScaler.scale(tryCommitView, 0.6333333333333333, 0.1515625, 0.0, 0.275, 0.0, 0.0);
		String url = campaignSetting.getLotteryTryConfirm();
		Bitmap b = BitmapCache.getInstance().get(url);
		if (b != null) {
			tryCommitView.setImageBitmap(b);
		} else {
			ImageLoader.getInstance().displayImage(url, tryCommitView, ImageOptions.withPlaceholder(R.color.trans));
		}

		tryCommitView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				drawTryLottery();
			}
		});
	}

	/**
	 * Same request shape as drawLottery, but it calls tryLuck and routes through showTryResultPage
	 * instead of handleLotteryResult.
	 */
	private void drawTryLottery() {
		int campaignId = campaignSetting.getId();

		String user = PrefsStore.getInstance().getString("gUser");
		int userId = new Gson().fromJson(user, User.class).getId();

		String nowDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		String nowTime = new SimpleDateFormat("HH:mm:ss").format(new Date());

		CampaignTask.tryLuck(campaignId, userId, nowDate, nowTime, new Callbacks.ResponseCallback() {
			@Override
			public boolean onResult(String result) {
				boolean flag = false;

				if (result != null) {
					try {
						CampaignTryluckResponse response = CampaignTask.parseTryluckResponse(result);
						if (response != null) {
							if (response.getResultCode().equals("0000")) {
								campaignResult = response.getResponse();

								showTryResultPage();

								flag = true;
							} else {
								flag = false;
							}
						} else {
							flag = false;
						}
					} catch (Exception e) {
						ErrorReporter.getInstance().report(e);

						flag = false;
					}
				} else {
					flag = false;
				}

				return flag;
			}
		});
	}

	/**
	 * Logs the code under "lottery_result" before routing. 0, -7 and any unlisted value go to the
	 * miss page (4); 1 and -6 go to the ticket page (5); 2 and -5 go to the contact page (6); -4
	 * goes to the food page (7). So every code leads to some page.
	 */
	private void showTryResultPage() {
		int result = campaignResult.getResult();

		StatsTracker.getInstance().onEvent("lottery_result", "type", result);

		switch (result) {
			case 0:
				setCurrentStep(4);
				break;
			case 1:
				setCurrentStep(5);
				break;
			case 2:
				setCurrentStep(6);
				break;
			case -4:
				setCurrentStep(7);
				break;
			case -5:
				setCurrentStep(6);
				break;
			case -6:
				setCurrentStep(5);
				break;
			case -7:
				setCurrentStep(4);
				break;
			default:
				setCurrentStep(4);
				break;
		}
	}

	private void showMissPage() {
		showTopBar();

		bodyBox.removeAllViews();
		View.inflate(this, R.layout.body_lottery_miss, bodyBox);

		missCommitView = (ImageView) findViewById(R.id.imgLotteryMissCommit);
		ViewScaler.scale(missCommitView, 0.525, 0.1, 0.0, 0.3375, 0.0, 0.0);
		String url = campaignSetting.getLotteryMissConfirm();
		Bitmap b = BitmapCache.getInstance().get(url);
		if (b != null) {
			missCommitView.setImageBitmap(b);
		} else {
			ImageLoader.getInstance().displayImage(url, missCommitView, ImageOptions.withPlaceholder(R.color.trans));
		}

		missCommitView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The miss page's button closes the whole activity rather than returning to the
				// entrance.
				finish();
			}
		});
	}

	private void showTicketPage() {
		showTopBar();

		bodyBox.removeAllViews();
		View.inflate(this, R.layout.body_lottery_ticket, bodyBox);

		ticketCodeView = (TextView) findViewById(R.id.txtLotteryTicketCode);
		ticketTypeView = (TextView) findViewById(R.id.txtLotteryTicketType);
		ticketDescriptionView = (TextView) findViewById(R.id.txtLotteryTicketDescription);
		// Colors arrive without a leading "#", so one is prepended for Color.parseColor. For
		// example, "FF0000" becomes "#FF0000". A null color keeps the layout's own color.
		if(campaignResult.getCodeDetail().getTypeColor() != null){
			String typeColor = "#" + campaignResult.getCodeDetail().getTypeColor();
			ticketTypeView.setTextColor(Color.parseColor(typeColor));
		}
		if(campaignResult.getCodeDetail().getDescriptionColor() != null){
			String descriptionColor = "#" + campaignResult.getCodeDetail().getDescriptionColor();
			ticketDescriptionView.setTextColor(Color.parseColor(descriptionColor));
		}
		ticketTypeView.setText(campaignResult.getCodeDetail().getTypeName());
		// "#" marks line breaks in the description
		ticketDescriptionView.setText(campaignResult.getCodeDetail().getDescription().replace("#", "\n"));
		ticketCodeView.setText(campaignResult.getTicketcode());
		// A long press copies the ticket code to the system clipboard and confirms with a short
		// toast.
		ticketCodeView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				ClipboardManager cm = (ClipboardManager) App.instance.getSystemService(Context.CLIPBOARD_SERVICE);
				cm.setText(campaignResult.getTicketcode());

				MessageToast toast = new MessageToast("优惠码已复制到剪贴板", Toast.LENGTH_SHORT);
				toast.show();

				return false;
			}
		});

		ticketJtView = (ImageView) findViewById(R.id.imgLotteryTicketJt);
		String jturl = campaignSetting.getLotteryTicketScreen();
		Bitmap jtb = BitmapCache.getInstance().get(jturl);
		if (jtb != null) {
			ticketJtView.setImageBitmap(jtb);
		} else {
			ImageLoader.getInstance().displayImage(jturl, ticketJtView, ImageOptions.withPlaceholder(R.color.trans));
		}
		ticketJtView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				int scaleTopBarHeight = 0;
				// Below API 19 the status bar height is passed as an offset to the screen capture;
				// from API 19 on the offset is 0.
				if (Build.VERSION.SDK_INT < 19) {
					scaleTopBarHeight = getStatusBarHeight();
				}

				ViewScaler.captureScreen(LotteryActivity.this, scaleTopBarHeight);
			}
		});

		ticketGgxmbView = (ImageView) findViewById(R.id.imgLotteryTicketGgxmb);
		String ggxmburl = campaignSetting.getLotteryTicketConfirm();
		Bitmap ggxmbb = BitmapCache.getInstance().get(ggxmburl);
		if (ggxmbb != null) {
			ticketGgxmbView.setImageBitmap(ggxmbb);
		} else {
			ImageLoader.getInstance().displayImage(ggxmburl, ticketGgxmbView, ImageOptions.withPlaceholder(R.color.trans));
		}
		ticketGgxmbView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Logs the store click with refer "lottery", then opens the
				// "com.garlanor.lotteryfood" target through Navigator.
				StatsTracker.getInstance().onEvent("store_click", "refer", "lottery");
				Navigator.open(LotteryActivity.this, "com.garlanor.lotteryfood", null);
			}
		});
	}

	private void showContactPage() {
		showTopBar();

		bodyBox.removeAllViews();
		View.inflate(this, R.layout.body_lottery_contact, bodyBox);

		contactLayout = (RelativeLayout) findViewById(R.id.layLotteryContactContact);
		ViewScaler.scale(contactLayout, 0.825, 0.06875, 0.0, 0.0, 0.0, 0.021875);

		phoneLayout = (RelativeLayout) findViewById(R.id.layLotteryContactPhone);
		ViewScaler.scale(phoneLayout, 0.825, 0.06875, 0.0, 0.0, 0.0, 0.021875);

		addressLayout = (RelativeLayout) findViewById(R.id.layLotteryContactAddress);
		ViewScaler.scale(addressLayout, 0.825, 0.2453125, 0.0, 0.0, 0.0, 0.021875);

		contactNameEdit = (EditText) findViewById(R.id.editLotteryContactContact);
		contactPhoneEdit = (EditText) findViewById(R.id.editLotteryContactPhone);
		contactAddressEdit = (EditText) findViewById(R.id.editLotteryContactAddress);
		contactNameEdit.setHint(campaignSetting.getLotteryContactDescName());
		contactPhoneEdit.setHint(campaignSetting.getLotteryContactDescTel());
		contactAddressEdit.setHint(campaignSetting.getLotteryContactDescAddress());

		contactCommitView = (ImageView) findViewById(R.id.imgLotteryContactCommit);
		ViewScaler.scale(contactCommitView, 0.7777777777777778, 0.0953125, 0.0, 0.0, 0.0, 0.01875);
		String url = campaignSetting.getLotteryContactConfirm();
		Bitmap b = BitmapCache.getInstance().get(url);
		if (b != null) {
			contactCommitView.setImageBitmap(b);
		} else {
			ImageLoader.getInstance().displayImage(url, contactCommitView, ImageOptions.withPlaceholder(R.color.trans));
		}

		contactCommitView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Checked before submitContact runs. The phone must be exactly 11 characters and
				// the address longer than 8. For example, an 8-character address is rejected and a
				// 9-character one is accepted.
				if(contactPhoneEdit.getText().length() != 11){
					MessageToast toast = new MessageToast("手机号格式不正确，请检查", Toast.LENGTH_SHORT);
					toast.show();
				}else if(contactAddressEdit.getText().length() <= 8){
					MessageToast toast = new MessageToast("地址太短，请完善", Toast.LENGTH_SHORT);
					toast.show();
				}else{
					submitContact();
				}
			}
		});
	}

	/**
	 * Checks name, phone and address for emptiness in that order and stops at the first empty one
	 * with a toast. Only when all three are filled does it encode each with TextEncoder and send
	 * them.
	 */
	private void submitContact() {
		int campaignId = campaignSetting.getId();

		String user = PrefsStore.getInstance().getString("gUser");
		int userId = new Gson().fromJson(user, User.class).getId();

		String name = contactNameEdit.getText().toString();
		if (TextUtils.isEmpty(name)) {
			MessageToast toast = new MessageToast("请输入联系人", Toast.LENGTH_LONG);
			toast.show();
		} else {
			String phone = contactPhoneEdit.getText().toString();
			if (TextUtils.isEmpty(phone)) {
				MessageToast toast = new MessageToast("请输入电话", Toast.LENGTH_LONG);
				toast.show();
			} else {
				String address = contactAddressEdit.getText().toString();
				if (TextUtils.isEmpty(address)) {
					MessageToast toast = new MessageToast("请输入地址", Toast.LENGTH_LONG);
					toast.show();
				} else {
					name = TextEncoder.encode(name);
					phone = TextEncoder.encode(phone);
					address = TextEncoder.encode(address);

					CampaignTask.sendContact(campaignId, userId, name, phone, address, new Callbacks.ResponseCallback() {
						@Override
						public boolean onResult(String result) {
							boolean flag = false;
							// Starts at -1. It takes the server's result only from a "0000"
							// response, so null, parse failures and other codes all stay at -1.
							int errcode = -1;

							if (result != null) {
								try {
									CampaignSendcontactResponse response = CampaignTask.parseSendcontactResponse(result);
									if (response != null) {
										if (response.getResultCode().equals("0000")) {
											errcode = response.getResult();
										} else {
											errcode = -1;
										}
									} else {
										errcode = -1;
									}
								} catch (Exception e) {
									ErrorReporter.getInstance().report(e);

									errcode = -1;
								}
							} else {
								errcode = -1;
							}

							// Both outcomes close the activity; only the toast text and the
							// returned flag differ, and only a result of 0 counts as success.
							if (errcode == 0) {
								new MessageToast("提交信息成功", Toast.LENGTH_LONG).show();

								finish();

								flag = true;
							} else {
								new MessageToast("提交信息失败", Toast.LENGTH_LONG).show();

								finish();

								flag = false;
							}

							return flag;
						}
					});
				}
			}
		}
	}

	/**
	 * The food page mirrors the miss page: its button closes the activity.
	 */
	private void showFoodPage() {
		showTopBar();

		bodyBox.removeAllViews();
		View.inflate(this, R.layout.body_lottery_food, bodyBox);

		foodCommitView = (ImageView) findViewById(R.id.imgLotteryFoodCommit);
		ViewScaler.scale(foodCommitView, 0.7777777777777778, 0.0953125, 0.0, 0.578125, 0.0, 0.0);
		String url = campaignSetting.getLotteryFoodConfirm();
		Bitmap b = BitmapCache.getInstance().get(url);
		if (b != null) {
			foodCommitView.setImageBitmap(b);
		} else {
			ImageLoader.getInstance().displayImage(url, foodCommitView, ImageOptions.withPlaceholder(R.color.trans));
		}

		foodCommitView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	/**
	 * Left empty; onCreate calls it last, after the entrance page is already built.
	 */
	@Override
	public void onRetry() {

	}

	// Share and try pages cannot be left with back; result pages return to the entrance
	@Override
	protected void goBack() {
		switch (currentStep) {
			case 1:
				// Only on the entrance page does back reach the base class behaviour. Steps 2 and
				// 3 ignore it, and every other step resets to step 1.
				super.goBack();
				break;
			case 2:
			case 3:
				break;
			case 4:
			case 5:
			case 6:
			case 7:
				setCurrentStep(1);
				break;
			default:
				setCurrentStep(1);
				break;
		}
	}

	/**
	 * Public reset to the entrance. It sets mainPackage, clears the title, hides the player, shows
	 * the background image and zeroes the share failures before calling setCurrentStep(1), so it
	 * can restart the whole flow from any page.
	 */
	public void adjustHeaderHeight() {
		mainPackage = "com.garlanor.lotteryfood";

		titleText.setText("");

		hidePlayer();

		backgroundImage.setVisibility(View.VISIBLE);

		shareFailCount = 0;

		setCurrentStep(1);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before adjustHeaderHeight, because setCurrentStep(1) reads campaignSetting at
		// once.
		loadSetting();

		adjustHeaderHeight();

		onRetry();
	}
}
