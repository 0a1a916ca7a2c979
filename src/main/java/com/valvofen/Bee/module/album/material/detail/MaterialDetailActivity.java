/*
 * Hosts the material detail screen: inflates its layout into the base activity's content
 * container, reuses the fragment already in the content frame or adds a new one, then builds a
 * presenter from that fragment and the launching intent.
 */
package com.valvofen.Bee.module.album.material.detail;

import android.os.Bundle;
import android.view.View;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;
import com.valvofen.Bee.util.FragmentHelper;

public class MaterialDetailActivity extends BaseMusicBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View.inflate(this, R.layout.materialdetail_activity, contentContainer);

        MaterialDetailFragment materialDetailFragment = (MaterialDetailFragment) getSupportFragmentManager()
                .findFragmentById(R.id.contentFrame);
        if (materialDetailFragment == null) {
            materialDetailFragment = MaterialDetailFragment.newInstance();
            FragmentHelper.addFragment(getSupportFragmentManager(), materialDetailFragment, R.id.contentFrame);

        }
        // The fragment calls its presenter from initViews and onResume, so one must be attached by
        // then.
        new MaterialDetailPresenter(materialDetailFragment, getIntent());

    }
}
