/*
 * Binds five chat views into the fragment's fields after the base toolbar bindings: the emoticon
 * keyboard bar, the drop-down message list, the chat container, the mention button and the ban
 * overlay. Unbind nulls the same five fields before the base unbind, and because the stored target
 * is cleared first, a second unbind throws IllegalStateException.
 */
package com.valvofen.Bee.module.main.course.coursedetail.chatroom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.internal.Utils;

import com.velnelor.jgim.utils.keyboard.XhsEmoticonsKeyBoard;
import com.velnelor.jgim.view.listview.DropDownListView;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;

public class ChatroomFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
    private ChatroomFragment chatroomFragment;

    public ChatroomFragment_ViewBinding(ChatroomFragment target, View source) {
        super(target, source);

        this.chatroomFragment = target;

        // Each typed lookup throws if its view is missing or has another type.
        target.ekBar = Utils.findRequiredViewAsType(source, R.id.ek_bar, "field 'ekBar'", XhsEmoticonsKeyBoard.class);
        target.lvChat = Utils.findRequiredViewAsType(source, R.id.lv_chat, "field 'lvChat'", DropDownListView.class);
        target.chatView = Utils.findRequiredViewAsType(source, R.id.view_chatview, "field 'chatView'", ViewGroup.class);
        target.btnAtMe = Utils.findRequiredViewAsType(source, R.id.btn_atme, "field 'btnAtMe'", Button.class);
        // Looked up without a type check, so any view type with this id is accepted.
        target.viewAllBan = Utils.findRequiredView(source, R.id.view_allban, "field 'viewAllBan'");
    }

    @Override
    public void unbind() {
        ChatroomFragment target = this.chatroomFragment;
        // Guards against unbinding twice; the fields are only cleared when the target is still
        // stored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.chatroomFragment = null;

        target.ekBar = null;
        target.lvChat = null;
        target.chatView = null;
        target.btnAtMe = null;
        target.viewAllBan = null;

        super.unbind();
    }
}
