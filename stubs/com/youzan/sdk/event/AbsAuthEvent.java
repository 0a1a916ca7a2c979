// Stand-in for the Youzan store SDK AbsAuthEvent.
package com.youzan.sdk.event;

import android.view.View;

public abstract class AbsAuthEvent {
    public abstract void call(View view, boolean needLogin);
}
