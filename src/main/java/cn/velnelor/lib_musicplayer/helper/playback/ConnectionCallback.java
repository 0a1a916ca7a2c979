/*
 * A two-method contract for being told when a connection opens and when it closes.
 */
package cn.velnelor.lib_musicplayer.helper.playback;

/**
 * Description   只需两个改变的活动
 */

public interface ConnectionCallback {

    void onConnected();

    void onDisconnected();
}
