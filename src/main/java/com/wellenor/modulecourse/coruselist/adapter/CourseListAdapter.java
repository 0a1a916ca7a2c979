/*
 * Binds course items to list rows showing an avatar thumbnail, a title and a description. Each row
 * view is inflated once and then recycled through a cached holder.
 */
package com.wellenor.modulecourse.coruselist.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellenor.base.ui.adapter.BaseListAdapter;
import com.wellenor.base.ui.view.VelnelorImageView;
import com.wellenor.base.utils.ImageLoader;
import com.wellenor.basemodels.model.CourseModel;
import com.wellenor.modulecourse.R;

import java.util.List;

/**
 * 课程列表适配器
 */
public class CourseListAdapter extends BaseListAdapter<CourseModel> {

    public CourseListAdapter(Context context, List<CourseModel> items) {
        super(context, items);
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        CourseListViewHolder viewHolder;
        // A fresh row is inflated and its holder stored as the tag. A recycled row reuses the tag,
        // so it must always be a CourseListViewHolder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_course_list, null);
            viewHolder = new CourseListViewHolder();
            viewHolder.titleView = convertView.findViewById(R.id.tv_title);
            viewHolder.descView = convertView.findViewById(R.id.tv_desc);
            viewHolder.avatarView = convertView.findViewById(R.id.img_avatar);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CourseListViewHolder) convertView.getTag();
        }
        CourseModel item = items.get(position);
        // The avatar is decoded at 50dp square to match the row thumbnail. A null avatar string
        // is loaded as an empty Uri.
        Uri avatarUri = item.getAvatar() != null ? Uri.parse(item.getAvatar()) : Uri.EMPTY;
        ImageLoader.loadResized(avatarUri, viewHolder.avatarView, ImageLoader.dpToPx(50f), ImageLoader.dpToPx(50f));
        // Every field is set on every bind, so a recycled row never keeps text from another
        // course.
        viewHolder.titleView.setText(item.getName());
        viewHolder.descView.setText(item.getDescription());
        return convertView;
    }

    /**
     * Holds the three row child views found at inflation time.
     */
    private static class CourseListViewHolder {
        TextView titleView;
        TextView descView;
        VelnelorImageView avatarView;
    }
}
