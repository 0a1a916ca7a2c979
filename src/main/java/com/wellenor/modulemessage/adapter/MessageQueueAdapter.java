/*
 * Binds conversation summaries into a RecyclerView, one row per queue entry showing avatar, title,
 * a preview with the placeholder stripped, time and an unread badge. createItemViewHolder inflates
 * the row and its holder looks up the child views once; bindItem then fills them from the list
 * kept by the base adapter.
 */
package com.wellenor.modulemessage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellenor.base.ui.adapter.BaseRecyclerAdapter;
import com.wellenor.base.ui.view.VelnelorImageView;
import com.wellenor.basemodels.bean.MessageQueueBean;
import com.wellenor.modulemessage.R;

import java.util.List;

/**
 * 消息队列适配器
 */
public class MessageQueueAdapter extends BaseRecyclerAdapter<MessageQueueBean> {


    public MessageQueueAdapter(Context context, List<MessageQueueBean> messageQueueBeen) {
        super(context, messageQueueBeen);
    }

    /**
     * Child views are found once, when the holder is built, and reused on every later bind.
     */
    public static class ViewHolder extends HeaderViewHolder {
        VelnelorImageView avatar;
        TextView title;
        TextView date;
        TextView desc;
        TextView unreadCount;


        public ViewHolder(View view){
            super(view);
            avatar = itemView.findViewById(R.id.img_avatar);
            title = itemView.findViewById(R.id.tv_title);
            date = itemView.findViewById(R.id.tv_date);
            desc = itemView.findViewById(R.id.tv_desc);
            unreadCount = itemView.findViewById(R.id.tv_unreadcount);
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the row takes layout params from the parent while RecyclerView
        // adds the view to it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_messagequeue, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, int position, MessageQueueBean bean) {
        // Holders of any other type are left as they are.
        if (viewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) viewHolder;
            MessageQueueBean model = items.get(position);

            holder.avatar.setImageURI(model.getAvatar());
            holder.title.setText(model.getTitle());
            // The placeholder is dropped rather than converted, so a preview of "a@##@b" shows as
            // "ab" on one line.
            holder.desc.setText(model.getContent().replace("@##@", ""));
            holder.date.setText(model.getTime());
            // A count of 0 or less hides the badge; the else branch also matters for recycled rows
            // that showed a badge before.
            if (model.getNewCount() > 0) {
                holder.unreadCount.setText("" + model.getNewCount());
                holder.unreadCount.setVisibility(View.VISIBLE);
            } else {
                holder.unreadCount.setVisibility(View.GONE);
            }
        }
    }
}
