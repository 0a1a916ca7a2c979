/*
 * Screen that hosts the add-to-bag fragment in the view_content container and wires a presenter to
 * it, passing along the launching intent.
 */
package com.wellenor.moduleme.download.addtobag;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;

import com.wellenor.base.ui.activity.NewBaseMusicBarActivity;
import com.wellenor.base.utils.FragmentAdder;
import com.wellenor.moduleme.R;

@Route(path = "/module_me/downloadAddToBag")
public class DownloadAddToBagActivity extends NewBaseMusicBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After recreation the fragment manager already holds the fragment, so it is reused rather
        // than added twice; a new presenter is still built on every onCreate.
        DownloadAddToBagFragment selectBagDialog = (DownloadAddToBagFragment)getSupportFragmentManager().findFragmentById(R.id.view_content);
        if (selectBagDialog == null) {
            selectBagDialog = DownloadAddToBagFragment.newInstance();
            FragmentAdder.add(getSupportFragmentManager(), selectBagDialog, R.id.view_content);
        }
        new DownloadAddToBagPresenter(selectBagDialog, getIntent());
    }

    @Override
    protected boolean setShowMusicBar() {
        return true;
    }
}
