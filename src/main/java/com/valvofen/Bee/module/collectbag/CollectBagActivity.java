/*
 * Hosts the collection-bag screen by inflating the base layout into contentContainer and then
 * filling contentFrame. If contentFrame already holds a fragment, for instance after recreation,
 * that fragment is reused. Otherwise a new one is added. A CollectBagPresenter is then built for
 * the fragment with the launching intent.
 */
package com.valvofen.Bee.module.collectbag;

import android.os.Bundle;
import android.view.View;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;
import com.valvofen.Bee.utils.FragmentUtils;

public class CollectBagActivity extends BaseMusicBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View.inflate(this, R.layout.activity_base, contentContainer);

        CollectBagFragment collectbagFragment = (CollectBagFragment) getSupportFragmentManager()
                .findFragmentById(R.id.contentFrame);
        if (collectbagFragment == null) {
            collectbagFragment = CollectBagFragment.newInstance();
            FragmentUtils.addFragmentToActivity(getSupportFragmentManager(), collectbagFragment, R.id.contentFrame);
        }

        new CollectBagPresenter(collectbagFragment, getIntent());

    }
}
