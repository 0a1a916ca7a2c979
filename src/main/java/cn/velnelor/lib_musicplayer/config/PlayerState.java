package cn.velnelor.lib_musicplayer.config;

import cn.velnelor.lib_musicplayer.bean.IBean;

/**
 * 音乐播放状态
 */
public enum PlayerState implements IBean {
    /**
     * Implements IBean, so PlayerConfig stores a value of this type as JSON through Gson.
     */
    STATE_IDLE,// 空闲状态
    STATE_PREPARING, // 媒体处于准备中
    STATE_PLAYING, // 播放中
    STATE_PAUSE,// 暂停
    STATE_STOP // 停止，播放完成
}
