// Stand-in for Fresco's BaseControllerListener.
package com.facebook.drawee.controller;

public class BaseControllerListener {
}
