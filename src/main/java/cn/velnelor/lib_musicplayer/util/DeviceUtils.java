package cn.velnelor.lib_musicplayer.util;

/**
 * 机型工具类
 */
public class DeviceUtils {

    /**
     * Whether this device needs ijkplayer's soundtouch to change speed. No device is listed.
     */
    public static boolean needsSoundTouchFallback() {
        return false;
    }
}
