/*
 * Renders an anchor's fan club page and runs the join and payment flow. The presenter, given
 * through setPresenter, loads data and hands a FansPartyModel to refreshView. refreshView lays the
 * page out in one of two states chosen by getIsOpen(): a join state, where every perk area asks
 * the user to join, or a member state, where the perks open their content. When payOrder receives
 * an order id, the user picks a payment channel. A successful payment asks the presenter to reload
 * with isFirst true, shows a success dialog and posts an event.
 */
package com.valvofen.Bee.module.anchornew.fansparty;

import static com.google.common.base.Preconditions.checkNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.velnelor.fengbeeview.VelnelorImageView;
import com.velnelor.models.model.FansPartyModel;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.PinchImageViewActivity;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.config.ConfigManager;
import com.valvofen.Bee.customview.NoScrollGridView;
import com.valvofen.Bee.customview.dialog.ConfirmDialog;
import com.valvofen.Bee.customview.dialog.JoinSuccessDialog;
import com.valvofen.Bee.customview.dialog.PayChannelDialog;
import com.valvofen.Bee.event.EventPoster;
import com.valvofen.Bee.event.FbEvent;
import com.valvofen.Bee.module.anchornew.adapter.FansTCodeAdapter;
import com.valvofen.Bee.module.editinfo.fanscircle.FansCircleActivity;
import com.valvofen.Bee.module.store.PayResultCallback;
import com.valvofen.Bee.utils.Navigator;
import com.valvofen.Bee.utils.PayUtils;

import java.util.HashMap;
import java.util.Map;

public class FansPartyFragment extends BaseToolbarFragment implements FansPartyContract.View {
    private FansPartyContract.Presenter presenter;

    @BindView(R.id.gridview_tcode)
    NoScrollGridView fansTCodeGridView;

    @BindView(R.id.img_avatar)
    VelnelorImageView imgAvatar;

    @BindView(R.id.btn_joininnow)
    View btnJoinNow;

    @BindView(R.id.tv_nickname)
    TextView tvNickname;

    @BindView(R.id.tv_flowerandfans)
    TextView tvFans;

    @BindView(R.id.tv_price)
    TextView tvPrice;

    @BindView(R.id.tv_joininnow)
    TextView tvJoinNow;

    @BindView(R.id.view_exclusivecircle)
    View viewExclusiveCircle;

    @BindView(R.id.view_exclusivedestoppic)
    View viewExclusiveDestopPic;

    @BindView(R.id.view_exclusivealbum)
    View viewExclusiveAlbum;

    @BindView(R.id.img_avatarcircle)
    VelnelorImageView imgAvatarCircle;

    @BindView(R.id.img_destoppic)
    VelnelorImageView imgDestopPic;

    @BindView(R.id.img_albumavatar)
    VelnelorImageView imgAlbumAvatar;

    /**
     * In the join state the four tip buttons share one join dialog. In the member state they get
     * member actions, and tvBtnTip4 is hidden.
     */
    @BindView(R.id.btn_tip1)
    TextView tvBtnTip1;
    @BindView(R.id.btn_tip2)
    TextView tvBtnTip2;
    @BindView(R.id.btn_tip3)
    TextView tvBtnTip3;
    @BindView(R.id.btn_tip4)
    TextView tvBtnTip4;

    @BindView(R.id.tv_avatarcircledesc)
    TextView tvAvatarCircleDesc;


    /**
     * refreshView makes exactly one of these two bars visible: the unable bar when getIsOpen() is
     * 0, the able bar otherwise.
     */
    @BindView(R.id.view_ablebar)
    View viewFansPartyBarAble;

    @BindView(R.id.view_unablebar)
    View viewFansPartyBarUnable;

    /**
     * Rebuilt on every refreshView call from the model's getTcodeList.
     */
    private FansTCodeAdapter fansPartyTCodeAdapter;

    public static FansPartyFragment newInstance() {
        return new FansPartyFragment();
    }

    /**
     * Guava's checkNotNull throws NullPointerException for a null presenter, so every later
     * presenter call can assume one is set.
     */
    @Override
    public void setPresenter(FansPartyContract.Presenter presenter) {
        this.presenter = checkNotNull(presenter);

    }

    /**
     * The loading, normal, no-network and toast callbacks from the presenter do nothing in this
     * view.
     */
    @Override
    public void showLoading(String text) {
    }

    @Override
    public void showNormal() {
    }

    @Override
    public void showNoNetWork() {
    }

    @Override
    public void showToastMsg(String msg) {
    }

    @Override
    public void refreshFinish(boolean isSuccess) {

    }

    @Override
    public void loadMoreFinish(boolean isSuccess, boolean hasMore) {

    }

