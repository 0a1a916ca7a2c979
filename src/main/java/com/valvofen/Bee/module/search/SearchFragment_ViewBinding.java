/*
 * Binds each view field of the search fragment to its view by resource id, with the base class
 * binding the toolbar fields first. Each lookup is a required one, so a missing id or wrong view
 * type fails inside the constructor. unbind nulls every field it set, then calls the base unbind;
 * a second unbind throws IllegalStateException because the target reference is already cleared.
 */
package com.valvofen.Bee.module.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;

public class SearchFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
  private SearchFragment fragment;

  public SearchFragment_ViewBinding(SearchFragment fragment, View source) {
    super(fragment, source);
    this.fragment = fragment;

    fragment.progressBar = Utils.findRequiredViewAsType(source, R.id.view_loading, "field 'progressBar'", ProgressBar.class);
    fragment.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    fragment.etInput = Utils.findRequiredViewAsType(source, R.id.et_inputText, "field 'etInput'", EditText.class);
    fragment.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_tosearch, "field 'btnSearch'", ImageView.class);
    fragment.imgSearchNone = Utils.findRequiredViewAsType(source, R.id.img_search_none, "field 'imgSearchNone'", ImageView.class);
    fragment.btnClear = Utils.findRequiredViewAsType(source, R.id.btn_clear, "field 'btnClear'", ImageView.class);
    fragment.listView = Utils.findRequiredViewAsType(source, R.id.lv_search_listview, "field 'listView'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    SearchFragment target = this.fragment;
    // Clearing the target reference first is what makes a repeated unbind detectable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    target.progressBar = null;
    target.btnBack = null;
    target.etInput = null;
    target.btnSearch = null;
    target.imgSearchNone = null;
    target.btnClear = null;
    target.listView = null;

    // The base unbind runs last, after this class's own fields are cleared.
    super.unbind();
  }
}
