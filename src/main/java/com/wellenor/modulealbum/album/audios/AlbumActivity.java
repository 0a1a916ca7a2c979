/*
 * Hosts the album screen: on creation it hides the music bar, reuses or adds an AlbumFragment in
 * the content container, and creates an AlbumAudiosPresenter from that fragment and the launching
 * intent. It then handles event codes to hide, restore or toggle the music bar. AlbumFragment
 * posts several of these codes itself (200009, 200010, 200013) as the album's paid state changes.
 */
package com.wellenor.modulealbum.album.audios;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;

import com.wellenor.base.event.EventMessage;
import com.wellenor.base.ui.activity.NewBaseMusicBarActivity;
import com.wellenor.base.utils.FragmentAdder;
import com.wellenor.modulealbum.R;

@Route(path = "/module_album/newAlbum")
public class AlbumActivity extends NewBaseMusicBarActivity {

    private AlbumFragment fragment;

    /**
     * Set from event 200013. While it is true, events 900005 and 900015 hide the music bar again.
     */
    private boolean thisViewHideMusicBar = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideMusicBar();

        // A fragment already in the container is reused, so a recreated activity does not stack a
        // second copy on top of it.
        fragment = (AlbumFragment) getSupportFragmentManager().findFragmentById(R.id.view_content);
        if (fragment == null) {
            fragment = AlbumFragment.newInstance();
            FragmentAdder.add(getSupportFragmentManager(), fragment, R.id.view_content);
        }
        // The presenter is built after the fragment exists so it can take the fragment as its
        // view. This also happens when the fragment was reused.
        new AlbumAudiosPresenter(fragment, getIntent());
    }

    @Override
    protected void onEventComming(EventMessage eventMessage) {
        super.onEventComming(eventMessage);
        switch (eventMessage.getCode()) {
            case 900005:
            case 900015:
                if (thisViewHideMusicBar) {
                    hideMusicBar();
                }
                break;

            case 200013: // 1 表示本页需要隐藏播放条
                // AlbumFragment posts 0 for a paid album and 1 for an unpaid one. Any value other
                // than 1 clears the flag.
                int state = eventMessage.getExtra();
                if (state == 1) {
                    thisViewHideMusicBar = true;
                } else {
                    thisViewHideMusicBar = false;
                }
                break;

            // AlbumFragment posts 200009 when its bottom buy bar is shown and 200010 when it is
            // hidden.
            case 200009:
                hideMusicBar();
                break;

            case 200010:
                showOrHideMusicBar();
                break;
        }
    }

    @Override
    protected boolean setShowMusicBar() {
        return true;
    }

}
