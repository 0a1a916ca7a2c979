/*
 * Builds a RecyclerView list with one card per anchor, showing the avatar, the name, the mood text
 * and a nested list of that anchor's posts. createItemViewHolder inflates the card and caches its
 * views. bindItem fills a card only when the holder is this adapter's own ViewHolder type. The
 * info area and the view-all button both open the anchor's home page through JumpHelper.
 */
package com.wellenor.moduleanchor.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellenor.base.jump.JumpHelper;
import com.wellenor.base.ui.adapter.BaseRecyclerAdapter;
import com.wellenor.base.ui.view.VelnelorImageView;
import com.wellenor.basemodels.model.AnchorModel;
import com.wellenor.moduleanchor.R;

import java.util.List;

public class AnchorGroupAdapter extends BaseRecyclerAdapter<AnchorModel> {
    public AnchorGroupAdapter(Context context, List<AnchorModel> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_anchorgroup, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, final AnchorModel anchor) {
        // The check leaves alone any holder of another type that reaches bindItem, such as one
        // made elsewhere by the base adapter.
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.avatarImage.setImageURI(anchor.getMainPic());
            viewHolder.infoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JumpHelper.openAnchorHome(context,anchor.getId());
                }
            });
            viewHolder.moonText.setText(anchor.getMood());
            viewHolder.viewAllButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JumpHelper.openAnchorHome(context,anchor.getId());
                }
            });
            viewHolder.nameText.setText(anchor.getName());
            // The nested list gets a new LinearLayoutManager and a new AnchorPostRCListAdapter on
            // every bind. Rebinding a recycled card replaces the previous anchor's posts
            // completely.
            viewHolder.momentList.setLayoutManager(new LinearLayoutManager(context));
            // Nested scrolling is turned off, so the post list does not scroll on its own and its
            // scrolling goes to the outer list.
            viewHolder.momentList.setNestedScrollingEnabled(false);
            AnchorPostRCListAdapter adapter = new AnchorPostRCListAdapter(context, anchor.getPosts());
            viewHolder.momentList.setAdapter(adapter);
            // The same post list is passed again through setItems, and a full refresh follows.
            adapter.setItems(anchor.getPosts());
            adapter.notifyDataSetChanged();
        }
    }

    public static class ViewHolder extends BaseRecyclerAdapter.HeaderViewHolder {
        public View contentView;
        private VelnelorImageView avatarImage;
        private TextView nameText;
        private TextView moonText;
        private RecyclerView momentList;
        private TextView viewAllButton;
        private View infoView;

        public ViewHolder(View view) {
            super(view);
            contentView = view;
            avatarImage = contentView.findViewById(R.id.img_anchoravatar);
            nameText = contentView.findViewById(R.id.tv_anchorname);
            moonText = contentView.findViewById(R.id.tv_anchormoon);
            momentList = contentView.findViewById(R.id.rv_moment);
            viewAllButton = contentView.findViewById(R.id.btn_viewall);
            infoView = contentView.findViewById(R.id.view_anchorinfo);
        }
    }
}
