/*
 * Bottom-bar player view that mirrors the shared MusicPlayer and PlaylistManager singletons and
 * lets the user play, pause, seek and open the current audio. The constructor inflates the layout,
 * wires the buttons, registers a broadcast receiver and reads the current playlist state. After
 * that the fields change only through the public play methods or through broadcasts, which the
 * receiver turns into button, progress and title updates. The play methods change the playlist and
 * player, then broadcast so that the receiver refreshes the view. releaseReceiver is the only
 * place the receiver is unregistered.
 */
package com.garlanor.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garlanor.download.DownloadManager;
import com.garlanor.model.Audio;
import com.garlanor.player.MusicPlayer;
import com.garlanor.player.PlaylistManager;
import com.garlanor.player.PlayingItem;
import com.garlanor.player.PlayingTypes.PlayingType;
import com.garlanor.stats.StatsTracker;
import com.valvofen.Bee.R;

import java.util.List;

/**
 * 播放器控件，可用来显示当前正在播放的音频的基本信息，
 * 以及控制播放暂停和快进快退
 */
public class ControlPlayer extends RelativeLayout {
	private SeekBar seekBar;
	private TextView titleText;
	private ImageView playButton;
	private ImageView pauseButton;
	private PlayerReceiver receiver;
	private RelativeLayout clickLayout;
	private TextView tipsText;
	private String tips;
	private ImageView cdImage;
	
	private MusicPlayer musicPlayer;
	private PlaylistManager playlistManager;
	
	private Context context;
	/**
	 * Decides which of the play and pause buttons is visible; it is copied from the playlist's
	 * play state or set by play and pause broadcasts.
	 */
	private Boolean isPaused = true; //目前是暂停还是播放
	private PlayingItem playingItem;
	private Audio audio;
	/**
	 * Goes false only after the player service announces that it stopped; the play button then
	 * rebuilds playback with play instead of resuming with start.
	 */
	private Boolean hasActivePlayer = false; //判断当前是否有音频在播放
	
	/** 设定播放进度
	 * @param currentTimeInSeconds 当前时间
	 * @param totalTimeInSeconds 总共时间，不大于0时按100处理
	 */
	private void setProgress(int currentTimeInSeconds, int totalTimeInSeconds) {
		// A missing duration arrives as -1 from the receiver, so the bar falls back to 100 steps;
		// a current time of -1 is clamped to 0 by the bar.
		if (totalTimeInSeconds > 0) {
			seekBar.setMax(totalTimeInSeconds);
		} else {
			seekBar.setMax(100);
		}
		seekBar.setProgress(currentTimeInSeconds);
	}
	
	/** 设定文字提示
	 * @param title 所显示的提示文字
	 */
	private void setTitle(String title) {
		titleText.setText(title);
	}
	
