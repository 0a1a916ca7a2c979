/*
 * Attaches the lyric screen's views to the fields of a LyricFragment and detaches them again. The
 * constructor first lets the base toolbar binding bind its own views, then looks each lyric view
 * up by resource id in the given source view. unbind clears these fields first and then hands over
 * to the base class, so it undoes the constructor in reverse order. unbind may run only once per
 * binding.
 */
package com.valvofen.Bee.module.lyric;

import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velnelor.fengbeeview.VelnelorImageView;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;
import com.valvofen.Bee.customview.MarqueeTextView;
import com.valvofen.Bee.customview.X5WebView;

public class LyricFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
    /**
     * Kept only so unbind can reach the fragment's fields; it is set to null there, and that null
     * is what marks this binding as already cleared.
     */
    private LyricFragment target;

    public LyricFragment_ViewBinding(LyricFragment target, View source) {
        // Runs before the lookups below, so the toolbar views handled by the base binding are
        // bound first.
        super(target, source);

        this.target = target;

        // ButterKnife's required lookups throw an IllegalStateException when the id is not in the
        // source view or the view cannot be cast to the given class. The quoted field name is used
        // in that error message.
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.lay_seekbar, "field 'seekBar'", AppCompatSeekBar.class);
        target.webview = Utils.findRequiredViewAsType(source, R.id.x5webview_content, "field 'webview'", X5WebView.class);
        target.tvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_currenttime, "field 'tvCurrentTime'", TextView.class);
        target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_lyric_totaltime, "field 'tvTotalTime'", TextView.class);
        target.btnPlay = Utils.findRequiredViewAsType(source, R.id.btn_play, "field 'btnPlay'", ImageView.class);
        target.btnPause = Utils.findRequiredViewAsType(source, R.id.btn_pause, "field 'btnPause'", ImageView.class);
        target.btnPrevious = Utils.findRequiredViewAsType(source, R.id.btn_previous, "field 'btnPrevious'", ImageView.class);
        target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", ImageView.class);
        target.btnLoopOrOrder = Utils.findRequiredViewAsType(source, R.id.btn_looporinorder, "field 'btnLoopOrOrder'", ImageView.class);
        target.btnPlayList = Utils.findRequiredViewAsType(source, R.id.btn_playlist, "field 'btnPlayList'", ImageView.class);
        target.btnRecite = Utils.findRequiredViewAsType(source, R.id.btn_recite, "field 'btnRecite'", ImageView.class);
        target.btnDownload = Utils.findRequiredViewAsType(source, R.id.btn_download, "field 'btnDownload'", ImageView.class);
        target.btnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btnShare'", ImageView.class);
        target.btnCollect = Utils.findRequiredViewAsType(source, R.id.btn_collect, "field 'btnCollect'", ImageView.class);
        target.tvLyricAd = Utils.findRequiredViewAsType(source, R.id.tv_ad, "field 'tvLyricAd'", MarqueeTextView.class);
        // The untyped lookup does no cast, so any view with this id is accepted.
        target.viewLyricAd = Utils.findRequiredView(source, R.id.view_ad, "field 'viewLyricAd'");
        target.tvLyricNoNetWoekDesc = Utils.findRequiredViewAsType(source, R.id.tv_noNetWorkDesc, "field 'tvLyricNoNetWoekDesc'", TextView.class);
        target.imgLyricLoadingImg = Utils.findRequiredViewAsType(source, R.id.img_loadingimg, "field 'imgLyricLoadingImg'", VelnelorImageView.class);
        target.viewAlbum = Utils.findRequiredViewAsType(source, R.id.view_album, "field 'viewAlbum'", RelativeLayout.class);
        target.tvAlbum = Utils.findRequiredViewAsType(source, R.id.tv_album, "field 'tvAlbum'", TextView.class);
        // This and the next lookup fill plain View fields that hold the no-network frame and the
        // progress frame.
        target.viewLyricNoNetWork = Utils.findRequiredView(source, R.id.view_contentFrameNoNetWork, "field 'viewLyricNoNetWork'");
        target.viewLyricLoading = Utils.findRequiredView(source, R.id.view_contentFrameProgress, "field 'viewLyricLoading'");
    }

    @Override
    public void unbind() {
        // Copied to a local because the field is nulled before the fragment's views are cleared.
        LyricFragment target = this.target;
        // A second unbind call fails here instead of silently clearing nothing.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnBack = null;
        target.seekBar = null;
        target.webview = null;
        target.tvCurrentTime = null;
        target.tvTotalTime = null;
        target.btnPlay = null;
        target.btnPause = null;
        target.btnPrevious = null;
        target.btnNext = null;
        target.btnLoopOrOrder = null;
        target.btnPlayList = null;
        target.btnRecite = null;
        target.btnDownload = null;
        target.btnShare = null;
        target.btnCollect = null;
        target.tvLyricAd = null;
        target.viewLyricAd = null;
        target.tvLyricNoNetWoekDesc = null;
        target.imgLyricLoadingImg = null;
        target.viewAlbum = null;
        target.tvAlbum = null;
        target.viewLyricNoNetWork = null;
        target.viewLyricLoading = null;

        // Called last, so the base class clears its own bindings only after this class has cleared
        // its fields.
        super.unbind();
    }
}
