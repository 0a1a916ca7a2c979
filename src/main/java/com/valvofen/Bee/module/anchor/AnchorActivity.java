/*
 * Hosts the anchor screen. Its layout comes from getLayoutId rather than from inflating into a
 * container. It reuses or adds the anchor fragment, then creates the presenter with the launching
 * intent.
 */
package com.valvofen.Bee.module.anchor;

import android.os.Bundle;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseActivity;
import com.valvofen.Bee.utils.FragmentUtils;

public class AnchorActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_base;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The lookup lets a recreated activity keep its restored fragment instead of adding a
        // second one.
        AnchorFragment fragment = (AnchorFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (null == fragment) {
            fragment = AnchorFragment.newInstance();
            FragmentUtils.addFragment(getSupportFragmentManager(), fragment, R.id.contentFrame);
        }

        new AnchorPresenter(fragment, getIntent());
    }
}
