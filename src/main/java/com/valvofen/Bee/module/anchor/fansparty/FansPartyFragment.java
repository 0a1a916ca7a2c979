/*
 * Renders one fans party page from a FansPartyModel and wires its buttons to the join, album and
 * wallpaper screens. The presenter set through setPresenter is asked to load on every resume and
 * on reload, and it answers through showLoading, hideLoading, showNoNet and refreshView.
 * refreshView picks one of two layouts by member state. Non-members see the price and a join
 * button, and the exclusive items offer to unlock by joining. Members see their member number and
 * can open the items directly. The exclusive items appear only when the isOpenFansParty config
 * value is 1.
 */
package com.valvofen.Bee.module.anchor.fansparty;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.velnelor.fengbeeview.VelnelorImageView;
import com.velnelor.models.model.FansPartyModel;
import com.google.common.base.Preconditions;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.config.ConfigStore;
import com.valvofen.Bee.customview.NoScrollGridView;
import com.valvofen.Bee.customview.dialog.ConfirmDialog;
import com.valvofen.Bee.event.EventMessage;
import com.valvofen.Bee.module.anchor.adapter.FansPartyTCodeAdapter;
import com.valvofen.Bee.module.editinfo.fanscircle.FansCircleActivity;
import com.valvofen.Bee.util.AlbumNavigator;

public class FansPartyFragment extends BaseToolbarFragment implements FansPartyContract.View {

    /**
     * Must be set before the first onResume, because onResume calls load on it without a null
     * check.
     */
    private FansPartyContract.Presenter presenter;

    private VelnelorImageView imgAvatar;
    private TextView tvNickname, tvFans, tvPrice, tvJoinNow, tvAvatarCircleDesc, tvTips, tvCannotFind;
    private NoScrollGridView fansTCodeGridView;
    private View btnJoinNow;
    private View viewExclusiveDestopPic;  // 专属壁纸按钮
    private View viewExclusiveCircle;  // 专属头像框按钮
    private View viewExclusiveAlbum;  // 专属新专辑按钮

    private VelnelorImageView imgAvatarCircle;
    private VelnelorImageView imgDestopPic;
    private VelnelorImageView imgAlbumAvatar;

    private FansPartyTCodeAdapter fansPartyTCodeAdapter;

    public static FansPartyFragment newInstance() {
        return new FansPartyFragment();
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_fansparty;
    }

