package cn.velnelor.lib_musicplayer.config;

import cn.velnelor.lib_musicplayer.bean.IBean;

/**
 * 音乐播放模式
 */
public enum PlayMode implements IBean{
    /**
     * 顺序播放（默认）
     */
    MODE_NORMAL,
    /**
     * 随机播放
     */
    MODE_SHUFFLE,
    /**
     * 单曲播放
     */
    MODE_SINGLE
}
