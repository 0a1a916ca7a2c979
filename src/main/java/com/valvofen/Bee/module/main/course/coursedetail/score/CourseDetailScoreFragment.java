/*
 * Shows a course's score page: a header with the user's nickname, avatar, day, rank and score, two
 * buttons that navigate to linked pages, and an HTML post rendered in a WebView. It is the view
 * side of a score contract. The presenter is injected, initUI configures the WebView and requests
 * the first load, and refreshView fills the header and the page from the returned model. A
 * JavaScript bridge named phoneListener lets the page close the activity and lets native code call
 * page functions.
 */
package com.valvofen.Bee.module.main.course.coursedetail.score;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.velnelor.commonutils.JsonUtils;
import com.velnelor.fengbeeview.VelnelorImageView;
import com.velnelor.models.model.CourseDetailScoreModel;
import com.velnelor.models.model.JsShareConfigModel;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.event.FbEvent;
import com.valvofen.Bee.jsbridge.BaseJsBridge;
import com.valvofen.Bee.util.Navigator;

public class CourseDetailScoreFragment extends BaseToolbarFragment implements ScoreContract.View {
    private ScoreContract.Presenter presenter;

    @BindView(R.id.view_coursedetailview)
    View viewHeader;
    @BindView(R.id.btn_coursedetail_ranklist)
    View btnRankList;
    @BindView(R.id.btn_coursedetail_score)
    View btnScoreView;
    @BindView(R.id.tv_coursedetail_scorenickname)
    TextView tvNickname;
    @BindView(R.id.tv_coursedetail_score)
    TextView tvScore;
    @BindView(R.id.tv_coursedetail_rank)
    TextView tvRank;
    @BindView(R.id.tv_coursedetail_day)
    TextView tvDay;

    @BindView(R.id.webview_coursedetail_web)
    WebView webView;
    @BindView(R.id.img_avatar)
    VelnelorImageView imgAvatar;

    /**
     * 实例化方法
     */
    public static CourseDetailScoreFragment newInstance() {
        return new CourseDetailScoreFragment();
    }

    @Override
    public void setPresenter(ScoreContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoading(String message) {
        showViewLoading(message);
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
    public void showToastMsg(String message) {
        showViewToastMsg(message);
    }

    @Override
    public void finishActivity() {
        if (activityContext != null) {
            activityContext.finish();
        }
    }

    @Override
    public void refreshView(final CourseDetailScoreModel model) {
        // Assumes the model's user info is non-null; only the avatar is null-checked, so a null
        // avatar leaves whatever image was shown before.
        tvNickname.setText(model.getUserInfo().getNickname());
        if(model.getUserInfo().getAvatar()!=null){
            imgAvatar.setImageURI(model.getUserInfo().getAvatar());
        }
        tvDay.setText(model.getUserInfo().getDay());
        tvRank.setText(model.getUserInfo().getRank());
        tvScore.setText(model.getUserInfo().getScore());

        // Listeners are reset on every refresh so each reads links from the newest model; both
        // buttons pass the same first argument, 2, to navigateTo.
        btnRankList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.navigateTo(activityContext, 2,model.getJumpArea().getRankListLink());
            }
        });
        btnScoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.navigateTo(activityContext, 2,model.getJumpArea().getScoreLink());
            }
        });

        if(model.getPostData()!=null){
            // Relative resources in the HTML resolve against the app's assets folder; when post
            // data is null the web view keeps its earlier content.
            webView.loadDataWithBaseURL("file:///android_asset/",model.getPostData().getContent(),"text/html", "utf-8",null);
        }
    }

    @Override
    protected void onFBEventComming(FbEvent event) {
        presenter.onEventComming(event);
        // After forwarding, event code 100006 also reloads the data, without the full-refresh
        // flag.
        if(event.getEventCode()== 100006){
            onDataRefresh(false,false);
        }
    }

    @Override
    protected void onDataRefresh(boolean needRefresh, boolean isNeedLoadMoreData) {
        presenter.loadData(needRefresh, isNeedLoadMoreData);
    }

    @Override
    protected void initUI(View view) {
        tvTitle.setText("成绩");

        TextView sbTxt=(TextView)view.findViewById(R.id.tv_coursedetail_scoretext);
        sbTxt.setText(Html.fromHtml("<u>总成绩</u>"));

        // JavaScript must be on for the page and the phoneListener bridge to work, and file access
        // lets pages load files from the assets base URL.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setTextZoom(100);
        webView.getSettings().setAppCacheEnabled(true);
        // Page scripts reach the bridge's @JavascriptInterface methods through the global object
        // phoneListener.
        webView.addJavascriptInterface(new ScoreJsBridge(getActivity()), "phoneListener");

        // largest measurable size, so the header is measured at its full wrapped size
        int width = View.MeasureSpec.makeMeasureSpec(
                (1 << 30) - 1, View.MeasureSpec.AT_MOST);
        // Both specs use AT_MOST with the largest value a measure spec holds, since its top two
        // bits carry the mode, so the header's content is capped only by that ceiling.
        final int height = View.MeasureSpec.makeMeasureSpec(
                (1 << 30) - 1, View.MeasureSpec.AT_MOST);
        viewHeader.measure(width,height);

        // The first load runs only after the web view and bridge are configured, so content loaded
        // by refreshView gets these settings.
        onDataRefresh(true,false);
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_coursedetail_score;
    }

    @Override
    public void refreshFinish(boolean isFinish) {
    }

    @Override
    public void loadMoreFinish(boolean arg0, boolean arg1) {
    }

    /**
     * An inner class so callJavascript can reach this fragment's webView and goBackToPrePage can
     * call finishActivity.
     */
    private class ScoreJsBridge extends BaseJsBridge {

        public ScoreJsBridge(Context act) {
            super(act);
        }

        @Override
        public void callJavascript(String method, JsShareConfigModel model) {
            // The model becomes the single JSON argument of the named page function; for example,
            // a method named share yields javascript:share({...}).
            String json = JsonUtils.toJson(model);

            webView.loadUrl("javascript:" + method + "(" + json + ")");
        }

        @JavascriptInterface
        public void goBackToPrePage() {
            finishActivity();
        }
    }
}
