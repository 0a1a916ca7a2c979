/*
 * Hosts the audio list for one collected bag behind the "/module_me/collectBagAudios" route, with
 * the music bar shown. onCreate reuses a fragment already in view_content, so a restored fragment
 * is not added twice. It then builds a new presenter from that fragment and the launching intent.
 */
package com.wellenor.moduleme.collect.audios;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.wellenor.base.ui.activity.NewBaseMusicBarActivity;
import com.wellenor.base.utils.FragmentAdder;
import com.wellenor.moduleme.R;

@Route(path = "/module_me/collectBagAudios")
public class CollectBagAudiosActivity extends NewBaseMusicBarActivity {

    @Override
    protected boolean setShowMusicBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CollectBagAudiosFragment collectBagAudiosFragment = (CollectBagAudiosFragment) getSupportFragmentManager()
                .findFragmentById(R.id.view_content);
        if (collectBagAudiosFragment == null) {
            collectBagAudiosFragment = CollectBagAudiosFragment.newInstance();
            FragmentAdder.add(getSupportFragmentManager(), collectBagAudiosFragment, R.id.view_content);
        }
        // Runs on every onCreate, including after a restore, so the fragment always gets a
        // presenter made from the current intent.
        new CollectBagAudiosPresenter(collectBagAudiosFragment, getIntent());
    }
}
