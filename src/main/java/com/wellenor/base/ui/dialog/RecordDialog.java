/*
 * Records microphone audio into an AMR file from a dialog pinned to the bottom of the screen. The
 * start button builds the recorder, clears any old file at the path, requests transient audio
 * focus, and then starts the recorder and the chronometer. Each chronometer tick counts down
 * remainingSeconds, and recording finishes automatically when the count drops below zero. The stop
 * button finishes recording early. Finish and error both release the recorder, clear
 * keep-screen-on, report to the callback and dismiss. The recording and finished flags tell the
 * dismiss listener whether an interrupted recording must be stopped and its file deleted.
 */
package com.wellenor.base.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.R;
import com.wellenor.base.ui.toast.ToastUtils;
import com.wellenor.base.utils.AsyncHelper;
import com.wellenor.base.utils.AudioDurationUtils;
import com.wellenor.base.utils.DateUtils;
import com.wellenor.base.utils.ResUtils;

import java.io.File;
import java.io.IOException;

/**
 * 录音模块的对话框
 *
 */
public class RecordDialog {

	private Dialog dialog;
	private View rootView;
	private Context context;
	
	private MediaRecorder recorder;	
	private Chronometer timer;
	/**
	 * recording turns true on start; finished turns true in onRecordFinish or onRecordError. Only
	 * the combination recording and not finished makes the dismiss listener discard the file.
	 */
	private boolean recording = false;
	private boolean finished = false;
	/**
	 * Counted down once per chronometer tick. It is never reset, so a later start continues from
	 * whatever count is left.
	 */
	private int remainingSeconds = 60;

	private TextView timeText;
	private View waveView1, waveView2;

	private ImageView startButton, stopButton;
	
	private String fileName;	// 录音文件名称
	private String filePath;	// 录音保存本地文件路径

	private int maxSeconds = 60;

	private AudioManager.OnAudioFocusChangeListener focusListener;	// 录音时占用的音频焦点
	
	public interface RecordCallback{
		public void onSuccess(String fileName, long duration);
		public void onError(String msg);
		public void onDismiss();
	}
	
	private RecordCallback callback;
	
	/**
	 * Only the first vararg is used. A negative value falls back to 60, and no argument keeps 60;
	 * for example, new RecordDialog(ctx, 30) allows 30 seconds.
	 */
	public RecordDialog(Context context, int... maxSeconds){
		this.context = context;
		if(maxSeconds != null && maxSeconds.length > 0){
			remainingSeconds = (maxSeconds[0] >= 0 ? maxSeconds[0] : 60);
			this.maxSeconds = remainingSeconds;
		}
	}
	
	public void setCallback(RecordCallback callback){
		this.callback = callback;		
	}
	
