/*
 * Binds ChatRoomMemberFragment's member list, select-all row and select-all checkbox fields to
 * views found by id in the given root, after the base toolbar bindings. unbind nulls all three and
 * then hands off to the base class.
 */
package com.valvofen.Bee.module.main.course.coursedetail.chatroom.chatroommember;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import butterknife.internal.Utils;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;

public class ChatRoomMemberFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
  private ChatRoomMemberFragment target;

  public ChatRoomMemberFragment_ViewBinding(ChatRoomMemberFragment target, View source) {
    super(target, source);

    this.target = target;

    target.rcvMemberList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvMemberList'", RecyclerView.class);
    // This one is looked up as a plain View without a cast, matching the field's declared type.
    target.btnSelectAll = Utils.findRequiredView(source, R.id.btn_selectall, "field 'btnSelectAll'");
    target.checkBoxSelectAll = Utils.findRequiredViewAsType(source, R.id.checkbox_checkall, "field 'checkBoxSelectAll'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ChatRoomMemberFragment target = this.target;
    // Unbinding twice throws here; the target reference is dropped before its fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvMemberList = null;
    target.btnSelectAll = null;
    target.checkBoxSelectAll = null;

    super.unbind();
  }
}
