/*
 * Binds the score fragment's view fields. The constructor runs the base toolbar bindings first,
 * then looks up each id in the inflated source view and assigns it, with the typed lookups also
 * casting to TextView, WebView or the image view class. unbind clears the same fields and then the
 * base ones, and it can succeed only once.
 */
package com.valvofen.Bee.module.main.course.coursedetail.score;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velnelor.fengbeeview.VelnelorImageView;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;

public class CourseDetailScoreFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
  private CourseDetailScoreFragment target;

  public CourseDetailScoreFragment_ViewBinding(CourseDetailScoreFragment target, View source) {
    super(target, source);

    this.target = target;

    // Required lookups throw if the id is missing from the layout; the quoted field name is used
    // in that error message.
    target.viewHeader = Utils.findRequiredView(source, R.id.view_coursedetailview, "field 'viewHeader'");
    target.btnRankList = Utils.findRequiredView(source, R.id.btn_coursedetail_ranklist, "field 'btnRankList'");
    target.btnScoreView = Utils.findRequiredView(source, R.id.btn_coursedetail_score, "field 'btnScoreView'");
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_coursedetail_scorenickname, "field 'tvNickname'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_coursedetail_score, "field 'tvScore'", TextView.class);
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_coursedetail_rank, "field 'tvRank'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_coursedetail_day, "field 'tvDay'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview_coursedetail_web, "field 'webView'", WebView.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", VelnelorImageView.class);
  }

  @Override
  public void unbind() {
    CourseDetailScoreFragment target = this.target;
    // A second unbind fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewHeader = null;
    target.btnRankList = null;
    target.btnScoreView = null;
    target.tvNickname = null;
    target.tvScore = null;
    target.tvRank = null;
    target.tvDay = null;
    target.webView = null;
    target.imgAvatar = null;

    // Base bindings are released last, after this class's own fields.
    super.unbind();
  }
}
