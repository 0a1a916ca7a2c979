/*
 * Shows a list of albums as rows inflated from item_bag_list. createItemViewHolder looks each
 * row's views up once in an AlbumViewHolder. bindItem fills them with the album name and the
 * avatar image, and clears the one-word text.
 */
package com.wellenor.moduleme.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellenor.base.ui.adapter.BaseRecyclerAdapter;
import com.wellenor.base.ui.view.VelnelorImageView;
import com.wellenor.basemodels.model.AlbumModel;
import com.wellenor.moduleme.R;

import java.util.List;

public class AlbumRecyclerAdapter extends BaseRecyclerAdapter<AlbumModel> {
    public AlbumRecyclerAdapter(Context context, List<AlbumModel> items) {
        super(context, items);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bag_list, parent, false);
        return new AlbumViewHolder(itemView);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, AlbumModel model) {
        // Holders of any other type pass through unbound.
        if(holder instanceof  AlbumViewHolder){
            AlbumViewHolder albumHolder = (AlbumViewHolder) holder;
            // The row is tagged with its adapter position.
            albumHolder.itemView.setTag(position);
            // The album is read from items at position rather than taken from the model argument,
            // so position must index items directly.
            AlbumModel item = items.get(position);
            albumHolder.titleText.setText(item.getName());
            // The one-word text is cleared on every bind, so a recycled row never keeps text from
            // an earlier album.
            albumHolder.oneWordText.setText("");
            albumHolder.coverImage.setImageURI(item.getAvatar());
        }
    }

    /**
     * Keeps the row's views after one findViewById pass, so binding does not search the layout
     * again.
     */
    public static class AlbumViewHolder extends BaseRecyclerAdapter.HeaderViewHolder{

        public View itemView;
        public TextView titleText;
        public TextView descText;
        public VelnelorImageView coverImage;
        public TextView oneWordText;
        public AlbumViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView ;
            titleText = itemView.findViewById(R.id.tv_title);
            descText = itemView.findViewById(R.id.tv_desc);
            coverImage = itemView.findViewById(R.id.img_avatar);
            oneWordText = itemView.findViewById(R.id.tv_oneword);
        }
    }
}
