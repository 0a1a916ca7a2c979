/*
 * Base screen for pages with a header, a body area, a no-network panel, a loading bar and a
 * ControlPlayer. onCreate inflates activity_plate, stores each view in a protected field, and
 * wires the back button and the no-network panel. Subclasses then use setNoNetworkVisible,
 * hidePlayer and the top-bar toggles on those fields, so these can run only after onCreate.
 * Leaving, by the back button or the back key, goes through goBack, which broadcasts a return
 * request before finishing.
 */
package com.garlanor.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanor.control.ControlPlayer;
import com.garlanor.util.ViewScaler;
import com.valvofen.Bee.R;

public class PlateActivity extends BaseActivity {

    protected LinearLayout pageBox;

    protected RelativeLayout header;
    protected RelativeLayout bodyBox;
    protected RelativeLayout backButton;
    protected TextView titleText;
    protected LinearLayout noNetworkBox;

    protected ControlPlayer player;
    protected ImageView backgroundImage;

    protected ProgressBar loadingBar;

    /**
     * Sent as the page extra of the return broadcast in goBack.
     */
    protected String mainPackage = "com.garlanor.main";

    // Extends the header by the status bar height so it sits under a translucent status bar.
    private void adjustHeaderHeight() {
        View layTopHeader = findViewById(R.id.layTopHeader);
        ViewGroup.LayoutParams layParams = layTopHeader.getLayoutParams();
        layParams.height = getViewHeight(layTopHeader, true) + getStatusBarHeight();
        layTopHeader.setLayoutParams(layParams);
    }

    /**
     * Keeps exactly one of the no-network panel and the body visible. The other is GONE rather
     * than INVISIBLE, so it takes no layout space.
     */
    protected void setNoNetworkVisible(boolean visible) {
        if (visible) {
            noNetworkBox.setVisibility(View.VISIBLE);
            bodyBox.setVisibility(View.GONE);
        } else {
            noNetworkBox.setVisibility(View.GONE);
            bodyBox.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hook run when the no-network panel is tapped; subclasses override it to react.
     */
    protected void onRetry() {
        // just override, do nothing.
    }

    protected void goBack() {
        // Broadcasts a workflow return carrying mainPackage as page and return as action, then
        // finishes; the broadcast goes out before finish.
        Intent intent = new Intent("com.garlanor.workflow");
        intent.putExtra("page", mainPackage);
        intent.putExtra("action", "return");

        sendBroadcast(intent);
        finish();
    }

    protected void hidePlayer() {
        // Zeroes the page box's bottom margin so it reaches the bottom once the player is gone.
        // The cast requires the page box to sit inside a RelativeLayout.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) pageBox.getLayoutParams();
        lp.bottomMargin = 0;
        pageBox.setLayoutParams(lp);
        player.setVisibility(View.GONE);
    }

    protected void showTopBar(){
        backButton.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
    }

    protected void hideTopBar(){
        backButton.setVisibility(View.GONE);
        titleText.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plate);

        header=(RelativeLayout)findViewById(R.id.layTopHeader);
        // Scaling runs before adjustHeaderHeight, so the status bar height is added to the header
        // height as it stands after scaling.
        ViewScaler.scale(header,-1.0,0.075,0.0,0.0,0.0,0.0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            adjustHeaderHeight();

        //titleBar
        //header process
        backButton = (RelativeLayout)findViewById(R.id.btnTopBack);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        titleText = (TextView)findViewById(R.id.txtTopTitle);

        // player control
        player = (ControlPlayer) findViewById(R.id.cv_first);

        // body box adjust
        pageBox = (LinearLayout) findViewById(R.id.layPageBox);

        bodyBox = (RelativeLayout) findViewById(R.id.layBodyBox);
        backgroundImage= (ImageView) findViewById(R.id.imgBackGround);
        backgroundImage.setVisibility(View.GONE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            // New LayoutParams replace the ones from the layout, dropping any XML rules. The body
            // gets a negative top margin and the background an equal positive one: a 72 px status
            // bar gives -72 and 72.
            RelativeLayout.LayoutParams lpf = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lpf.setMargins(0, -getStatusBarHeight(), 0, 0);
            bodyBox.setLayoutParams(lpf);


            RelativeLayout.LayoutParams lpback=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            lpback.setMargins(0, getStatusBarHeight(), 0, 0);
            backgroundImage.setLayoutParams(lpback);
        }



        // no network box
        noNetworkBox = (LinearLayout) findViewById(R.id.layNoNetwork);
        noNetworkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetry();
            }
        });

        loadingBar = (ProgressBar) findViewById(R.id.loadingProgressBar);

        setNoNetworkVisible(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls the player's releaseReceiver after the base class teardown.
        player.releaseReceiver();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean processed = false;
        // The back key is routed through goBack and returns true, so the default back handling
        // does not also run; other keys go to the base class.
        if( keyCode == KeyEvent.KEYCODE_BACK)
        {
            goBack();
            processed = true;
        }
        else {
            processed = super.onKeyDown(keyCode, event);
        }
        return processed;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
