/*
 * Callbacks a screen implements to set up its views, switch loading state and receive EventMessage
 * events.
 */
package com.wellenor.base;

import com.wellenor.base.event.EventMessage;

public interface EventListener {
  /**
   * initialize the view
   */
  void onInitView();

  void onLoadState(boolean showLoading, boolean hideAll);

  void onEventComming(EventMessage eventMessage);
}
