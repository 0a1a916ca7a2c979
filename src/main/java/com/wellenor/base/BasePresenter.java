/*
 * Base presenter that requires a view and registers itself with that view when it is constructed.
 */
package com.wellenor.base;

import android.content.Intent;

import com.google.common.base.Preconditions;

public abstract class BasePresenter<V extends BaseView> {
  protected V view;
  protected Intent intent;

  public BasePresenter(V view, Intent intent){
    this.view = Preconditions.checkNotNull(view);
    this.intent = intent;
    // Runs inside the base constructor, so setPresenter sees this before any subclass constructor
    // body has set its own fields.
    view.setPresenter(this);
  }

}
