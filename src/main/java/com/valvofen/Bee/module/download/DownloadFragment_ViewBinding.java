/*
 * Assigns DownloadFragment's tab layout and pager fields from views found by id after the base
 * binding has run. On unbind it clears them and then lets the superclass clear the base fields.
 * Each lookup throws if its id is missing or the view has another type.
 */
package com.valvofen.Bee.module.download;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;

public class DownloadFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
  private DownloadFragment target;

  public DownloadFragment_ViewBinding(DownloadFragment target, View source) {
    super(target, source);

    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout_tab, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_pages, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    DownloadFragment target = this.target;
    // Because target is nulled right after this check, unbinding the same binding twice fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;

    super.unbind();
  }
}
