/*
 * Hosts the profile-editing screen, which is reached through the router path on the class. On
 * create it reuses any fragment already in the content container and adds a new one otherwise. It
 * then wires in a presenter chosen by the running app package and hides the music bar.
 */
package com.wellenor.moduleme.editinfo;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;

import com.wellenor.base.BaseApplication;
import com.wellenor.base.ui.activity.NewBaseMusicBarActivity;
import com.wellenor.base.utils.FragmentAdder;
import com.wellenor.base.utils.ResUtils;
import com.wellenor.moduleme.R;

@Route(path = "/module_me/editInfo")
public class EditInfoActivity extends NewBaseMusicBarActivity {

    private EditInfoFragment editFragment;

    @Override
    protected boolean setShowMusicBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Looking the fragment up first stops a recreated activity from stacking a second copy
        // over the one the fragment manager restored.
        editFragment = (EditInfoFragment) getSupportFragmentManager().findFragmentById(R.id.view_content);
        if (editFragment == null) {
            editFragment = EditInfoFragment.newInstance();
            FragmentAdder.add(getSupportFragmentManager(), editFragment, R.id.view_content);
        }

        // Each presenter receives this activity, the fragment and the launch intent.
        if (ResUtils.isZkPackage(BaseApplication.AppContext)) {
            new EditInfoPresenterZK(this, editFragment, getIntent());
        } else if (ResUtils.isGkPackage(BaseApplication.AppContext)) {
            new EditInfoPresenter(this, editFragment, getIntent());
        }
        this.hideMusicBar();
    }
}