    @Override
    public void setPresenter(FansPartyContract.Presenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void finishActivity() {
        activityContext.finish();
    }

    /**
     * Only looks up the views; their content and click handlers are set later in refreshView,
     * which therefore must not run before this.
     */
    @Override
    protected void initUI(View v) {
        fansTCodeGridView = (NoScrollGridView) v.findViewById(R.id.gridview_fansparty_fragment_tcode);
        imgAvatar = (VelnelorImageView) v.findViewById(R.id.img_fansparty_fragment_avatar);
        tvNickname = (TextView) v.findViewById(R.id.tv_fansparty_fragment_nickname);
        tvFans = (TextView) v.findViewById(R.id.tv_fansparty_fragment_flowerandfans);
        tvPrice = (TextView) v.findViewById(R.id.tv_fansparty_fragment_price);
        tvJoinNow = (TextView) v.findViewById(R.id.tv_fansparty_fragment_joininnow);
        tvTips = (TextView) v.findViewById(R.id.tv_fansparty_fragment_tipText);
        tvAvatarCircleDesc = (TextView) v.findViewById(R.id.tv_fansparty_fragment_avatarcircledesc);
        btnJoinNow = v.findViewById(R.id.btn_fansparty_fragment_joininnow);
        viewExclusiveAlbum = v.findViewById(R.id.view_fansparty_fragment_exclusivealbum);
        viewExclusiveCircle = v.findViewById(R.id.view_fansparty_fragment_exclusivecircle);
        viewExclusiveDestopPic = v.findViewById(R.id.view_fansparty_fragment_exclusivedestoppic);

        imgAlbumAvatar = (VelnelorImageView) v.findViewById(R.id.img_fansparty_fragment_albumavatar);
        imgAvatarCircle = (VelnelorImageView) v.findViewById(R.id.img_fansparty_fragment_avatarcircle);
        imgDestopPic = (VelnelorImageView) v.findViewById(R.id.img_fansparty_fragment_destoppic);
        tvCannotFind = (TextView) v.findViewById(R.id.btn_fansparty_fragment_cannotfind);
    }

    @Override
    protected void reloadData() {
        super.reloadData();
        // Requests the page again; the result comes back through refreshView like any other load.
        presenter.load();
    }

    @Override
    protected void onEventComming(EventMessage eventMessage) {

    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so refreshView can run several times on the
        // same views and builds a new grid adapter each time.
        presenter.load();            // 可以尝试请求数据
    }

    /**
     * The body is empty, so messages passed here are never shown.
     */
    public void showMsg(String msg) {
    }

    @Override
    public void showLoading() {
        showViewLoading();
    }

    @Override
    public void hideLoading() {
        showViewNormal();
    }

    @Override
    public void showNoNet() {
        showViewNoNetWork();
    }

    @Override
    public void refreshView(final FansPartyModel model) {

        tvNickname.setText(model.getNickname());
        // The count is followed by the fans label, e.g. a count of 120 shows "120 粉丝".
        tvFans.setText(model.getFansCount() + " 粉丝");

        imgAvatar.setImageURI(model.getAvatar());

        imgAvatarCircle.setImageURI(model.getAvatarCircle());
        imgDestopPic.setImageURI(model.getDesktopPicThumb());
        // With no album, the album item is hidden here, and the later visibility steps bring it
        // back only when an album exists. So the album handlers that read getAlbum() sit on a view
        // the user cannot tap.
        if( model.getAlbum() != null ){
            imgAlbumAvatar.setImageURI(model.getAlbum().getCover());
        }else{
            viewExclusiveAlbum.setVisibility(View.GONE);
        }

        tvAvatarCircleDesc.setText(model.getAvatarCircleDesc());

        // A member state of 0 means not yet a member; any other value takes the member layout in
        // the else branch.
        if( model.getMemberState() == 0 ){
            // A price state of 0 shows the price struck through with the model's own join text,
            // and a tap opens the general join page. Any other value shows the plain price with a
            // fixed join-now label, and a tap opens the join flow for the model's product.
            if( model.getPriceState() == 0 ){
                tvPrice.setText(model.getPrice());
                // setFlags replaces the paint's whole flag set, so this turns strike-through on
                // and clears any other paint flags.
                tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tvJoinNow.setText(model.getJoinText());
                btnJoinNow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlbumNavigator.openJoinPage(activityContext);
                    }
                });
            }else{
                tvJoinNow.setText("马上加入");
                tvPrice.setText(model.getPrice());
                // Zero clears any strike-through that an earlier refresh with a price state of 0
                // left on the same paint.
                tvPrice.getPaint().setFlags(0);

                btnJoinNow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener keeps the final model and reads getProduct() only when
                        // tapped, so the product must be non-null by then.
                        AlbumNavigator.openJoinFansParty(activityContext , model.getProduct().getId());
                    }
                });

            }

            // The third argument is false here and true in the member branch; that is the only
            // difference between the two grid setups.
            fansPartyTCodeAdapter = new FansPartyTCodeAdapter( activityContext ,model.getTCodes() , false);
            fansTCodeGridView.setNumColumns(2);
            fansTCodeGridView.setAdapter(fansPartyTCodeAdapter);

            // The default of 0 keeps all three exclusive items hidden when the key was never set.
            if( (Integer) ConfigStore.getInstance().get("isOpenFansParty" , 0) == 1 ){
                if( model.getAlbum() != null ){
                    viewExclusiveAlbum.setVisibility(View.VISIBLE);
                }
                viewExclusiveCircle.setVisibility(View.VISIBLE);
                viewExclusiveDestopPic.setVisibility(View.VISIBLE);

                // For non-members, the album item, the wallpaper item and the cannot-find link
                // only open a confirm dialog offering to join. Confirming opens the same product
                // join flow as the join-now button.
                viewExclusiveAlbum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ConfirmDialog(
                                activityContext ,
                                "提醒",
                                "加入" + model.getNickname()  + "粉丝会后解锁",
                                "马上加入",
                                "取消",
                                true,
                                new ConfirmDialog.ConfirmDialogListener() {
                                    @Override
                                    public void onConfirm(ConfirmDialog confirmDialog) {
                                        AlbumNavigator.openJoinFansParty(activityContext , model.getProduct().getId());
                                    }

                                    @Override
                                    public void onCancel(ConfirmDialog confirmDialog) {

                                    }
                                }
                        ).show();

                    }
                });

                viewExclusiveDestopPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ConfirmDialog(
                                activityContext ,
                                "提醒",
                                "加入" + model.getNickname()  + "粉丝会后解锁",
                                "马上加入",
                                "取消",
                                true,
                                new ConfirmDialog.ConfirmDialogListener() {
                                    @Override
                                    public void onConfirm(ConfirmDialog confirmDialog) {
                                        AlbumNavigator.openJoinFansParty(activityContext , model.getProduct().getId());
                                    }

                                    @Override
                                    public void onCancel(ConfirmDialog confirmDialog) {

                                    }
                                }
                        ).show();
                    }
                });

                tvCannotFind.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ConfirmDialog(
                                activityContext ,
                                "提醒",
                                "加入" + model.getNickname()  + "粉丝会后解锁",
                                "马上加入",
                                "取消",
                                true,
                                new ConfirmDialog.ConfirmDialogListener() {
                                    @Override
                                    public void onConfirm(ConfirmDialog confirmDialog) {
                                        AlbumNavigator.openJoinFansParty(activityContext , model.getProduct().getId());
                                    }

                                    @Override
                                    public void onCancel(ConfirmDialog confirmDialog) {

                                    }
                                }
                        ).show();
                    }
                });

            }else{
                viewExclusiveDestopPic.setVisibility(View.GONE);
                viewExclusiveCircle.setVisibility(View.GONE);
                viewExclusiveAlbum.setVisibility(View.GONE);
            }
        }else{
            // Members see no price, and the button text shows their member number, e.g. number 8
            // gives "你是第8位会员". The button is disabled, so taps do nothing.
            tvPrice.setVisibility(View.GONE);
            tvJoinNow.setText("你是第" + model.getMemberNumber() +"位会员");
            tvTips.setText("你拥有以下特权");
            btnJoinNow.setClickable(false);
            btnJoinNow.setEnabled(false);

            fansPartyTCodeAdapter = new FansPartyTCodeAdapter( activityContext ,model.getTCodes() , true);

            fansTCodeGridView.setNumColumns(2);
            fansTCodeGridView.setAdapter(fansPartyTCodeAdapter);


            if( (Integer) ConfigStore.getInstance().get("isOpenFansParty" , 0) == 1 ){
                if( model.getAlbum() != null ){
                    viewExclusiveAlbum.setVisibility(View.VISIBLE);
                }
                viewExclusiveCircle.setVisibility(View.VISIBLE);
                viewExclusiveDestopPic.setVisibility(View.VISIBLE);

                // Members open the full wallpaper in PinchImageViewActivity. This passes the
                // full-size picture address instead of the thumbnail shown in the item, and a file
                // name made of the nickname plus the wallpaper label, which that activity uses
                // when saving.
                viewExclusiveDestopPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent( activityContext , PinchImageViewActivity.class);
                        i.putExtra("url" , model.getDesktopPicUrl());
                        i.putExtra("filename" , model.getNickname() + "壁纸");
                        activityContext.startActivity(i);
                    }
                });

                viewExclusiveAlbum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlbumNavigator.openAlbum(activityContext , model.getAlbum().getId());
                    }
                });

                // For members, the cannot-find link explains where badges are changed, and
                // confirming opens FansCircleActivity.
                tvCannotFind.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ConfirmDialog(
                                activityContext ,
                                "提醒",
                                "在【我的】-【编辑资料】中可更换徽章",
                                "现在去换",
                                "知道了",
                                true,
                                new ConfirmDialog.ConfirmDialogListener() {
                                    @Override
                                    public void onConfirm(ConfirmDialog confirmDialog) {
                                        Intent i = new Intent( activityContext , FansCircleActivity.class);
                                        activityContext.startActivity(i);
                                    }

                                    @Override
                                    public void onCancel(ConfirmDialog confirmDialog) {

                                    }
                                }
                        ).show();
                    }
                });

            }else{
                // Hides the items just as the non-member branch does when the config value is not
                // 1.
                viewExclusiveDestopPic.setVisibility(View.GONE);
                viewExclusiveCircle.setVisibility(View.GONE);
                viewExclusiveAlbum.setVisibility(View.GONE);
            }
        }


    }
}
