/*
 * Relays player events from the music service to one UI-side PlayerCallback and copies them into a
 * shared PlayerInfo. register() hands serviceCallback to the service's IMediaPlayer. Each Message
 * it receives is posted to PlayerHandler, which switches on msg.what and unpacks the arguments or
 * Bundle. It then updates playerInfo when one has been set and calls callback when it is non-null.
 * Code 10 goes the other way: it resolves an Audio through audioResolver and starts or stops
 * playback on MusicPlayerService. callback, audioResolver, playerInfo and handler are static, so
 * every user of the singleton shares them.
 */
package cn.velnelor.lib_musicplayer.helper.playback;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import cn.velnelor.lib_musicplayer.FBNotificationWrapper;
import cn.velnelor.lib_musicplayer.IMediaPlayer;
import cn.velnelor.lib_musicplayer.IMusicPlayerListener;
import cn.velnelor.lib_musicplayer.bean.Audio;
import cn.velnelor.lib_musicplayer.bean.PlayListBean;
import cn.velnelor.lib_musicplayer.bean.PlayerInfo;
import cn.velnelor.lib_musicplayer.transform.AudioTransformer;
import cn.velnelor.lib_musicplayer.config.PlayMode;
import cn.velnelor.lib_musicplayer.config.PlayerState;
import cn.velnelor.lib_musicplayer.player.MusicPlayerService;

/**
 * Description 控制中心
 */

public class PlaybackController {

    /**
     * Receiver of UI notifications; null is allowed, and every notify path then skips it, and
     * unregister() resets it to null.
     */
    private static PlayerCallback callback;
    /**
     * Set through setAudioResolver and read only by playAudio for code 10.
     */
    private static AudioTransformer audioResolver;
    /**
     * Mirror of the player state that stays null until setPlayerInfo is called; each handler
     * branch checks hasPlayerInfo before writing to it.
     */
    private static PlayerInfo playerInfo;

    /**
     * Built with the no-argument Handler constructor during class initialization, so it runs on
     * the Looper of the thread that first loads PlaybackController, and that thread must already
     * have a Looper.
     */
    private static PlayerHandler handler = new PlayerHandler();

    private static class PlayerHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Branches 10, 3, 1, 6 and 7 dereference msg.obj as a Bundle without a check, so a
            // null obj there throws NullPointerException and a non-Bundle obj throws
            // ClassCastException on the handler thread.
            switch (msg.what) {
                case 9:
                    Bundle bundle = (Bundle) msg.obj;
                    notifyPlayEvent(bundle);
                    break;
                case 11:
                    notifyPlayStarted((Bundle) msg.obj);
                    break;
                case 10:
                    Bundle playBundle = (Bundle) msg.obj;
                    playAudio((Audio) playBundle.getSerializable("audio"));
                    break;
                case 8:
                    notifyPlayStopped((Bundle) msg.obj);

                    break;

                case 5:
                    notifyPlayIndex(msg.arg1);
                    break;
                case 4:
                    // updateProgress takes duration first, so arg2 carries the duration and arg1
                    // the position; for example arg1=30000 and arg2=180000 record position 30000
                    // of 180000.
                    updateProgress(msg.arg2, msg.arg1);
                    break;
                case 12:
                    Bundle data = (Bundle) msg.obj;
                    // getFloat returns 0 for a missing key, so a missing speed and an explicit 0
                    // both fall back to normal speed 1, while a Bundle holding 1.5 sets 1.5.
                    if (data != null && data.getFloat("speed") != 0) {
                        setSpeed(data.getFloat("speed"));
                    } else {
                        setSpeed(1);
                    }
                    break;
                case 2:
                    setPlayerState(msg.arg1);
                    break;
                case 0:
                    // arg1 is used as the PlayMode ordinal; a value outside 0 to values().length-1
                    // throws ArrayIndexOutOfBoundsException.
                    PlayMode playMode = PlayMode.values()[msg.arg1];
                    setPlayMode(playMode);
                    break;
                case 3:
                    Bundle playlistBundle = (Bundle) msg.obj;
                    PlayListBean playListBean = (PlayListBean) playlistBundle.getSerializable("playlistbean");
                    setPlaylist(playListBean);
                    break;
                case 1:
                    Bundle bundleaudio = (Bundle) msg.obj;
                    notifyAudioChanged((Audio) bundleaudio.getSerializable("audio"), bundleaudio.getInt("nowPlayingIndex"));
                    break;
                case 6:
                    Bundle bundleNext = (Bundle) msg.obj;
                    notifyNextAudio((Audio) bundleNext.getSerializable("audio"), bundleNext.getInt("nowPlayingIndex"));
                    break;
                case 7:
                    notifyAudioRemoved((Audio) ((Bundle) msg.obj).getSerializable("audio"));
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }


