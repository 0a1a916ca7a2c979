// Stand-in for the Youzan store SDK YouzanToken.
package com.youzan.sdk;

import org.json.JSONObject;

public class YouzanToken {
    public YouzanToken(JSONObject json) {
    }
}
