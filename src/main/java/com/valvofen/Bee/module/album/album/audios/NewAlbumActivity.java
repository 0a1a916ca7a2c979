/*
 * Hosts the album detail screen and drives the music bar from events. The bar starts hidden; later
 * events show it, hide it, or mark it as suppressed so that certain later events hide it again.
 * The suppression flag is the only state kept between events.
 */
package com.valvofen.Bee.module.album.album.audios;

import android.os.Bundle;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;
import com.valvofen.Bee.event.FbEvent;
import com.valvofen.Bee.utils.FragmentUtils;

/**
 * 新的专辑详情页
 */
public class NewAlbumActivity extends BaseMusicBarActivity {

    private NewAlbumFragment fragment;
    private boolean musicBarSuppressed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The bar is hidden at creation even though setShowMusicBar returns true; only a later
        // show event brings it up.
        this.hideMusicBar();

        // view
        fragment = (NewAlbumFragment) getSupportFragmentManager().findFragmentById(R.id.framelayout_contentFrame);
        if (fragment == null) {
            fragment = NewAlbumFragment.newInstance();
            FragmentUtils.addFragment(getSupportFragmentManager(), fragment, R.id.framelayout_contentFrame);
        }

        new NewAlbumPresenter(fragment, getIntent());
    }

    @Override
    protected void onEventComming(FbEvent event) {
        super.onEventComming(event);

        switch (event.getType()) {
            case 200010: // 展示音频条
                this.showMusicBar();
                break;
            case 200013: // 音频条显示状态
                int status = event.getValue();
                // A value of 1 marks the bar as suppressed; any other value clears the mark.
                if (status == 1) {
                    musicBarSuppressed = true;
                } else {
                    musicBarSuppressed = false;
                }
                break;
            case 900005:
            case 900015:
                // These two events hide the bar only while it is marked suppressed; otherwise they
                // leave it as it is.
                if (musicBarSuppressed) {
                    this.hideMusicBar();
                }
                break;
            case 200009: // 隐藏音频条
                this.hideMusicBar();
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean setShowMusicBar() {
        return true;
    }
}
