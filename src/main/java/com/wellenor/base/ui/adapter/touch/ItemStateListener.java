/*
 * View holders implementing this are told when a drag or swipe starts and ends.
 */
package com.wellenor.base.ui.adapter.touch;

public interface ItemStateListener {
    void onItemSelected();

    void onItemClear();
}
