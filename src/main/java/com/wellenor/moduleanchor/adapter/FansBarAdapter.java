/*
 * Builds a RecyclerView list of fan-party entries, each with a fan avatar, a description and a
 * button that opens the party for the entry's anchor. The button label depends on whether the
 * party is open, and the thin divider is hidden on the last row. createItemViewHolder inflates a
 * row and caches its views in the holder. bindItem fills only holders of this class.
 */
package com.wellenor.moduleanchor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellenor.base.jump.JumpHelper;
import com.wellenor.base.ui.adapter.BaseRecyclerAdapter;
import com.wellenor.base.ui.view.VelnelorImageView;
import com.wellenor.basemodels.model.FansPartyModel;
import com.wellenor.moduleanchor.R;

import java.util.List;

public class FansBarAdapter extends BaseRecyclerAdapter<FansPartyModel> {
    public FansBarAdapter(Context context, List<FansPartyModel> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_anchor_fans_bar, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, final FansPartyModel party) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.avatarImage.setImageURI(party.getFansAvatar());
            // The listener is replaced on each bind and captures this row's party. The jump uses
            // the anchor id, not a party id.
            viewHolder.joinButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JumpHelper.openFansParty(context,party.getAnchorId());
                }
            });
            viewHolder.descText.setText(party.getDescription());
            // An isOpen value of exactly 1 picks the first label. Any other value, including 0,
            // picks the join label.
            if (party.getIsOpen() == 1) {
                viewHolder.buttonText.setText("查看");
            } else {
                viewHolder.buttonText.setText("加入");
            }
            // No divider below the last item
            if (position == getItemCount() - 1) {
                viewHolder.splitLine.setVisibility(View.GONE);
            } else {
                viewHolder.splitLine.setVisibility(View.VISIBLE);
            }
        }
    }

    public static class ViewHolder extends BaseRecyclerAdapter.HeaderViewHolder {
        public View contentView;
        private VelnelorImageView avatarImage;
        private TextView descText;
        private View joinButton;
        private TextView buttonText;
        private View splitLine;

        public ViewHolder(View view) {
            super(view);
            contentView = view;
            avatarImage = contentView.findViewById(R.id.img_fansavatar);
            descText = contentView.findViewById(R.id.tv_fansdesctext);
            joinButton = contentView.findViewById(R.id.btn_tofansparty);
            buttonText = contentView.findViewById(R.id.tv_btndesc);
            splitLine = contentView.findViewById(R.id.view_split_thin);
        }
    }
}