        /**
         * 设置播放模式
         *
         * @param playMode
         */
        private void setPlayMode(PlayMode playMode) {
            // The mirror is written before the callback fires, so a callback that reads
            // getPlayerInfo() already sees the new mode.
            if (PlaybackController.getInstance().hasPlayerInfo())
                playerInfo.setPlayMode(playMode);
            if (callback != null) {
                callback.onPlayModeChanged(playMode);
            }
        }

        /**
         * 更改播放速度
         *
         * @param speed
         */
        private void setSpeed(float speed) {
            if (PlaybackController.getInstance().hasPlayerInfo())
                playerInfo.setPlaySpeed(speed);
            if (callback != null) {
                callback.onSpeedChanged(speed);
            }
        }


        /**
         * 播放音频
         *
         * @param audio
         */
        private void playAudio(Audio audio) {
            if (audio != null) {
                // With no transformer the audio plays as given. A null audio, or a null transform
                // result, stops playback (command 1040) instead.
                if (audioResolver == null) {
                    MusicPlayerService.getInstance().playAudio(audio);
                } else {
                    // The transform runs synchronously on the handler thread before the service is
                    // asked to play.
                    Audio resolveAudio = audioResolver.transform(audio);
                    if (resolveAudio != null) {
                        MusicPlayerService.getInstance().playAudio(resolveAudio);
                    } else {
                        MusicPlayerService.getInstance().stop();
                    }
                }
            } else {
                MusicPlayerService.getInstance().stop();
            }
        }

        /**
         * 设置播放列表
         *
         * @param playlistBean
         */
        private void setPlaylist(PlayListBean playlistBean) {
            // A Bundle without the playlistbean key yields a null bean, which is dereferenced here
            // whenever playerInfo or callback is set.
            if (PlaybackController.getInstance().hasPlayerInfo())
                playerInfo.setPlayList(playlistBean.getAudioList());
            if (callback != null) {
                callback.onPlaylistChanged(playlistBean.getAudioList());
            }
        }

        /**
         * 通知状态的更改
         *
         * @param state
         */
        private void setPlayerState(int state) {
            // arg1 indexes PlayerState.values() as an ordinal. Here the callback is told before
            // playerInfo is updated, so a callback that reads getPlayerInfo() still sees the
            // previous state.
            PlayerState playerState = PlayerState.values()[state];
            if (callback != null) {
                callback.onPlayerStateChanged(playerState);
            }
            if (PlaybackController.getInstance().hasPlayerInfo())
                playerInfo.setPlayerState(playerState);
        }

        /**
         * 通知当前正在播放的音频的改动
         *
         * @param audio
         */
        private void notifyAudioChanged(Audio audio, int nowPlayingIndex) {
            // A null audio drops the whole event, so neither playerInfo nor the callback learns
            // the new index.
            if (audio != null) {
                if (PlaybackController.getInstance().hasPlayerInfo()) {
                    playerInfo.setNowPlayingAudio(audio);
                    playerInfo.setNowPlayingIndex(nowPlayingIndex);
                }
                if (callback != null) {
                    callback.onAudioChanged(audio, nowPlayingIndex);
                }
            }
        }

        /**
         * 通知播放进度
         *
         * @param bundle
         */
        private void notifyPlayEvent(Bundle bundle) {
            // The Bundle is read only when a listener exists, and missing numeric keys read as 0.
            // onPlayProgress receives playDuration before playTime, the reverse of the order in
            // which they are read.
            if (callback != null) {
                Audio audio = (Audio) bundle.getSerializable("audio");
                int what = bundle.getInt("what");
                int extra = bundle.getInt("extra");
                int retryTime = bundle.getInt("retryTime");
                String path = bundle.getString("path");
                long playTime = bundle.getLong("playTime");
                long playDuration = bundle.getLong("playDuration");
                if (audio != null) {
                    callback.onPlayProgress(audio, what, extra, playDuration, playTime, retryTime);
                }
            }
        }

        /**
         * 通通知歌曲被移除
         *
         * @param audio
         */
        private void notifyAudioRemoved(Audio audio) {

            if (audio != null) {
                if (PlaybackController.getInstance().hasPlayerInfo())
                    playerInfo.setNowPlayingAudio(audio);
                if (callback != null) {
                    callback.onAudioPlay(audio);
                }
            }

        }

