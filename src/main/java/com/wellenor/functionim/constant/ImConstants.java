package com.wellenor.functionim.constant;

/**
 * Action types handed to EmoticonClickListener.onEmoticonClick.
 */
public class ImConstants {
    public static final int EMOTICON_CLICK_TEXT = 1;
}
