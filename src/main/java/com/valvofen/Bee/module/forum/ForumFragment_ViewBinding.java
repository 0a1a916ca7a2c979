/*
 * Binds ForumFragment's webView and swipeRefreshLayout to their required views after the toolbar
 * base binding runs. unbind clears them again and then calls the base unbind.
 */
package com.valvofen.Bee.module.forum;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.internal.Utils;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;
import com.valvofen.Bee.customview.X5WebView;

public class ForumFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
  private ForumFragment target;

  public ForumFragment_ViewBinding(ForumFragment target, View source) {
    super(target, source);

    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.x5webview_forum, "field 'webView'", X5WebView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefresh_forum, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ForumFragment target = this.target;
    // A second unbind throws here, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.swipeRefreshLayout = null;

    super.unbind();
  }
}
