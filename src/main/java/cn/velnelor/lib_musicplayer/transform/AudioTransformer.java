package cn.velnelor.lib_musicplayer.transform;

import cn.velnelor.lib_musicplayer.bean.Audio;

/**
 * 对需要播放的音乐文件进行处理的接口
 */
public interface AudioTransformer {
	/**
	 * 在播放前对{@link Audio}做最后的加工
	 */
	Audio transform(Audio audio);
}
