// Stand-in for the Youzan store SDK AbsChooserEvent.
package com.youzan.sdk.event;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

public abstract class AbsChooserEvent {
    public abstract void call(View view, Intent intent, int requestCode) throws ActivityNotFoundException;
}
