/*
 * A RecyclerView adapter for picking several chat members. Each row shows a nickname, an optional
 * username, an avatar and a check box. Selections are kept in a boolean array that parallels the
 * items and is rebuilt by setItems, so setItems must run before any row binds or
 * isSelected/setSelected is called. Tapping a row flips its flag and tells the listener whether
 * any row is now selected. Avatars load asynchronously, and each holder remembers its bound user
 * so late callbacks for a recycled row are dropped.
 */
package com.wellenor.modulecourse.coursedetail.chatroom.chatroommember.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.model.UserInfo;

import com.wellenor.base.BaseApplication;
import com.wellenor.base.ui.adapter.BaseRecyclerAdapter;
import com.wellenor.base.ui.view.VelnelorImageView;
import com.wellenor.base.utils.ResUtils;
import com.wellenor.modulecourse.R;

import java.util.List;

/**
 * 讨论组批量选择成员列表adapter
 */
public class ChatRoomMemberAdapter extends BaseRecyclerAdapter<UserInfo> {

    private OnMemberSelectListener selectListener = null;
    /**
     * Holds one flag per item, indexed by item position; it stays null until setItems runs.
     */
    private boolean[] selectedStates;
    /**
     * Fixed at construction; it controls whether the id line is shown in every row.
     */
    private boolean showUsername = false;

    public ChatRoomMemberAdapter(Context context, List<UserInfo> items, boolean showUsername) {
        super(context, items);
        this.showUsername = showUsername;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewFromHeaderViewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_chatroom_member_batch, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder h, int position, final UserInfo userInfo) {
        if (h instanceof ViewHolder) {
            final ViewHolder holder = (ViewHolder) h;
            // Recorded so the avatar callback can tell whether this holder has since been rebound
            // to another user.
            holder.boundUser = userInfo;
            holder.nicknameView.setText(userInfo.getDisplayName());
            if (showUsername) {
                // Usernames carry a "username_" prefix, and stripping it shows the bare id; for
                // example, "username_1001" is shown as the label followed by "1001".
                holder.usernameView.setText("星桥ID: " + userInfo.getUserName().replaceAll("username_", ""));
                holder.usernameView.setVisibility(View.VISIBLE);
            } else {
                holder.usernameView.setVisibility(View.GONE);
            }

            if (userInfo == null || TextUtils.isEmpty(userInfo.getAvatar())) {
                holder.avatarView.setImageURI(ResUtils.getResourceUri(BaseApplication.AppContext, com.wellenor.functionim.R.drawable.icon_fang));
            } else {
                userInfo.getAvatarBitmap(new GetAvatarBitmapCallback() {
                    @Override
                    public void gotResult(int status, String desc, Bitmap bitmap) {
                        // While the download ran, the holder may have been recycled for a
                        // different user, and writing now would put the wrong avatar on that row.
                        if (holder.boundUser != userInfo) {
                            return;
                        }
                        // Status 0 is treated as success and shows the cached avatar file; any
                        // other status falls back to the default icon.
                        if (status == 0) {
                            holder.avatarView.setImageURI(Uri.fromFile(userInfo.getAvatarFile()));
                        } else {
                            holder.avatarView.setImageURI(ResUtils.getResourceUri(BaseApplication.AppContext, com.wellenor.functionim.R.drawable.icon_fang));
                        }
                    }
                });
            }

            // The box is display-only; taps go to the row layout, which updates the flag and the
            // box together.
            holder.checkBox.setClickable(false);
            holder.checkBox.setChecked(selectedStates[position]);
            holder.layoutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is taken from the holder at tap time rather than from the value
                    // passed to bindItem.
                    int position = getRealPosition(holder);
                    CheckBox checkBox = v.findViewById(R.id.checkbox_checkbox);

                    if (selectedStates[position]) {
                        selectedStates[position] = false;
                        checkBox.setChecked(false);
                    } else {
                        selectedStates[position] = true;
                        checkBox.setChecked(true);
                    }

                    // Scans for the first set flag. If one is found it reports true and stops; if
                    // the scan reaches the last index with none set, it reports false. For
                    // example, [false,true,false] reports true at i=1, and [false,false] reports
                    // false at i=1.
                    for (int i = 0; i < selectedStates.length; i++) {
                        if (selectedStates[i]) {
                            if (selectListener != null)
                                selectListener.onSelectChanged(selectedStates[i]);
                            break;
                        } else {
                            if (i == selectedStates.length - 1) {
                                if (selectListener != null)
                                    selectListener.onSelectChanged(selectedStates[i]);
                            }
                        }
                    }
                }
            });
        }
    }

    public void setOnSelectListener(OnMemberSelectListener listener) {
        this.selectListener = listener;
    }

    @Override
    public void setItems(List<UserInfo> items) {
        super.setItems(items);
        // Every new list clears all selections and sizes the array to that list.
        selectedStates = new boolean[items.size()];
    }

    /**
     * The position must be an item index below the size of the last list given to setItems.
     */
    public boolean isSelected(int position) {
        return selectedStates[position];
    }

    public void setSelected(int position, boolean isSelected) {
        selectedStates[position] = isSelected;
    }

    static class ViewHolder extends BaseRecyclerAdapter.HeaderViewHolder {
        CheckBox checkBox = null;
        VelnelorImageView avatarView = null;
        TextView nicknameView = null;
        TextView usernameView = null;
        View layoutView = null;
        UserInfo boundUser = null;

        public ViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.checkbox_checkbox);
            avatarView = itemView.findViewById(R.id.img_avatar);
            nicknameView = itemView.findViewById(R.id.tv_nickname);
            usernameView = itemView.findViewById(R.id.tv_username);
            layoutView = itemView.findViewById(R.id.lay_baselayout);
        }
    }

    /**
     * Called after each row tap with whether at least one row is selected.
     */
    public interface OnMemberSelectListener {
        public void onSelectChanged(boolean isAnySelect);
    }

}
