/*
 * Shows a fan-club page for one FansPartyModel and sends join purchases through a payment-type
 * dialog. initView looks up every view and then calls onLoadState, which hands the load to the
 * presenter; the presenter answers through showParty, which builds either the not-joined layout
 * (price and purchase prompts) or the joined layout (rank plus links to album, wallpaper and
 * circle). Purchase clicks call presenter.purchase(), and the presenter then calls
 * showPurchaseResult with an order id, which sets a callback on the shared PayManager and lets the
 * user pick a channel. A successful payment reloads through onLoadState, so showParty runs again.
 * The presenter must be bound before initView runs, since onLoadState uses it at once.
 */
package com.wellenor.moduleanchor.anchornew.fansparty;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.wellenor.base.AppConfig;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.event.EventSender;
import com.wellenor.base.jump.JumpHelper;
import com.wellenor.base.ui.dialog.CommonDialog;
import com.wellenor.base.ui.dialog.JoinInFansPartyDialog;
import com.wellenor.base.ui.dialog.StorePayTypeDialog;
import com.wellenor.base.ui.fragment.BaseContentFragment;
import com.wellenor.base.ui.view.VelnelorImageView;
import com.wellenor.base.ui.view.NoScrollGridView;
import com.wellenor.base.utils.AsyncHelper;
import com.wellenor.basemodels.model.FansPartyModel;
import com.wellenor.functionpay.PayManager;
import com.wellenor.functionpay.h5pay.H5PayCallback;
import com.wellenor.moduleanchor.R;
import com.wellenor.moduleanchor.adapter.FansTCodeAdapter;
import com.google.common.base.Preconditions;

import java.util.HashMap;
import java.util.Map;

/**
 * FansParty Fragment
 */

public class FansPartyFragment extends BaseContentFragment implements FansPartyContract.FansPartyView {

    /**
     * Set only through bindPresenter, which rejects null; initView triggers a load through it, so
     * binding has to come first.
     */
    private FansPartyContract.FansPartyPresenter presenter;

    private TextView tvNickname;
    private TextView tvFlowerAndFans;
    private TextView tvAvatarCircleDesc;
    private VelnelorImageView imgAvatar;
    private VelnelorImageView imgAvatarCircle;
    private VelnelorImageView imgDestopPic;
    private VelnelorImageView imgAlbumAvatar;
    private NoScrollGridView gridTcode;
    /**
     * Rebuilt on every showParty call; the third constructor argument is false in the not-joined
     * layout and true in the joined one.
     */
    private FansTCodeAdapter adapter;

    private View btnJoinInNow;
    private TextView tvJoinInNow;
    private TextView tvPrice;

    private View viewExclusiveAlbum;
    private View viewExclusiveCircle;
    private View viewExclusiveDestopPic;

    /**
     * In the not-joined layout all four prompt for a purchase; in the joined layout the first
     * three get new labels and targets and the fourth is hidden.
     */
    private TextView btnTip1;
    private TextView btnTip2;
    private TextView btnTip3;
    private TextView btnTip4;

    /**
     * After showParty exactly one of these two bars is visible: the unable bar when isOpen is 0,
     * the able bar otherwise.
     */
    private View viewAbleBar;
    private View viewUnableBar;

    private int position = 0;

    /**
     * Goes through bindPresenter so the null check applies whichever entry point the presenter
     * arrives by.
     */
    @Override
    public void setPresenter(FansPartyContract.FansPartyPresenter presenter) {
        bindPresenter(presenter);
    }

    /**
     * Takes no arguments; the presenter has to be attached separately with setPresenter or
     * bindPresenter.
     */
    public static FansPartyFragment newInstance() {
        FansPartyFragment fragment = new FansPartyFragment();
        return fragment;
    }

    public void bindPresenter(FansPartyContract.FansPartyPresenter presenter) {
        // checkNotNull throws NullPointerException at bind time, so a missing presenter fails here
        // and not later inside a click or load.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void finishActivity() {
        this.activityContext.finish();
    }

    @Override
    protected void onLoadState(boolean isShowDialog, boolean isRefresh) {
        // Passes both flags unchanged to the presenter, which owns loading; initView calls it with
        // (true, false) and so does the payment-success callback.
        presenter.onLoadState(isShowDialog, isRefresh);
    }

