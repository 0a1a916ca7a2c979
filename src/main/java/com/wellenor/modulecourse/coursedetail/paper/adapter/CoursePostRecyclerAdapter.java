/*
 * Binds each PostModel to a card row. Normal posts show avatar, status picture, author name, time
 * and title, plus an optional abstract and an optional picture grid. Type 2 posts only have their
 * post view hidden. The picture grid gets its own CoursePostImageAdapter, and the column count
 * chosen from the picture count goes to both the grid and that adapter so their widths agree.
 * Holders are recycled, so every visibility is set explicitly on each bind.
 */
package com.wellenor.modulecourse.coursedetail.paper.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.wellenor.base.jump.JumpHelper;
import com.wellenor.base.ui.adapter.BaseRecyclerAdapter;
import com.wellenor.base.ui.view.VelnelorImageView;
import com.wellenor.base.ui.view.NoScrollGridView;
import com.wellenor.base.utils.PostRequests;
import com.wellenor.basemodels.model.PostModel;
import com.wellenor.modulecourse.R;

import java.util.List;

public class CoursePostRecyclerAdapter extends BaseRecyclerAdapter<PostModel> {

    public CoursePostRecyclerAdapter(Context context, List<PostModel> items) {
        super(context, items);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_detail_post, parent, false);
        CoursePostViewHolder holder = new CoursePostViewHolder(view);
        return holder;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, PostModel postModel) {
        if (holder instanceof CoursePostViewHolder) {
            CoursePostViewHolder postViewHolder = (CoursePostViewHolder) holder;
            // The post is read from items by position rather than from the postModel parameter.
            final PostModel post = items.get(position);

            // Type 2 rows bind no content here; only the post view is hidden.
            if (post.getPostType() != 2) {//相册不显示
                // A recycled holder may come from a type 2 row whose post view was set to GONE, so
                // visibility is restored here.
                postViewHolder.postView.setVisibility(View.VISIBLE);
                postViewHolder.avatarImage.setImageURI(post.getNormalPost().getAuthorAvatar());

                postViewHolder.statusImage.setImageURI(post.getNormalPost().getButtonPic());
                postViewHolder.nicknameText.setText(post.getNormalPost().getAuthorName());
                postViewHolder.dateText.setText(post.getNormalPost().getPostTime());
                postViewHolder.titleText.setText(post.getNormalPost().getTitle());

                //日志描述特殊处理
                if (post.getNormalPost().getPostAbstract() == null || post.getNormalPost().getPostAbstract().equals("")) {
                    // A null or empty abstract removes the description, and GONE also frees its
                    // space.
                    postViewHolder.descText.setVisibility(View.GONE);
                } else {
                    postViewHolder.descText.setVisibility(View.VISIBLE);
                    postViewHolder.descText.setText(post.getNormalPost().getPostAbstract());
                }

                if (post.getNormalPost().getAbstractPiclist() != null && post.getNormalPost().getAbstractPiclist().size() > 0) {
                    postViewHolder.gridView.setVisibility(View.VISIBLE);
                    // One picture gives one column, 2 or 4 give two columns (1x2, 2x2), and 3 or 5
                    // and more give three. For example, five pictures fill rows of 3 and 2.
                    int size = 1;
                    if (post.getNormalPost().getAbstractPiclist().size() == 1) {
                        size = 1;
                    } else if (post.getNormalPost().getAbstractPiclist().size() == 2 || post.getNormalPost().getAbstractPiclist().size() == 4) {
                        size = 2;
                    } else {
                        size = 3;
                    }
                    // A new image adapter is built on every bind. Its cell width is based on the
                    // same column count that is passed to setNumColumns below.
                    CoursePostImageAdapter coursePostImageAdapter = new CoursePostImageAdapter(context, post.getNormalPost().getAbstractPiclist(), size);
                    postViewHolder.gridView.setNumColumns(size);
                    postViewHolder.gridView.setAdapter(coursePostImageAdapter);
                    // Keeps the grid from taking focus.
                    postViewHolder.gridView.setFocusable(false);
                    // Tapping any picture opens the whole post, the same way the fragment's row
                    // click handles normal posts: it reports the post id and then dispatches the
                    // action. The clicked position is not used.
                    postViewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            PostRequests.sendPostId(post.getNormalPost().getPostId());
                            JumpHelper.dispatchPostAction(context, post.getNormalPost().getPostAction());
                        }
                    });
                } else {
                    // Without pictures the grid is hidden. Its old adapter from a previous row
                    // stays attached but is not visible.
                    postViewHolder.gridView.setVisibility(View.GONE);
                }
            } else {
                postViewHolder.postView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Holds the row's views, looked up once per holder from item_course_detail_post, so binding
     * does no view searches.
     */
    public static class CoursePostViewHolder extends BaseRecyclerAdapter.HeaderViewHolder {
        public VelnelorImageView avatarImage;
        public TextView nicknameText;
        public TextView dateText;
        public View postView;
        public VelnelorImageView statusImage;
        public TextView titleText;
        public TextView descText;
        public NoScrollGridView gridView;

        public CoursePostViewHolder(View itemView) {
            super(itemView);
            avatarImage = itemView.findViewById(R.id.img_avatar);
            nicknameText = itemView.findViewById(R.id.tv_nickname);
            dateText = itemView.findViewById(R.id.tv_date);
            postView = itemView.findViewById(R.id.view_post);
            statusImage = itemView.findViewById(R.id.img_statuspic);
            titleText = itemView.findViewById(R.id.tv_title);
            descText = itemView.findViewById(R.id.tv_desc);
            gridView = itemView.findViewById(R.id.gridview_itemgrid);
        }
    }

}