	/**
	 * 注册跟控件更新相关的广播
	 */
	private void registerReceivers() {
		//注册广播
		receiver = new PlayerReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.garlanor.action.MUSIC_CURRENT");
		filter.addAction("com.garlanor.action.playing.notify");
		filter.addAction("com.garlanor.action.playing.clearplaylist");
		filter.addAction("com.garlanor.action.MUSIC_PLAY");
		filter.addAction("com.garlanor.action.MUSIC_PAUSE");
		filter.addAction("com.garlanor.action.MUSIC_SERVICE_STOP");
		// On Android 13 and newer the receiver is registered as not exported, so only broadcasts
		// from this app reach it; older versions take no flag.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			this.context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			this.context.registerReceiver(receiver, filter);
		}
	}
	
	/**
	 * 从单例或者本地存储中获取状态，更新控件
	 */
	private void refreshState() {
		// Unlike refreshPlaying, an empty playlist here only clears the fields and the title, and
		// leaves the player, buttons and progress untouched; it is called only from the
		// constructor.
		if (!playlistManager.isEmpty()) {
			isPaused = PlaylistManager.getInstance().getPlayState() == PlaylistManager.STATE_PAUSED;
			playingItem = playlistManager.getCurrentItem();
			this.audio = playingItem != null ? playingItem.getAudio() : null;
			if (playingItem != null) {
				this.setTitle(playingItem.getTitle());
			}
			updatePlayButtons();
		} else {
			playingItem = null;
			this.audio = null;
			this.setTitle("标题");
		}
	}
	
	/**
	 * 将播放和暂停按钮改为跟当前的状态一致
	 */
	private void updatePlayButtons() {
		if (isPaused) {
			playButton.setVisibility(View.VISIBLE);
			pauseButton.setVisibility(View.GONE);
		} else {
			playButton.setVisibility(View.GONE);
			pauseButton.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 收到播放列表变化的广播时，按当前播放列表刷新控件
	 */
    private void refreshPlaying() {
        // Runs for the notify broadcast that play and playListFrom send, so playingItem and the
        // title catch up with the item those methods just made current.
        if (!playlistManager.isEmpty()) {
            this.isPaused = PlaylistManager.getInstance().getPlayState() == PlaylistManager.STATE_PAUSED;
            this.playingItem = playlistManager.getCurrentItem();
            this.audio = playingItem != null ? playingItem.getAudio() : null;
            updatePlayButtons();
            if (playingItem != null) {
                this.setTitle(playingItem.getTitle());
            }
        } else {
            // An empty playlist also pauses the shared player and clears its item, so the bar
            // cannot keep playing an item that is no longer listed.
            this.isPaused = true;
            this.playingItem = null;
            this.audio = null;
            musicPlayer.pause(context);
            musicPlayer.setPlayingItem((PlayingItem)null);
            updatePlayButtons();
            this.setProgress(0, 0);
            this.setTitle("标题");
        }
    }

    /**
     * 清空之前播放的状态
     */
    private void resetPlayer() {
    	// Runs for the clear-playlist broadcast after the receiver has already set isPaused, so
    	// updatePlayButtons shows the play button.
    	this.playingItem = null;
    	this.audio = null;
    	musicPlayer.pause(context);
        musicPlayer.setPlayingItem((PlayingItem)null);
    	updatePlayButtons();
    	this.setProgress(0,0);
        this.setTitle("标题");
    }

    /**
     * 释放广播接收器
     */
    public void releaseReceiver() {
        // The null check makes a second call do nothing.
        if (this.receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }
	
    /**
     * 播放指定的音频
     * @param refer 统计用的来源
     */
    public void play(Audio audio,String refer) {
    	try {
            // audio is replaced even when the new one is null or has no URL; in that case nothing
            // else changes.
            this.audio = audio;
            if (audio != null && !TextUtils.isEmpty(audio.getUrl())) {
                PlayingItem item;
                if (TextUtils.isEmpty(refer)) {
                    refer = "unknown";
                }
                String type = "";

                // The stats event records "local" when the URL was already downloaded and "online"
                // otherwise.
                if (DownloadManager.getInstance().isDownloaded(audio.getUrl())){
                    type = "local";
                } else {
                    type = "online";
                }
                StatsTracker.getInstance().trackEvent("play","type",type,"refer",refer,"audio_id",audio.getId());

                item = new PlayingItem(audio);
                // The item is added and saved before it becomes current and playback starts; the
                // broadcast afterwards makes the receiver run refreshPlaying, which sets
                // playingItem and the title.
                this.playlistManager.addItem(item);
                this.isPaused = false;
                this.playlistManager.save();
                this.playlistManager.setCurrentItem(item);
                musicPlayer.play(context, item, PlayingType.PlayingType_Other);

                Intent i = new Intent();
                i.setAction("com.garlanor.action.playing.notify");
                context.sendBroadcast(i);
            }
        } catch (Exception e) {
            // Any failure is only printed, so callers get no signal that playback did not start.
            e.printStackTrace();
        }
    }
    
    /** 载入音频列表并停在指定位置，不开始播放
     * @param audioList 音频列表
     * @param alIdx 当前位置
     */
    public void playList(List<Audio> audioList, int alIdx) {
    	PlayingItem item = null;
		this.playlistManager.clear();
		Audio al = null;
		// Items are added from the last index down to 0, while alIdx is compared with the index in
		// audioList; for [A, B, C] with alIdx 1 the playlist gets C, B, A and B becomes current.
		for (int i = audioList.size() - 1; i >= 0; i--){
			PlayingItem current = new PlayingItem(audioList.get(i));
			this.playlistManager.addItem(current);
			if(i==alIdx) {
				al = audioList.get(i);
				item = current;
			}
		}
		this.audio = al;
		this.playingItem = item;
		// If alIdx is outside the list, nothing is saved or made current, yet the playlist has
		// already been cleared and refilled in memory.
		if(audio!=null) {
			this.playlistManager.save();
			this.playlistManager.setCurrentItem(item);
            this.titleText.setText(item.getTitle());
            this.isPaused = true;
            // 只设为暂停状态，不开始播放
            PlaylistManager.getInstance().setPlayState(PlaylistManager.STATE_PAUSED);
            Intent intent = new Intent();
            intent.setAction("com.garlanor.action.MUSIC_PAUSE");
            context.sendBroadcast(intent);
		}
    }
    
    // refer 用来传入统计参数
    public void playListFrom(List<Audio> audioList, int alIdx,String refer) {
        try {
            PlayingItem item = null;
            this.playlistManager.clear();
            Audio al = null;
            for (int i = audioList.size() - 1; i >= 0; i--){
                if(audioList.get(i)!=null) {
                    PlayingItem current = new PlayingItem(audioList.get(i));
                    this.playlistManager.addItem(current);
                    if(i==alIdx) {
                        al = audioList.get(i);
                        item = current;
                    }
                }
            }
            this.audio = al;
            // When the chosen entry is null, out of range or has no URL, the playlist stays
            // cleared and refilled but nothing plays.
            if(audio!=null&&!TextUtils.isEmpty(audio.getUrl())) {
                if (TextUtils.isEmpty(refer)) {
                    refer = "unknown";
                }
                String type = "";

                if (DownloadManager.getInstance().isDownloaded(audio.getUrl())){
                    type = "local";
                } else {
                    type = "online";
                }
                StatsTracker.getInstance().trackEvent("play","type",type,"refer",refer,"audio_id",audio.getId());

                this.isPaused = false;
                this.playlistManager.save();
                this.playlistManager.setCurrentItem(item);
                musicPlayer.play(context, item, PlayingType.PlayingType_Other);
                Intent i = new Intent();
                i.setAction("com.garlanor.action.playing.notify");
                context.sendBroadcast(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     *
     * 消息广播接受者
     */
    private class PlayerReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			// Progress is shown only while the playlist has items, but any progress broadcast
			// marks the player as active.
			if (action.equals("com.garlanor.action.MUSIC_CURRENT")) {
				int currentTimeInSeconds = intent.getIntExtra("currentTime", -1);
				int totalTimeInSeconds = intent.getIntExtra("duration", -1);
				if (!playlistManager.isEmpty()) {
					ControlPlayer.this.setProgress(currentTimeInSeconds, totalTimeInSeconds);
				}
				ControlPlayer.this.hasActivePlayer = true;
			} else if (action.equals("com.garlanor.action.MUSIC_PLAY")) {
				ControlPlayer.this.isPaused = false;
				ControlPlayer.this.hasActivePlayer = true;
				ControlPlayer.this.updatePlayButtons();
			} else if (action.equals("com.garlanor.action.MUSIC_PAUSE")) {
				ControlPlayer.this.isPaused = true;
				ControlPlayer.this.hasActivePlayer = true;
				ControlPlayer.this.updatePlayButtons();
			} else if (action.equals("com.garlanor.action.playing.notify")) {
                ControlPlayer.this.hasActivePlayer = true;
				ControlPlayer.this.refreshPlaying();
			} else if (action.equals("com.garlanor.action.playing.clearplaylist")) {
                ControlPlayer.this.hasActivePlayer = true;
				ControlPlayer.this.isPaused = true;
				ControlPlayer.this.resetPlayer();
			} else if (action.equals("com.garlanor.action.MUSIC_SERVICE_STOP")) {
				ControlPlayer.this.isPaused = true;
				ControlPlayer.this.hasActivePlayer = false;
				ControlPlayer.this.updatePlayButtons();
				ControlPlayer.this.setProgress(0, 0);
			}
		}
	}

    /**
     * 当用户手指拖动SeekBar时，播放相应的位置
     */
    private class SeekListener implements SeekBar.OnSeekBarChangeListener {

			@Override
			public void onProgressChanged(SeekBar seek, int progress,
					boolean fromUser) {
				// setProgress calls made from broadcasts arrive with fromUser false, so only drags
				// by the user seek, and only when an item is loaded.
				if (fromUser && playingItem != null) {
                    musicPlayer.seekTo(context, progress);
                }
			}

			@Override
			public void onStartTrackingTouch(SeekBar arg0) {

            }

			@Override
			public void onStopTrackingTouch(SeekBar arg0) {

            }
		}
    
    public ControlPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);

        // In the layout editor the view returns before inflating, so the preview touches none of
        // the singletons or the receiver.
        if (isInEditMode()) return;

        this.context = context;
        View layout = View.inflate(context, R.layout.control_player, this);

        clickLayout = (RelativeLayout) layout.findViewById(R.id.layPlayerClick);
        clickLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the bar does nothing until an audio is set; otherwise it broadcasts a
                // workflow request for the main page to play that audio with refer "player".
                if (audio != null) {
                    Intent intent = new Intent("com.garlanor.workflow");
                    intent.putExtra("page", "com.garlanor.main");
                    intent.putExtra("action", "play");
                    intent.putExtra("audio", audio);
                    intent.putExtra("refer", "player");
                    context.sendBroadcast(intent);
                    StatsTracker.getInstance().trackEvent("main_bottom_player_click");
                }
            }
        });

        playButton = (ImageView) findViewById(R.id.imgPlayerPlay);
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PlaylistManager.getInstance().save();

                // A player that already holds an item resumes with start unless the service has
                // stopped, in which case play reloads playingItem; if the player has no item, the
                // item restored from the playlist is loaded with play and then started.
                if (musicPlayer.getPlayingItem() != null) {
                    if (ControlPlayer.this.hasActivePlayer == false) {
                        musicPlayer.play(context, playingItem, PlayingType.PlayingType_Other);
                    } else {
                        musicPlayer.start(context);
                    }
                } else {
                    if (playingItem != null) {
                        musicPlayer.play(context, playingItem, PlayingType.PlayingType_Other);
                        musicPlayer.start(context);
                    }
                }
            }
        });

        pauseButton = (ImageView) findViewById(R.id.imgPlayerPause);
        pauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                musicPlayer.pause(context);
            }
        });

        seekBar = (SeekBar) findViewById(R.id.sbPlayerPlay);
        // The bar's default padding is removed, and the bar starts disabled.
        seekBar.setPadding(0, 0, 0, 0);
        seekBar.setOnSeekBarChangeListener(new SeekListener());
        seekBar.setEnabled(false);

        this.tipsText = (TextView) layout.findViewById(R.id.txtPlayerTips);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.ControlPlayer, 0, 0);
        // Index 0 of the ControlPlayer styleable is read as the tips text; when it is absent, the
        // layout's own text stays.
        this.tips = a.getString(0);
        if (this.tips != null) {
            this.tipsText.setText(this.tips);
        }

        a.recycle();

        titleText = (TextView) findViewById(R.id.txtPlayerTitle);
        cdImage = (ImageView) findViewById(R.id.imgPlayerCd);

        // The singletons are fetched before refreshState, which reads them; the click listeners
        // use musicPlayer only when tapped, after construction.
        musicPlayer = MusicPlayer.getInstance();
        playlistManager = PlaylistManager.getInstance();
        
        // The receiver is registered before the saved state is read, so the view starts from the
        // current playlist and then follows broadcasts.
        registerReceivers();
        refreshState();
    }
}
