/*
 * Hosts the add-to-download screen by inflating the base layout into contentContainer and then
 * filling contentFrame. An AddDownloadFragment already in contentFrame, for instance after
 * recreation, is reused; otherwise a new one is added. An AddDownloadPresenter is then built for
 * the fragment with the launching intent.
 */
package com.valvofen.Bee.module.download.adddownload;

import android.os.Bundle;
import android.view.View;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;
import com.valvofen.Bee.utils.FragmentUtils;

public class AddDownloadActivity extends BaseMusicBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View.inflate(this, R.layout.activity_base, contentContainer);

        AddDownloadFragment addDownloadFragment = (AddDownloadFragment) getSupportFragmentManager()
                .findFragmentById(R.id.contentFrame);
        if (addDownloadFragment == null) {
            addDownloadFragment = AddDownloadFragment.newInstance();
            FragmentUtils.addFragmentToActivity(getSupportFragmentManager(), addDownloadFragment, R.id.contentFrame);
        }

        new AddDownloadPresenter(addDownloadFragment, getIntent());
    }
}
