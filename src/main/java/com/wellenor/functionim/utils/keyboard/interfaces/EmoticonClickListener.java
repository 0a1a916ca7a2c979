/*
 * Callback taking a clicked item, an action type and a delete-button flag.
 */
package com.wellenor.functionim.utils.keyboard.interfaces;

public interface EmoticonClickListener {
    void onEmoticonClick(Object o, int actionType, boolean isDelBtn);
}
