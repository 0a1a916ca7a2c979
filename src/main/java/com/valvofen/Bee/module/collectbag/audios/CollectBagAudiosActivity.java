/*
 * Hosts the favourites-bag audio list screen with the music bar shown. On create it reuses the
 * fragment already in the content frame, as after a configuration change, or adds a new one. It
 * then builds a CollectBagAudiosPresenterImpl from that fragment and the launching Intent.
 */
package com.valvofen.Bee.module.collectbag.audios;

import android.os.Bundle;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;
import com.valvofen.Bee.utils.FragmentUtils;

public class CollectBagAudiosActivity extends BaseMusicBarActivity {
    @Override
    protected boolean setShowMusicBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //在这里新建Fragment，注入Presenter
        CollectBagAudiosFragment collectBagAudiosFragment = (CollectBagAudiosFragment) getSupportFragmentManager().findFragmentById(R.id.framelayout_contentFrame);
        if (collectBagAudiosFragment == null) {
            collectBagAudiosFragment = CollectBagAudiosFragment.newInstance();
            FragmentUtils.addFragment(getSupportFragmentManager(), collectBagAudiosFragment, R.id.framelayout_contentFrame);
        }
        //创建Presenter
        new CollectBagAudiosPresenterImpl(collectBagAudiosFragment, getIntent());

    }

}