    @Override
    protected void initView(View view) {
        gridTcode = view.findViewById(R.id.gv_tcode);
        imgAvatar = view.findViewById(R.id.img_avatar);
        tvNickname = view.findViewById(R.id.tv_nickname);
        tvFlowerAndFans = view.findViewById(R.id.tv_flowerandfans);
        tvPrice = view.findViewById(R.id.tv_price);
        tvJoinInNow = view.findViewById(R.id.tv_joininnow);
        tvAvatarCircleDesc = view.findViewById(R.id.tv_avatarcircledesc);
        btnJoinInNow = view.findViewById(R.id.btn_joininnow);
        viewExclusiveAlbum = view.findViewById(R.id.view_exclusivealbum);
        viewExclusiveCircle = view.findViewById(R.id.view_exclusivecircle);
        viewExclusiveDestopPic = view.findViewById(R.id.view_exclusivedestoppic);
        imgAlbumAvatar = view.findViewById(R.id.img_albumavatar);
        imgAvatarCircle = view.findViewById(R.id.img_avatarcircle);
        imgDestopPic = view.findViewById(R.id.img_destoppic);
        btnTip1 = view.findViewById(R.id.btn_tip1);
        btnTip2 = view.findViewById(R.id.btn_tip2);
        btnTip3 = view.findViewById(R.id.btn_tip3);
        btnTip4 = view.findViewById(R.id.btn_tip4);
        viewAbleBar = view.findViewById(R.id.view_ablebar);
        viewUnableBar = view.findViewById(R.id.view_unablebar);

        // The load starts only after every field above is assigned, because the presenter's answer
        // arrives in showParty, which writes to all of them.
        onLoadState(true, false);
    }

    @Override
    public void showParty(final FansPartyModel model) {
        tvNickname.setText(model.getName());
        // Builds the member count line from the model, e.g. a fansCnt of 12 gives "已有12个会员".
        tvFlowerAndFans.setText("已有" + model.getFansCnt() + "个会员");
        imgAvatar.setImageURI(model.getAvatar());
        imgAvatarCircle.setImageURI(model.getFansCircle());
        imgDestopPic.setImageURI(model.getWallMini());
        // A null album hides the album section; both branches below make it visible again only
        // when an album exists, so with no album it stays hidden.
        if (null != model.getAlbum())
            imgAlbumAvatar.setImageURI(model.getAlbum().getAvatar());
        else
            viewExclusiveAlbum.setVisibility(View.GONE);

        tvAvatarCircleDesc.setText(model.getDescription());

        // Only an isOpen of exactly 0 selects the not-joined layout; any other value, negative
        // ones included, takes the joined branch.
        if (model.getIsOpen() == 0) {//未开启过
            viewUnableBar.setVisibility(View.VISIBLE);
            viewAbleBar.setVisibility(View.GONE);

            // The price string from the model is shown as given, with no formatting here.
            tvPrice.setText(model.getStrPriceNew());

            // The join button starts the purchase; the presenter is expected to answer with
            // showPurchaseResult carrying an order id.
            AsyncHelper.setOnDebouncedClick(btnJoinInNow, new AsyncHelper.ClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.purchase();
                }
            });

            // Not-joined grid: two columns, adapter flag false.
            adapter = new FansTCodeAdapter(this.activityContext, model.getTcodeList(), false);
            gridTcode.setNumColumns(2);
            gridTcode.setAdapter(adapter);

            // Only re-shows the album section; nothing else hidden earlier is undone.
            if (null != model.getAlbum())
                viewExclusiveAlbum.setVisibility(View.VISIBLE);

