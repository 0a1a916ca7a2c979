/*
 * Binds ChatroomAdminFragment's two button fields to the btn_ban and btn_lifted views of the given
 * root, after the base toolbar bindings, and clears them again on unbind.
 */
package com.valvofen.Bee.module.main.course.coursedetail.chatroom.admin;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;

public class ChatroomAdminFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
  private ChatroomAdminFragment target;

  public ChatroomAdminFragment_ViewBinding(ChatroomAdminFragment target, View source) {
    super(target, source);

    this.target = target;

    target.btnBan = Utils.findRequiredViewAsType(source, R.id.btn_ban, "field 'btnBan'", TextView.class);
    target.btnLifted = Utils.findRequiredViewAsType(source, R.id.btn_lifted, "field 'btnLifted'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatroomAdminFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call, before the fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBan = null;
    target.btnLifted = null;

    super.unbind();
  }
}
