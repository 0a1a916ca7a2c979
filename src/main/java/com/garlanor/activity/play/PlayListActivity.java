/*
 * Shows the player's playlist in a list backed by PlayListAdapter. Listener objects that receive
 * this activity let the user switch play mode, clear the list or close the screen. A
 * PlayingReceiver listens for the playing-notify broadcast from onCreate until onDestroy. Each
 * resume reads the mode from the shared PlayerManager to choose which mode button shows, and
 * leaving with back announces the return through a workflow broadcast.
 */
package com.garlanor.activity.play;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.garlanor.activity.BaseActivity;
import com.garlanor.player.PlayerManager;
import com.valvofen.Bee.R;

public class PlayListActivity extends BaseActivity {
	
	private ImageButton orderlyButton;
	private ImageButton singleButton;
	private TextView clearButton;
	private Button closeButton;
	private ListView playlistView;
	private PlayingReceiver playingReceiver = null;
	PlayerManager player = PlayerManager.getInstance();
	PlayListAdapter adapter = new PlayListAdapter(this);

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_playlist);

		this.orderlyButton = (ImageButton)this.findViewById(R.id.btnPlaylistOrderly);
		this.singleButton = (ImageButton)this.findViewById(R.id.btnPlaylistSingle);
		this.clearButton = (TextView)this.findViewById(R.id.txtPlaylistClear);
        this.closeButton = (Button)this.findViewById(R.id.btnPlaylistClose);
        this.playlistView = (ListView) this.findViewById(R.id.lvPlaylist);
        playlistView.setAdapter(adapter);
        
        this.orderlyButton.setOnClickListener(new PlayModeOrderlyListener(this));
        this.singleButton.setOnClickListener(new PlayModeSingleListener(this));
        this.closeButton.setOnClickListener(new ClosePlayListListener(this));
        this.clearButton.setOnClickListener(new ClearPlayListListener(this));

        this.playingReceiver = new PlayingReceiver(this);
        IntentFilter broadcastIntent = new IntentFilter();
        broadcastIntent.addAction("com.garlanor.action.playing.notify");
        this.registerReceiver(playingReceiver, broadcastIntent);
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		int playMode = player.getPlayMode();
        this.updatePlayModeView(playMode);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		// The receiver is registered in onCreate; setting it to null after unregistering stops a
		// second pass from unregistering it again.
		if (this.playingReceiver != null) {
			this.unregisterReceiver(this.playingReceiver);
			this.playingReceiver = null;
		}
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sends the workflow return broadcast before finishing and consumes the key; other
		// keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent("com.garlanor.workflow");
            intent.putExtra("page", "com.garlanor.playlist");
            intent.putExtra("action", "return");
            this.sendBroadcast(intent);

            this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

    /**
     * Mode 1 shows only the orderly button and mode 2 only the single button; any other value
     * leaves both visibilities as they were.
     */
    final void updatePlayModeView(int playMode) {
        if (playMode == 1) {
            this.orderlyButton.setVisibility(View.VISIBLE);
            this.singleButton.setVisibility(View.GONE);
        } else if (playMode == 2) {
            this.orderlyButton.setVisibility(View.GONE);
            this.singleButton.setVisibility(View.VISIBLE);
        }
    }
}
