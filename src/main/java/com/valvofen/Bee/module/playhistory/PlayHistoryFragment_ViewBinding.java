/*
 * Wires PlayHistoryFragment's tab layout, pager, tab-strip container and empty view from the
 * inflated view after the base class has bound its own views, and clears them again on unbind.
 */
package com.valvofen.Bee.module.playhistory;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;

public class PlayHistoryFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
  private PlayHistoryFragment target;

  public PlayHistoryFragment_ViewBinding(PlayHistoryFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if its id is missing from the layout, so the layout must contain all four
    // views.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_playhistory, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_pages, "field 'viewPager'", ViewPager.class);
    target.viewTabview = Utils.findRequiredView(source, R.id.view_TablayoutView, "field 'viewTabview'");
    target.viewNothing = Utils.findRequiredView(source, R.id.view_empty, "field 'viewNothing'");
  }

  @Override
  public void unbind() {
    PlayHistoryFragment target = this.target;
    // A second unbind fails here because the first call nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.viewTabview = null;
    target.viewNothing = null;

    super.unbind();
  }
}
