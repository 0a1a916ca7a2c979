/*
 * Shows a learner's course score: a header with nickname, avatar, day count, rank and total score,
 * two buttons that open rank and score links, and an HTML post in a WebView. initUI binds the
 * views, configures the WebView and starts the first load. All loading goes through the presenter,
 * which answers with refreshView or one of the state calls. A JavaScript bridge lets the page
 * receive share results and close the activity.
 */
package com.wellenor.modulecourse.coursedetail.score;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.wellenor.base.event.EventMessage;
import com.wellenor.base.jsbridge.JsBridge;
import com.wellenor.base.jump.JumpHelper;
import com.wellenor.base.ui.fragment.BaseToolbarFragment;
import com.wellenor.base.ui.view.VelnelorImageView;
import com.wellenor.base.utils.AsyncHelper;
import com.wellenor.base.utils.JsonUtils;
import com.wellenor.basemodels.model.CourseDetailScoreModel;
import com.wellenor.basemodels.model.JsShareConfigModel;
import com.wellenor.modulecourse.R;

/**
 * 课程详情-分数
 */

public class CourseDetailScoreFragment extends BaseToolbarFragment implements CourseDetailScoreContract.CourseDetailScoreView{
    View viewHeader;
    VelnelorImageView imgAvatar;
    TextView tvNickname;
    TextView tvScore;
    TextView tvRank;
    TextView tvDay;
    View btnRankList;
    View btnScoreView;

    WebView webView;
    /**
     * Set through setPresenter; onDataRefresh and onFBEventComming dereference it, so it must be
     * set before initUI runs its first load.
     */
    private CourseDetailScoreContract.CourseDetailScorePresenter presenter;

    public static CourseDetailScoreFragment newInstance() {
        CourseDetailScoreFragment fragment = new CourseDetailScoreFragment();
        return fragment;
    }

    @Override
    protected void onFBEventComming(EventMessage msg) {
        // Every event reaches the presenter first; only code 100006 also triggers a reload here,
        // while the presenter reacts to its own codes.
        presenter.onEventComming(msg);
        switch (msg.getCode()) {
            case 100006:
                onDataRefresh(false, false);
                break;
        }
    }

    @Override
    protected void onDataRefresh(boolean isPull, boolean refreshByGuide) {
        presenter.onLoadState(isPull, refreshByGuide);
    }



    @Override
    protected void initUI(View view) {
        tvTitle.setText("成绩");
        viewHeader=view.findViewById(R.id.view_coursedetailview);
        imgAvatar=view.findViewById(R.id.img_avatar);
        tvNickname=view.findViewById(R.id.tv_coursedetail_scorenickname);
        tvScore=view.findViewById(R.id.tv_coursedetail_score);
        tvRank=view.findViewById(R.id.tv_coursedetail_rank);
        tvDay=view.findViewById(R.id.tv_coursedetail_day);
        btnRankList=view.findViewById(R.id.btn_coursedetail_ranklist);
        btnScoreView=view.findViewById(R.id.btn_coursedetail_score);
        webView=view.findViewById(R.id.webview_coursedetail_web);
        // (1<<30)-1 is the largest size a MeasureSpec can hold, because the top two bits carry the
        // mode; pairing it with AT_MOST lets the header take its natural size.
        int width = View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize((1<<30)-1), View.MeasureSpec.AT_MOST);
        int height = View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize((1<<30)-1), View.MeasureSpec.AT_MOST);
        // Measuring now fills in the header's measured width and height before the first layout
        // pass.
        viewHeader.measure(width, height);
        TextView tvScoreText=view.findViewById(R.id.tv_coursedetail_scoretext);
        // The HTML u tag makes the label render underlined.
        tvScoreText.setText(Html.fromHtml("<u>总成绩</u>"));

        WebSettings webSettings = webView.getSettings();
        //支持javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // Fixed at 100 so page text does not follow the system font scale.
        webSettings.setTextZoom(100);
        //设置缓存
        webSettings.setAppCacheEnabled(true);
        // Page scripts reach the bridge as window.phoneListener, and only its methods marked
        // @JavascriptInterface can be called from them.
        webView.addJavascriptInterface(new ScoreJsBridge(getActivity()), "phoneListener");

        // Starts the first load as a pull refresh.
        onDataRefresh(true, false);
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_coursedetail_score;
    }

    @Override
    public void setPresenter(CourseDetailScoreContract.CourseDetailScorePresenter presenter) {
        this.presenter=presenter;
    }

    @Override
    public void showLoading(String loadMeg) {
        showViewLoading(loadMeg);
    }

    @Override
    public void showNormal() {
        showViewNormal();
    }

    @Override
    public void showNoNetWork() {
        showViewNoNetWork();
    }

    @Override
    public void showToastMsg(String msg) {
        showViewToastMsg(msg);
    }

    @Override
    public void refreshFinish(boolean success) {

    }

    @Override
    public void loadMoreFinish(boolean success, boolean endFlag) {

    }

    @Override
    public void refreshView(final CourseDetailScoreModel model) {
        // getUserInfo is dereferenced without a check, so every model passed in must carry user
        // info; only the avatar is null-checked, and a null avatar leaves the previous image
        // shown.
        tvNickname.setText(model.getUserInfo().getUserNickname());
        if(model.getUserInfo().getUserAvatar()!=null){
            imgAvatar.setImageURI(model.getUserInfo().getUserAvatar());
        }
        tvDay.setText(model.getUserInfo().getUserResignNum());
        tvRank.setText(model.getUserInfo().getUserRank());
        tvScore.setText(model.getUserInfo().getUserScore());
        // Both listeners capture this model, so each refresh rebinds the buttons to the newest
        // rank and score links.
        AsyncHelper.setOnDebouncedClick(btnRankList, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View view) {
                JumpHelper.dispatchAction(activityContext, 2, model.getJumpArea().getRankLink());
            }
        });
        AsyncHelper.setOnDebouncedClick(btnScoreView, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View view) {
                JumpHelper.dispatchAction(activityContext, 2, model.getJumpArea().getScoreLink());
            }
        });
        if (model.getPostData() != null) {
            // With the asset base URL, relative paths in the HTML resolve against the app's
            // assets; a null post leaves whatever page was loaded before.
            webView.loadDataWithBaseURL("file:///android_asset/", model.getPostData().getContent(), "text/html", "utf-8", null);
        }
    }

    /**
     * Bridge object handed to the page; it writes results back into this fragment's WebView.
     */
    private class ScoreJsBridge extends JsBridge {

        public ScoreJsBridge(Context context) {
            super(context);
        }

        @Override
        public void sendShareResult(String functionName, JsShareConfigModel shareConfigModel) {
            final String result = JsonUtils.toJson(shareConfigModel);
            // Calls the named page function with the JSON as a literal argument, so functionName
            // cb gives javascript:cb({...}).
            webView.loadUrl("javascript:" + functionName + "(" + result + ")");
        }

        /**
         * 响应js调用，关闭当前activity
         */
        @JavascriptInterface
        public void goBackToPrePage() {
            finishActivity();
        }
    }

    @Override
    public void finishActivity() {
        // Does nothing when no activity context is held.
        if (activityContext != null) {
            activityContext.finish();
        }
    }
}