            viewExclusiveCircle.setVisibility(View.VISIBLE);
            viewExclusiveDestopPic.setVisibility(View.VISIBLE);
            // Album, wallpaper and all four tip buttons share the same handler in this state: a
            // confirm dialog asking whether to join for privileges, where confirming calls
            // presenter.purchase() and cancelling does nothing.
            AsyncHelper.setOnDebouncedClick(viewExclusiveAlbum, new AsyncHelper.ClickListener() {
                @Override
                public void onClick(View v) {
                    new CommonDialog(activityContext, "提醒",
                            "是否加入粉丝会，获取特权？",
                            "马上加入", "取消",
                            true, new CommonDialog.Callback() {
                        @Override
                        public void onConfirm(CommonDialog dialog) {
                            presenter.purchase();
                        }

                        @Override
                        public void onCancel(CommonDialog dialog) {
                        }
                    }).show();
                }
            });
            AsyncHelper.setOnDebouncedClick(viewExclusiveDestopPic, new AsyncHelper.ClickListener() {
                @Override
                public void onClick(View v) {
                    new CommonDialog(activityContext, "提醒",
                            "是否加入粉丝会，获取特权？",
                            "马上加入", "取消",
                            true, new CommonDialog.Callback() {
                        @Override
                        public void onConfirm(CommonDialog dialog) {
                            presenter.purchase();
                        }

                        @Override
                        public void onCancel(CommonDialog dialog) {
                        }
                    }).show();
                }
            });
            AsyncHelper.setOnDebouncedClick(btnTip1, new AsyncHelper.ClickListener() {
                @Override
                public void onClick(View v) {
                    new CommonDialog(activityContext, "提醒",
                            "是否加入粉丝会，获取特权？",
                            "马上加入", "取消",
                            true, new CommonDialog.Callback() {
                        @Override
                        public void onConfirm(CommonDialog dialog) {
                            presenter.purchase();
                        }

                        @Override
                        public void onCancel(CommonDialog dialog) {
                        }
                    }).show();
                }
            });
            AsyncHelper.setOnDebouncedClick(btnTip2, new AsyncHelper.ClickListener() {
                @Override
                public void onClick(View v) {
                    new CommonDialog(activityContext, "提醒",
                            "是否加入粉丝会，获取特权？",
                            "马上加入", "取消",
                            true, new CommonDialog.Callback() {
                        @Override
                        public void onConfirm(CommonDialog dialog) {
                            presenter.purchase();
                        }

                        @Override
                        public void onCancel(CommonDialog dialog) {
                        }
                    }).show();
                }
            });
            AsyncHelper.setOnDebouncedClick(btnTip3, new AsyncHelper.ClickListener() {
                @Override
                public void onClick(View v) {
                    new CommonDialog(activityContext, "提醒",
                            "是否加入粉丝会，获取特权？",
                            "马上加入", "取消",
                            true, new CommonDialog.Callback() {
                        @Override
                        public void onConfirm(CommonDialog dialog) {
                            presenter.purchase();
                        }

                        @Override
                        public void onCancel(CommonDialog dialog) {
                        }
                    }).show();
                }
            });
            AsyncHelper.setOnDebouncedClick(btnTip4, new AsyncHelper.ClickListener() {
                @Override
                public void onClick(View v) {
                    new CommonDialog(activityContext, "提醒",
                            "是否加入粉丝会，获取特权？",
                            "马上加入", "取消",
                            true, new CommonDialog.Callback() {
                        @Override
                        public void onConfirm(CommonDialog dialog) {
                            presenter.purchase();
                        }

                        @Override
                        public void onCancel(CommonDialog dialog) {
                        }
                    }).show();
                }
            });
        } else {
            // Joined state: the price is hidden and the join text shows the member's rank, e.g. a
            // rank of 5 gives "你是第5位会员".
            tvPrice.setVisibility(View.GONE);
            viewUnableBar.setVisibility(View.GONE);
            viewAbleBar.setVisibility(View.VISIBLE);
            tvJoinInNow.setText("你是第" + model.getRank() + "位会员");

            // Joined grid: same two columns, adapter flag true.
            adapter = new FansTCodeAdapter(this.activityContext, model.getTcodeList(), true);
            gridTcode.setNumColumns(2);
            gridTcode.setAdapter(adapter);

            if (null != model.getAlbum())
                viewExclusiveAlbum.setVisibility(View.VISIBLE);

            viewExclusiveCircle.setVisibility(View.VISIBLE);
            viewExclusiveDestopPic.setVisibility(View.VISIBLE);

            // Opens the pinchImageView route with the full wallpaper URL and a file name of the
            // party name plus "壁纸"; btnTip3 opens exactly the same route and extras.
            AsyncHelper.setOnDebouncedClick(viewExclusiveDestopPic, new AsyncHelper.ClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/module_anchor/pinchImageView").withString("url", model.getWallUrl()).withString("filename", model.getName() + "壁纸").navigation(activityContext);
                }
            });

            AsyncHelper.setOnDebouncedClick(viewExclusiveAlbum, new AsyncHelper.ClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks reach this only while the album view is visible, and in the joined
                    // layout it is visible only when getAlbum() returned non-null.
                    JumpHelper.openNewAlbum(activityContext, model.getAlbum().getId());
                }
            });


            //btnTip1 领取
            //btnTip2 点击播放
            //btnTip3 保存

            btnTip1.setText("马上领取");
            // btnTip1 is relabelled and opens the fansCircle route with no extras.
            AsyncHelper.setOnDebouncedClick(btnTip1, new AsyncHelper.ClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/module_anchor/fansCircle").navigation(activityContext);
                }
            });

            btnTip2.setText("点击播放");
            AsyncHelper.setOnDebouncedClick(btnTip2, new AsyncHelper.ClickListener() {
                @Override
                public void onClick(View v) {
                    // btnTip2 opens the album by the same id as the album view, but asks for
                    // playback to start.
                    JumpHelper.openNewAlbumAndPlay(activityContext, model.getAlbum().getId());
                }
            });

            btnTip3.setText("马上保存");
            AsyncHelper.setOnDebouncedClick(btnTip3, new AsyncHelper.ClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/module_anchor/pinchImageView").withString("url", model.getWallUrl()).withString("filename", model.getName() + "壁纸").navigation(activityContext);
                }
            });

            // The joined layout offers only three tip actions, so the fourth button is removed
            // from the layout.
            btnTip4.setVisibility(View.GONE);
        }
    }

    /**
     * These view callbacks are empty: loading, normal, no-network, refresh, load-more, event and
     * toast notifications cause no change in this fragment.
     */
    @Override
    public void showLoading(String message) {

    }

    @Override
    public void showNormal() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fanspartynew;
    }

    @Override
    public void showNoNetWork() {
    }

    @Override
    public void refreshFinish(boolean success) {

    }

    @Override
    public void loadMoreFinish(boolean success, boolean lastPage) {

    }

    @Override
    protected void onFBEventComming(EventMessage eventMessage) {

    }

    @Override
    public void showToastMsg(String message) {

    }

    /**
     * Receives the model and order id from the presenter after presenter.purchase(); the model is
     * kept for the success dialog.
     */
    @Override
    public void showPurchaseResult(FansPartyModel value, String orderId) {
        final FansPartyModel model = value;
        Map<String, String> params = new HashMap<>();
        // orderId + "" turns a null id into the text "null" rather than failing.
        params.put("order_id", orderId + "");
        // The user id comes from the stored "clientid" setting, falling back to 0, which is sent
        // as "0".
        params.put("user_id", AppConfig.getInstance().getValue("clientid", 0) + "");
        final PayManager payManager = PayManager.getInstance(this.activityContext);
        // The callback is registered before the dialog opens so that whichever channel is started
        // reports back here; on success the page reloads, the join dialog shows the model passed
        // to this method, and event 200023 is posted, while failure does nothing.
        payManager.setCallback(new H5PayCallback() {
            @Override
            public void onPaySuccess() {
                onLoadState(true, false);
                new JoinInFansPartyDialog(activityContext, model).show();
                EventSender.postEvent(200023);
            }

            @Override
            public void onPayFailure() {

            }
        });

        final Map<String, String> mapParams = params;
        // The cast expects the stored setting to be a Boolean; when absent the default false picks
        // the APP channels, and true picks the WAP and JSAPI ones.
        final boolean booleanValue = (boolean) AppConfig.getInstance().getValue("CK_IS_OPEN_H5PAY", false);
        StorePayTypeDialog dialog = new StorePayTypeDialog(this.activityContext, new StorePayTypeDialog.PayTypeListener() {
            @Override
            public void onAlipaySelected() {
                // With the flag false Alipay uses "AliPay_APP"; with it true, "AliPay_WAP".
                if (!booleanValue) {
                    payManager.startPay(activityContext, mapParams, "AliPay_APP");
                } else {
                    payManager.startPay(activityContext, mapParams, "AliPay_WAP");
                }
            }

            @Override
            public void onWechatPaySelected() {
                // The same flag selects "WxPay_APP" or "WxPay_JSAPI" for WeChat.
                if (!booleanValue) {
                    payManager.startPay(activityContext, mapParams, "WxPay_APP");
                } else {
                    payManager.startPay(activityContext, mapParams, "WxPay_JSAPI");
                }
            }

            @Override
            public void onQqPaySelected() {

            }

            @Override
            public void onCodePaySelected() {
                // Code pay ignores the flag and always uses the "CodePay" channel.
                payManager.startPay(activityContext, mapParams, "CodePay");
            }
        }, !booleanValue);
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume, including the first, posts event 205 after the base class has resumed.
        EventSender.postEvent(205);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the PayManager that showPurchaseResult obtained and gave a callback holding
        // this fragment's context.
        PayManager.release();
    }
}
