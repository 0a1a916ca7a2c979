/*
 * Hosts the material detail fragment under a music bar and keeps the bar in step with events from
 * that fragment. onCreate reuses a fragment already in the container, adding a new one only when
 * absent. It then pairs that fragment with a fresh presenter that reads the intent. The fragment
 * posts 200011 when it shows its buy bar and 200012 when it hides it. It posts 200033 with extra 1
 * for an unpaid material or 0 for a paid one. The activity hides or toggles the bar on these
 * events and remembers the locked state.
 */
package com.wellenor.modulealbum.material.detail;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;

import com.wellenor.base.event.EventMessage;
import com.wellenor.base.ui.activity.NewBaseMusicBarActivity;
import com.wellenor.base.utils.FragmentAdder;
import com.wellenor.modulealbum.R;

/**
 * 资料详情页面
 */
@Route(path = "/module_album/materialDetail")
public class NewMaterialDetailActivity extends NewBaseMusicBarActivity {

    /**
     * True while the shown material is unpaid, as last reported through event 200033; only then do
     * events 900005 and 900015 hide the music bar.
     */
    private boolean locked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        NewMaterialDetailFragment materialDetailFragment = (NewMaterialDetailFragment) getSupportFragmentManager().findFragmentById(R.id.view_content);
        // Looking the fragment up first lets a recreated activity reuse the restored fragment
        // instead of stacking a second one.
        if (materialDetailFragment == null) {
            materialDetailFragment = NewMaterialDetailFragment.newInstance();
            FragmentAdder.add(getSupportFragmentManager(), materialDetailFragment, R.id.view_content);
        }
        // A new presenter is built on every onCreate, also when the fragment was reused, and it
        // reads the material id from the current intent.
        new MaterialDetailPresenterImpl(materialDetailFragment, getIntent());
    }

    @Override
    protected void onEventComming(EventMessage eventMessage) {
        super.onEventComming(eventMessage);
        switch (eventMessage.getCode()) {
            case 200011:
                hideMusicBar();
                break;
            case 200012:
                showOrHideMusicBar();
                break;
            case 200033:
                if (eventMessage.getExtra() == 1) {
                    locked = true;
                } else {
                    locked = false;
                }
                break;
            case 900005:
            case 900015:
                // While locked these two events hide the music bar; while unlocked they are
                // ignored.
                if (locked) {
                    hideMusicBar();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean setShowMusicBar() {
        return true;
    }

}
