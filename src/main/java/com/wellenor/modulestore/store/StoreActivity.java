/*
 * Hosts the store screen reached at route /module_store/home. It places a StoreFragment in the
 * content frame, wires it to a StorePresenter, and passes back-key, swipe-close and window-detach
 * events to that fragment. Each instance registers itself in ActivityStack on creation. The last
 * three methods let callers close this activity, every registered one, or all but the top one.
 */
package com.wellenor.modulestore.store;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;
import android.view.KeyEvent;

import com.wellenor.base.ui.activity.BaseMusicBarActivity;
import com.wellenor.base.utils.FragmentAdder;
import com.wellenor.modulestore.R;

@Route(path = "/module_store/home")
public class StoreActivity extends BaseMusicBarActivity {
    private StoreFragment fragment;

    @Override
    protected boolean setShowMusicBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.push(this);
        // Reuses a fragment already in the frame, as after the activity is recreated, so a second
        // one is not added.
        fragment = (StoreFragment) getSupportFragmentManager().findFragmentById(R.id.framelayout_contentFrame);
        if (fragment == null) {
            fragment = StoreFragment.newInstance();
            FragmentAdder.add(getSupportFragmentManager(), fragment, R.id.framelayout_contentFrame);
        }
        // The activity serves as the presenter's context and the fragment as its view, while the
        // launching intent supplies the url and finishAction extras.
        new StorePresenter(this, fragment, getIntent());
    }

    public void setStatusBarColor(int color){
        statusbarView.setBackgroundColor(color);
    }

    @Override
    protected void onSwipeFinishing(){
        // The fragment is told first, with true here and false from the back key, and only then
        // does the activity finish.
        fragment.onBackKeyDown(true);
        super.onSwipeFinishing();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A true result from the fragment consumes the back key. A false result, or a missing
        // fragment, falls through to normal handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && fragment != null){
            if (fragment.onBackKeyDown(false)){
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        fragment.destoryWebviewView();
    }

    public void finishAndPop(){
        ActivityStack.remove(this);
    }

    public void finishAllStoreActivity(){
        ActivityStack.finishAll();
    }

    public void clearAllWithoutTop(){
        ActivityStack.keepOnlyTop();
    }
}
