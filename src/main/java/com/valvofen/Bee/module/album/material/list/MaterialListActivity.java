/*
 * Hosts the material list. It inflates the base layout into contentLayout, reuses or adds the
 * fragment in contentFrame, and builds a presenter from that fragment and the launching intent.
 */
package com.valvofen.Bee.module.album.material.list;

import android.os.Bundle;
import android.view.View;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;
import com.valvofen.Bee.util.FragmentHelper;

public class MaterialListActivity extends BaseMusicBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View.inflate(this, R.layout.activity_base, contentLayout);

        // Looking up the fragment first avoids adding a second copy when the activity is recreated
        // with its fragments restored.
        MaterialListFragment homeFragment = (MaterialListFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (homeFragment == null) {
            homeFragment = MaterialListFragment.newInstance();
            FragmentHelper.addFragmentToActivity(getSupportFragmentManager(), homeFragment, R.id.contentFrame);
        }
        new MaterialListPresenter(homeFragment, getIntent());
    }
}
