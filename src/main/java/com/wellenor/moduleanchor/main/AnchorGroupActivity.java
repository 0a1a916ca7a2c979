/*
 * Hosts the anchor group screen. It puts an AnchorGroupFragment into the content container,
 * reusing one the fragment manager already holds, then builds an AnchorGroupDataPresenter around
 * it with the launching intent. The music bar is turned off.
 */
package com.wellenor.moduleanchor.main;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;

import com.wellenor.base.ui.activity.NewBaseMusicBarActivity;
import com.wellenor.base.utils.FragmentAdder;
import com.wellenor.moduleanchor.R;

@Route(path = "/module_anchor/group")
public class AnchorGroupActivity extends NewBaseMusicBarActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fragment the manager restored after recreation is reused, so a second one is not added
        // to the same container.
        AnchorGroupFragment anchorGroupFragment = (AnchorGroupFragment) getSupportFragmentManager().findFragmentById(R.id.view_content);
        if (anchorGroupFragment == null){
            anchorGroupFragment = AnchorGroupFragment.newInstance();
            FragmentAdder.add(getSupportFragmentManager(),anchorGroupFragment,R.id.view_content);
        }

        new AnchorGroupDataPresenter(anchorGroupFragment,getIntent());
    }

    @Override
    protected boolean setShowMusicBar() {
        return false;
    }

}
