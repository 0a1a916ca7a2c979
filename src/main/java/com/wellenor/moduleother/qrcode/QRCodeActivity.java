/*
 * Hosts the scan screen: it reuses the fragment already in the content frame, for example after
 * recreation, or adds a new one, then builds a presenter for it with the launching intent.
 */
package com.wellenor.moduleother.qrcode;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;

import com.wellenor.base.ui.activity.BaseMusicBarActivity;
import com.wellenor.base.utils.FragmentAdder;
import com.wellenor.moduleother.R;

/**
 * 二维码扫描Activity
 *
 */
@Route(path = "/module_other/qrcode")
public class QRCodeActivity extends BaseMusicBarActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        QRCodeFragment qrCodeFragment = (QRCodeFragment) getSupportFragmentManager().findFragmentById(R.id.framelayout_contentFrame);
        if(qrCodeFragment == null){
            qrCodeFragment = QRCodeFragment.newInstance();
            FragmentAdder.add(getSupportFragmentManager(),qrCodeFragment,R.id.framelayout_contentFrame);
        }
        new QRCodePresenter(qrCodeFragment,getIntent());
    }

    @Override
    protected boolean setShowMusicBar() {
        // The scan screen opts out of the base activity's music bar.
        return false;
    }
}
