/*
 * Hosts the pay-code fragment in a music-bar activity with the bar hidden, reusing a restored
 * fragment when one exists. It also creates a CodePayPresenter from that fragment and the
 * launching Intent.
 */
package com.valvofen.Bee.module.store.codepay;

import android.os.Bundle;
import android.view.KeyEvent;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;
import com.valvofen.Bee.utils.FragmentUtils;

public class CodePayActivity extends BaseMusicBarActivity {

    private CodePayFragment codePayFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        codePayFragment = (CodePayFragment) getSupportFragmentManager().findFragmentById(R.id.framelayout_contentFrame);

        if(codePayFragment == null) {
            codePayFragment = CodePayFragment.newInstance();
            FragmentUtils.addFragmentToActivity(getSupportFragmentManager(),codePayFragment,R.id.framelayout_contentFrame);
        }

        new CodePayPresenter(codePayFragment,getIntent());
    }

    @Override
    protected boolean setShowMusicBar() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back press is consumed and passed to the fragment, whose backBtnPress asks the
        // presenter to check the payment result. The key never finishes the activity itself.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            codePayFragment.backBtnPress();
            return true;
        }else
            return super.onKeyDown(keyCode, event);
    }
}
