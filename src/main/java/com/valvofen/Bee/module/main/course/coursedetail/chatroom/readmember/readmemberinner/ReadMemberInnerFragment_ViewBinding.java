/*
 * Connects ReadMemberInnerFragment to its layout. The constructor finds the rcv_userlist view as a
 * RecyclerView and stores it in rcvList, and unbind clears that field before the base binding does
 * its own cleanup.
 */
package com.valvofen.Bee.module.main.course.coursedetail.chatroom.readmember.readmemberinner;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;

public class ReadMemberInnerFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
  private ReadMemberInnerFragment fragment;

  public ReadMemberInnerFragment_ViewBinding(ReadMemberInnerFragment fragment, View source) {
    super(fragment, source);

    this.fragment = fragment;

    fragment.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_userlist, "field 'rcvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ReadMemberInnerFragment fragment = this.fragment;
    // A second unbind finds the fragment reference already cleared and throws instead of clearing
    // twice.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.rcvList = null;

    super.unbind();
  }
}
