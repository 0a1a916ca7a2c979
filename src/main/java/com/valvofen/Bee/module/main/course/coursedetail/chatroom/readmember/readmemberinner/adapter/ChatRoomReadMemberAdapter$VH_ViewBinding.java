/*
 * Fills the view fields of a ChatRoomReadMemberAdapter row holder from an inflated row view, and
 * clears them again on unbind. Each lookup is required, so a row layout lacking img_avatar,
 * tv_nickname, tv_username or lay_baselayout fails at bind time rather than at first use.
 */
package com.valvofen.Bee.module.main.course.coursedetail.chatroom.readmember.readmemberinner.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnelor.fengbeeview.VelnelorImageView;
import com.valvofen.Bee.R;

public class ChatRoomReadMemberAdapter$VH_ViewBinding implements Unbinder {
  private ChatRoomReadMemberAdapter.VH holder;

  public ChatRoomReadMemberAdapter$VH_ViewBinding(ChatRoomReadMemberAdapter.VH holder, View source) {
    this.holder = holder;

    holder.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", VelnelorImageView.class);
    holder.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    holder.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    holder.viewItem = Utils.findRequiredView(source, R.id.lay_baselayout, "field 'viewItem'");
  }

  @Override
  public void unbind() {
    ChatRoomReadMemberAdapter.VH holder = this.holder;
    // The holder reference is nulled before the fields, so calling unbind twice throws here.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.imgAvatar = null;
    holder.tvNickname = null;
    holder.tvUsername = null;
    holder.viewItem = null;
  }
}
