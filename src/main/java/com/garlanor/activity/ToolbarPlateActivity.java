/*
 * Base screen for list pages with an edit mode for deleting items, plus a player, a header and a
 * no-network panel. onCreate inflates activity_toolbar_plate and wires the header. The delete
 * button enters edit mode, while the back button and the back key leave edit mode if it is on and
 * otherwise go back through goBack. The editMode flag is the shared state, and refreshEditMode
 * applies it by swapping the header toggle boxes, the bottom delete bar and the player. Unlike the
 * other plate screens, the body keeps its layout margins on KitKat; only the header grows.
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

public class ToolbarPlateActivity extends BaseActivity {

    protected LinearLayout pageBox;

    protected RelativeLayout header;
    protected RelativeLayout bodyBox;
    protected RelativeLayout backButton;
    protected RelativeLayout deleteButton;
    protected RelativeLayout chooseAllButton;
    protected RelativeLayout toggleOffBox;
    protected RelativeLayout toggleOnBox;

    protected TextView deleteText;
    protected TextView chooseAllText;
    protected TextView titleText;
    protected TextView selectedCountText;
    protected LinearLayout noNetworkBox;

    protected ControlPlayer player;
    protected ImageView backgroundImage;

    protected ProgressBar loadingBar;

    protected LinearLayout bottomDeleteBar;

    protected String mainPackage = "com.garlanor.main";

    /**
     * True while edit mode is on; change it together with a call to refreshEditMode so the views
     * follow.
     */
    protected boolean editMode = false;

    // Extends the header by the status bar height so it sits under a translucent status bar.
    private void adjustHeaderHeight() {
        View layTopHeader = findViewById(R.id.layTopHeader);
        ViewGroup.LayoutParams layParams = layTopHeader.getLayoutParams();
        layParams.height = getViewHeight(layTopHeader, true) + getStatusBarHeight();
        layTopHeader.setLayoutParams(layParams);
    }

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
     * Entering edit mode swaps the off header for the on header, shows the delete bar, hides the
     * player, and resets the labels to select-all and zero selected. Leaving restores the off
     * header and the player but keeps those labels as they are.
     */
    protected void refreshEditMode() {
        if (editMode) {
            toggleOffBox.setVisibility(View.GONE);
            toggleOnBox.setVisibility(View.VISIBLE);
            bottomDeleteBar.setVisibility(View.VISIBLE);
            player.setVisibility(View.GONE);

            chooseAllText.setText("全选");
            selectedCountText.setText("已选择0个");
        } else {
            toggleOffBox.setVisibility(View.VISIBLE);
            toggleOnBox.setVisibility(View.GONE);
            bottomDeleteBar.setVisibility(View.GONE);
            player.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Empty hook run when the no-network panel is tapped.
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
        // Removes the page box's bottom margin and hides the player; refreshEditMode with edit
        // mode off makes the player visible again.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) pageBox.getLayoutParams();
        lp.bottomMargin = 0;
        pageBox.setLayoutParams(lp);
        player.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_plate);

        toggleOnBox = (RelativeLayout)findViewById(R.id.laytoggleon);
        toggleOffBox = (RelativeLayout)findViewById(R.id.laytoggleoff);
        header=(RelativeLayout)findViewById(R.id.layTopHeader);

        deleteText = (TextView)findViewById(R.id.txtDelete);
        chooseAllText = (TextView)findViewById(R.id.txtChooseAll);
        bottomDeleteBar=(LinearLayout)findViewById(R.id.btnBottomDelete);
        // The delete bar starts disabled; refreshEditMode only shows or hides it and leaves that
        // state unchanged.
        bottomDeleteBar.setEnabled(false);

        chooseAllButton = (RelativeLayout)findViewById(R.id.btnTopChooseAll);

        // Scaling runs before adjustHeaderHeight, so the status bar height is added to the scaled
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
                // In edit mode a tap only leaves edit mode; outside edit mode it leaves the
                // screen.
                if (editMode) {
                    editMode = false;
                    refreshEditMode();
                } else {
                    goBack();
                }
            }
        });

        titleText = (TextView)findViewById(R.id.txtTopTitle);
        selectedCountText = (TextView) findViewById(R.id.txtTopOnTitle);

        deleteButton = (RelativeLayout)findViewById(R.id.btnTopDelete);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entering edit mode hides the player and shows the delete bar through
                // refreshEditMode.
                editMode = true;
                refreshEditMode();
            }
        });

        // player control
        player = (ControlPlayer) findViewById(R.id.cv_first);

        // body box adjust
        pageBox = (LinearLayout) findViewById(R.id.layPageBox);

        bodyBox = (RelativeLayout) findViewById(R.id.layBodyBox);

        noNetworkBox = (LinearLayout) findViewById(R.id.layNoNetwork);
        noNetworkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNoNetworkClick();
            }
        });

        backgroundImage= (ImageView) findViewById(R.id.imgBackGround);
        backgroundImage.setVisibility(View.GONE);

        loadingBar = (ProgressBar) findViewById(R.id.loadingProgressBar);

        // editMode starts false, but refreshEditMode is not called here, so the first header,
        // delete bar and player states come from the layout.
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
        if( keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Mirrors the back button: leave edit mode if it is on, otherwise goBack. Either way
            // it returns true, so the base handling does not also run.
            if (editMode) {
                editMode = false;
                refreshEditMode();
            } else {
                goBack();
            }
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