    /**
     * Unlike the album list view, this uses activityContext without a null check, so it needs an
     * attached activity.
     */
    @Override
    public void finishActivity() {
        activityContext.finish();
    }

    private int hasJoinSign = 0;

    @Override
    protected void onFBEventComming(FbEvent param) {

    }

    /**
     * Both initUI and a successful payment come through here, each passing isFirst true and isAuto
     * false to presenter.loadData.
     */
    @Override
    protected void onDataRefresh(boolean isFirst, boolean isAuto) {
        presenter.loadData(isFirst, isAuto);
    }

    @Override
    protected void initUI(View view) {
        this.onDataRefresh(true, false);
    }

    /**
     * Posts event code 205 on every resume, after the base class has resumed.
     */
    @Override
    public void onResume() {
        super.onResume();

        EventPoster.post(205);
    }

    /**
     * Fills the header and perk images first, then branches on getIsOpen(). Each call sets a new
     * adapter and new click listeners, which replace those from the previous call. So a model that
     * changes from 0 to another value rewires the page for the member state.
     */
    @Override
    public void refreshView(final FansPartyModel model) {
        tvNickname.setText(model.getName());
        // For a fan count of 12, the label reads 已有12个会员.
        tvFans.setText("已有" + model.getFansCnt() + "个会员");

        imgAvatar.setImageURI(model.getAvatar());
        imgAvatarCircle.setImageURI(model.getFansCircle());
        imgDestopPic.setImageURI(model.getWallMini());
        // Together with the checks in each branch, the album section ends visible when getAlbum()
        // is non-null and gone when it is null. A later refresh can therefore show or hide it
        // again.
        if(model.getAlbum() != null){
            imgAlbumAvatar.setImageURI(model.getAlbum().getAvatar());
        }else{
            viewExclusiveAlbum.setVisibility(View.GONE);
        }
        tvAvatarCircleDesc.setText(model.getDescription());

        // 0 selects the join state; any other value, including negative ones, selects the member
        // state.
        if(model.getIsOpen() == 0)
        {
            viewFansPartyBarUnable.setVisibility(View.VISIBLE);
            viewFansPartyBarAble.setVisibility(View.GONE);

            // The price text is set only in this state.
            tvPrice.setText(model.getStrPriceNew());
            // This button calls presenter.joinFansParty straight away, while the perk areas below
            // ask for confirmation first.
            btnJoinNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.joinFansParty();
                }
            });

            // The T-code grid is built with false here and true in the member state; that flag is
            // the only difference, and both use 2 columns.
            fansPartyTCodeAdapter =
                    new FansTCodeAdapter(activityContext, model.getTcodeList(), false);
            fansTCodeGridView.setNumColumns(2);
            fansTCodeGridView.setAdapter(fansPartyTCodeAdapter);

            if(model.getAlbum() != null){
                viewExclusiveAlbum.setVisibility(View.VISIBLE);
            }

            viewExclusiveCircle.setVisibility(View.VISIBLE);
            viewExclusiveDestopPic.setVisibility(View.VISIBLE);

            // Each perk area and tip button in this state opens the same ConfirmDialog. Only its
            // OK button calls presenter.joinFansParty, and the cancel callback does nothing.
            viewExclusiveAlbum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new ConfirmDialog(activityContext, "提醒", "是否加入粉丝会，获取特权？", "马上加入", "取消",
                            true, new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onOKClick(ConfirmDialog dialog) {
                            presenter.joinFansParty();
                        }

                        @Override
                        public void onCancelClick(ConfirmDialog dialog) {

                        }
                    }).show();
                }
            });
            viewExclusiveDestopPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new ConfirmDialog(activityContext, "提醒", "是否加入粉丝会，获取特权？", "马上加入", "取消",
                            true, new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onOKClick(ConfirmDialog dialog) {
                            presenter.joinFansParty();
                        }

                        @Override
                        public void onCancelClick(ConfirmDialog dialog) {

                        }
                    }).show();
                }
            });
            tvBtnTip1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new ConfirmDialog(activityContext, "提醒", "是否加入粉丝会，获取特权？", "马上加入", "取消",
                            true, new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onOKClick(ConfirmDialog dialog) {
                            presenter.joinFansParty();
                        }

                        @Override
                        public void onCancelClick(ConfirmDialog dialog) {

                        }
                    }).show();
                }
            });
            tvBtnTip2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new ConfirmDialog(activityContext, "提醒", "是否加入粉丝会，获取特权？", "马上加入", "取消",
                            true, new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onOKClick(ConfirmDialog dialog) {
                            presenter.joinFansParty();
                        }

                        @Override
                        public void onCancelClick(ConfirmDialog dialog) {

                        }
                    }).show();
                }
            });
            tvBtnTip3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new ConfirmDialog(activityContext, "提醒", "是否加入粉丝会，获取特权？", "马上加入", "取消",
                            true, new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onOKClick(ConfirmDialog dialog) {
                            presenter.joinFansParty();
                        }

                        @Override
                        public void onCancelClick(ConfirmDialog dialog) {

                        }
                    }).show();
                }
            });
            tvBtnTip4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new ConfirmDialog(activityContext, "提醒", "是否加入粉丝会，获取特权？", "马上加入", "取消",
                            true, new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onOKClick(ConfirmDialog dialog) {
                            presenter.joinFansParty();
                        }

                        @Override
                        public void onCancelClick(ConfirmDialog dialog) {

                        }
                    }).show();
                }
            });
        }else{
            // Member state: the price is hidden and the rank fills the label, so rank 5 reads
            // 你是第5位会员.
            tvPrice.setVisibility(View.GONE);
            viewFansPartyBarUnable.setVisibility(View.GONE);
            viewFansPartyBarAble.setVisibility(View.VISIBLE);
            tvJoinNow.setText("你是第" + model.getRank() + "位会员");

            fansPartyTCodeAdapter =
                    new FansTCodeAdapter(activityContext, model.getTcodeList(), true);
            fansTCodeGridView.setNumColumns(2);
            fansTCodeGridView.setAdapter(fansPartyTCodeAdapter);

            if(model.getAlbum() != null){
                viewExclusiveAlbum.setVisibility(View.VISIBLE);
            }

            viewExclusiveCircle.setVisibility(View.VISIBLE);
            viewExclusiveDestopPic.setVisibility(View.VISIBLE);

            // Starts PinchImageViewActivity with the model's wall URL and a filename made of the
            // name plus 壁纸; a name abc gives abc壁纸. tvBtnTip3 starts the same screen.
            viewExclusiveDestopPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activityContext, PinchImageViewActivity.class);
                    intent.putExtra("url", model.getWallUrl());
                    intent.putExtra("filename", model.getName() + "壁纸");
                    activityContext.startActivity(intent);
                }
            });
            // model.getAlbum() is read when the view is tapped, not when the listener is set.
            viewExclusiveAlbum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Navigator.openAlbum(activityContext, model.getAlbum().getId());
                }
            });

            // Tip 1 opens FansCircleActivity, tip 2 plays the album by id, and tip 3 opens the
            // same image viewer as the wallpaper area; tip 4 is hidden.
            tvBtnTip1.setText("马上领取");
            tvBtnTip1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activityContext, FansCircleActivity.class);
                    activityContext.startActivity(intent);
                }
            });
            tvBtnTip2.setText("点击播放");
            tvBtnTip2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Navigator.playAlbum(activityContext, model.getAlbum().getId());
                }
            });
            tvBtnTip3.setText("马上保存");
            tvBtnTip3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activityContext, PinchImageViewActivity.class);
                    intent.putExtra("url", model.getWallUrl());
                    intent.putExtra("filename", model.getName() + "壁纸");
                    activityContext.startActivity(intent);
                }
            });
            tvBtnTip4.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the order parameters once and shares them with every channel choice. The PayUtils
     * callback is set before the channel dialog is shown, so a later pay call reports its result
     * to that callback.
     */
    @Override
    public void payOrder(final FansPartyModel model, String orderId) {
        final Map<String, String> params = new HashMap<>();
        params.put("order_id", orderId + "");
        // ConfigManager.get is called with key clientid and 0; appending an empty string turns the
        // result into text, as is also done for orderId.
        params.put("user_id", ConfigManager.getInstance().get("clientid", 0)+"");

        final PayUtils payUtils = PayUtils.create(activityContext);
        // On success the page reloads with isFirst true, a JoinSuccessDialog shows the model
        // passed to payOrder, and event code 200023 is posted. Failure does nothing.
        payUtils.setCallback(new PayResultCallback(){
            @Override
            public void onSuccess() {
                onDataRefresh(true, false);
                new JoinSuccessDialog(activityContext, model).showDialog();

                EventPoster.post(200023);
            }

            @Override
            public void onFailure() {

            }
        });

        // Each channel button calls pay with the same params and its own channel key; the cancel
        // button starts no payment.
        new PayChannelDialog(activityContext, new PayChannelDialog.PayChannelListener() {
            @Override
            public void onAliPayClick() {
                payUtils.pay(activityContext, params, "AliPay_APP");
            }

            @Override
            public void onWxPayClick() {
                payUtils.pay(activityContext, params, "WxPay_APP");
            }

            @Override
            public void onCodePayClick() {
                payUtils.pay(activityContext, params, "CodePay");
            }

            @Override
            public void onCancelClick() {
            }
        }).showDialog();
    }

    /**
     * PayUtils.release runs after the base teardown on every destroy, including when no order was
     * paid.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        PayUtils.release();
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_fanspartynew;
    }
}
