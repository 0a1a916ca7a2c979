// Stand-in for MobSDK com.mob.MobSDK: nothing to set up, as the share platforms are stand-ins.
package com.mob;

import android.content.Context;

public class MobSDK {
    public static void init(Context context) {
    }
}
