/*
 * Shows the user's lucky bags in a list under a custom header, with a progress bar while loading.
 * onCreate builds the list and adapter, binds the views, then requests today's bags for the stored
 * user through CampaignTask with a callback bound to this activity. Public methods let helper
 * classes toggle the loading bar, read the stored response, open an exchange link or fetch the
 * user's own bags. The back key broadcasts a return to the workflow and closes the activity.
 */
package com.garlanor.activity.campaign;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanor.activity.BaseActivity;
import com.garlanor.task.CampaignTask;
import com.garlanor.task.MyLuckyBagTask;
import com.garlanor.util.PreferenceUtil;
import com.garlanor.model.LuckyBag;
import com.garlanor.model.User;
import com.garlanor.task.resp.CampaignLuckyBagInnerResponse;
import com.google.gson.Gson;
import com.valvofen.Bee.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LuckyBagActivity extends BaseActivity {

    //头部返回按钮
    private RelativeLayout backButton;

    //头部标题
    private TextView titleText;

    //活动描述列表
    private ListView listView;

    /**
     * Built in onCreate around the luckyBags list before initViews attaches it to the ListView.
     */
    com.garlanor.activity.campaign.adapter.LuckyBagAdapter adapter;

    private ProgressBar loadingBar;

    List<LuckyBag> luckyBags;

    /**
     * Not assigned in this class. openUrl reads it, so it must be set before any bag link is
     * opened.
     */
    CampaignLuckyBagInnerResponse response;

    /**
     * 头部调整
     */
    private void adjustHeader() {
        // Adds the status bar height to the header's measured height. For example, a 48 px header
        // with a 25 px status bar becomes 73 px tall.
        View header = findViewById(R.id.layTopHeader);
        ViewGroup.LayoutParams params = header.getLayoutParams();
        int hight = getViewHeight(header, true);
        params.height = getStatusHeight() + hight;
        header.setLayoutParams(params);
    }

    /**
     * 抓取超级礼包
     */
    private void loadBags() {
        // Needs loadingBar, so initViews must run before this method.
        showLoading();

        // The user is read from the JSON stored under gUser. A missing value leaves user null, so
        // a saved user is required.
        String userData = PreferenceUtil.getInstance().getString("gUser");
        User user = new Gson().fromJson(userData, User.class);
        int userId = user.getId();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        CampaignTask.getLuckyBags(userId, today, new LuckyBagLoadCallback(this));
    }

    public void openUrl(final String bagid) {
        String urlexchange = response.getUrlexchange();
        // urlexchange is used as a format template whose placeholder receives the bag id. For
        // example, a template ending in id=%s with bag id 12 gives a URL ending in id=12.
        String url = String.format(urlexchange, bagid);

        Uri uri = Uri.parse(url);
        // ACTION_VIEW hands the URI to whichever installed app handles it, typically a browser.
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(it);

    }


    public void returnToWorkflow() {
        // Broadcasts that the luck bag page is returning and then finishes, so back navigation
        // goes through the workflow receiver.
        Intent intent = new Intent("com.garlanor.workflow");
        intent.putExtra("page", "com.garlanor.luckbag");
        intent.putExtra("action", "return");
        this.sendBroadcast(intent);
        this.finish();
    }

    public void initViews() {
        this.adjustHeader();

        listView = (ListView) findViewById(R.id.lvLuckyBagDesc);
        listView.setAdapter(adapter);

        backButton = (RelativeLayout) findViewById(R.id.btnTopBack);
        backButton.setOnClickListener(new LuckyBagBackClickListener(this));

        titleText = (TextView) findViewById(R.id.txtTopTitle);
        titleText.setText("");

        loadingBar = (ProgressBar) findViewById(R.id.loadingProgressBar);
    }

    public CampaignLuckyBagInnerResponse getResponse() {
        return this.response;
    }

    public void showLoading() {
        loadingBar.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        loadingBar.setVisibility(View.GONE);
    }

    /**
     * 抓取我的超级礼包
     */
    public void fetchLuckyBags() {
        // Unlike loadBags, this uses MyLuckyBagTask, sends no date and does not show the loading
        // bar.
        String userData = PreferenceUtil.getInstance().getString("gUser");
        User user = new Gson().fromJson(userData, User.class);
        int userId = user.getId();

        MyLuckyBagTask.getMyLuckyBags(userId, new MyLuckyBagCallback(this));
    }

    public void showTips() {
        new LuckyBagTips(this).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campaign_luckybag);

        luckyBags = new ArrayList<LuckyBag>();
        adapter = new com.garlanor.activity.campaign.adapter.LuckyBagAdapter(luckyBags, this);

        this.initViews();
        this.loadBags();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;

        // The back key is consumed here, so the default finish never runs and returnToWorkflow
        // decides what happens next.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            this.returnToWorkflow();
            result = true;
        }else{
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
