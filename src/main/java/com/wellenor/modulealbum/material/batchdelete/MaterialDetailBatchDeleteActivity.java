/*
 * Hosts the batch-delete fragment under its route path, with the music bar turned off, and
 * connects a presenter to it.
 */
package com.wellenor.modulealbum.material.batchdelete;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;

import com.wellenor.base.ui.activity.NewBaseMusicBarActivity;
import com.wellenor.base.utils.FragmentAdder;
import com.wellenor.modulealbum.R;

@Route(path = "/module_album/materialDetailBatchDelete")
public class MaterialDetailBatchDeleteActivity extends NewBaseMusicBarActivity {
    private MaterialDetailBatchDeleteFragment fragment;

    @Override
    protected boolean setShowMusicBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses a fragment the fragment manager already holds in the content container, for
        // example after recreation, so a second copy is not added.
        fragment = (MaterialDetailBatchDeleteFragment) getSupportFragmentManager().findFragmentById(R.id.view_content);
        if (fragment == null) {
            fragment = MaterialDetailBatchDeleteFragment.newInstance();
            FragmentAdder.add(getSupportFragmentManager(), fragment, R.id.view_content);
        }
        // A presenter is built on every onCreate, even when the fragment was reused. It gets the
        // launching intent so it can read the material id.
        new BatchDeletePresenterImpl(fragment, getIntent());
    }
}
