/*
 * Hosts the flower-sending web fragment in the contentFrame container of the shared base layout
 * and attaches a presenter to it with the launching intent. The back key goes to the fragment
 * first, so web history is walked before the screen closes. On API 21 and later the status and
 * navigation bars take the page's toolbar color.
 */
package com.valvofen.Bee.module.anchor.sendflower;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.velnelor.skinlibrary.utils.SkinResourcesUtils;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseActivity;
import com.valvofen.Bee.utils.FragmentHelper;

public class SendFlowerActivity extends BaseActivity {
    private SendFlowerFragment fragment;
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Looks up an existing fragment first so that, after recreation, the restored instance is
        // reused instead of a second one being added to the same container.
        fragment = (SendFlowerFragment) getSupportFragmentManager()
                .findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            // Create the fragment
            fragment = SendFlowerFragment.newInstance();
            FragmentHelper.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.contentFrame);
        }
        // Create the presenter
        new SendFlowerPresenter(fragment, getIntent());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_activity;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // A true result means the fragment stepped back in web history and the key is consumed;
        // false falls through to the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && fragment != null ) {
            if(fragment.handleBackPress()){
                return true;
            }else{
                return super.onKeyDown(keyCode, keyEvent);
            }
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    protected void setupStatusBar() {
        if (Build.VERSION.SDK_INT >= 21) {
            int webToolbarColor = SkinResourcesUtils.getColor(R.color.sendFlowerWebToolbarColor);
            // Bar colors only take effect while the window draws system bar backgrounds, so the
            // flag is added before both colors are set.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(webToolbarColor);
            getWindow().setNavigationBarColor(webToolbarColor);
        }
    }
}
