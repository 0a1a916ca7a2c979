/*
 * Binds each UserInfo in the list to a row showing a display name, a user name label and an
 * avatar. onCreateItemViewHolder inflates item_chatroom_member into a VH, whose constructor binds
 * its views. onBindViewHolder fills them and, when the user has an avatar, loads it through the
 * asynchronous getAvatarBitmap callback. The avatar view is tagged with the user being bound, so a
 * late callback for a recycled row is dropped.
 */
package com.valvofen.Bee.module.main.course.coursedetail.chatroom.readmember.readmemberinner.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.model.UserInfo;

import com.velnelor.fengbeeview.VelnelorImageView;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.adapter.BaseRecyclerAdapter;
import com.valvofen.Bee.utils.ResourceUtils;

import java.util.List;

/**
 * 功能: 聊天室已读成员列表适配器
 */

public class ChatRoomReadMemberAdapter extends BaseRecyclerAdapter<UserInfo> {
    public ChatRoomReadMemberAdapter(Context context, List<UserInfo> dataList) {
        super(context, dataList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chatroom_member, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, final UserInfo userInfo) {
        // Rows of any other holder type are left untouched.
        if (!(holder instanceof VH)) return;
        final VH viewHolder = (VH) holder;
        viewHolder.tvNickname.setText(userInfo.getDisplayName());
        // replaceAll treats its first argument as a regular expression and removes every
        // occurrence, so a user name of username_42 is shown as 42.
        viewHolder.tvUsername.setText("示例ID: " + userInfo.getUserName().replaceAll("username_", ""));
        viewHolder.imgAvatar.setTag(R.id.img_avatar, userInfo);
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getAvatar())) {
            userInfo.getAvatarBitmap(new GetAvatarBitmapCallback() {
                @Override
                public void gotResult(int i, String msgStr, Bitmap bitmap) {
                    // The row may have been rebound to another user by the time the callback runs;
                    // comparing the tag by identity stops an old result from overwriting the new
                    // avatar.
                    if (viewHolder.imgAvatar.getTag(R.id.img_avatar) != userInfo) return;
                    // A zero result code loads the avatar file from disk. Any other code falls
                    // back to the icon_fang drawable, as does a user with no avatar.
                    if (i == 0) {
                        viewHolder.imgAvatar.setImageURI(Uri.fromFile(userInfo.getAvatarFile()));
                    } else {
                        viewHolder.imgAvatar.setImageURI(ResourceUtils.resourceToUri(mContext, R.drawable.icon_fang));
                    }
                }
            });
        } else {
            viewHolder.imgAvatar.setImageURI(ResourceUtils.resourceToUri(mContext, R.drawable.icon_fang));
        }
    }


    @Override
    public void setData(List<UserInfo> dataList) {
        super.setData(dataList);
    }


    static class VH extends BaseRecyclerAdapter.BaseViewHolder {
        @BindView(R.id.tv_nickname)
        TextView tvNickname;
        @BindView(R.id.tv_username)
        TextView tvUsername;
        @BindView(R.id.lay_baselayout)
        View viewItem;
        @BindView(R.id.img_avatar)
        VelnelorImageView imgAvatar;

        public VH(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
