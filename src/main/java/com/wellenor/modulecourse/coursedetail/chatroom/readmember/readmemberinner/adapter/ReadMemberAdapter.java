/*
 * Adapts a list of IM SDK UserInfo into rows of the read-member list: display name, an ID built
 * from the user name, and an avatar. Avatars load asynchronously, so each holder remembers the
 * user it was last bound to, and late results for another user are ignored.
 */
package com.wellenor.modulecourse.coursedetail.chatroom.readmember.readmemberinner.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.model.UserInfo;

import com.wellenor.base.BaseApplication;
import com.wellenor.base.ui.adapter.BaseRecyclerAdapter;
import com.wellenor.base.ui.view.VelnelorImageView;
import com.wellenor.base.utils.ResUtils;
import com.wellenor.modulecourse.R;

import java.util.List;

public class ReadMemberAdapter extends BaseRecyclerAdapter<UserInfo> {

    public ReadMemberAdapter(Context context, List<UserInfo> items) {
        super(context, items);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent still
        // supplies layout params for the row layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chatroom_member, parent, false);
        return new MemberViewHolder(view);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, final int type, final UserInfo item) {

        if (holder instanceof MemberViewHolder) {
            final MemberViewHolder viewHolder = (MemberViewHolder) holder;
            // Recorded before the avatar request, so the callback can tell whether this holder has
            // since been bound to another user.
            viewHolder.boundItem = item;

            viewHolder.nickname.setText(item.getDisplayName());
            // Every "username_" substring is removed, e.g. "username_1024" shows as the label
            // followed by "1024".
            viewHolder.username.setText("云雀ID: " + item.getUserName().replaceAll("username_", ""));

            // Users without an avatar get the icon_fang drawable from the functionim module at
            // once.
            if (item == null || TextUtils.isEmpty(item.getAvatar())) {
                viewHolder.avatar.setImageURI(ResUtils.getResourceUri(BaseApplication.AppContext, com.wellenor.functionim.R.drawable.icon_fang));
            } else {
                item.getAvatarBitmap(new GetAvatarBitmapCallback() {
                    @Override
                    public void gotResult(int status, String desc, Bitmap bitmap) {
                        // Example: the holder shows user A, is recycled for user B, then A's
                        // result arrives. boundItem is now B, so the result is dropped and B's row
                        // keeps its own avatar.
                        if (viewHolder.boundItem != item) {
                            return;
                        }
                        if (status == 0) {
                            // On status 0 the image comes from the avatar file, not from the
                            // bitmap argument; any other status shows the default icon.
                            viewHolder.avatar.setImageURI(Uri.fromFile(item.getAvatarFile()));
                        } else {
                            viewHolder.avatar.setImageURI(ResUtils.getResourceUri(BaseApplication.AppContext, com.wellenor.functionim.R.drawable.icon_fang));
                        }
                    }
                });
            }
        }
    }

    @Override
    public void setItems(List<UserInfo> items) {
        super.setItems(items);
    }

    static class MemberViewHolder extends BaseRecyclerAdapter.HeaderViewHolder {

        VelnelorImageView avatar;
        TextView nickname;
        TextView username;
        View baseLayout;
        UserInfo boundItem;

        public MemberViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.img_avatar);
            nickname = itemView.findViewById(R.id.tv_nickname);
            username = itemView.findViewById(R.id.tv_username);
            baseLayout = itemView.findViewById(R.id.lay_baselayout);
        }
    }
}