        /**
         * 通知播放开始拉
         *
         * @param bundle
         */
        private void notifyPlayStarted(Bundle bundle) {
            // Reads the same audio, playTime and playDuration keys as notifyPlayStopped, leaves
            // playerInfo untouched, and reports nothing when there is no callback or no audio.
            if (callback != null) {
                Audio audio = (Audio) bundle.getSerializable("audio");
                long playTime = bundle.getLong("playTime");
                long playDuration = bundle.getLong("playDuration");
                if (audio != null) {
                    callback.onPlayStarted(audio, playDuration, playTime);
                }
            }
        }

        private void notifyPlayStopped(Bundle bundle) {
            if (callback != null) {
                Audio audio = (Audio) bundle.getSerializable("audio");
                long playTime = bundle.getLong("playTime");
                long playDuration = bundle.getLong("playDuration");
                if (audio != null) {
                    callback.onPlayStopped(audio, playDuration, playTime);
                }
            }
        }

        /**
         * 更新播放进度
         *
         * @param duration
         * @param currentTime
         */
        private void updateProgress(int duration, int currentTime) {
            // Both values come straight from the int arguments of code 4.
            if (PlaybackController.getInstance().hasPlayerInfo()) {
                playerInfo.setPlayingDuration(duration);
                playerInfo.setPlayingPosition(currentTime);
            }
            if (callback != null) {
                callback.onProgressChanged(duration, currentTime);
            }
        }

        /**
         * 通知播放索引的变化
         *
         * @param index
         */
        private void notifyPlayIndex(int index) {
            if (callback != null) {
                callback.onPlayIndexChanged(index);
            }
        }

        /**
         * 通知下一首音频
         *
         * @param audio
         * @param index
         */
        private void notifyNextAudio(Audio audio, int index) {
            // Same shape as notifyAudioChanged, but reported through onAudioSwitched for code 6
            // instead of onAudioChanged for code 1.
            if (audio != null) {
                if (PlaybackController.getInstance().hasPlayerInfo()) {
                    playerInfo.setNowPlayingAudio(audio);
                    playerInfo.setNowPlayingIndex(index);
                }
                if (callback != null) {
                    callback.onAudioSwitched(audio, index);
                }
            }
        }
    }


    //事件响应的回调
    private static IMusicPlayerListener serviceCallback = new IMusicPlayerListener.IMusicPlayerListenerStub() {

        @Override
        public void onPlayerEvent(int eventType, Message msg) {
            // The service's Message is forwarded as is, so its what, arg1, arg2 and obj must
            // follow the codes PlayerHandler switches on; dispatch happens later on the handler's
            // thread, not on the calling thread.
            handler.sendMessage(msg);
        }
    };

    /**
     * 私有静态内部类单例模式
     */
    private static class InstanceHolder {
        /**
         * The holder class is initialized on the first getInstance() call, and class
         * initialization guarantees that only one instance is created even across threads.
         */
        private final static PlaybackController instance = new PlaybackController();

    }

    public static PlaybackController getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The only per-instance state; it follows register and unregister calls.
     */
    private boolean registered = false;


    public void updateNotification(FBNotificationWrapper fbNotificationWrapper) {
        try {
            // When getService() returns null, no notification is sent.
            IMediaPlayer ser = MusicPlayerService.getInstance().getService();
            if (ser != null) {
                ser.setNotification(fbNotificationWrapper);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Private so that getInstance() is the only way to obtain the controller.
     */
    private PlaybackController() {
    }


    public void setCallback(PlayerCallback callback) {
        // Writes the static field through this, so the callback is shared by all code that uses
        // PlaybackController.
        this.callback = callback;
    }

    public void setAudioResolver(AudioTransformer audioResolver) {
        this.audioResolver = audioResolver;
    }

    public boolean isRegistered() {
        return registered;
    }

    /**
     * 向服务注册回调
     */
    public void register() {
        try {
            IMediaPlayer ser = MusicPlayerService.getInstance().getService();
            if (ser != null) {
                ser.registerListener(serviceCallback);
            }
            // The flag is set after the null check, and a RemoteException leaves it unchanged.
            registered = true;
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    /**
     * 从服务注销回调
     */
    public void unregister() {
        try {
            IMediaPlayer ser = MusicPlayerService.getInstance().getService();
            if (ser != null) {
                ser.unregisterListener(serviceCallback);
            }
            registered = false;
            // Clearing callback also silences messages still queued on handler, because every
            // branch checks it for null; after a RemoteException the callback is kept.
            callback = null;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    public boolean hasPlayerInfo() {
        // The guard every PlayerHandler branch uses before writing to playerInfo.
        return playerInfo != null;
    }

    public void setPlayerInfo(PlayerInfo playerInfo) {
        // Replacing the static mirror redirects all later updates to it, and passing null turns
        // them off.
        this.playerInfo = playerInfo;
    }

    public PlayerInfo getPlayerInfo() {
        return playerInfo;
    }
}
