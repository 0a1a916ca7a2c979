/*
 * Gives subclasses a protected Android Context field set by the constructor.
 */
package com.wellenor.functiondatabase;

import android.content.Context;

public class BaseContext {

    protected Context context ;

    public BaseContext(Context context) {
        this.context = context ;
    }

}
