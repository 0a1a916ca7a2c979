/*
 * Hosts the person detail screen, routed at /module_niushi/person, with the music bar turned off
 * and incoming events ignored. onCreate puts the fragment into view_content and hands it, with the
 * launching intent, to a new presenter.
 */
package com.wellenor.moduleniushi.niushiperson;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;

import com.wellenor.base.event.EventMessage;
import com.wellenor.base.ui.activity.NewBaseMusicBarActivity;
import com.wellenor.base.utils.FragmentAdder;
import com.wellenor.moduleniushi.R;

@Route(path = "/module_niushi/person")
public class NiushiPersonActivity extends NewBaseMusicBarActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Reuses a fragment the manager already holds, as after re-creation, so a second one is not
    // added.
    NiushiPersonFragment fragment = (NiushiPersonFragment)getSupportFragmentManager().findFragmentById(R.id.view_content);
    if (null == fragment) {
      fragment = NiushiPersonFragment.newInstance();
      FragmentAdder.add(getSupportFragmentManager(), fragment, R.id.view_content);
    }
    new NiushiPersonPresenter(fragment, getIntent());
  }

  @Override
  protected boolean setShowMusicBar() {
    return false;
  }

  @Override
  public void onEventComming(EventMessage eventMessage) {

  }
}
