/*
 * Hosts the fans party screen the same way as the album list: one FansPartyFragment in
 * view_content, reused if already present, bound to a new FansPartyPresenterImpl built from the
 * launching intent.
 */
package com.wellenor.moduleanchor.anchornew.fansparty;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;

import com.wellenor.base.ui.activity.NewBaseMusicBarActivity;
import com.wellenor.base.utils.FragmentAdder;
import com.wellenor.moduleanchor.R;

@Route(path = "/module_anchor/fansParty")
public class FansPartyActivity extends NewBaseMusicBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FansPartyFragment fragment = (FansPartyFragment)  getSupportFragmentManager()
                .findFragmentById(R.id.view_content);
        if (fragment == null) {
            fragment = FansPartyFragment.newInstance();
            FragmentAdder.add(getSupportFragmentManager(), fragment, R.id.view_content);
        }

       new FansPartyPresenterImpl(fragment, getIntent());
    }

    @Override
    protected boolean setShowMusicBar() {
        // Unlike the album list screen, this screen hides the music bar.
        return false;
    }
}