	public void show(){

		// Math.random()*9000 lies in [0, 9000), so after adding 1000 and truncating, the value is
		// a four-digit number from 1000 to 9999. It is placed between the client id and the
		// current millis to form the file name.
		int random = (int) (Math.random() * 9000 + 1000);
		fileName = AppConfig.getInstance().getValue("clientid", 0) + "_" + random + DateUtils.getNowMillis();
		filePath = AppConfig.getInstance().getValue("CK_PATH_RECORD", "") + fileName + ".amr";
		
		dialog = new Dialog(context, R.style.DialogStyle);					
		rootView  = LayoutInflater.from(context).inflate(R.layout.dialog_record, null);
		dialog.setContentView(rootView); 
		Window window = dialog.getWindow();
		if (window != null) {
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = (Integer)AppConfig.getInstance().getValue("CK_SCREEN_WIDTH",3);
			lp.gravity = Gravity.BOTTOM;
			window.setAttributes(lp);
		}		
		
		initViews();
		// An outside touch is disabled so a recording cannot be dropped by accident; back can
		// still dismiss, which the listener below handles.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();		
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {				
				// Handles a dismissal during an active recording: it stops capture, releases the
				// screen lock and deletes the partial file so no result is left behind.
				if(!finished && recording){										
					timer.stop();
					stopRecorder();
					((Activity)context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
					
					File file = new File(filePath);
					if(file.exists()){
						file.delete();
					}									
				}	
				// Fires on every dismissal, including after onSuccess or onError, so callers
				// receive onDismiss last.
				if(callback != null){
					callback.onDismiss();
				}
			}
		});
	}
	
		
	private void initViews(){
		startButton = rootView.findViewById(R.id.btn_recorddialog_start);
		stopButton = rootView.findViewById(R.id.btn_recorddialog_stop);	
		timer = rootView.findViewById(R.id.timer);
		timer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
			@Override
			public void onChronometerTick(Chronometer chronometer) {
				remainingSeconds--;
				// The recording finishes on the tick after the count reaches zero, and the toast
				// shows the limit that was set in maxSeconds.
				if(remainingSeconds < 0){
					chronometer.stop();
					onRecordFinish();
					ToastUtils.make(BaseApplication.AppContext,
						BaseApplication.AppContext.getString(R.string.pagetip_most_recordtime,
							"" + maxSeconds)).show();
				}
			}
		});
		
		waveView1 = rootView.findViewById(R.id.view_wave1);
		waveView2 = rootView.findViewById(R.id.view_wave2);
		timeText = rootView.findViewById(R.id.tvT);	
			
		AsyncHelper.setOnSafeClick(startButton, new AsyncHelper.ClickErrorListener() {

			@Override
			public void onClick(View v) {

				// Creates the recorder only when none exists; stopRecorder() nulls it, so each new
				// start gets a fresh instance with the microphone source already set.
				initRecorder();
						
				timeText.setVisibility(View.GONE);
				timer.setVisibility(View.VISIBLE);
				waveView1.setVisibility(View.VISIBLE);
				waveView2.setVisibility(View.VISIBLE);
				recording = true;

				// show() already sets fileName, so this branch runs only if it has been cleared.
				if(fileName == null){
					int random = (int) (Math.random() * 9000 + 1000);
					fileName = AppConfig.getInstance().getValue("clientid", 0) + "_" + random + DateUtils.getNowMillis();
					filePath = AppConfig.getInstance().getValue("CK_PATH_RECORD", "") + fileName + ".amr";
				}
						
				prepareFile();
				// MediaRecorder needs this order: the source (set in initRecorder), then the
				// output format, the output file and the encoder, and only then prepare().
				recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
				recorder.setOutputFile(filePath);
				recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
				try {

					recorder.prepare();
					AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
					// The listener is kept in a field so stopRecorder() can abandon focus with the
					// same object.
					int flag = audioManager.requestAudioFocus(focusListener = new AudioManager.OnAudioFocusChangeListener() {
						@Override
						public void onAudioFocusChange(int focusChange) {
						}
					}, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
					// If focus is refused, the recorder is prepared but never started and the
					// timer stays idle, while the buttons below still switch.
					if(flag == AudioManager.AUDIOFOCUS_REQUEST_GRANTED){				

						recorder.start();
						timer.setBase(SystemClock.elapsedRealtime());
						timer.start();	
					}
				} catch (IOException e) {
							// prepare() failing with an IOException ends the session through the
							// error path, which also dismisses the dialog.
							onRecordError();							
				}
				((Activity)context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
						
				startButton.setVisibility(View.GONE);
				stopButton.setVisibility(View.VISIBLE);
			}

			@Override
			public void onError(Throwable throwable) {

				// A throw from the click handler still releases the recorder and gives up audio
				// focus.
				stopRecorder();
			}

		});
		
		stopButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The timer stops first so that no tick can call onRecordFinish() a second time.
				timer.stop();
				onRecordFinish();
			}
		});
	}
	
	private void onRecordError(){
		timer.setVisibility(View.GONE);	
		stopRecorder();
		((Activity)context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// Set before dismiss() so the dismiss listener leaves the file alone and skips stopping
		// the recorder again.
		finished = true;
		if(callback != null){
			callback.onError("");
		}
		dialog.dismiss();	
	}
	
	private void onRecordFinish(){

		timeText.setVisibility(View.VISIBLE);
		timeText.setText(ResUtils.getString(BaseApplication.AppContext, R.string.pagetip_recorduploading));

		timer.setVisibility(View.GONE);		
		// The recorder is stopped before the file is measured, so the duration and size are read
		// from a completed file.
		stopRecorder();		
		((Activity)context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			
		finished = true;
		try {
			
			long time = AudioDurationUtils.getAudioDuration(filePath);
			File file = new File(filePath);
			// An empty file counts as a failed recording. Otherwise onSuccess receives the bare
			// file name, without the directory or ".amr", together with the measured duration.
			if(file.length() == 0){
				if(callback != null){
					ToastUtils.make(BaseApplication.AppContext,
							"")
							.show();
					callback.onError("");

				}
			}else {
				if (callback != null) {
					callback.onSuccess(fileName, time);
				}
			}
			
		} catch (IOException e) {
			e.printStackTrace();
			if(callback != null){
				callback.onError("获取不到时长");
			}
		}
		// The dialog is dismissed on every outcome; because finished is already true, the file is
		// kept.
		dialog.dismiss();
	}
	
	private void initRecorder(){
		if(recorder == null){
			recorder = new MediaRecorder();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);				
		}
	}	
	
	private void stopRecorder(){
		if(recorder != null){
			try {
				// MediaRecorder.stop() throws if no valid audio has been captured, for example
				// when stop follows start too closely. The exception is logged so that cleanup
				// still runs.
				recorder.stop();
			} catch (Exception exception) {				
				Log.d("RecordVoice", "Catch exception: stop recorder failed!");
			} finally {	
				// Release, nulling and abandoning focus run whether or not stop() succeeded, so
				// the next start always builds a new recorder.
				recorder.release();
				recorder = null;
				((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(focusListener);
			}
		}

	}
	
	// A start that failed after the recorder made its file leaves that file behind; it is removed,
	// so the next start records into a new one.
	private void prepareFile(){
		File file;
		do {			
			file = new File(filePath);
		} while (file.exists() && !file.isDirectory() && file.delete());		
	}
}
