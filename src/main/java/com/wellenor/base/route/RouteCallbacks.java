/*
 * Declares RouteCallback, an empty nested interface with no methods.
 */
package com.wellenor.base.route;

public class RouteCallbacks {

    public interface RouteCallback {

    }
}
