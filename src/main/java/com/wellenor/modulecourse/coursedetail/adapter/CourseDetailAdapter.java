package com.wellenor.modulecourse.coursedetail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellenor.base.ui.adapter.BaseRecyclerAdapter;
import com.wellenor.base.ui.view.VelnelorImageView;
import com.wellenor.basemodels.model.CourseBlockModel;
import com.wellenor.modulecourse.R;

import java.util.List;

public class CourseDetailAdapter extends BaseRecyclerAdapter<CourseBlockModel> {

    public CourseDetailAdapter(Context context, List<CourseBlockModel> detailModels) {
        super(context, detailModels);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_detail, parent, false);
        return new CourseDetailViewHolder(view);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, CourseBlockModel detailModel) {
        if (holder instanceof CourseDetailViewHolder) {
            CourseDetailViewHolder detailHolder = (CourseDetailViewHolder) holder;
            detailHolder.certLayout.setVisibility(View.GONE);
            detailHolder.commonLayout.setVisibility(View.GONE);
            detailHolder.avatarImage.setVisibility(View.GONE);
            detailHolder.statusImage.setVisibility(View.GONE);
            detailHolder.playIcon.setVisibility(View.GONE);
            detailHolder.markIcon.setVisibility(View.GONE);
            if (detailModel.getInfo().getInfoType() == 11) {
                detailHolder.certLayout.setVisibility(View.VISIBLE);
                detailHolder.certImage.setAspectRatio((float) (detailModel.getInfo().getCert().getCertWidth() * 1.0 / detailModel.getInfo().getCert().getCertHeight()));
                detailHolder.certImage.setImageURI(detailModel.getInfo().getCert().getCertSrc());
            } else if (detailModel.getInfo().getInfoType() == 10) {
                detailHolder.commonLayout.setVisibility(View.VISIBLE);
                detailHolder.playIcon.setVisibility(View.VISIBLE);
                detailHolder.titleText.setText(detailModel.getInfo().getAudio().getName());
                detailHolder.descText.setText("点击播放");
            } else if (detailModel.getInfo().getInfoType() == 3) {
                detailHolder.commonLayout.setVisibility(View.VISIBLE);
                detailHolder.statusImage.setVisibility(View.VISIBLE);
                detailHolder.titleText.setText(detailModel.getInfo().getPost().getTitle());
                detailHolder.descText.setText(detailModel.getInfo().getPost().getPostAbstract());
                detailHolder.statusImage.setImageURI(detailModel.getInfo().getPost().getButtonPic());
            } else {
                detailHolder.commonLayout.setVisibility(View.VISIBLE);
                detailHolder.avatarImage.setVisibility(View.VISIBLE);
                detailHolder.titleText.setText(detailModel.getInfo().getPost().getTitle());
                detailHolder.descText.setText(detailModel.getInfo().getPost().getAuthorName());
                detailHolder.avatarImage.setImageURI(detailModel.getInfo().getPost().getAuthorAvatar());
            }
            if (detailModel.getInfo().getInfoReadstatus() != 0) {
                detailHolder.markIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    public static class CourseDetailViewHolder extends BaseRecyclerAdapter.HeaderViewHolder {

        RelativeLayout commonLayout;
        RelativeLayout certLayout;
        TextView titleText;
        TextView descText;
        VelnelorImageView avatarImage;
        VelnelorImageView statusImage;
        VelnelorImageView certImage;
        ImageView playIcon;
        ImageView markIcon;

        public CourseDetailViewHolder(View itemView) {
            super(itemView);
            commonLayout = itemView.findViewById(R.id.view_common);
            titleText = itemView.findViewById(R.id.tv_itemTitle);
            avatarImage = itemView.findViewById(R.id.img_avatar);
            statusImage = itemView.findViewById(R.id.img_status);
            playIcon = itemView.findViewById(R.id.img_play);
            descText = itemView.findViewById(R.id.tv_itemDesc);
            markIcon = itemView.findViewById(R.id.img_mark);
            certLayout = itemView.findViewById(R.id.view_cert);
            certImage = itemView.findViewById(R.id.img_cert);
        }
    }

}
