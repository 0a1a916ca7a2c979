/*
 * Wires the views of a MeFragment's layout into its fields and later releases them. The
 * constructor first lets the base toolbar binding run, then looks up each view by resource id in
 * the supplied root and stores it on the fragment. unbind reverses this: it clears the fragment's
 * fields and then hands off to the base class. A binding serves one bind/unbind cycle; after
 * unbind the stored target is gone and a second call fails.
 */
package com.valvofen.Bee.module.main.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velnelor.fengbeeview.VelnelorImageView;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;

public class MeFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
    /**
     * The fragment whose fields are filled. It is set in the constructor and nulled in unbind, so
     * null here marks a binding already released.
     */
    private MeFragment target;

    /**
     * source must be the inflated root containing every id below. If any id is absent or has the
     * wrong class, the lookup throws and the fragment is left partly bound.
     */
    public MeFragment_ViewBinding(MeFragment target, View source) {
        // Calling super first binds the shared toolbar views before this subclass's own fields.
        super(target, source);
        this.target = target;

        // Typed lookups cast to the field's declared class, so a layout that swaps the widget
        // type, such as a plain ImageView for VelnelorImageView, fails at bind time. The quoted
        // field name only feeds that error message.
        target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", VelnelorImageView.class);
        target.imgAvatarCircle = Utils.findRequiredViewAsType(source, R.id.img_avatarcircle, "field 'imgAvatarCircle'", VelnelorImageView.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickName'", TextView.class);
        target.imgSexIcon = Utils.findRequiredViewAsType(source, R.id.img_sexicon, "field 'imgSexIcon'", VelnelorImageView.class);
        target.tvVelnelorId = Utils.findRequiredViewAsType(source, R.id.tv_velnelorId, "field 'tvVelnelorId'", TextView.class);
        // Clickable rows like this one are kept as plain View, so only the presence of the id is
        // checked, not the widget class.
        target.btnEditInfo = Utils.findRequiredView(source, R.id.btn_editinfo, "field 'btnEditInfo'");
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
        target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
        target.tvSignSum = Utils.findRequiredViewAsType(source, R.id.tv_signsum, "field 'tvSignSum'", TextView.class);
        target.btnBuy = Utils.findRequiredView(source, R.id.btn_buy, "field 'btnBuy'");
        target.imgBuyNew = Utils.findRequiredViewAsType(source, R.id.img_buynewicon, "field 'imgBuyNew'", ImageView.class);
        target.btnOrder = Utils.findRequiredView(source, R.id.btn_order, "field 'btnOrder'");
        target.btnDownload = Utils.findRequiredView(source, R.id.btn_download, "field 'btnDownload'");
        target.btnCollect = Utils.findRequiredView(source, R.id.btn_collect, "field 'btnCollect'");
        target.btnLove = Utils.findRequiredView(source, R.id.btn_love, "field 'btnLove'");
        target.btnRecentPlay = Utils.findRequiredView(source, R.id.btn_recentplay, "field 'btnRecentPlay'");
        target.btnOnlyWifi = Utils.findRequiredView(source, R.id.btn_onlywifi, "field 'btnOnlyWifi'");
        target.btnNightMode = Utils.findRequiredView(source, R.id.btn_nightmode, "field 'btnNightMode'");
        target.btnTimer = Utils.findRequiredView(source, R.id.btn_timer, "field 'btnTimer'");
        target.btnSetStorage = Utils.findRequiredView(source, R.id.btn_setStorage, "field 'btnSetStorage'");
        target.btnCoupon = Utils.findRequiredView(source, R.id.btn_coupon, "field 'btnCoupon'");
        target.btnClearCache = Utils.findRequiredView(source, R.id.btn_clearCache, "field 'btnClearCache'");
        target.btnFeedback = Utils.findRequiredView(source, R.id.btn_feedback, "field 'btnFeedback'");
        target.btnCheckUpdate = Utils.findRequiredView(source, R.id.btn_checkUpdate, "field 'btnCheckUpdate'");
        target.btnExchange = Utils.findRequiredView(source, R.id.btn_exchange, "field 'btnExchange'");
        target.btnAbout = Utils.findRequiredView(source, R.id.btn_about, "field 'btnAbout'");
        target.btnChangeAccount = Utils.findRequiredView(source, R.id.btn_changeaccount, "field 'btnChangeAccount'");
        target.tvOnlyWifi = Utils.findRequiredViewAsType(source, R.id.tv_onlywifi, "field 'tvOnlyWifi'", TextView.class);
        target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", TextView.class);
        target.imgNightMode = Utils.findRequiredViewAsType(source, R.id.img_nightmode, "field 'imgNightMode'", ImageView.class);
        target.tvNightMode = Utils.findRequiredViewAsType(source, R.id.tv_nightmode, "field 'tvNightMode'", TextView.class);
    }

    @Override
    public void unbind() {
        MeFragment target = this.target;
        // A second unbind stops here with IllegalStateException instead of nulling the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference first makes this binding unusable from here on, whatever happens
        // in the remaining steps.
        this.target = null;

        // Nulling every field lets the fragment outlive its view without holding the old view
        // objects.
        target.imgAvatar = null;
        target.imgAvatarCircle = null;
        target.tvNickName = null;
        target.imgSexIcon = null;
        target.tvVelnelorId = null;
        target.btnEditInfo = null;
        target.tvLocation = null;
        target.tvGrade = null;
        target.tvSignSum = null;
        target.btnBuy = null;
        target.imgBuyNew = null;
        target.btnOrder = null;
        target.btnDownload = null;
        target.btnCollect = null;
        target.btnLove = null;
        target.btnRecentPlay = null;
        target.btnOnlyWifi = null;
        target.btnNightMode = null;
        target.btnTimer = null;
        target.btnSetStorage = null;
        target.btnCoupon = null;
        target.btnClearCache = null;
        target.btnFeedback = null;
        target.btnCheckUpdate = null;
        target.btnExchange = null;
        target.btnAbout = null;
        target.btnChangeAccount = null;
        target.tvOnlyWifi = null;
        target.tvTimer = null;
        target.imgNightMode = null;
        target.tvNightMode = null;

        // The base class clears the toolbar fields last, which reverses the constructor's order.
        super.unbind();
    }
}
