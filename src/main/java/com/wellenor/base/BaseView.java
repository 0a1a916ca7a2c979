package com.wellenor.base;

public interface BaseView<T> {

  void setPresenter(T presenter);

  /**
   Related matters, such as loading process, no network status, etc.
   */
  void refreshFinish(boolean success);

  void showLoading(String message);

  void loadMoreFinish(boolean success, boolean needRefresh);

  void showToastMsg(String msg);

  void showNoNetWork();

  void showNormal();

  void finishActivity();
}
