/*
 * Fills a header of text views and an image from a CourseDetailScoreModel, wires two buttons to
 * m.c with values from model.a(), and renders optional HTML in a WebView. The fragment's height in
 * the shared pager (entry 3) is the header height, measured once in initUI. When HTML is present,
 * the page height is added on top of it. That page height comes back from the page's script
 * through PhoneListener.resize and is scaled by screen density. setIDAndVp must run before initUI,
 * which creates the presenter, passes it the id and triggers the first refresh.
 */
package com.valvofen.Bee.module.course.coursedetail.score;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.velnelor.commonutils.e;
import com.velnelor.fengbeeview.VelnelorImageView;
import com.velnelor.models.model.CourseDetailScoreModel;
import com.velnelor.models.model.JsShareConfigModel;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.customview.viewpage.ScrollViewCompactViewPager;
import com.valvofen.Bee.f.m;

public class CourseDetailScoreFragment extends BaseToolbarFragment
  implements CourseDetailScoreContract.View
{
  private View btnRankList;
  private View btnScoreView;
  private int headerHeight;
  private String id;
  private VelnelorImageView imgAvatar;
  private CourseDetailScoreContract.Presenter presenter;
  private TextView tvDay;
  private TextView tvNickname;
  private TextView tvRank;
  private TextView tvScore;
  private View viewHeader;
  private WebView webView;
  /**
   * Static, so all instances share the pager from the latest setIDAndVp call, and PhoneListener
   * reaches it without an instance.
   */
  private static ScrollViewCompactViewPager vp;

  public static CourseDetailScoreFragment newInstance()
  {
    return new CourseDetailScoreFragment();
  }

  public void setPresenter(CourseDetailScoreContract.Presenter presenter)
  {
    this.presenter = presenter;
  }

  public void refreshFinish(boolean b)
  {
  }

  public void loadMoreFinish(boolean b, boolean b2)
  {
  }

  public void showLoading(String message)
  {
    showViewLoading(message);
  }

  public void showNormal()
  {
    showViewNormal();
  }

  public void showNoNetWork()
  {
    showViewNoNetWork();
  }

  public void showToastMsg(String message)
  {
    showViewToastMsg(message);
  }

  public void finishActivity()
  {
    if (this.activityContext != null)
      this.activityContext.finish();
  }

  /**
   * Must run before initUI, which hands the id to the presenter; refreshView and resize both read
   * vp.
   */
  public void setIDAndVp(String id, ScrollViewCompactViewPager vp)
  {
    this.id = id;
    CourseDetailScoreFragment.vp = vp;
  }

  public void refreshView(final CourseDetailScoreModel model)
  {
    // Requires model.b() to be non-null. Only the avatar value is null-checked; the text values go
    // to setText as they are.
    this.tvNickname.setText(model.b().b());
    if (model.b().a() != null)
      this.imgAvatar.setImageURI(model.b().a());
    this.tvDay.setText(model.b().e());
    this.tvRank.setText(model.b().d());
    this.tvScore.setText(model.b().c());
    // Both listeners are replaced on each refresh and capture this model, so clicks use the latest
    // values.
    this.btnRankList.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        m.c(CourseDetailScoreFragment.this.activityContext, model.a().a());
      }
    });
    this.btnScoreView.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        m.c(CourseDetailScoreFragment.this.activityContext, model.a().b());
      }
    });
    // With HTML, the pager height is set later, when onPageFinished makes the page call resize.
    // Without HTML, only the header height is reported.
    if (model.c() != null)
      this.webView.loadDataWithBaseURL("file:///android_asset/", model.c().a(), "text/html", "utf-8", null);
    else
      vp.a(3, this.headerHeight);
  }

  protected int getFragmentLayoutId()
  {
    return R.layout.fragment_coursedetail_score;
  }

  protected void initUI(View rootView)
  {
    this.toolbarView.setVisibility(8);
    // the presenter attaches itself to this view through setPresenter
    new CourseDetailScorePresenter(this, null);
    // This call depends on the presenter constructor above having set the field; calling it first
    // would dereference null.
    this.presenter.a(this.id);
    this.viewHeader = rootView.findViewById(R.id.view_coursedetail_view);
    this.imgAvatar = ((VelnelorImageView)rootView.findViewById(R.id.img_coursedetail_avatar));
    this.tvNickname = ((TextView)rootView.findViewById(R.id.tv_coursedetail_scorenickname));
    this.tvScore = ((TextView)rootView.findViewById(R.id.tv_coursedetail_score));
    this.tvRank = ((TextView)rootView.findViewById(R.id.tv_coursedetail_rank));
    this.tvDay = ((TextView)rootView.findViewById(R.id.tv_coursedetail_day));
    this.btnRankList = rootView.findViewById(R.id.btn_coursedetail_ranklist);
    this.btnScoreView = rootView.findViewById(R.id.btn_coursedetail_score);
    ((TextView)rootView.findViewById(R.id.tv_coursedetail_scoretext)).setText(Html.fromHtml("<u>总成绩</u>"));
    this.webView = ((WebView)rootView.findViewById(R.id.webview_coursedetail_web));
    // JavaScript is required for the resize callback that onPageFinished injects.
    this.webView.getSettings().setJavaScriptEnabled(true);
    this.webView.getSettings().setAllowFileAccess(false);
    this.webView.getSettings().setAllowFileAccessFromFileURLs(false);
    this.webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
    this.webView.getSettings().setBlockNetworkImage(false);
    this.webView.getSettings().setDomStorageEnabled(true);
    this.webView.getSettings().setDatabaseEnabled(true);
    // Fixes text zoom at 100 percent, so the system font scale does not enlarge the page text.
    this.webView.getSettings().setTextZoom(100);
    this.webView.getSettings().setAppCacheEnabled(true);
    // The name phoneListener must match the object that the script in onPageFinished calls.
    this.webView.addJavascriptInterface(new PhoneListener(getActivity()), "phoneListener");
    this.webView.setWebViewClient(new WebViewClient()
    {
      public void onPageFinished(WebView view, String url)
      {
        // Runs after each page load and passes the body's scrollHeight, in CSS pixels, to resize.
        view.loadUrl("javascript:phoneListener.resize(document.body.scrollHeight)");
        super.onPageFinished(view, url);
      }
    });
    // (1<<30)-1 is the largest size a MeasureSpec can carry, so AT_MOST lets the header take its
    // natural size in both directions.
    int with=View.MeasureSpec.makeMeasureSpec((1<<30)-1, View.MeasureSpec.AT_MOST);
    int height=View.MeasureSpec.makeMeasureSpec((1<<30)-1, View.MeasureSpec.AT_MOST);
    this.viewHeader.measure(with, height);
    // Measured once here, before any model is bound, and reused by refreshView and resize.
    this.headerHeight = this.viewHeader.getMeasuredHeight();
    onDataRefresh(true, false);
  }

  protected void onDataRefresh(boolean isRefresh, boolean isLoadMore)
  {
    this.presenter.a(isRefresh, isLoadMore);
  }

  protected void onEventComming(com.valvofen.Bee.d.b event)
  {
    this.presenter.onEventComming(event);
    // Besides forwarding every event, event code 100006 also triggers a reload with both flags
    // false.
    switch (event.d())
    {
    case 100006:
      onDataRefresh(false, false);
      break;
    }
  }

  private class PhoneListener extends com.valvofen.Bee.e.a_2
  {
    public PhoneListener(Context context)
    {
      super(context);
    }

    /**
     * Builds a javascript: URL that calls functionName with the text from e.a(modelData) as its
     * argument, so that text must form a valid script expression.
     */
    public void a(String functionName, JsShareConfigModel modelData)
    {
      String json = e.a(modelData);
      CourseDetailScoreFragment.this.webView.loadUrl("javascript:" + functionName + "(" + json + ")");
    }

    @JavascriptInterface
    public void resize(final float height)
    {
      // WebView calls JavascriptInterface methods on a background thread, so the pager update is
      // posted to the UI thread.
      CourseDetailScoreFragment.this.activityContext.runOnUiThread(new Runnable()
      {
        public void run()
        {
          // The density is the Float returned for CK_SCREEN_DENSITY, with 1.0 as the default
          // argument. For example, headerHeight 300 with height 500 and density 2.0 gives 300 +
          // 1000 = 1300. The int cast drops any fraction, so 300 + 500.5 × 1.0 gives 800.
          CourseDetailScoreFragment.vp.a(3, (int)(CourseDetailScoreFragment.this.headerHeight + height * ((Float)com.valvofen.Bee.b.a_2.a().a("CK_SCREEN_DENSITY", Float.valueOf(1.0F))).floatValue()));
        }
      });
    }

    @JavascriptInterface
    public void goBackToPrePage()
    {
      // Lets page script close the hosting activity; finishActivity does nothing when
      // activityContext is null.
      CourseDetailScoreFragment.this.finishActivity();
    }
  }
}
