/*
 * Shows an agreement screen. onCreate inflates the layout and wires the back and OK image buttons
 * to one shared click listener. It then fills the text view with the bundled protocol.html asset,
 * rendered through Html.fromHtml.
 */
package com.garlanor.activity.user;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlanor.activity.BaseActivity;
import com.valvofen.Bee.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AgreementActivity extends BaseActivity {
	private ImageView backButton;
	private ImageView okButton;
	private TextView contentView;
	
	/**
	 * Built during field initialization, before onCreate runs, and shared by both buttons.
	 */
	private View.OnClickListener clickListener = new AgreementClickListener(this);
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_user_agreement);
		
		backButton = (ImageView) findViewById(R.id.btnAgreeBack);
		okButton = (ImageView) findViewById(R.id.btnAgreeOK);
		contentView = (TextView) findViewById(R.id.txtAgreeContent);
		
		this.backButton.setOnClickListener(clickListener);
		this.okButton.setOnClickListener(clickListener);
		
		// If opening or reading the asset throws IOException, setText is skipped and the view
		// keeps whatever text the layout gave it.
		try {
			InputStream is = getResources().getAssets().open("protocol.html");
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			StringBuilder builder = new StringBuilder();
			try {
				while (reader.ready()) {
					String line = reader.readLine();
					// Html.fromHtml treats newlines as whitespace, so the "\n" added per line does
					// not create visible breaks; those come only from HTML tags.
					builder.append(line + "\n");
				}
			} finally {
				// The finally block closes the reader even when readLine throws.
				reader.close();
			}
			String html = builder.toString();
			
			CharSequence tvc = Html.fromHtml(html);
			this.contentView.setText(tvc);
		} catch (IOException e) {
		}
	}
	
	@Override
	protected void onPause(){
		super.onPause();
	}
	
	@Override
	protected void onResume() {   
		super.onResume();
    }
}
