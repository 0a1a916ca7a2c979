/*
 * Base screen like the plate activity, but with one extra header button and no player or
 * background image. onCreate inflates activity_toolbar_withonebtn_plate, fills the protected view
 * fields and wires three taps. Back goes to goBack, the header button goes to onRetry, and the
 * no-network panel goes to onNoNetworkClick. On KitKat and later the header grows by the status
 * bar height and the body is pulled up by the same amount. Subclasses can use the fields and
 * helpers only after onCreate.
 */
package com.garlanor.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanor.util.ViewScaler;
import com.valvofen.Bee.R;

public class ToolbarOneBtnPlateActivity extends BaseActivity {

    protected LinearLayout pageBox;

    protected RelativeLayout header;
    protected RelativeLayout bodyBox;
    protected RelativeLayout backButton;
    protected RelativeLayout topButton;
    protected TextView titleText;
    protected TextView buttonText;
    protected LinearLayout noNetworkBox;

    protected ProgressBar loadingBar;

    /**
     * Page extra of the return broadcast in goBack.
     */
    protected String mainPackage = "com.garlanor.main";

    protected boolean editMode = false;

    // Extends the header by the status bar height so it sits under a translucent status bar.
    private void adjustHeaderHeight() {
        View layTopHeader = findViewById(R.id.layTopHeader);
        ViewGroup.LayoutParams layParams = layTopHeader.getLayoutParams();
        layParams.height = getViewHeight(layTopHeader, true) + getStatusBarHeight();
        layTopHeader.setLayoutParams(layParams);
    }

    /**
     * Shows either the no-network panel or the body; the other is GONE, so it takes no space.
     */
    protected void setNoNetworkVisible(Boolean visible) {
        if (visible) {
            noNetworkBox.setVisibility(View.VISIBLE);
            bodyBox.setVisibility(View.GONE);
        } else {
            noNetworkBox.setVisibility(View.GONE);
            bodyBox.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Here this hook is run by the header button, not by the no-network panel.
     */
    protected void onRetry() {
        // just override, do nothing.
    }

    /**
     * Empty hook run when the no-network panel is tapped; subclasses override it to react.
     */
    protected void onNoNetworkClick() {

    }

    protected void goBack() {
        // Broadcasts a workflow return carrying mainPackage, then finishes.
        Intent intent = new Intent("com.garlanor.workflow");
        intent.putExtra("page", mainPackage);
        intent.putExtra("action", "return");

        sendBroadcast(intent);
        finish();
    }

    protected void resetPageBoxMargin() {
        // Removes the page box's bottom margin; the cast requires a RelativeLayout parent.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) pageBox.getLayoutParams();
        lp.bottomMargin = 0;
        pageBox.setLayoutParams(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_withonebtn_plate);

        header=(RelativeLayout)findViewById(R.id.layTopHeader);
        topButton=(RelativeLayout)findViewById(R.id.btnTopBtn);
        buttonText=(TextView)findViewById(R.id.txtBtn);

        // Scaling runs first, so adjustHeaderHeight adds the status bar height to the scaled
        // header height.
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


        topButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetry();
            }
        });

        // body box adjust
        pageBox = (LinearLayout) findViewById(R.id.layPageBox);

        bodyBox = (RelativeLayout) findViewById(R.id.layBodyBox);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            // Replaces the body's layout params, which drops any XML rules, with a negative top
            // margin equal to the status bar height: a 72 px bar gives -72.
            RelativeLayout.LayoutParams lpf = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lpf.setMargins(0, -getStatusBarHeight(), 0, 0);
            bodyBox.setLayoutParams(lpf);
        }
        // no network box
        noNetworkBox = (LinearLayout) findViewById(R.id.layNoNetwork);
        noNetworkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNoNetworkClick();
            }
        });

        loadingBar = (ProgressBar) findViewById(R.id.loadingProgressBar);

        setNoNetworkVisible(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean processed = false;
        // The back key is consumed after goBack, so the base handling does not also run; other
        // keys go to the base class.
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
